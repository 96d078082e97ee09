package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * Runs on the UI thread after the tgfl_index load and closes its loading dialog.
 */
class Share2ActivityDismissTgflIndex(private val activity: Share2Activity, private val dialog: Dialog) : Runnable {
    override fun run() {
        if (!activity.isFinishing && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
