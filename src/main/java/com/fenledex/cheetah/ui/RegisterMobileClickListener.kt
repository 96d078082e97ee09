/*
 * Handles the mobile registration button. A password mismatch shows a toast and stops; otherwise
 * the form is copied into the activity, a loading dialog is shown and RegisterMobileSubmitRunnable
 * is queued on the application executor.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast

import com.fenledex.cheetah.Utils
import com.justsoso.faster.R

internal class RegisterMobileClickListener(private val activity: RegisterMobileActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!activity.etPassword.text.toString().equals(activity.etPasswordConfirm.text.toString())) {
            Toast.makeText(activity.context, activity.getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show()
            return
        }

        // The worker reads these fields, so they are set before the runnable is queued.
        activity.mobile = activity.etMobile.text.toString()
        activity.code = activity.etCode.text.toString()
        activity.password = activity.etPassword.text.toString()

        val loadingDialog = Utils.getLoadingDialog(activity.activity)
        loadingDialog.show()
        val runnable = RegisterMobileSubmitRunnable(activity, loadingDialog)
        activity.application.executorService.execute(runnable)
    }
}
