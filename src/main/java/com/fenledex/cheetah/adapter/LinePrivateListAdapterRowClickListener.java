package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fenledex.cheetah.entity.LineEntity;

/**
 * Row click: a private line in use (status 0) becomes the current line and the screen finishes
 * with RESULT_OK; otherwise the row's status text is shown.
 */
public final class LinePrivateListAdapterRowClickListener implements View.OnClickListener {
    public final LinePrivateListAdapter adapter;
    public final LineEntity data;
    public final LinePrivateListAdapter.ViewHolder viewHolder;

    public LinePrivateListAdapterRowClickListener(LinePrivateListAdapter adapter, LineEntity data, LinePrivateListAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.data = data;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (data.statusCode != 0) {
            Toast.makeText(adapter.activity, viewHolder.tvCtrl.getText(), Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.application.currentLineEntity = data;
        adapter.activity.setResult(Activity.RESULT_OK);
        adapter.activity.finish();
    }
}
