package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent

import com.fenledex.cheetah.ui.PerfectInfoActivity

/**
 * 签到前完善资料：关闭对话框后打开 PerfectInfoActivity。
 */
class PerfectInfoOnClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivity(Intent(activity.activity, PerfectInfoActivity::class.java))
    }
}
