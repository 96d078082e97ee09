package com.fenledex.cheetah.ui;

import com.fenledex.cheetah.adapter.BuyVipAdapter;

/**
 * The plan list's listener; BuyVipAdapterClickListener reaches the fragment through this$0.
 */
public class BuyVipFragment$2 implements BuyVipAdapter.Listener {
    public final BuyVipFragment this$0;

    public BuyVipFragment$2(BuyVipFragment fragment) {
        this.this$0 = fragment;
    }
}
