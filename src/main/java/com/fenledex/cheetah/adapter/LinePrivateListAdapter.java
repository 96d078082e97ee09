/*
 * Shows a user's private lines in a RecyclerView, with per-row selection kept in a map keyed by
 * line id. onBindViewHolder fills each row with a flag from areaID, the name, the expiry text, a
 * delay coloured by band, status texts chosen from statusCode and a release date formatted from
 * endtime. It then restores the checkbox from selectMap and attaches fresh listeners that capture
 * the current holder and entity. CheckboxClickListener is the only code shown that changes
 * selectMap, and because the map outlives row recycling, the selection survives scrolling. The
 * list field is null until assigned, and the adapter shows no rows until then.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.entity.LineEntity;
import com.justsoso.faster.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LinePrivateListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final MainApplication application;
    /**
     * Null until assigned directly; the constructor's list argument is not stored, and null counts
     * as an empty list.
     */
    public List<LineEntity> lineEntityList = null;
    public Listener listener;
    /**
     * Keyed by String.valueOf(id), the same key used both when binding and in
     * CheckboxClickListener; two entities with the same id share one entry.
     */
    public final Map<String, LineEntity> selectMap = new HashMap<>();

    public interface Listener {
    }

    public LinePrivateListAdapter(Activity activity, List<LineEntity> lineEntityList) {
        this.activity = activity;
        // The cast requires the activity's Application to be a MainApplication, otherwise it
        // throws ClassCastException.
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_line_private, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int layoutPosition) {
        ViewHolder viewHolder = (ViewHolder) holder;
        List<LineEntity> list = this.lineEntityList;
        // A position at or past the list size binds nothing, leaving the holder's earlier content
        // in place.
        if (list != null && list.size() > layoutPosition) {
            LineEntity data = this.lineEntityList.get(layoutPosition);
            int flagRes;
            // areaID values 1 to 14 pick the flag with the same number, and every other value
            // falls to guoqi_0.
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
            viewHolder.tvName.setText(data.name);
            // String concatenation turns a null endtimeStr into the text "null" after the prefix.
            viewHolder.tvDesc.setText("到期时间 " + data.endtimeStr);
            long delay = data.delay;
            // Delay bands in ms: below 150, 150 to 299 is yellow, and 300 and up is red. For
            // example, a delay of 200 gives yellow.
            if (delay < 150) {
                // The same colour value is used again below for statusCode 0.
                viewHolder.tvLoad.setTextColor(-13455248);
            } else if (delay < 300) {
                viewHolder.tvLoad.setTextColor(Color.YELLOW);
            } else {
                viewHolder.tvLoad.setTextColor(Color.RED);
            }
            // statusCode 0 shows "连接" and "使用中", 1 shows red "已过期" and "[已到期]", and 2 shows "待配置"
            // twice in grey. Any other code sets neither view, so a recycled row keeps the texts
            // and colours of the line it showed before.
            int statusCode = data.statusCode;
            if (statusCode != 0) {
                if (statusCode != 1) {
                    if (statusCode == 2) {
                        viewHolder.tvCtrl.setTextColor(-6710887);
                        viewHolder.tvCtrl.setText("待配置");
                        viewHolder.tvStatus.setTextColor(-6710887);
                        viewHolder.tvStatus.setText("待配置");
                    }
                } else {
                    viewHolder.tvCtrl.setTextColor(Color.RED);
                    viewHolder.tvCtrl.setText("已过期");
                    viewHolder.tvStatus.setTextColor(Color.RED);
                    viewHolder.tvStatus.setText("[已到期]");
                }
            } else {
                viewHolder.tvCtrl.setTextColor(-13455248);
                viewHolder.tvCtrl.setText("连接");
                viewHolder.tvStatus.setTextColor(-13455248);
                viewHolder.tvStatus.setText("使用中");
            }
            // A delay of 0 shows "--" but still gets the lowest band's colour from above; any
            // other value prints with a unit, so 120 becomes "120ms".
            if (data.delay == 0) {
                viewHolder.tvLoad.setText("--");
            } else {
                viewHolder.tvLoad.setText(data.delay + "ms");
            }
            TextView textView = viewHolder.tvOvertime;
            StringBuilder builder = new StringBuilder("释放时间 ");
            long endtime = data.endtime;
            String str = "";
            // endtime is in seconds and Date takes milliseconds; the multiplication is long
            // arithmetic because endtime is a long. For example, endtime 86400 gives the day after
            // the epoch, formatted in the default time zone.
            Date date = new Date(1000 * endtime);
            try {
                // If one of the caught exceptions is thrown, str stays empty and the row shows
                // only the "释放时间 " prefix.
                str = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            builder.append(str);
            textView.setText(builder.toString());
            // Sets the checkbox from selectMap on every bind, so a recycled holder shows this
            // line's selection rather than the previous line's.
            viewHolder.checkbox.setChecked(this.selectMap.containsKey(String.valueOf(data.id)));
            // All four listeners are created anew on each bind and capture this bind's entity and
            // holder, so clicks act on the line the row currently shows.
            viewHolder.layoutLine.setOnClickListener(new LinePrivateListAdapterRowClickListener(this, data, viewHolder));
            viewHolder.btnTg.setOnClickListener(new LinePrivateListAdapterShareClickListener(this));
            viewHolder.checkbox.setOnClickListener(new CheckboxClickListener(this, viewHolder, data));
            viewHolder.layoutTime.setOnClickListener(new LinePrivateListAdapterRenewClickListener(this, viewHolder, data));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            this.layoutLine = (LinearLayout) itemView.findViewById(R.id.layout_line);
            this.checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            this.imgArea = (ImageView) itemView.findViewById(R.id.img_area);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_line_name);
            this.tvDesc = (TextView) itemView.findViewById(R.id.tv_line_desc);
            this.tvLoad = (TextView) itemView.findViewById(R.id.tv_load);
            this.tvCtrl = (TextView) itemView.findViewById(R.id.tv_ctrl);
            this.layoutTime = (ConstraintLayout) itemView.findViewById(R.id.layout_time);
            this.tvStatus = (TextView) itemView.findViewById(R.id.tv_private_status);
            this.tvOvertime = (TextView) itemView.findViewById(R.id.tv_private_overtime);
            TextView tvRenew = (TextView) itemView.findViewById(R.id.tv_renew);
            this.btnTg = (ImageButton) itemView.findViewById(R.id.btn_line_tg);
        }
    }

    /**
     * Checkbox click: adds the row's line to selectMap when checked and removes it when unchecked.
     */
    public static class CheckboxClickListener implements View.OnClickListener {
        /**
         * The adapter whose selectMap this listener updates.
         */
        public final LinePrivateListAdapter adapter;
        public final ViewHolder viewHolder;
        public final LineEntity data;

        public CheckboxClickListener(LinePrivateListAdapter adapter, ViewHolder viewHolder, LineEntity data) {
            this.adapter = adapter;
            this.viewHolder = viewHolder;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // CompoundButton toggles its checked state before calling the click listener, so
            // isChecked returns the state after the click: checked puts the entity under its id,
            // unchecked removes that key.
            if (viewHolder.checkbox.isChecked()) {
                adapter.selectMap.put(String.valueOf(data.id), data);
            } else {
                adapter.selectMap.remove(String.valueOf(data.id));
            }
        }
    }
}
