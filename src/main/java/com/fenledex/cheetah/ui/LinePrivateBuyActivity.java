/*
 * Opens a LinePrivateBuyFragment for one area inside R.id.container, with a back image that
 * finishes the activity. The area id comes from the launching intent and goes straight into the
 * fragment's constructor.
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.justsoso.faster.R;

public class LinePrivateBuyActivity extends BaseActivity {
    public ImageView imgBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_private_buy);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
        //获取传递参数
        Intent intent = getIntent();
        // If the intent has no "areaId" extra, this falls back to 0, and that value is passed on
        // to the fragment unchanged.
        int areaId = intent.getIntExtra("areaId",0);

        // The area id goes in through the constructor rather than through fragment arguments.
        LinePrivateBuyFragment linePrivateBuyFragment = new LinePrivateBuyFragment(areaId);
        // Replace keeps one fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, linePrivateBuyFragment)
                .commit();
    }
}
