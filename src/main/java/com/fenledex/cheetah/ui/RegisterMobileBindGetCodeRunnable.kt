/*
 * Asks the service for a mobile bind code on a worker thread and forwards the returned Message to
 * the activity handler. It then dismisses the dialog on the UI thread whether or not the service
 * existed.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

internal class RegisterMobileBindGetCodeRunnable(private val activity: RegisterMobileBindActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val service = activity.application.alcedoService
        if (service != null) {
            val message = service.bindMobileGetCode(activity.mobile)
            activity.handler.sendMessage(message)
        }

        activity.activity.runOnUiThread(RegisterMobileBindCodeDismissRunnable(dialog))
    }
}
