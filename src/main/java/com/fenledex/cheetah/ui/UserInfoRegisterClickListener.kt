/*
 * Click handler on the user info screen that launches RegisterBindActivity from the owning
 * activity.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class UserInfoRegisterClickListener(private val owner: UserInfoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.apply {
            startActivity(Intent(activity, RegisterBindActivity::class.java))
        }
    }
}
