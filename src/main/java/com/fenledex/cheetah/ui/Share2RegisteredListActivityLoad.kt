/*
 * Passes the Message from alcedoService.getTgflBaobiao to Share2RegisteredListActivity's handler,
 * then queues Share2RegisteredListActivityRefresh on the UI thread; a null service skips only the
 * send.
 */
package com.fenledex.cheetah.ui

class Share2RegisteredListActivityLoad(private val activity: Share2RegisteredListActivity) : Runnable {
    override fun run() {
        activity.application.alcedoService?.let {
            val message = it.getTgflBaobiao()
            activity.handler!!.sendMessage(message)
        }
        activity.runOnUiThread(Share2RegisteredListActivityRefresh(activity))
    }
}
