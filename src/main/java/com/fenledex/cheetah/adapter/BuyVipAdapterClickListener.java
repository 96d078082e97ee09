package com.fenledex.cheetah.adapter;

import android.app.Dialog;
import android.view.View;

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.ui.BuyVipFragment;
import com.fenledex.cheetah.ui.BuyVipFragmentOrderRunnable;

public final class BuyVipAdapterClickListener implements View.OnClickListener {
    public final BuyVipAdapter adapter;
    public final BuyEntity entity;

    public BuyVipAdapterClickListener(BuyVipAdapter buyVipAdapter, BuyEntity buyEntity) {
        this.adapter = buyVipAdapter;
        this.entity = buyEntity;
    }

    @Override
    public final void onClick(View view) {
        // adapter.listener must be a BuyVipFragment.PlanListener, or this cast throws
        // ClassCastException; its fragment handles the purchase.
        BuyVipFragment fragment = ((BuyVipFragment.PlanListener) adapter.listener).fragment;
        // The chosen entity is stored on the fragment before the task is queued, so it is in place
        // when the task starts.
        fragment.buyEntity = entity;
        Dialog loadingDialog = Utils.getLoadingDialog(fragment.activity);
        // Nothing here dismisses the dialog; it is handed to the task.
        loadingDialog.show();
        // the purchase request runs in the background while the loading dialog is shown
        BuyVipFragmentOrderRunnable task = new BuyVipFragmentOrderRunnable(fragment, loadingDialog);
        fragment.application.executorService.execute(task);
    }
}
