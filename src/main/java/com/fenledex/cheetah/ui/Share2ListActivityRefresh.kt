package com.fenledex.cheetah.ui

/**
 * Stops the refresh spinner once the list load has finished.
 */
class Share2ListActivityRefresh(private val activity: Share2ListActivity) : Runnable {
    override fun run() {
        activity.swipeRefreshLayout.isRefreshing = false
    }
}
