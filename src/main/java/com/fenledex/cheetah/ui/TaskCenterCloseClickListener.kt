/*
 * Closes the owning TaskCenterActivity when the bound view is clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

class TaskCenterCloseClickListener(private val owner: TaskCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.finish()
    }
}
