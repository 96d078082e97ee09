package com.fenledex.cheetah.ui

import android.content.DialogInterface

/**
 * The "no" button for switching account while connected: only dismisses the dialog.
 */
class UserInfoNoClickListener(private val owner: UserInfoActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
