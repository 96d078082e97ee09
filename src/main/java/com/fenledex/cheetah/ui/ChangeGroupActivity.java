/*
 * Shows the user's current group and the group they can change to, and sends the change request.
 * onCreate hides the info block, shows a loading dialog and runs
 * HttpUtils.sendCheckChangeGroupRequest on the executor. Results arrive as Messages on handler.
 * Code 72 calls setData, which fills the views from application.changeGroupEntity and reveals
 * them. The confirm button sends HttpUtils.sendChangeGroupRequest with the target group's groupID.
 * Code 76 refreshes the views with setData and shows the request's message. Every other code only
 * toasts.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenledex.cheetah.Utils;
import com.justsoso.faster.R;

public class ChangeGroupActivity
        extends BaseActivity
{
    public ImageView imgBack;
    public Button btnConfirm;

    public TextView tvGroupNameBefore;
    public TextView tvEndTimeBefore;
    public TextView tvGroupNameAfter;
    public TextView tvEndTimeAfter;
    public TextView tvChangeTimes;
    public LinearLayout layoutInfo;

    //回调处理
    public final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {

            Bundle bundle = msg.getData();
            // Defaults to "" so the message toasts in cases 73, 76 and 77 never get null.
            String message = bundle.getString("msg", "");
            switch (msg.what)
            {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;

                case 20:
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;

                // A successful check has nothing to announce; it only fills and reveals the info
                // block.
                case 72:
                    setData();
                    break;

                case 73:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;

                case 74:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;

                case 75:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

                case 76:
                    // setData runs before the toast and re-reads application.changeGroupEntity, so
                    // the views show whatever values are there once the change request reports
                    // back.
                    setData();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;

                case 77:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;

                case 78:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;

                case 79:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group);

        imgBack = findViewById(R.id.img_back);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvGroupNameBefore = findViewById(R.id.tv_group_name_before);
        tvEndTimeBefore = findViewById(R.id.tv_end_time_before);
        tvGroupNameAfter = findViewById(R.id.tv_group_name_after);
        tvEndTimeAfter = findViewById(R.id.tv_end_time_after);
        tvChangeTimes = findViewById(R.id.tv_change_times);
        layoutInfo = findViewById(R.id.layout_info);

        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Until the details have loaded there is no target group, and nothing is sent.
                if (application.changeGroupEntity == null || application.changeGroupEntity.groupInfoAfter == null)
                {
                    return;
                }
                // Each click creates its own dialog and hands it to the request along with the
                // handler.
                Dialog dialog = Utils.getLoadingDialog(ChangeGroupActivity.this);
                dialog.show();
                // groupID is read by the task, from the target group checked above.
                application.executorService.execute(
                        ()-> HttpUtils.sendChangeGroupRequest(application.changeGroupEntity.groupInfoAfter.groupID, handler, dialog));
            }
        });

        // Stays hidden until setData has real values, so empty labels are never shown while the
        // check is loading.
        layoutInfo.setVisibility(View.GONE);
        //弹出加载动画
        Dialog dialog = Utils.getLoadingDialog(activity);
        dialog.show();
        // The check is queued once per onCreate; a recreated activity queues it again.
        application.executorService.execute(()-> HttpUtils.sendCheckChangeGroupRequest(handler, dialog));
    }

    /**
     * Reads application.changeGroupEntity, so it must run after a request has stored it. If that
     * entity is null, nothing changes and the block stays hidden. Each of the before and after
     * halves is filled only when its group object is non-null, while the change count is always
     * written.
     */
    public void setData()
    {
        if(application.changeGroupEntity != null)
        {
            if(application.changeGroupEntity.groupInfoBefore != null)
            {
                tvGroupNameBefore.setText(application.changeGroupEntity.groupInfoBefore.groupName);
                tvEndTimeBefore.setText(application.changeGroupEntity.groupInfoBefore.endTime);
            }
            if(application.changeGroupEntity.groupInfoAfter != null)
            {
                tvGroupNameAfter.setText(application.changeGroupEntity.groupInfoAfter.groupName);
                tvEndTimeAfter.setText(application.changeGroupEntity.groupInfoAfter.endTime);
            }
            // Builds the text from two string resources around the number. With changeTimes = 2 it
            // gives "<vip_type_turn_pre> 2 <vip_type_turn_after>".
            tvChangeTimes.setText(getString(R.string.vip_type_turn_pre) + " "
                    + String.valueOf(application.changeGroupEntity.changeTimes) + " "
                    + getString(R.string.vip_type_turn_after));
            layoutInfo.setVisibility(View.VISIBLE);
        }
    }
}
