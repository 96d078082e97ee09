package com.fenledex.cheetah

import android.content.DialogInterface

/**
 * “我知道了”：只关闭对话框。
 */
object OkOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
