package com.fenledex.cheetah.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenledex.cheetah.ui.RegisterBindActivity;

/**
 * Positive button of the login dialog: starts RegisterBindActivity from the adapter's activity,
 * then dismisses the dialog.
 */
public class LineListAdapter$1 implements DialogInterface.OnClickListener {
    public final LineListAdapter adapter;

    public LineListAdapter$1(LineListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.adapter.activity, RegisterBindActivity.class);
        this.adapter.activity.startActivity(intent);
        dialog.dismiss();
    }
}
