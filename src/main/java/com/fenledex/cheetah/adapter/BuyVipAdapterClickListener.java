package com.fenledex.cheetah.adapter;

import android.app.Dialog;
import android.view.View;

import androidx.transition.ViewGroupUtilsApi14;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.ui.BuyVipFragment;
import com.fenledex.cheetah.ui.BuyVipFragment$2;
import com.fenledex.cheetah.ui._$$Lambda$BuyVipFragment$QUcEO16DvpN5pmhY0WbXaxETg6I;

public final class BuyVipAdapterClickListener implements View.OnClickListener {
    public final BuyVipAdapter adapter;
    public final BuyEntity entity;

    public BuyVipAdapterClickListener(BuyVipAdapter buyVipAdapter, BuyEntity buyEntity) {
        this.adapter = buyVipAdapter;
        this.entity = buyEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // adapter.listener must be a BuyVipFragment$2, or this cast throws ClassCastException; its
        // this$0 is the fragment that handles the purchase.
        BuyVipFragment fragment = ((BuyVipFragment$2) adapter.listener).this$0;
        // The chosen entity is stored on the fragment before the task is queued, so it is in place
        // when the task starts.
        fragment.buyEntity = entity;
        Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(fragment.activity);
        // Nothing here dismisses the dialog; it is handed to the task.
        loadingDialog.show();
        MainApplication application = fragment.application;
        // the purchase request runs in the background while the loading dialog is shown
        _$$Lambda$BuyVipFragment$QUcEO16DvpN5pmhY0WbXaxETg6I task = new _$$Lambda$BuyVipFragment$QUcEO16DvpN5pmhY0WbXaxETg6I(fragment,
                loadingDialog);
        application.executorService.execute(task);
    }
}
