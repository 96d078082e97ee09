/*
 * RecyclerView adapter for withdrawal records. Each TgflTixianEntity fills a
 * Share2WithdrawnViewHolder with its date and amount, plus a status label chosen from its status
 * code string. A null list yields zero rows.
 */
package com.fenledex.cheetah.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.entity.TgflTixianEntity;
import com.justsoso.faster.R;

import java.util.List;

public class Share2WithdrawnListAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference, so changing or replacing it needs an adapter notify before
     * the change shows.
     */
    public List<TgflTixianEntity> shareIncomeEntityList = null;

    public Share2WithdrawnListAdapter(List<TgflTixianEntity> shareIncomeEntityList) {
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

        // The cast holds because onCreateViewHolder only creates Share2WithdrawnViewHolder
        // instances.
        Share2WithdrawnViewHolder viewHolder = (Share2WithdrawnViewHolder) holder;

        if (shareIncomeEntityList != null) {

            TgflTixianEntity shareUserEntity = shareIncomeEntityList.get(position);

            viewHolder.tvDate.setText(shareUserEntity.date);
            viewHolder.tvWithdrawnAmount.setText(shareUserEntity.withdrawnAmount);

            // 提现状态：0未申请打款，1申请打款中，2已打款
            switch (shareUserEntity.status) {
            // Status is matched as exact strings, so "1" matches but " 1" or "01" does not; status
            // must be non-null, because a switch on a null String throws NullPointerException.
            case "0":
                viewHolder.tvStatus.setText("未申请打款");
                break;
            case "1":
                viewHolder.tvStatus.setText("申请打款中");
                break;
            case "2":
                viewHolder.tvStatus.setText("已打款");
                break;
            // An unknown code shows the raw status text instead of a label; for example, "3"
            // displays as 3.
            default:
                viewHolder.tvStatus.setText(shareUserEntity.status);
                break;
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToParent false, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_share2_withdrawn, parent, false);
        return new Share2WithdrawnViewHolder(view);
    }


}
