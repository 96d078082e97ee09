/*
 * Hosts a LinePrivateFragment in R.id.container under a header. The back image finishes the
 * activity, and the add button opens LinePrivateAreaActivity on top of it, so returning from there
 * comes back to this list.
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.justsoso.faster.R;

public class LinePrivateActivity extends BaseActivity {
    public ImageView imgBack;
    /**
     * Keeps a reference to the fragment placed in the container during onCreate.
     */
    public LinePrivateFragment linePrivateFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_private);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        // Starts LinePrivateAreaActivity without extras or a result request, so this activity
        // stays underneath on the back stack.
        findViewById(R.id.nav_add).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(LinePrivateActivity.this,LinePrivateAreaActivity.class));
                    }
                }
        );

        // Replace, rather than add, leaves a single fragment in the container even when the
        // activity is recreated.
        linePrivateFragment = new LinePrivateFragment();
        //替换通道选择的容器
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, linePrivateFragment)
                .commit();
    }
}
