/*
 * Shows a user's orders in a RecyclerView, one row per OrderDetailEntity. Each bind fills five
 * text views by id: title, order number, amount after a yuan sign, creation time, and a status
 * string chosen from resources. The adapter holds no context of its own and takes one from the
 * parent when inflating. It sets no click handling, so rows are display only.
 */
package com.fenledex.cheetah.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.entity.OrderDetailEntity;
import com.justsoso.faster.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Order rows: title, order number, amount, time (addtime in seconds) and status (1 finished,
 * otherwise unpaid).
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callers may swap this list, but must then notify the adapter so row counts match.
     */
    public List<OrderDetailEntity> orderDetailEntityList;

    public OrderListAdapter(List<OrderDetailEntity> orderDetailEntityList) {
        this.orderDetailEntityList = orderDetailEntityList;
    }

    @Override
    public int getItemCount() {
        // null gives zero rows rather than an exception.
        return orderDetailEntityList == null ? 0 : orderDetailEntityList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used here because the adapter keeps no Context field.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderDetailEntity order = orderDetailEntityList.get(position);
        // addtime is in seconds and multiplied by 1000L as a long, for example 1,600,000,000
        // becomes 1,600,000,000,000 ms. The status uses the setText(int) resource overload, so any
        // status other than 1, including 0 or negative values, shows the unpaid text.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_order_title)).setText(order.title);
        ((TextView) view.findViewById(R.id.tv_order_id)).setText(order.orderID);
        ((TextView) view.findViewById(R.id.tv_order_money)).setText("￥" + order.money);
        ((TextView) view.findViewById(R.id.tv_order_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(order.addtime * 1000L)));
        ((TextView) view.findViewById(R.id.tv_order_status)).setText(
                order.status == 1 ? R.string.screens_order_finished : R.string.screens_order_unpaid);
    }
}
