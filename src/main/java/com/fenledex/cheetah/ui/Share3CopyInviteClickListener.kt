/*
 * Click handler that copies the promote URL with the user's invitation code appended onto the
 * clipboard, then shows a success toast.
 */
package com.fenledex.cheetah.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

import com.justsoso.faster.R

class Share3CopyInviteClickListener(private val owner: Share3Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.apply {
            // If the user, the config or the promote URL is missing, the click does nothing and
            // shows no toast.
            if (application.userEntity != null && application.configEntity != null && application.configEntity.promoteUrl != null) {
                val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("text", application.configEntity.promoteUrl + application.userEntity.invitationCode))
                Toast.makeText(activity, activity.getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
