/*
 * Closes Share3Activity when the attached view is clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

class Share3ActivityFinishClick(private val activity: Share3Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }

}
