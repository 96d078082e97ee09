/*
 * RecyclerView adapter that shows referral report rows, one TgflBaobiaoEntity per item, writing
 * its date, registration count, recharge amount and income into a Share2RegisteredViewHolder. A
 * null list shows no rows.
 */
package com.fenledex.cheetah.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.entity.TgflBaobiaoEntity;
import com.justsoso.faster.R;

import java.util.List;

public class Share2RegisteredListAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference, not copied; after the list is changed, the adapter must be
     * notified before the view updates.
     */
    public List<TgflBaobiaoEntity> shareIncomeEntityList = null;

    public Share2RegisteredListAdapter(List<TgflBaobiaoEntity> shareIncomeEntityList) {
        this.shareIncomeEntityList = shareIncomeEntityList;
    }

    @Override
    public int getItemCount() {
        if (shareIncomeEntityList != null) {
            return shareIncomeEntityList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates Share2RegisteredViewHolder
        // instances.
        Share2RegisteredViewHolder viewHolder = (Share2RegisteredViewHolder) holder;

        // This guards against the list being set to null after RecyclerView has already counted
        // items.
        if (shareIncomeEntityList != null) {

            TgflBaobiaoEntity shareUserEntity = shareIncomeEntityList.get(position);

            viewHolder.tvDate.setText(shareUserEntity.date);
            viewHolder.tvRegisterNum.setText(shareUserEntity.registerNum);
            viewHolder.tvRechargeAmount.setText(shareUserEntity.rechargeNum);
            viewHolder.tvIncome.setText(shareUserEntity.income);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToParent false, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_share2_registered, parent, false);
        return new Share2RegisteredViewHolder(view);
    }


}
