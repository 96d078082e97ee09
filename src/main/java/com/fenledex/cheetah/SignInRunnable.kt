/*
 * Executor task that signs in through the service. When the result's what is 50, it refreshes the
 * user, or auto-registers if there is none. It forwards the message to the activity's handler and
 * dismisses the loading dialog on the UI thread, even when no service exists.
 */
package com.fenledex.cheetah

import android.app.Dialog

class SignInRunnable(private val activity: MainActivity, private val dialog: Dialog?) :
    Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val signInMessage = alcedoService.signIn()
            if (50 == signInMessage.what) {
                if (activity.application.userEntity != null) {
                    //获取用户信息
                    activity.application.alcedoService!!.refreshMyInfo()
                } else {
                    activity.application.alcedoService!!.autoRegister(1)
                }
            }
            activity.handler.sendMessage(signInMessage)
        }
        activity.runOnUiThread(DismissDialogRunnable(dialog))
    }
}
