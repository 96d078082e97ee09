/*
 * Dismisses the order query dialog on the UI thread if it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class Share2WithdrawActivityDismissOrder(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
