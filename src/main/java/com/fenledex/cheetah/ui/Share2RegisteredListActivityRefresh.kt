package com.fenledex.cheetah.ui

/**
 * Stops the refresh spinner once the list load has finished.
 */
class Share2RegisteredListActivityRefresh(private val activity: Share2RegisteredListActivity) : Runnable {
    override fun run() {
        activity.swipeRefreshLayout.isRefreshing = false
    }
}
