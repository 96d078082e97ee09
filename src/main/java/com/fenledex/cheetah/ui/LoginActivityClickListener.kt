/*
 * Click handler for the login button. It saves the remember checkbox and copies account and
 * password into the activity. It then logs in on the application's executor while a loading dialog
 * shows, and sends userLogin's Message to the handler.
 */
package com.fenledex.cheetah.ui

import android.view.View
import com.fenledex.cheetah.Utils

class LoginActivityClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.sharedPreferencesHelper.put(
            "remember",
            activity.cbRemember.isChecked
        )
        activity.account = activity.etAccount.text.toString()
        activity.password = activity.etPassword.text.toString()
        val loadingDialog = Utils.getLoadingDialog(activity.activity)
        loadingDialog.show()
        activity.application.executorService.execute {
            val alcedoService = activity.application.alcedoService
            if (alcedoService != null) {
                val message = alcedoService.userLogin(
                    0,
                    activity.account, activity.password
                )
                activity.handler.sendMessage(message)
            }
            // Also runs when the service is null, so the loading dialog is closed either way.
            activity.activity.runOnUiThread(
                LoginActivityDismissTask(
                    loadingDialog
                )
            )
        }
    }

}
