/*
 * Dismisses the given dialog when run on the UI thread, but only while it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class Share2WithdrawAccountActivityDismiss(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
