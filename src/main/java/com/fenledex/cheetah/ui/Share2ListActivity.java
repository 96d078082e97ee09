/*
 * Shows the user's share list and its total count. onCreate binds the views, attaches an adapter
 * with no data and starts a load on the application's executor. Replies come back as messages to a
 * main-looper Handler. For a successful load, the handler reads the result from the shared
 * application.userMytgsEntity and pushes its count and list into the views. Error codes become
 * short toasts, and pull-to-refresh reruns the same load.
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

import com.fenledex.cheetah.adapter.Share2ListAdapter;
import com.fenledex.cheetah.entity.UserMytgsEntity;
import com.justsoso.faster.R;

public class Share2ListActivity extends BaseActivity {
    public ImageView imgBack;
    public TextView tvCount;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public Share2ListAdapter shareListAdapter;

    /**
     * Bound to the main looper, so background tasks can post here and the handler may safely touch
     * views. msg.what picks the outcome. Server text travels under the "msg" key of the data
     * bundle and falls back to "" when absent.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String msgData = msg.getData().getString("msg", "");
            switch (msg.what) {
                // share list loaded
                case 172:
                    // The result is read from the application, not from the message, so the task
                    // must store it there before sending 172. A null entity leaves the views
                    // unchanged.
                    UserMytgsEntity userMytgsEntity = application.userMytgsEntity;
                    if (userMytgsEntity != null) {
                        // String.valueOf is needed so setText receives text rather than an int
                        // resource id. For example, a count of 12 displays as "12".
                        tvCount.setText(String.valueOf(userMytgsEntity.count));
                        if (shareListAdapter != null) {
                            // The adapter's list is swapped by reference and then
                            // notifyDataSetChanged redraws every row.
                            shareListAdapter.shareUserEntityList = application.userMytgsEntity.list;
                            shareListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // error message sent by the server
                case 169:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 170:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 171:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2_list);

        imgBack = findViewById(R.id.img_back);
        tvCount = findViewById(R.id.tv_count);
        swipeRefreshLayout = findViewById(R.id.swipe_share);
        recyclerView = findViewById(R.id.recycler_share);

        imgBack.setOnClickListener(v -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with a null list; rows appear only once code 172 fills it.
        shareListAdapter = new Share2ListAdapter(null);
        recyclerView.setAdapter(shareListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        // The swipe gesture and the first load both go through GetMyShareTask.
        swipeRefreshLayout.setOnRefreshListener(this::GetMyShareTask);
        GetMyShareTask();
    }

    /**
     * Turns the spinner on unless the swipe gesture already did, then runs the fetch off the main
     * thread with the handler for its replies.
     */
    public final void GetMyShareTask() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        application.executorService.execute(() -> TgflService.GetMyShareTask(application, handler));
    }
}
