package com.fenledex.cheetah;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Common dialogs (MainApplication.commonDialog). The tip dialog has only an OK button; the warning
 * dialog passes both OK and cancel to the listener, which tells them apart by which.
 */
public class CommonDialog {

    public void showTipDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showWarningDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).show();
    }
}
