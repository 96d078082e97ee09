package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * Closes the message detail's loading dialog on the UI thread, if it is still showing.
 */
class MessageDetailDismissTask(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
