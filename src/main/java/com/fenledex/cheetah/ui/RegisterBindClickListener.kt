/*
 * Handles the register-and-bind button. It checks the agreement box and that both password fields
 * match, then copies the form into the activity. It then shows a loading dialog and queues a
 * RegisterBindSubmitRunnable on the application executor, which reads those copied fields off the
 * main thread and later dismisses the dialog.
 */
package com.fenledex.cheetah.ui

import android.view.View
import android.widget.Toast

import com.fenledex.cheetah.Utils
import com.justsoso.faster.R

internal class RegisterBindClickListener(private val activity: RegisterBindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!activity.cbAgree.isChecked) {
            Toast.makeText(activity.activity, "接受协议再注册", Toast.LENGTH_SHORT).show()
            return
        }
        // The comparison is exact and case-sensitive, so two empty fields count as matching.
        if (!activity.etPassword.text.toString().equals(activity.etPasswordConfirm.text.toString())) {
            Toast.makeText(
                activity.activity,
                activity.getString(R.string.warm_password_different),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The submit runnable reads these activity fields rather than the views, so they are set
        // before it is queued.
        activity.account = activity.etAccount.text.toString()
        activity.code = activity.etCode.text.toString()
        activity.password = activity.etPassword.text.toString()

        val loadingDialog = Utils.getLoadingDialog(activity.activity)
        loadingDialog.show()
        val runnable = RegisterBindSubmitRunnable(activity, loadingDialog)
        activity.application.executorService.execute(runnable)
    }
}
