package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent

import com.fenledex.cheetah.ui.PerfectInfoActivity

/**
 * Perfect info before sign-in: dismisses the dialog, then opens PerfectInfoActivity.
 */
class PerfectInfoOnClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivity(Intent(activity.activity, PerfectInfoActivity::class.java))
    }
}
