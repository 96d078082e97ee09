/*
 * Dialog button handler that only dismisses its dialog; the one shared, stateless INSTANCE serves
 * as the negative button of the line dialogs.
 */
package com.fenledex.cheetah.adapter;

import android.content.DialogInterface;

public final class LineListAdapterDismissListener implements DialogInterface.OnClickListener {
    public static final LineListAdapterDismissListener INSTANCE = new LineListAdapterDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
