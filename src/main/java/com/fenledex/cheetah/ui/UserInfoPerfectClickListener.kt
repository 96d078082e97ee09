/*
 * Click handler that launches LoginActivity with argument 2 at once when the current user has an
 * email; otherwise it first shows a prompt that cannot be cancelled. From that prompt the user can
 * go to RegisterBindActivity or continue the switch. Continuing opens the login screen when the
 * service is not connected. When the service is connected, continuing shows a second confirmation
 * that also cannot be cancelled, and its yes and no buttons are handled by
 * UserInfoYesClickListener and UserInfoNoClickListener.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.fenledex.cheetah.dialog.DialogOkCancel
import com.github.shadowsocks.bg.BaseService
import com.justsoso.faster.R

class UserInfoPerfectClickListener(private val owner: UserInfoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.apply {
            val userEntity = application.userEntity
            // A null user is treated the same as a user with an empty email.
            if ((userEntity == null) || TextUtils.isEmpty(userEntity.email)) {
                val builder = DialogOkCancel.Builder(activity)
                builder.title = getString(R.string.sweet_tip)
                builder.content = getString(R.string.please_perfect_info)
                builder.setPositiveButton(getString(R.string.perfect_immediately)) { dialog, _ ->
                    startActivity(Intent(activity, RegisterBindActivity::class.java))
                    dialog.dismiss()
                }
                builder.setNegativeButton(getString(R.string.switch_continue)) { dialog, _ ->
                    dialog.dismiss()
                    // Only when not connected does this go straight to login; while connected, the
                    // user must first answer a second confirmation.
                    if (application.state != BaseService.State.Connected) {
                        startActivity(LoginActivity.getIntent(activity, 2))
                    } else {
                        val confirmBuilder = DialogOkCancel.Builder(context)
                        confirmBuilder.title = getString(R.string.sweet_tip)
                        confirmBuilder.content = getString(R.string.switch_user_tip)
                        confirmBuilder.setPositiveButton(getString(R.string.no), UserInfoNoClickListener(this))
                        confirmBuilder.setNegativeButton(getString(R.string.yes), UserInfoYesClickListener(this))
                        confirmBuilder.cancelAble = false
                        confirmBuilder.create().show()
                    }
                }
                builder.cancelAble = false
                builder.create().show()
                // The return stops the direct login launch below from also running.
                return
            }
            startActivity(LoginActivity.getIntent(activity, 2))
        }
    }
}
