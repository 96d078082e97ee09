/*
 * Click handler on the task center that launches Share3Activity from the owning activity.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class TaskCenterShare3ClickListener(private val owner: TaskCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.apply {
            startActivity(Intent(activity, Share3Activity::class.java))
        }
    }
}
