/*
 * Caches the date, amount and status TextViews of a list_item_share2_withdrawn row; tvDate uses
 * the same tv_share_date id as the registered-row holder.
 */
package com.fenledex.cheetah.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.justsoso.faster.R;

public class Share2WithdrawnViewHolder extends RecyclerView.ViewHolder {

    public TextView tvDate;
    public TextView tvWithdrawnAmount;
    public TextView tvStatus;

    public Share2WithdrawnViewHolder(View itemView) {
        super(itemView);

        tvDate = itemView.findViewById(R.id.tv_share_date);
        tvWithdrawnAmount = itemView.findViewById(R.id.tv_share_withdraw_amount);
        tvStatus = itemView.findViewById(R.id.tv_share_withdraw_status);

    }

}
