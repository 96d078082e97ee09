// Stand-in for MagicIndicator's (hackware1993) commonnavigator.abs.CommonNavigatorAdapter.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    private Runnable mObserver;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public float getTitleWeight(Context context, int index) {
        return 1;
    }

    /**
     * Only one observer is kept here; the library keeps a set of DataSetObservers.
     */
    public void setObserver(Runnable observer) {
        mObserver = observer;
    }

    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }
}
