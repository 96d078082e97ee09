/*
 * Positive-button handler of the drawer's complete-info prompt. It dismisses the dialog and then
 * opens the registration and binding screen.
 */
package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent

import com.fenledex.cheetah.ui.RegisterBindActivity

internal class RegisterBindDialogClickListener(
    private val activity: MainActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivity(
            Intent(activity.activity, RegisterBindActivity::class.java)
        )
    }
}
