/*
 * Shows a list of registered entries in a pull-to-refresh RecyclerView. onCreate binds the views,
 * attaches an adapter with no data and starts TgflService.GetMyShareTask on the application's
 * executor. Replies arrive at a main-looper Handler. On code 168 the handler copies
 * application.tgflBaobiaoEntityList into the adapter; other codes show toasts. There is no count
 * view here, so only the list changes.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.adapter.Share2RegisteredListAdapter;
import com.fenledex.cheetah.entity.TgflBaobiaoEntity;
import com.justsoso.faster.R;

import java.util.List;

public class Share2RegisteredListActivity extends BaseActivity {
    public ImageView imgBack;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public Share2RegisteredListAdapter shareListAdapter;

    /**
     * Posts from worker threads land on the main thread, so views may be updated here. msg.what
     * selects the outcome, and a missing "msg" string becomes "".
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String msgData = msg.getData().getString("msg", "");
            switch (msg.what) {
                // registered list loaded
                case 168:
                    // The task hands over its data through this application field, which must be
                    // set before code 168 is sent. If the field is null, the list keeps its
                    // previous contents.
                    List<TgflBaobiaoEntity> tgflBaobiaoEntityList = application.tgflBaobiaoEntityList;
                    if (tgflBaobiaoEntityList != null) {
                        if (shareListAdapter != null) {
                            // Replaces the adapter's list by reference, then refreshes all rows at
                            // once.
                            shareListAdapter.shareIncomeEntityList = tgflBaobiaoEntityList;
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
        setContentView(R.layout.activity_share2_registered_list);

        imgBack = findViewById(R.id.img_back);
        swipeRefreshLayout = findViewById(R.id.swipe_share);
        recyclerView = findViewById(R.id.recycler_share);

        imgBack.setOnClickListener(v -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Created with a null list; it is filled only when code 168 arrives.
        shareListAdapter = new Share2RegisteredListAdapter(null);
        recyclerView.setAdapter(shareListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        // The swipe gesture and the initial load share one method, so both take the same path.
        swipeRefreshLayout.setOnRefreshListener(this::GetMyShareTask);
        GetMyShareTask();
    }

    /**
     * Shows the spinner unless the gesture already started it, then queues the request on the
     * application's executor with this screen's handler.
     */
    public final void GetMyShareTask() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        application.executorService.execute(() -> TgflService.GetMyShareTask(application, handler));
    }
}
