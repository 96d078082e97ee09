/*
 * Handles a pull-to-refresh on a LineListFragment by running the same LineListLoadTask that the
 * fragment's onVisible starts, shown behind a loading dialog.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.Utils;

public class LineListRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final LineListFragment listFragment;

    public LineListRefreshListener(LineListFragment lineListFragment) {
        listFragment = lineListFragment;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, so the loading dialog alone shows progress.
        listFragment.swipeRefreshLayout.setRefreshing(false);

        Dialog loadingDialog = Utils.getLoadingDialog(listFragment.activity);
        loadingDialog.show();
        listFragment.application.executorService.execute(new LineListLoadTask(loadingDialog,listFragment));
    }
}
