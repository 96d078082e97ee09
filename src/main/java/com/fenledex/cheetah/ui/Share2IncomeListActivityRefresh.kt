package com.fenledex.cheetah.ui

/**
 * Stops the refresh spinner once the list load has finished.
 */
class Share2IncomeListActivityRefresh(private val activity: Share2IncomeListActivity) : Runnable {
    override fun run() {
        activity.swipeRefreshLayout.isRefreshing = false
    }
}
