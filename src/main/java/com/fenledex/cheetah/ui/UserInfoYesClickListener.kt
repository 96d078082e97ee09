package com.fenledex.cheetah.ui

import android.content.DialogInterface

import com.github.shadowsocks.Core

/**
 * The "yes" button for switching account while connected: stops the proxy, then opens the login
 * screen (mode 2).
 */
class UserInfoYesClickListener(private val owner: UserInfoActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        Core.stopService()
        owner.startActivity(LoginActivity.getIntent(owner.activity, 2))
    }
}
