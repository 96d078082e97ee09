/*
 * Loads the user's message list into a RecyclerView that supports pull-to-refresh.
 * GetMessageListTask runs once on create and again on each swipe. Each run turns the refresh
 * spinner on, fetches the list with a GET request on the application's executor, maps the response
 * to a message code and sends it to the main-thread handler, then turns the spinner off. The
 * parsed list is stored in application.messageEntityList, and the handler hands that shared list
 * to the adapter. Response codes 1 and 3 both count as success.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenledex.cheetah.adapter.MessageListAdapter;
import com.fenledex.cheetah.entity.MessageEntity;
import com.fenledex.cheetah.utils.Constant;
import com.fenledex.cheetah.utils.HttpUtils;
import com.justsoso.faster.R;

public class MessageListActivity extends BaseActivity {

    public ImageView imgBack;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    /**
     * Starts with a null list and receives a list only when a load succeeds.
     */
    public MessageListAdapter messageListAdapter;

    /**
     * Main-looper handler that maps each result code to an adapter refresh or a toast. Codes not
     * listed fall to default and are ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String val = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 64: // list loaded
                    if (null != messageListAdapter) {
                        // The adapter is given the shared list reference itself, then redraws
                        // every row.
                        messageListAdapter.messageEntityList = application.messageEntityList;
                        messageListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 67:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 66:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 65: // server message
                    Toast.makeText(activity, val, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    // This uses the string resource directly; the bundle text set by the worker
                    // for code 20 is not read.
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        imgBack = findViewById(R.id.img_back);
        swipeRefreshLayout = findViewById(R.id.swipe_message);
        recyclerView = findViewById(R.id.recycler_message);

        imgBack.setOnClickListener(v -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data, so rows appear only after the first successful load
        // gives it a list.
        messageListAdapter = new MessageListAdapter(MessageListActivity.this, null);
        recyclerView.setAdapter(messageListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        // A swipe calls the same loader as the first load; by then the spinner is already showing.
        swipeRefreshLayout.setOnRefreshListener(this::GetMessageListTask);

        // The first load starts at once, and the loader turns the spinner on itself.
        GetMessageListTask();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void GetMessageListTask() {
        // A swipe has already turned the spinner on, so this only does so when the load was
        // started from code.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        application.executorService.execute(() -> {
            String result;
            Bundle bundle = new Bundle();
            Message msg = handler.obtainMessage();
            // No query parameters are sent; the request carries only the action and the device ID.
            result = HttpUtils.createGetRequest(application.apiUrl, Constant.ACTION_MESSAGE, application.deviceID, null);
            if (null != result) {
                // A body of exactly "e0" is checked before parsing and means not logged in.
                if (result.equals("e0")) {
                    msg.what = 20;
                    bundle.putString("msg", getString(R.string.error_no_login));
                } else {
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // A missing response_code reads as 0 and ends in the format-error code 66.
                        int response_code = jsonObject.getIntValue("response_code");
                        if (1 == response_code) {
                            // Codes 1 and 3 run the same parse of "data" as a MessageEntity array
                            // and report success.
                            application.messageEntityList = JSON.parseArray(jsonObject.getString("data"), MessageEntity.class);
                            msg.what = 64;
                        } else if (2 == response_code) {
                            msg.what = 67;
                        } else if (3 == response_code) {
                            application.messageEntityList = JSON.parseArray(jsonObject.getString("data"), MessageEntity.class);
                            msg.what = 64;
                        } else if (9 == response_code) {
                            msg.what = 65;
                            bundle.putString("msg", jsonObject.getString("msg"));
                        } else {
                            msg.what = 66;
                        }
                    } catch (JSONException | NullPointerException e) {
                        // An empty body parses to null and counts as a bad format.
                        msg.what = 66;
                    }
                }
            } else {
                // A null result is reported as no network.
                msg.what = 1;
            }
            msg.setData(bundle);
            handler.sendMessage(msg);
            // The spinner is turned off on the UI thread after the result is queued, for every
            // outcome.
            runOnUiThread(() -> {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        });
    }

}
