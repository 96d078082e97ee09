package com.fenledex.cheetah.ui

import android.content.DialogInterface

/**
 * 连接中切换账号的“否”：只关闭对话框。
 */
class UserInfoNoClickListener(private val owner: UserInfoActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
