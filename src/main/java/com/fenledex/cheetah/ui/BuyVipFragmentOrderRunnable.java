package com.fenledex.cheetah.ui;

import android.app.Dialog;

import com.fenledex.cheetah.DismissDialogRunnable;
import com.fenledex.cheetah.service.AlcedoService;

/**
 * Places the order for the fragment's chosen plan and then loads the pay types; the fragment's
 * handler gets 109 (open ChoosePayActivity) or the failure code of the step that failed.
 */
public final class BuyVipFragmentOrderRunnable implements Runnable {
    public final BuyVipFragment fragment;
    public final Dialog dialog;

    public BuyVipFragmentOrderRunnable(BuyVipFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        AlcedoService alcedoService = fragment.application.alcedoService;
        if (alcedoService != null && fragment.buyEntity != null) {
            fragment.handler.sendMessage(ChoosePayActivity.placeOrder(alcedoService, null,
                    String.valueOf(fragment.buyEntity.id), fragment.buyEntity.day, 1));
        }
        fragment.activity.runOnUiThread(new DismissDialogRunnable(dialog));
    }
}
