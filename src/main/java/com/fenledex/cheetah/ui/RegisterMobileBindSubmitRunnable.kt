/*
 * Submits mobile, code and password for binding on a worker thread and forwards the service's
 * Message to the activity handler. It then dismisses the loading dialog on the UI thread, even if
 * the service was null.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

internal class RegisterMobileBindSubmitRunnable(private val activity: RegisterMobileBindActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val service = activity.application.alcedoService
        if (service != null) {
            val message = service.bindMobileSubmit(activity.mobile, activity.code, activity.password)
            activity.handler.sendMessage(message)
        }

        activity.activity.runOnUiThread(RegisterMobileBindSubmitDismissRunnable(dialog))
    }
}
