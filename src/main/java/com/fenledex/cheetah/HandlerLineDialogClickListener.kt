/*
 * Dialog button handler that dismisses the dialog and then opens the line picker for a result
 * under request code 3, the same code that LineClickListener uses.
 */
package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent

import com.fenledex.cheetah.ui.LineActivity

class HandlerLineDialogClickListener(private val activity: MainActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivityForResult(
            Intent(activity, LineActivity::class.java),
            3
        )
    }

}
