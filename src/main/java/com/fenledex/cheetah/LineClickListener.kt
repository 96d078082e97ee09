/*
 * Click handler that opens the line picker for a result with request code 3, but only when
 * showOverTime returns false.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View

import com.fenledex.cheetah.ui.LineActivity

class LineClickListener internal constructor(private val activity: MainActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (!activity.showOverTime()) {
            activity.startActivityForResult(
                Intent(activity, LineActivity::class.java),
                3
            )
        }
    }

}
