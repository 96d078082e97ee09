/*
 * Shared, stateless dialog button listener that only dismisses the dialog.
 */
package com.fenledex.cheetah.ui

import android.content.DialogInterface

object ShareBenefitsDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
