package com.fenledex.cheetah.ui

/**
 * Stops the refresh spinner once the list load has finished.
 */
class Share2WithdrawnListActivityRefresh(private val activity: Share2WithdrawnListActivity) : Runnable {
    override fun run() {
        activity.swipeRefreshLayout.isRefreshing = false
    }
}
