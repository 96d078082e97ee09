/*
 * Click handler for the connect button. With no application or no selected line it only shows a
 * toast. Otherwise it starts or stops the connection, depending on isConnected.
 */
package com.fenledex.cheetah

import android.view.View
import android.widget.Toast

import com.justsoso.faster.R

class ConnectClickListener internal constructor(private val activity: MainActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (null == activity.application || null == activity.application.currentLineEntity) {
            Toast.makeText(
                activity.activity,
                activity.getString(R.string.select_line),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // endtime is in seconds, so it is compared with the current time in seconds.
        if (activity.application.currentLineEntity!!.endtime <= System.currentTimeMillis() / 1000) {
            // Any line whose endtime is 0 or already past reaches this check, and a true result
            // from showOverTime ends the click without toggling.
            if (activity.showOverTime())
                return
        }

        if (!activity.isConnected) {
            activity.startConnectForAnimation()
        } else {
            activity.stopConnect()
        }
    }
}
