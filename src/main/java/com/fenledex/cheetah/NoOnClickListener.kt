package com.fenledex.cheetah

import android.content.DialogInterface

/**
 * 切换账号提示的“否”：只关闭对话框，连接保持。
 */
object NoOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
