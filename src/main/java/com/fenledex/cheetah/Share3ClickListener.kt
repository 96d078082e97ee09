/*
 * Click handler that opens Share3Activity from the main activity, with no checks and no extras.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View

import com.fenledex.cheetah.ui.Share3Activity

class Share3ClickListener internal constructor(private val activity: MainActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        activity.startActivity(Intent(activity.activity, Share3Activity::class.java))
    }

}
