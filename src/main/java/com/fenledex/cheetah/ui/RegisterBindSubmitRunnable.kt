/*
 * Submits account, code and password for binding on a worker thread. It chooses the mail or mobile
 * call by registerType, or by an "@" in the account, then posts the resulting Message to the
 * activity handler and dismisses the loading dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Message

internal class RegisterBindSubmitRunnable(private val activity: RegisterBindActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        if (activity.application.alcedoService != null) {

            if (null != activity.application.configEntity) {
                val message: Message

                // Type 1 means email and type 2 means mobile. For any other type, an account
                // containing "@" is sent as email and one without it, such as "abc", as mobile.
                if (activity.application.configEntity.registerType.toInt() == 1) {
                    message = activity.application.alcedoService.bindEmailSubmit(activity.account, activity.code, activity.password)
                } else if (activity.application.configEntity.registerType.toInt() == 2) {
                    message = activity.application.alcedoService.bindMobileSubmit(activity.account, activity.code, activity.password)
                } else if (activity.account.contains("@")) {
                    message = activity.application.alcedoService.bindEmailSubmit(activity.account, activity.code, activity.password)
                } else {
                    message = activity.application.alcedoService.bindMobileSubmit(activity.account, activity.code, activity.password)
                }

                activity.handler.sendMessage(message)
            }
        }

        // The dismissal is posted even when nothing was submitted because the service or config
        // was null.
        activity.activity.runOnUiThread(RegisterBindSubmitDismissRunnable(dialog))
    }
}
