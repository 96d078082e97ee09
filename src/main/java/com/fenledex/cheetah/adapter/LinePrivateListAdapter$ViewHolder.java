package com.fenledex.cheetah.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.justsoso.faster.R;

/**
 * Caches the row views of list_item_line_private. onBindViewHolder attaches click listeners to
 * layoutLine, btnTg, checkbox and layoutTime.
 */
public class LinePrivateListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkbox;
    public ImageView imgArea;
    public ImageButton btnTg;
    public LinearLayout layoutLine;
    public ConstraintLayout layoutTime;
    public TextView tvCtrl;
    public TextView tvDesc;
    public TextView tvLoad;
    public TextView tvName;
    public TextView tvOvertime;
    public TextView tvStatus;

    public LinePrivateListAdapter$ViewHolder(View itemView) {
        super(itemView);
        this.layoutLine = (LinearLayout) itemView.findViewById(R.id.layout_line);
        // This id is read from net.xfkefu.sdk.R rather than the app's R. It must resolve to the
        // checkbox's id in list_item_line_private, or the field is null.
        this.checkbox = (CheckBox) itemView.findViewById(net.xfkefu.sdk.R.id.checkbox);
        this.imgArea = (ImageView) itemView.findViewById(R.id.img_area);
        this.tvName = (TextView) itemView.findViewById(R.id.tv_line_name);
        this.tvDesc = (TextView) itemView.findViewById(R.id.tv_line_desc);
        this.tvLoad = (TextView) itemView.findViewById(R.id.tv_load);
        this.tvCtrl = (TextView) itemView.findViewById(R.id.tv_ctrl);
        // The cast requires a ConstraintLayout. Changing this view's type in the layout throws
        // ClassCastException here.
        this.layoutTime = (ConstraintLayout) itemView.findViewById(R.id.layout_time);
        this.tvStatus = (TextView) itemView.findViewById(R.id.tv_private_status);
        this.tvOvertime = (TextView) itemView.findViewById(R.id.tv_private_overtime);
        TextView tvRenew = (TextView) itemView.findViewById(R.id.tv_renew);
        this.btnTg = (ImageButton) itemView.findViewById(R.id.btn_line_tg);
    }
}
