/*
 * Click handler that copies the promote URL plus the user's invitation code onto the clipboard and
 * shows a success toast.
 */
package com.fenledex.cheetah.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

import com.justsoso.faster.R

class ShareCopyPromoteClickListener(private val owner: ShareActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.apply {
            // Only promoteUrl is checked here, so configEntity and userEntity must already be set
            // when the view is clicked.
            if (application.configEntity.promoteUrl != null) {
                val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("text", application.configEntity.promoteUrl + application.userEntity.invitationCode))
                Toast.makeText(activity, activity.getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
