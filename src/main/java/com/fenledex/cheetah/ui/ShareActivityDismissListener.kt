package com.fenledex.cheetah.ui

import android.content.DialogInterface

/**
 * Stateless singleton that only closes the "QR code saved" dialog.
 */
object ShareActivityDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
