/*
 * Negative-button handler of the complete-info prompt. After dismissing, it goes straight to login
 * with argument 2 when the state is anything but Connected; otherwise it asks for confirmation
 * first.
 */
package com.fenledex.cheetah

import android.content.DialogInterface

import com.fenledex.cheetah.dialog.DialogOkCancel
import com.fenledex.cheetah.ui.LoginActivity
import com.justsoso.faster.R

/**
 * 切换账号
 *
 */
internal class SwitchUserDialogClickListener(private val activity: MainActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (activity.application.state != com.github.shadowsocks.bg.BaseService.State.Connected) {
            activity.startActivity(
                LoginActivity.getIntent(
                    activity.activity,
                    2
                )
            )
        } else {
            val builder = DialogOkCancel.Builder(activity.context)
            builder.setTitle(activity.getString(R.string.sweet_tip))
            builder.setContent(activity.getString(R.string.switch_user_tip))
            // Here the positive slot holds the no choice and the negative slot the yes choice,
            // each with its matching listener.
            builder.setPositiveButton(activity.getString(R.string.no), NoOnClickListener)
            builder.setNegativeButton(
                activity.getString(R.string.yes),
                YesOnClickListener(activity)
            )
            builder.setCancelAble(false)
            builder.create().show()
        }
    }
}
