/*
 * Shows the purchasable plans in a RecyclerView, one row per BuyEntity. Rows come from
 * list_item_buy_vip, and each bind fills three text views by id lookup. The day count goes through
 * a formatted string resource, and the price is the entity's value after a yuan sign. Each bind
 * gives the row a new click listener holding this adapter and that row's plan.
 */
package com.fenledex.cheetah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.entity.BuyEntity;
import com.justsoso.faster.R;

import java.util.List;

/**
 * Plan list of the buy panel: name, days and price. A row click goes to BuyVipAdapterClickListener,
 * which places the order through the listener's fragment.
 */
public class BuyVipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and to format the day string, so it must stay valid while the list
     * is shown.
     */
    public final Context context;
    public List<BuyEntity> buyEntityList;
    public final Listener listener;

    /**
     * Declares no methods, and this adapter only stores the value without calling it.
     */
    public interface Listener {
    }

    public BuyVipAdapter(Context context, List<BuyEntity> buyEntityList, Listener listener) {
        this.context = context;
        this.buyEntityList = buyEntityList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from a null
        // list.
        return buyEntityList == null ? 0 : buyEntityList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_buy_vip, parent, false);
        // An empty anonymous subclass, because ViewHolder is abstract; no views are cached, so
        // every bind looks them up again.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuyEntity buyEntity = buyEntityList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_buy_name)).setText(buyEntity.name);
        ((TextView) holder.itemView.findViewById(R.id.tv_buy_day)).setText(context.getString(R.string.screens_days, buyEntity.day));
        ((TextView) holder.itemView.findViewById(R.id.tv_buy_price)).setText("￥" + buyEntity.price);
        // Set on each bind so a recycled row clicks through to the plan it now shows, not an
        // earlier one.
        holder.itemView.setOnClickListener(new BuyVipAdapterClickListener(this, buyEntity));
    }
}
