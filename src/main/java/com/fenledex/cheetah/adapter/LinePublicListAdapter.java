package com.fenledex.cheetah.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.entity.LineEntity;

import java.util.List;

/**
 * The public line list of LineListAdapter, whose rows use LinePublicListAdapterItemClickListener:
 * a line is only chosen while the account has time left.
 */
public class LinePublicListAdapter extends LineListAdapter {

    public LinePublicListAdapter(Activity activity, List<LineEntity> lineEntityList) {
        super(activity, lineEntityList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int layoutPosition) {
        super.onBindViewHolder(holder, layoutPosition);
        if (lineEntityList != null && lineEntityList.size() > layoutPosition) {
            holder.itemView.setOnClickListener(new LinePublicListAdapterItemClickListener(this, lineEntityList.get(layoutPosition)));
        }
    }
}
