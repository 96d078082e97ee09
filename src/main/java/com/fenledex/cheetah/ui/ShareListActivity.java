/*
 * Shows the list of shared entries with their total count, and reloads it on pull-to-refresh.
 * GetMyShareTask turns on the refresh spinner and queues ShareListMytgsTask on the application's
 * executor. Results reach the main-thread handler. On code 172 the handler copies
 * application.userMytgsEntity into the count text and the adapter; on the listed error codes it
 * shows a toast.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.adapter.ShareListAdapter;
import com.fenledex.cheetah.entity.UserMytgsEntity;
import com.justsoso.faster.R;

public class ShareListActivity extends BaseActivity {
    public ImageView imgBack;
    public TextView tvCount;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onCreate with a null list; its shareUserEntityList is replaced whenever code 172
     * arrives.
     */
    public ShareListAdapter shareListAdapter;

    /**
     * Code 169 shows the text under "msg", which is empty when absent. Codes not listed in the
     * switch are ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String msgStr = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 171:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 169:
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 170:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 172:
                    UserMytgsEntity userMytgsEntity = application.userMytgsEntity;
                    if (userMytgsEntity != null) {
                        tvCount.setText(String.valueOf(userMytgsEntity.count));
                        if (shareListAdapter != null) {
                            // The adapter's list is swapped wholesale and the whole data set is
                            // redrawn, so each load replaces entries rather than appending them.
                            shareListAdapter.shareUserEntityList = application.userMytgsEntity.list;
                            shareListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    public final void GetMyShareTask() {
        // A pull-to-refresh already shows the spinner, so this switches it on only for the call
        // from onCreate.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // The task is given this activity and runs off the main thread.
        application.executorService.execute(new ShareListMytgsTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);

        //初始化
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvCount = (TextView) findViewById(R.id.tv_count);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_share);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_share);

        imgBack.setOnClickListener(v -> finish());

        //设置数据
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        shareListAdapter = new ShareListAdapter(null);
        recyclerView.setAdapter(shareListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        // Pull-to-refresh and the first load both go through GetMyShareTask, so they follow the
        // same path.
        swipeRefreshLayout.setOnRefreshListener(this::GetMyShareTask);
        GetMyShareTask();
    }
}
