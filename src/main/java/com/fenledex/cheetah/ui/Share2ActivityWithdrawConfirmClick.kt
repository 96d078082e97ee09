package com.fenledex.cheetah.ui

import android.content.DialogInterface
import android.content.Intent

/**
 * Positive button of the withdraw tip: opens the withdraw screen, then closes the dialog.
 */
class Share2ActivityWithdrawConfirmClick(private val activity: Share2Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(Intent(activity.activity, Share2WithdrawActivity::class.java))
        dialog.dismiss()
    }
}
