/*
 * Runnable that logs in through userLogin with the owner's account and password, posts the
 * returned message to the handler, then runs SwitchAccountDismissTask on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class SwitchAccountLoginTask(private val owner: SwitchAccountActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        owner.application.alcedoService?.apply {
            val msg = userLogin(0, owner.account, owner.password)
            owner.handler.sendMessage(msg)
        }
        owner.activity.runOnUiThread(SwitchAccountDismissTask(dialog))
    }
}
