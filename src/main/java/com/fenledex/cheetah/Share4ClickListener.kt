/*
 * Click handler that opens Share4Activity and then closes the drawer at the start edge, with no
 * checks and no extras.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View

import androidx.core.view.GravityCompat

import com.fenledex.cheetah.ui.Share4Activity

class Share4ClickListener internal constructor(private val activity: MainActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity(Intent(activity.activity, Share4Activity::class.java))
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

}
