/*
 * Positive-button handler that opens BuyPanelActivity from the adapter's activity and then closes
 * the dialog that was clicked.
 */
package com.fenledex.cheetah.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenledex.cheetah.ui.BuyPanelActivity;

public final class LineListAdapterToPayListener implements DialogInterface.OnClickListener {
    public final LineListAdapter adapter;

    public LineListAdapterToPayListener(LineListAdapter lineListAdapter) {
        this.adapter = lineListAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(adapter.activity, BuyPanelActivity.class);
        adapter.activity.startActivity(intent);
        dialogInterface.dismiss();
    }
}
