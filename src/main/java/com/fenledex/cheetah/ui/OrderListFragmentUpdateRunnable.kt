package com.fenledex.cheetah.ui

/**
 * Stops the order list's refresh spinner once the load has finished.
 */
class OrderListFragmentUpdateRunnable(private val fragment: OrderListFragment) : Runnable {
    override fun run() {
        fragment.swipeRefreshLayout?.isRefreshing = false
    }
}
