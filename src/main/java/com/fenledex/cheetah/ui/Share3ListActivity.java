/*
 * Lists the users tied to the current account, with a total count, loaded in the background and
 * refreshed by pull-down. GetMyShareTask shows the spinner and runs application.createGetMyTgsTask
 * with the handler on application.executorService. The main-looper handler then applies the
 * result. Message 172 reads application.userMytgsEntity, putting its count in tvCount and its list
 * in the adapter, and the other handled codes show a toast. A help row opens an XfKefu chat for
 * the signed-in user.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.adapter.ShareListAdapter;
import com.justsoso.faster.R;

import net.xfkefu.sdk.XfKefu;

public class Share3ListActivity extends BaseActivity {
    public ImageView imgBack;
    public TextView tvCount;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public ShareListAdapter shareListAdapter;

    /**
     * Runs on the main looper, so it may touch views. Codes not listed are ignored, and the 169
     * text comes from the "msg" bundle entry, empty when that entry is missing.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String msgData = data.getString("msg", "");

            switch (msg.what) {
                case 172:
                    // When the entity is null, neither the count nor the list changes. The count
                    // is still written even if the adapter is missing.
                    if (application.userMytgsEntity != null) {
                        // String.valueOf turns the count into text. An int passed straight to
                        // setText would be read as a string resource id.
                        tvCount.setText(String.valueOf(application.userMytgsEntity.count));
                        if (shareListAdapter != null) {
                            shareListAdapter.shareUserEntityList = application.userMytgsEntity.list;
                            shareListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 169:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 170:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 171:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public final void GetMyShareTask() {
        // The guard skips setting the spinner when a pull already turned it on. The first call
        // from onCreate is what switches it on.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }

        // The request runs off the UI thread, and its result reaches this screen only through
        // messages to the handler.
        application.executorService.execute(() -> {
            application.createGetMyTgsTask(handler);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share3_list);

        imgBack = findViewById(R.id.img_back);
        tvCount = findViewById(R.id.tv_count);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);

        imgBack.setOnClickListener(v -> finish());
        // Opens the customer service chat for the current user
        findViewById(R.id.layout_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userID is turned into a String by joining it with "". With no user, nothing opens.
                if (application.userEntity != null) {
                    XfKefu.startActivity(activity,application.userEntity.userID+"",application.userEntity.userName);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with a null list, which message 172 replaces.
        shareListAdapter = new ShareListAdapter(null);
        recyclerView.setAdapter(shareListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this::GetMyShareTask);
        // The first load runs after the views and the listener are wired.
        GetMyShareTask();
    }
}
