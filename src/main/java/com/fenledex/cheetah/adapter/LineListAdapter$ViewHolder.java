package com.fenledex.cheetah.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.justsoso.faster.R;

/**
 * Caches the row views of list_item_line. A cast throws ClassCastException if the layout changes a
 * view's type, and a missing id leaves its field null.
 */
public class LineListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public ImageView imgArea;
    public ProgressBar pbLoad;
    public TextView tvDesc;
    public TextView tvLoad;
    public TextView tvName;

    public LineListAdapter$ViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.imgArea = (ImageView) itemView.findViewById(R.id.img_area);
        this.tvName = (TextView) itemView.findViewById(R.id.tv_line_name);
        this.tvDesc = (TextView) itemView.findViewById(R.id.tv_line_desc);
        this.pbLoad = (ProgressBar) itemView.findViewById(R.id.pb_load);
        this.tvLoad = (TextView) itemView.findViewById(R.id.tv_load);
    }
}
