/*
 * Click handler on the task center that launches RegisterBindActivity from the owning activity.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class TaskCenterRegisterClickListener(private val owner: TaskCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.apply {
            startActivity(Intent(activity, RegisterBindActivity::class.java))
        }

    }
}
