/*
 * Resets the password after checking that both password fields match. The mobile number, code and
 * new password are copied into the activity before the background call reads them. The result
 * message goes to the activity's handler, and a runnable closes the loading dialog on the UI
 * thread.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast
import com.fenledex.cheetah.Utils
import com.justsoso.faster.R

/**
 * 提交重置密码的监听器。两次输入的密码不同时会弹出吐司。
 */
internal class MobileFindPasswordSubmitListener(private val activity: MobileFindPasswordActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // On a mismatch the method returns before any field is copied or any dialog is shown.
        if (!activity.etPassword.text.toString().equals(activity.etPasswordConfirm.text.toString())) {
            Toast.makeText(activity.activity, activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show()
            return
        }

        activity.mobile = activity.etMobile.text.toString()
        activity.code = activity.etCode.text.toString()
        activity.password = activity.etPassword.text.toString()

        val loadingDialog = Utils.getLoadingDialog(activity.activity)
        loadingDialog.show()
        activity.application.executorService.execute {
            val alcedoService = activity.application.alcedoService
            if (alcedoService != null) {
                val message = alcedoService.mobileResetPasswordSubmit(activity.mobile, activity.code, activity.password)
                activity.handler.sendMessage(message)
            }
            activity.activity.runOnUiThread(
                MobileFindPasswordCloseDialogAfterSubmitRunnable(loadingDialog)
            )
        }
    }
}
