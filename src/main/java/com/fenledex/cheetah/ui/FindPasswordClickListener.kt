/*
 * Handles the password-reset submit button. It checks that both password fields match, copies the
 * form into the activity, shows a loading dialog and sends the reset request on the application's
 * executor. The request's Message goes to the activity's handler, and the dialog is dismissed on
 * the UI thread.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast
import com.fenledex.cheetah.Utils
import com.justsoso.faster.R

class FindPasswordClickListener(private val activity: FindPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Mismatched passwords stop here with a toast, before any field is stored or the dialog is
        // shown.
        if (activity.etPassword.text.toString() != activity.etPasswordConfirm.text.toString()) {
            Toast.makeText(activity.activity, activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show()
            return
        }
        activity.account = activity.etAccount.text.toString()
        activity.code = activity.etCode.text.toString()
        activity.password = activity.etPassword.text.toString()
        val loadingDialog = Utils.getLoadingDialog(activity.activity)
        loadingDialog.show()
        activity.application.executorService.execute {
            val alcedoService = activity.application.alcedoService
            if (alcedoService != null) {
                val configEntity = activity.application.configEntity
                if (configEntity != null) {
                    val message = if (configEntity.registerType.toInt() == 1) {
                        alcedoService.mailResetPasswordSubmit(activity.account, activity.code, activity.password)
                    } else if (configEntity.registerType.toInt() == 2) {
                        alcedoService.mobileResetPasswordSubmit(activity.account, activity.code, activity.password)
                    } else { //兼容不知道的情况
                        if (activity.account.contains("@")) {
                            alcedoService.mailResetPasswordSubmit(activity.account, activity.code, activity.password)
                        } else {
                            alcedoService.mobileResetPasswordSubmit(activity.account, activity.code, activity.password)
                        }

                    }

                    activity.handler.sendMessage(message)
                }
            }
            // This also runs when the service or config is null, so the dialog is closed even when
            // no message was sent.
            activity.activity.runOnUiThread(FindPasswordSubmitDismissTask(loadingDialog))
        }
    }

}
