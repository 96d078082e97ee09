/*
 * Registers a new account after checking the agreement box and that both password fields match.
 * The account, code and password are copied into the activity. A worker thread then sends them
 * with the application's invitation code by mail or mobile, according to the register type, and
 * passes the result to the activity's handler. The loading dialog is closed on the UI thread
 * afterwards.
 */
package com.fenledex.cheetah.ui

import android.os.Message
import android.view.View
import android.widget.Toast
import com.fenledex.cheetah.Utils
import com.justsoso.faster.R

/**
 * 提交注册信息的监听器。未同意协议或两次输入的密码不同时会弹出吐司。
 */
internal class RegisterActivitySubmitListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The agreement is checked before the passwords; the first failure shows its toast and
        // stops.
        if (!activity.cbAgree.isChecked) {
            Toast.makeText(activity.context, "接受协议再注册", Toast.LENGTH_SHORT).show()
            return
        }
        if (!activity.etPassword.text.toString().equals(activity.etPasswordConfirm.text.toString())) {
            Toast.makeText(activity.context, activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show()
            return
        }

        activity.account = activity.etAccount.text.toString()
        activity.code = activity.etCode.text.toString()
        activity.password = activity.etPassword.text.toString()

        val loadingDialog = Utils.getLoadingDialog(activity.activity)
        loadingDialog.show()
        activity.application.executorService.execute {
            // Without the service or config no request is made and the handler gets nothing; only
            // the dialog is closed.
            if (activity.application.alcedoService != null && activity.application.configEntity != null) {
                val invitationCode = activity.application.invitationCode
                val message: Message
                if (activity.application.configEntity.registerType.toInt() == 1) {
                    message = activity.application.alcedoService.mailRegisterSubmit(activity.account, activity.code, activity.password, invitationCode)
                } else if (activity.application.configEntity.registerType.toInt() == 2) {
                    message = activity.application.alcedoService.mobileRegisterSubmit(activity.account, activity.code, activity.password, invitationCode)
                } else {
                    // Register types other than 1 or 2 choose by whether the account contains "@".
                    if (activity.account.contains("@")) {
                        message = activity.application.alcedoService.mailRegisterSubmit(activity.account, activity.code, activity.password, invitationCode)
                    } else {
                        message = activity.application.alcedoService.mobileRegisterSubmit(activity.account, activity.code, activity.password, invitationCode)
                    }
                }


                val resultCode = message.what
                // For result 156 or 164, userLogin runs with the same account and password before
                // the handler gets the message.
                if (resultCode == 156 || resultCode == 164) {
                    activity.application.alcedoService.userLogin(0, activity.account, activity.password)
                }

                activity.handler.sendMessage(message)
            }

            activity.activity.runOnUiThread(
                RegisterActivityCloseDialogAfterSubmitRunnable(loadingDialog)
            )
        }
    }
}
