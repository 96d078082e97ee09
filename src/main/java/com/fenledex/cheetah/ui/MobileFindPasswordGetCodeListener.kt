/*
 * Asks for a password-reset code for the entered mobile number once the activity's time is no
 * longer positive. The request runs on the application's executor, and its result message goes to
 * the activity's handler.
 */
package com.fenledex.cheetah.ui

import android.view.View
import com.fenledex.cheetah.Utils

/**
 * 获取找回密码验证码的监听器。倒计时未结束时不做任何操作。
 */
internal class MobileFindPasswordGetCodeListener(private val activity: MobileFindPasswordActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.time <= 0) {
            activity.mobile = activity.etMobile.text.toString()

            val loadingDialog = Utils.getLoadingDialog(activity.activity)
            loadingDialog.show()
            activity.application.executorService.execute {
                val alcedoService = activity.application.alcedoService
                if (alcedoService != null) {
                    val message = alcedoService.mobileResetPasswordGetCode(activity.mobile)
                    activity.handler.sendMessage(message)
                }
                // Posted even when the service is null, so the dialog shown above is always
                // closed.
                activity.activity.runOnUiThread(MobileFindPasswordCloseDialogRunnable(loadingDialog))
            }
        }
    }
}
