/*
 * Background job that asks the server to send a password-reset code for activity.account. It picks
 * the mail or mobile request by registerType, falling back to an "@" check, posts the returned
 * Message to the activity's handler and then closes the given dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class FindPasswordGetCodeTask(private val activity: FindPasswordActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val configEntity = activity.application.configEntity
            if (configEntity != null) {
                val message = if (configEntity.registerType.toInt() == 1) {
                    alcedoService.mailResetPasswordGetCode(activity.account)
                } else if (configEntity.registerType.toInt() == 2) {
                    alcedoService.mobileResetPasswordGetCode(activity.account)
                } else { //兼容不知道的情况
                    if (activity.account.contains("@")) {
                        alcedoService.mailResetPasswordGetCode(activity.account)
                    } else {
                        alcedoService.mobileResetPasswordGetCode(activity.account)
                    }

                }
                activity.handler.sendMessage(message)
            }
        }
        // Also reached when the service or config is null, so the dialog is closed in that case
        // too.
        activity.activity.runOnUiThread(FindPasswordDismissTask(dialog))
    }
}
