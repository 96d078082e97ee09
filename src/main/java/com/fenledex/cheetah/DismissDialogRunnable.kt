/*
 * Dismisses the given dialog only if it exists and is still showing.
 */
package com.fenledex.cheetah

import android.app.Dialog

class DismissDialogRunnable(private val dialog: Dialog?) : Runnable {
    override fun run() {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
