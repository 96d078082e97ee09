package com.fenledex.cheetah.ui

import android.content.DialogInterface

import com.github.shadowsocks.Core

/**
 * 连接中切换账号的“是”：停止代理，再打开登录界面（模式 2）。
 */
class UserInfoYesClickListener(private val owner: UserInfoActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        Core.stopService()
        owner.startActivity(LoginActivity.getIntent(owner.activity, 2))
    }
}
