package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.dialog.DialogOkCancel
import com.justsoso.faster.R

class Share2ActivityWithdrawClick(private val activity: Share2Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        val application = activity.application
        // If configEntity or userEntity is null, Share2WithdrawActivity opens at once. Otherwise
        // Share2ActivityWithdrawConfirmClick runs only from the confirm dialog's positive button.
        if (null == application.configEntity || null == application.userEntity) {
            val intent = Intent(activity.activity, Share2WithdrawActivity::class.java)
            activity.startActivity(intent)
        } else {
            val builder = DialogOkCancel.Builder(activity.activity)
            builder.setTitle(R.string.sweet_tip)
            builder.setContent(R.string.user_withdraw_tip)
            builder.setPositiveButton(R.string.btn_sure, Share2ActivityWithdrawConfirmClick(activity))
            builder.create().show()
        }
    }

}
