package com.fenledex.cheetah.adapter;

import android.view.View;

import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.ui.LinePrivateFragment;

import java.util.Collections;

/**
 * Expiry area of a row: opens the renew dialog of the list's fragment (the adapter's listener)
 * for this line.
 */
public final class LinePrivateListAdapterRenewClickListener implements View.OnClickListener {
    public final LinePrivateListAdapter adapter;
    public final LinePrivateListAdapter.ViewHolder viewHolder;
    public final LineEntity data;

    public LinePrivateListAdapterRenewClickListener(LinePrivateListAdapter adapter, LinePrivateListAdapter.ViewHolder viewHolder, LineEntity data) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener instanceof LinePrivateFragment) {
            ((LinePrivateFragment) adapter.listener).showRenewDialog(Collections.singletonList(data));
        }
    }
}
