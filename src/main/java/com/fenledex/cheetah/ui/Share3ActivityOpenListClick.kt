/*
 * Starts Share3ListActivity on click, using Share3Activity's activity as the Intent context.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class Share3ActivityOpenListClick(private val activity: Share3Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, Share3ListActivity::class.java))
    }

}
