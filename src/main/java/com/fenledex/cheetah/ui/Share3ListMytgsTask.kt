/*
 * Runnable that calls shareUserMytgs on the service, posts the returned message to the owner's
 * handler, then clears the refresh indicator on the UI thread.
 */
package com.fenledex.cheetah.ui

class Share3ListMytgsTask(private val owner: Share3ListActivity) : Runnable {

    override fun run() {
        owner.apply {
            application.alcedoService?.apply {
                val msg = shareUserMytgs()
                handler.sendMessage(msg)
            }
            // The indicator is cleared even when the service is null.
            runOnUiThread {
                if (swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isRefreshing = false
                }
            }
        }

    }
}
