package com.fenledex.cheetah

import android.app.Dialog
import android.view.View

/**
 * Cancel button: only dismisses the given dialog.
 */
class CancelOnClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
