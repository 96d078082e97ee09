/*
 * Runs auto-registration off the UI thread, forwards its Message to the login activity's handler
 * and afterwards dismisses the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class LoginActivityAutoRegisterTask(private val activity: LoginActivity, private val dialog: Dialog) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val message = alcedoService.autoRegister(0)
            // When what is 6, the line list, each tag's line load and the alone list are all
            // fetched before the handler is told.
            if (6 == message.what) {
                alcedoService.getLineList()
                for (tagEntity in activity.application.getTagEntityList()) {
                    alcedoService.getLineLoad(tagEntity.id)
                }
                alcedoService.getLineAloneList()
            }
            activity.handler.sendMessage(message)
        }
        activity.activity.runOnUiThread(LoginActivityAutoRegisterDismissTask(dialog))
    }
}
