package com.fenledex.cheetah

import android.content.DialogInterface

import com.fenledex.cheetah.ui.LoginActivity

/**
 * The "yes" button for switching account while connected: disconnects first, then opens the
 * login screen (mode 2).
 */
class YesOnClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.stopConnect()
        activity.startActivity(LoginActivity.getIntent(activity.activity, 2))
    }
}
