package com.fenledex.cheetah

import android.content.DialogInterface

import com.fenledex.cheetah.ui.LoginActivity

/**
 * 连接中切换账号的“是”：先断开连接，再打开登录界面（模式 2）。
 */
class YesOnClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.stopConnect()
        activity.startActivity(LoginActivity.getIntent(activity.activity, 2))
    }
}
