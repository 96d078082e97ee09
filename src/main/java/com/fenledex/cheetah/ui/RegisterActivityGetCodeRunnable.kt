/*
 * Requests a registration code for the activity's account, choosing the mail or mobile call from
 * the config's register type. The result message goes to the activity's handler. The dialog is
 * closed on the UI thread even when the service or config is null.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

/**
 * 获取注册验证码的运行器。
 */
internal class RegisterActivityGetCodeRunnable(private val activity: RegisterActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val application = activity.application
        if (application.alcedoService != null) {
            val configEntity = application.configEntity
            if (configEntity != null) {
                val message = if (configEntity.registerType.toInt() == 1) {
                    activity.application.alcedoService.mailRegisterGetCode(activity.account)
                } else if (configEntity.registerType.toInt() == 2) {
                    activity.application.alcedoService.mobileRegisterGetCode(activity.account)
                } else {
                    // Any register type other than 1 or 2 picks by content: an account with "@"
                    // goes to mail, any other to mobile.
                    if (activity.account.contains("@")) {
                        activity.application.alcedoService.mailRegisterGetCode(activity.account)
                    } else {
                        activity.application.alcedoService.mobileRegisterGetCode(activity.account)
                    }
                }
                activity.handler.sendMessage(message)
            }
        }
        activity.activity.runOnUiThread(RegisterActivityCloseDialogRunnable(dialog))
    }
}
