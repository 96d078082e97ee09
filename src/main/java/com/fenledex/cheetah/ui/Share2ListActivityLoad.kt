/*
 * Sends the Message from alcedoService.shareUserMytgs to Share2ListActivity's handler, then queues
 * Share2ListActivityRefresh on the UI thread whether or not the service exists.
 */
package com.fenledex.cheetah.ui

class Share2ListActivityLoad(private val activity: Share2ListActivity)
    : Runnable {
    override fun run() {
        activity.application.alcedoService?.let {
            val message =
                it.shareUserMytgs()
            activity.handler!!.sendMessage(message)
        }
        activity.runOnUiThread(Share2ListActivityRefresh(activity))
    }


}
