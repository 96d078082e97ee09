// Stand-in for MagicIndicator's (hackware1993) commonnavigator.indicators.LinePagerIndicator:
// a line in the first colour; CommonNavigator places it under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /**
     * Only the first colour is used; the library blends between the listed colours while pages
     * scroll.
     */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            mPaint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
