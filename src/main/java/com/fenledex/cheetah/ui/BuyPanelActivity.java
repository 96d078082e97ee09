/*
 * Sets up the buy screen. The back image finishes the activity, and a new BuyVipFragment is placed
 * into the layout_buy_container view.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;

import com.justsoso.faster.R;

/**
 * Buy VIP screen: a title bar over the plan list of BuyVipFragment.
 */
public class BuyPanelActivity extends BaseActivity {
    public BuyVipFragment buyVipFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_panel);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // A new fragment is created and replace is run on every onCreate, so after the activity is
        // recreated the restored fragment is swapped for a fresh one.
        buyVipFragment = new BuyVipFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_buy_container, buyVipFragment)
                .commit();
    }
}
