package com.fenledex.cheetah.adapter;

import android.content.DialogInterface;

/**
 * Negative button: only dismisses, so the line selection stays unchanged.
 */
public class LineListAdapter$2 implements DialogInterface.OnClickListener {
    public LineListAdapter$2(LineListAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
