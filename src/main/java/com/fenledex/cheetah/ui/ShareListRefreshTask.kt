package com.fenledex.cheetah.ui

/**
 * Stops the share list's refresh spinner once the load has finished.
 */
class ShareListRefreshTask(private val activity: ShareListActivity) : Runnable {
    override fun run() {
        activity.swipeRefreshLayout.isRefreshing = false
    }
}
