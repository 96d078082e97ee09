/*
 * Shows a list of selectable lines in a RecyclerView, and stores the one a logged-in user picks in
 * the MainApplication. onBindViewHolder fills each row with a flag chosen from areaID, the name,
 * the description and a colour-banded load bar, then attaches a new row click listener that
 * captures that row's entity. selectLine is the selection step: without a login it shows a
 * non-cancelable dialog whose positive button opens RegisterBindActivity, and with a login it
 * writes the line's fields to the application and may shrink the list to the chosen line. The list
 * field is shared by binding, counting and selectLine, and it is null until a list is assigned to
 * it.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.ui.RegisterBindActivity;
import com.justsoso.faster.R;

import java.util.List;
import java.util.Locale;

public class LineListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final MainApplication application;
    /**
     * Public and mutable; a null value is treated as empty by getItemCount and onBindViewHolder,
     * and selectLine clears and refills it in place when the chosen line has a nonzero price_mode.
     */
    public List<LineEntity> lineEntityList;

    public LineListAdapter(Activity activity, List<LineEntity> lineEntityList) {
        // The constructor's list argument is not stored, so the adapter shows zero rows until
        // lineEntityList is assigned directly.
        this.lineEntityList = null;
        this.activity = activity;
        // The cast requires the activity's Application to be a MainApplication; any other
        // Application class throws ClassCastException here.
        this.application = (MainApplication) activity.getApplication();
    }

    @Override
    public int getItemCount() {
        List<LineEntity> list = this.lineEntityList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_line, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int layoutPosition) {
        ViewHolder viewHolder = (ViewHolder) holder;
        List<LineEntity> list = this.lineEntityList;
        // The bounds check means a position at or past the list size binds nothing, so the holder
        // keeps whatever it showed before.
        if (list != null && list.size() > layoutPosition) {
            LineEntity data = this.lineEntityList.get(layoutPosition);
            viewHolder.tvName.setText(data.name);
            viewHolder.tvDesc.setText(data.instructions);
            int flagRes;
            // areaID values 1 to 14 pick the flag with the same number, and every other value,
            // including 0 and negatives, falls to guoqi_0.
            switch (data.areaID) {
                case 1:
                    flagRes = R.mipmap.guoqi_1;
                    break;
                case 2:
                    flagRes = R.mipmap.guoqi_2;
                    break;
                case 3:
                    flagRes = R.mipmap.guoqi_3;
                    break;
                case 4:
                    flagRes = R.mipmap.guoqi_4;
                    break;
                case 5:
                    flagRes = R.mipmap.guoqi_5;
                    break;
                case 6:
                    flagRes = R.mipmap.guoqi_6;
                    break;
                case 7:
                    flagRes = R.mipmap.guoqi_7;
                    break;
                case 8:
                    flagRes = R.mipmap.guoqi_8;
                    break;
                case 9:
                    flagRes = R.mipmap.guoqi_9;
                    break;
                case 10:
                    flagRes = R.mipmap.guoqi_10;
                    break;
                case 11:
                    flagRes = R.mipmap.guoqi_11;
                    break;
                case 12:
                    flagRes = R.mipmap.guoqi_12;
                    break;
                case 13:
                    flagRes = R.mipmap.guoqi_13;
                    break;
                case 14:
                    flagRes = R.mipmap.guoqi_14;
                    break;
                default:
                    flagRes = R.mipmap.guoqi_0;
                    break;
            }
            viewHolder.imgArea.setImageResource(flagRes);
            // A max of 100 makes the load read as a percentage; ProgressBar clamps progress to its
            // max, so a load of 130 still draws a full bar.
            viewHolder.pbLoad.setMax(100);
            int load = data.load;
            // Below 80 uses colorPrimary. 80 to 99 uses yellow, and 100 and up uses red. For
            // example, load 85 gives yellow.
            if (load < 80) {
                Utils.setColors(viewHolder.pbLoad, -2171170, this.activity.getResources().getColor(R.color.colorPrimary));
            } else if (load < 100) {
                Utils.setColors(viewHolder.pbLoad, -2171170, Color.YELLOW);
            } else {
                Utils.setColors(viewHolder.pbLoad, -2171170, Color.RED);
            }
            viewHolder.pbLoad.setProgress(data.load);
            // "%%" prints a literal percent sign, so a load of 85 is shown as "85%".
            viewHolder.tvLoad.setText(String.format(Locale.getDefault(), "%d%%", data.load));
            // A new listener is attached on every bind so that a recycled row acts on the entity
            // it now shows, not on the one it was first bound to.
            viewHolder.itemView.setOnClickListener(new LineListAdapterRowClickListener(this, data));
        }
    }

    /**
     * Without a login it only shows the dialog and returns, changing no state. With a login it
     * writes id, name, enableAndroid and price to the application, shows a toast and calls
     * notifyDataSetChanged whether or not the list was trimmed.
     */
    public void selectLine(LineEntity data, View v) {
        if (!this.application.isLogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("登录/注册");
            builder.setMessage("您目前还没有登录，需要登录账号才能选择线路。\n登录或注册立即畅享四倾翻墙服务。");
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("去登录", new RegisterBindClickListener(this));
            builder.setNegativeButton("不了", LineListAdapterDismissListener.INSTANCE);
            builder.create().show();
            return;
        }
        this.application.setSpLineId(data.id);
        this.application.setSpLineName(data.name);
        this.application.setSpEnableAndroid(data.enableAndroid);
        this.application.setSpPrice(data.price);
        Toast.makeText(this.activity, data.name + "成功", Toast.LENGTH_SHORT).show();
        // price_mode 0 keeps the full list. Any other value leaves only the chosen entity: with
        // five lines and a chosen line whose price_mode is 1, getItemCount drops from 5 to 1 after
        // the refresh.
        if (data.price_mode != 0) {
            this.lineEntityList.clear();
            this.lineEntityList.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does no view searches;
     * the itemView field holds the same view that was passed to the superclass.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView imgArea;
        public ProgressBar pbLoad;
        public TextView tvDesc;
        public TextView tvLoad;
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.imgArea = (ImageView) itemView.findViewById(R.id.img_area);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_line_name);
            this.tvDesc = (TextView) itemView.findViewById(R.id.tv_line_desc);
            this.pbLoad = (ProgressBar) itemView.findViewById(R.id.pb_load);
            this.tvLoad = (TextView) itemView.findViewById(R.id.tv_load);
        }
    }

    /**
     * Positive button of the login dialog: starts RegisterBindActivity from the adapter's
     * activity, then dismisses the dialog.
     */
    public static class RegisterBindClickListener implements DialogInterface.OnClickListener {
        public final LineListAdapter adapter;

        public RegisterBindClickListener(LineListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(this.adapter.activity, RegisterBindActivity.class);
            this.adapter.activity.startActivity(intent);
            dialog.dismiss();
        }
    }
}
