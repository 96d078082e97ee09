/*
 * Fetches and shows one list of orders for the status in its arguments, and MyOrderActivity
 * creates one instance per tab. onCreate reads the status, and onCreateView builds an empty list
 * and starts the first load. GetOrderDetailTask does the network call and JSON parsing on
 * application.executorService, then reports through handler on the main looper, which either
 * toasts an error or swaps in the new list. The host must implement OnFragmentInteractionListener
 * or attaching fails.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.adapter.OrderListAdapter;
import com.fenledex.cheetah.entity.OrderDetailEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.justsoso.faster.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One page of orders, filtered by the status argument. It loads when its view is created and on
 * pull-to-refresh. Each page's result comes with its own message and reaches the list via the
 * main-looper handler.
 */
public class OrderListFragment extends BaseFragment {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public OrderListAdapter orderListAdapter;
    public View view;
    /**
     * Holds 0 or 1 from the arguments and stays 0 when no arguments were set; it is sent as the
     * type value.
     */
    public int status;
    private static final String TAG = "OrderListFragment";
    /**
     * One helper per fragment instance, used only from the background task.
     */
    private final HttpHelper httpHelper = new HttpHelper();

    /**
     * Empty marker interface; onAttach requires the host activity to implement it.
     */
    public interface OnFragmentInteractionListener {
    }

    public OrderListFragment() {
        // Required empty public constructor
    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // A reply can arrive after the fragment has left its activity, when getString and the
            // adapter can no longer be used, so the message is dropped.
            if (!isAdded()) {
                return;
            }

            Bundle bundle = msg.getData();
            // Only code 114 puts text in the Bundle; for every other code this reads the empty
            // string.
            String msgString = bundle.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 114:
                    Toast.makeText(context, msgString, Toast.LENGTH_SHORT).show();
                    break;
                case 115:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 116:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 113:
                    // Both pages load at once, so each list comes with its own message, not through the
                    // shared application.orderDetailEntityList.
                    orderListAdapter.orderDetailEntityList = (List<OrderDetailEntity>) msg.obj;
                    orderListAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            status = getArguments().getInt("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_list, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swipe_order);
        recyclerView = view.findViewById(R.id.recycler_order);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with a null list and is created before the first load is queued, so
        // the first case 113 reply finds it in place.
        orderListAdapter = new OrderListAdapter(null);
        recyclerView.setAdapter(orderListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetOrderDetailTask();
            }
        });

        // The first load starts here, so each time the view is recreated the orders are fetched
        // again.
        GetOrderDetailTask();

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Posts "type=<status>" to the first entry of Http.domainList, e.g. "type=1" for finished
     * orders. Every outcome goes to the handler as a what code: 113 success, 20 for ret 401, 114
     * for other non-200 codes, and 115 for a null response or any exception.
     */
    public final void GetOrderDetailTask() {
        // The task is reached both from onRefresh, where the spinner already shows, and from
        // onCreateView, where it does not.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        application.executorService.execute(() -> {
            try {
                // For example, status 0 gives the body type=0.
                String postData = "type=" + status;
                JSONObject response = httpHelper.post(Http.domainList.get(0), Http.getOrderDetailList, postData, Http.COOKIE);
                if (response != null) {
                    // optInt returns 0 when ret is missing, and 0 falls through to the
                    // unknown-error branch below.
                    int ret = response.optInt("ret");
                    if (ret == 200) {
                        // getJSONArray throws if data is missing or is not an array, and the catch
                        // then reports 115.
                        JSONArray data = response.getJSONArray("data");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds OrderDetailEntity objects rather than maps.
                        Type type = new TypeToken<List<OrderDetailEntity>>() {
                        }.getType();
                        List<OrderDetailEntity> orderDetailEntityList = gson.fromJson(data.toString(), type);
                        application.orderDetailEntityList = orderDetailEntityList;
                        // The list travels in msg.obj, which case 113 casts back.
                        handler.sendMessage(handler.obtainMessage(113, orderDetailEntityList));
                    } else {
                        // 401 returns early, so only the login error is reported and the spinner
                        // is stopped here.
                        if(ret == 401){
                            handler.sendEmptyMessage(20);
                            activity.runOnUiThread(new OrderListFragmentUpdateRunnable(this));
                            return;
                        }

                        String msgString;
                        if(ret == 404 || ret == 5000) {
                            // For 404 and 5000 the server's own msg text is shown.
                            msgString = response.optString("msg");
                        } else if(ret == 5001) {
                            // getString runs on the worker thread here; if the fragment has
                            // detached it throws, and the catch turns that into 115.
                            msgString = getString(R.string.error_data_format);
                        } else {
                            msgString = getString(R.string.error_unknown);
                        }

                        // For example, ret 5001 gives the error_http_code text, then 5001, a
                        // newline and the data-format text.
                        msgString = getString(R.string.error_http_code) + ret + "\n" + msgString;
                        Message message = handler.obtainMessage(114);
                        Bundle data = new Bundle();
                        data.putString("msg", msgString);
                        message.setData(data);
                        handler.sendMessage(message);
                    }
                } else {
                    handler.sendEmptyMessage(115);
                }
            }catch (Exception e) {
                LogUtils.e(TAG, "GetOrderDetailTask() Exception:"+e);
                handler.sendEmptyMessage(115);
            }

            // Because it sits after the try/catch, this runs on every path except the 401 return,
            // including after an exception.
            activity.runOnUiThread(new OrderListFragmentUpdateRunnable(this));
        });
    }
}
