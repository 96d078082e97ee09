/*
 * Shows a refreshable list that a background request fills and a main-looper handler updates.
 * onCreate wires the views and installs an adapter built with null. It then calls GetMyShareTask,
 * which is also the swipe-to-refresh listener. GetMyShareTask turns on the spinner and runs
 * application.createGetTgflTixianListTask with the handler on application.executorService. Results
 * come back as messages: code 168 puts application.tgflTixianEntityList into the adapter, and the
 * other handled codes show a toast.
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

import com.fenledex.cheetah.adapter.Share2WithdrawnListAdapter;
import com.justsoso.faster.R;

public class Share2WithdrawnListActivity extends BaseActivity {

    public ImageView imgBack;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public Share2WithdrawnListAdapter shareListAdapter;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even though the task that
     * posts to it runs on the executor. Codes not listed are ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // A message with no "msg" entry yields an empty string, so code 169 then shows an
            // empty toast.
            String msgData = data.getString("msg", "");

            switch (msg.what) {
                case 168:
                    // The list is swapped in only when both the shared list and the adapter exist.
                    // The adapter then holds the same list reference as the application.
                    if (application.tgflTixianEntityList != null && shareListAdapter != null) {
                        shareListAdapter.shareIncomeEntityList = application.tgflTixianEntityList;
                        shareListAdapter.notifyDataSetChanged();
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

        application.executorService.execute(() -> {
            application.createGetTgflTixianListTask(handler);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2_withdrawn_list);

        imgBack = findViewById(R.id.img_back);
        swipeRefreshLayout = findViewById(R.id.swipe_share);
        recyclerView = findViewById(R.id.recycler_share);

        imgBack.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with a null list, and the data arrives later through message 168.
        shareListAdapter = new Share2WithdrawnListAdapter(null);
        recyclerView.setAdapter(shareListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this::GetMyShareTask);
        // The first load runs last because GetMyShareTask needs swipeRefreshLayout already found.
        GetMyShareTask();
    }
}
