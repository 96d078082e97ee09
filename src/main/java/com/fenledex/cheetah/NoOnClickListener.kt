package com.fenledex.cheetah

import android.content.DialogInterface

/**
 * The "no" button of the switch-account prompt: only dismisses the dialog, and the connection
 * stays.
 */
object NoOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
