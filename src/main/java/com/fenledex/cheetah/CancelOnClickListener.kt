package com.fenledex.cheetah

import android.app.Dialog
import android.view.View

/**
 * 取消按钮：只关闭给定的对话框。
 */
class CancelOnClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
