/*
 * Dialog button handler that opens TaskCenterActivity and only then dismisses the dialog, the
 * reverse of the order used by the other dialog handlers here.
 */
package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent

import com.fenledex.cheetah.ui.TaskCenterActivity

internal class TaskCenterDialogClickListener(private val activity: MainActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(
            Intent(activity.activity, TaskCenterActivity::class.java)
        )
        dialog.dismiss()
    }

}
