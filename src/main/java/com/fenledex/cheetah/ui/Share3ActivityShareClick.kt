/*
 * On click, shares the promote URL joined to the user's invitation code as plain text through an
 * ACTION_SEND intent.
 */
package com.fenledex.cheetah.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View

class Share3ActivityShareClick(private val activity: Share3Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        val application = activity.application
        // Nothing happens unless the user, the config and its promoteUrl are all present.
        if (application.userEntity != null && null != application.configEntity && null != application.configEntity.promoteUrl) {
            // The two strings are joined with no separator, so promoteUrl "X" and invitationCode
            // "Y" give "XY".
            val url: String = activity.application.configEntity.promoteUrl + activity.application.userEntity.invitationCode
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, url)
            intent.setType("text/plain")
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

}
