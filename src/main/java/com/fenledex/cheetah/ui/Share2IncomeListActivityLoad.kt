/*
 * Sends the Message returned by alcedoService.getTgflBaobiao to the activity's handler, then
 * queues Share2IncomeListActivityRefresh on the UI thread, even if the service is null.
 */
package com.fenledex.cheetah.ui

class Share2IncomeListActivityLoad(private val activity: Share2IncomeListActivity)
    : Runnable {
    override fun run() {
        activity.application.alcedoService?.let {
            val message =
                it.getTgflBaobiao()
            activity.handler!!.sendMessage(message)
        }
        activity.runOnUiThread(Share2IncomeListActivityRefresh(activity))
    }
}
