/*
 * Drawer click handler that first closes the drawer. A user with no email then gets a prompt that
 * offers either binding the account or switching users. A user with an email goes straight to the
 * login screen with argument 2.
 */
package com.fenledex.cheetah

import android.text.TextUtils
import android.view.View

import androidx.core.view.GravityCompat

import com.fenledex.cheetah.dialog.DialogOkCancel
import com.fenledex.cheetah.ui.LoginActivity
import com.justsoso.faster.R

class DrawerPerfectInfoClickListener internal constructor(private val activity: MainActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
        val userEntity = activity.application.userEntity
        // A null user and a null or empty email are both treated as incomplete info.
        if (userEntity == null || TextUtils.isEmpty(userEntity.email)) {
            //跳转到注册绑定界面
            val builder = DialogOkCancel.Builder(activity.activity)
            builder.setTitle(activity.getString(R.string.sweet_tip))
            builder.setContent(activity.getString(R.string.please_perfect_info))
            builder.setPositiveButton(
                activity.getString(R.string.perfect_immediately),
                RegisterBindDialogClickListener(activity)
            )
            builder.setNegativeButton(
                activity.getString(R.string.switch_continue),
                SwitchUserDialogClickListener(activity)
            )
            // The prompt is built non-cancelable, and its two buttons lead to the bind screen or
            // to the switch-user flow.
            builder.setCancelAble(false)
            builder.create().show()
        } else {
            activity.startActivity(LoginActivity.getIntent(activity.activity, 2))
        }

    }
}
