package com.fenledex.cheetah.adapter;

import android.view.View;

import com.fenledex.cheetah.entity.LineEntity;

/**
 * Row click of LineListAdapter: runs the adapter's own selection (login check, saved line), then
 * for a logged-in user the connect checks of LineListAdapterItemClickListener, which return the
 * line to the caller.
 */
public final class LineListAdapterRowClickListener implements View.OnClickListener {
    public final LineListAdapter adapter;
    public final LineEntity entity;

    public LineListAdapterRowClickListener(LineListAdapter adapter, LineEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectLine(entity, view);
        if (adapter.application.isLogin()) {
            new LineListAdapterItemClickListener(adapter, entity).onClick(view);
        }
    }
}
