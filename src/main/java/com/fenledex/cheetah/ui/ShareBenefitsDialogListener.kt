package com.fenledex.cheetah.ui

import android.view.View
import com.fenledex.cheetah.dialog.DialogOkCancel
import com.justsoso.faster.R

/**
 * Asks the user to perfect the account; the positive button opens the register/bind screen of
 * [outer] through ShareBenefitsOkListener.
 */
class ShareBenefitsDialogListener(val outer: ShareBenefitsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val builder = DialogOkCancel.Builder(outer.activity)
        builder.setTitle(R.string.sweet_tip)
        builder.setContent(R.string.please_perfect_info)
        builder.setPositiveButton(R.string.perfect_immediately, ShareBenefitsOkListener(this))
        builder.setNegativeButton(R.string.i_know, ShareBenefitsDismissListener)
        builder.create().show()
    }
}
