/*
 * Asks alcedoService for the status of the application's current order, sends the resulting
 * Message to the handler, then dismisses the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class Share2WithdrawActivityQueryOrder(
    private val activity: Share2WithdrawActivity,
    private val dialog: Dialog
) : Runnable {
    override fun run() {
        val application = activity.application
        application.alcedoService?.let {
            // orderEntity must be set before this runs; otherwise the !! throws and the dialog is
            // not dismissed.
            val message = it.queryOrderStatus(application.orderEntity!!.orderID)
            activity.handler!!.sendMessage(message)
        }
        activity.activity.runOnUiThread(Share2WithdrawActivityDismissOrder(dialog))
    }
}
