package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * Closes the line list's loading dialog on the UI thread, if it is still showing.
 */
class LineListFragmentDismissTask(private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
