/*
 * Requests a binding verification code on a worker thread and posts the service's reply Message to
 * the activity handler, then dismisses the loading dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message

internal class RegisterBindGetCodeRunnable(private val activity: RegisterBindActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        if (activity.application.alcedoService != null) {
            if (null != activity.application.configEntity) {
                val message: Message
                if (activity.application.configEntity.registerType.toInt() == 1) {
                    message = activity.application.alcedoService.bindMailGetCode(activity.account)
                } else if (activity.application.configEntity.registerType.toInt() == 2) {
                    message = activity.application.alcedoService.bindMobileGetCode(activity.account)
                } else if (activity.account.contains("@")) {
                    message = activity.application.alcedoService.bindMailGetCode(activity.account)
                } else {
                    message = activity.application.alcedoService.bindMobileGetCode(activity.account)
                }
                activity.handler.sendMessage(message)
            }
        }

        // This runs even when the service or config is null and no message was sent, so the dialog
        // is closed in that case too.
        activity.activity.runOnUiThread(RegisterBindCodeDismissRunnable(dialog))
    }
}
