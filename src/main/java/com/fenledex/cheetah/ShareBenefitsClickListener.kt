/*
 * Click handler that opens ShareBenefitsActivity from the main activity, with no precondition and
 * no extras.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View

import com.fenledex.cheetah.ui.ShareBenefitsActivity

//分享赚福利
class ShareBenefitsClickListener internal constructor(private val activity: MainActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        activity.startActivity(Intent(activity.activity, ShareBenefitsActivity::class.java))
    }

}
