/*
 * Background refresh of the line list. getLineList's Message goes to the activity's handler, then
 * the dialog is dismissed on the UI thread if it is still showing.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class LineListRefreshTask(private val activity: LineActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            activity.handler.sendMessage(alcedoService.getLineList())
        }
        activity.activity.runOnUiThread {
            if(dialog.isShowing){
                dialog.dismiss()
            }
        }
    }
}
