/*
 * Dialog button listener that opens RegisterBindActivity from the outer activity held by the
 * owning dialog listener, then dismisses the dialog.
 */
package com.fenledex.cheetah.ui

import android.content.DialogInterface
import android.content.Intent

class ShareBenefitsOkListener(private val owner: ShareBenefitsDialogListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        with(owner) {
            outer.startActivity(Intent(outer.activity, RegisterBindActivity::class.java))
        }
        dialog.dismiss()
    }
}
