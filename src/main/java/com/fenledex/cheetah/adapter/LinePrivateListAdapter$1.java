package com.fenledex.cheetah.adapter;

import android.view.View;

import com.fenledex.cheetah.entity.LineEntity;

/**
 * Checkbox click: adds the row's line to selectMap when checked and removes it when unchecked.
 */
public class LinePrivateListAdapter$1 implements View.OnClickListener {
    public final LinePrivateListAdapter adapter;
    public final LinePrivateListAdapter$ViewHolder viewHolder;
    public final LineEntity data;

    public LinePrivateListAdapter$1(LinePrivateListAdapter adapter, LinePrivateListAdapter$ViewHolder viewHolder, LineEntity data) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (viewHolder.checkbox.isChecked()) {
            adapter.selectMap.put(String.valueOf(data.id), data);
        } else {
            adapter.selectMap.remove(String.valueOf(data.id));
        }
    }
}
