/*
 * Runnable that posts the message returned by shareUserMytgs to the owner's handler, then runs
 * ShareListRefreshTask on the UI thread.
 */
package com.fenledex.cheetah.ui

class ShareListMytgsTask(private val owner: ShareListActivity) : Runnable {

    override fun run() {
        owner.apply {
            application.alcedoService?.apply {
                val msg = shareUserMytgs()
                handler.sendMessage(msg)
            }
            // This runs even when the service is null.
            runOnUiThread(ShareListRefreshTask(this))
        }

    }
}
