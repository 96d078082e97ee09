/*
 * Opens Share4Activity when the attached view is clicked, using Share2Activity's activity as the
 * Intent context.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

class Share2ActivityOpenShare4Click(private val activity: Share2Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(
            Intent(
                activity.activity,
                Share4Activity::class.java
            )
        )
    }

}
