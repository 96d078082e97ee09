package com.fenledex.cheetah

import android.content.DialogInterface

/**
 * The "I know" button (i_know): only dismisses the dialog.
 */
object OkOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
