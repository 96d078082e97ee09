/*
 * Closes the owning Share3ListActivity when the bound view is clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

class Share3ListCloseClickListener(private val owner: Share3ListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.finish()
    }
}
