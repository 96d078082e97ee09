package com.fenledex.cheetah.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenledex.cheetah.ui.BuyPanelActivity;

/**
 * "To pay" button: opens the buy panel, then closes the dialog.
 */
public final class _$$Lambda$LinePublicListAdapter$07zzQ9bH4lH86kqbTvUiAh2Lk0g implements DialogInterface.OnClickListener {
    public final LinePublicListAdapter adapter;

    public _$$Lambda$LinePublicListAdapter$07zzQ9bH4lH86kqbTvUiAh2Lk0g(LinePublicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        adapter.activity.startActivity(new Intent(adapter.activity, BuyPanelActivity.class));
        dialogInterface.dismiss();
    }
}
