/*
 * Shows the purchasable plans from application.buyEntityList in a pull-to-refresh list and reloads
 * them from the network. onCreateView builds the list and then calls GetBuyTask. GetBuyTask turns
 * on the refresh spinner and runs HttpUtils.sendGetBuyListRequest on the application's executor.
 * The request reports back by posting a Message to handler on the main thread. The handler stops
 * the spinner, shows a toast chosen by msg.what, and for codes up to 59 rebinds the adapter to the
 * application's current list. Code 109 opens ChoosePayActivity with the current buyEntity.
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.adapter.BuyVipAdapter;
import com.fenledex.cheetah.entity.BuyEntity;
import com.justsoso.faster.R;

import java.util.List;

public class BuyVipFragment
        extends BaseFragment
{
    public View view;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public BuyVipAdapter buyListAdapter;
    /**
     * Holds the list reference read from the application when the view is created; the handler
     * rebinds the adapter to application.buyEntityList directly, not through this field.
     */
    public List<BuyEntity> buyEntityList;

    /**
     * Sent as the "buyEntity" extra to ChoosePayActivity when message 109 arrives.
     */
    public BuyEntity buyEntity;

    //回调处理
    public final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {

            super.handleMessage(msg);
            // Fragment.getString needs an attached context and throws IllegalStateException
            // otherwise, so a reply that arrives after the fragment is detached is dropped before
            // anything touches views or resources.
            if(!isAdded()) { return; }
            // The request has finished, so the refresh animation stops.
            swipeRefreshLayout.setRefreshing(false);

            Bundle bundle = msg.getData();
            // Falls back to "" when the request sent no "msg" text, so the message toasts in cases
            // 57, 102 and 110 never receive null.
            String message = bundle.getString("msg", "");
            // Codes 1 through 59 all end by rebinding the adapter, even after an error, so the
            // list always shows whatever the application holds at that moment. Codes 102 to 112
            // only toast or navigate and leave the list alone.
            switch (msg.what)
            {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    //刷新列表
                    if (buyListAdapter != null)
                    {
                        // Assigns the application's list, not the local buyEntityList, so the
                        // adapter also picks up a list object that the request put in place of the
                        // old one.
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;

                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    //刷新列表
                    if (buyListAdapter != null)
                    {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;

                case 20:
                    Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    //刷新列表
                    if (buyListAdapter != null)
                    {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;

                // The only list case without a toast; it just redraws the rows from the
                // application's list.
                case 56:
                    //刷新列表
                    if (buyListAdapter != null)
                    {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;

                case 57:
                    // Shows the request's own text, which is an empty toast if no "msg" was
                    // supplied.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    //刷新列表
                    if (buyListAdapter != null)
                    {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;

                case 58:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    //刷新列表
                    if (buyListAdapter != null)
                    {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;

                case 59:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    //刷新列表
                    if (buyListAdapter != null)
                    {
                        buyListAdapter.buyEntityList = application.buyEntityList;
                        buyListAdapter.notifyDataSetChanged();
                    }
                    break;

                case 102:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;

                case 103:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;

                case 104:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

                case 109:
                    // buyEntity must be Serializable or Parcelable for putExtra to accept it.
                    Intent it = new Intent(context, ChoosePayActivity.class);
                    it.putExtra("buyEntity", buyEntity);
                    startActivity(it);
                    break;

                case 110:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;

                case 111:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;

                case 112:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_buy_vip, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_buy);
        //初始化列表
        recyclerView = view.findViewById(R.id.recycler_buy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        buyEntityList = application.buyEntityList;
        //初始化套餐列表
        buyListAdapter = new BuyVipAdapter(context, buyEntityList, new PlanListener(this));
        recyclerView.setAdapter(buyListAdapter);
        //刷新控件初始化
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        // A pull gesture calls GetBuyTask, and the spinner it starts is turned off by whichever
        // message the handler receives next.
        swipeRefreshLayout.setOnRefreshListener(this::GetBuyTask);
        //开始加载套餐信息
        GetBuyTask();

        return view;
    }

    /**
     * Precondition: onCreateView has run, because swipeRefreshLayout is dereferenced without a
     * null check. Each call queues one more request. Nothing here stops the spinner; only a
     * message reaching the handler while the fragment is attached does.
     */
    public final void GetBuyTask()
    {
        // When the swipe gesture triggers this, the layout is already refreshing, so the spinner
        // is only started for the programmatic first load.
        if(!swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(true);
        }
        //获取所有的套餐信息
        application.executorService.execute(()-> HttpUtils.sendGetBuyListRequest(handler));
    }

    /**
     * The plan list's listener; BuyVipAdapterClickListener reaches the fragment through it.
     */
    public static class PlanListener implements BuyVipAdapter.Listener {
        /**
         * As a static nested class it keeps no hidden outer-instance reference, so this field is
         * its only link to the fragment.
         */
        public final BuyVipFragment fragment;

        public PlanListener(BuyVipFragment fragment) {
            this.fragment = fragment;
        }
    }
}
