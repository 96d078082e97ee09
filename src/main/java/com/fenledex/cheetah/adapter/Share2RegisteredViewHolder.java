/*
 * Holds the four TextViews of a list_item_share2_registered row, found once at creation so that
 * binding does not search the view tree again.
 */
package com.fenledex.cheetah.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.justsoso.faster.R;

public class Share2RegisteredViewHolder extends RecyclerView.ViewHolder {

    public TextView tvDate;
    public TextView tvRegisterNum;
    public TextView tvRechargeAmount;
    public TextView tvIncome;

    public Share2RegisteredViewHolder(View itemView) {
        super(itemView);

        // Each id must exist in the inflated layout; otherwise findViewById returns null and
        // setText fails at bind time.
        tvDate = itemView.findViewById(R.id.tv_share_date);
        tvRegisterNum = itemView.findViewById(R.id.tv_share_register_num);
        tvRechargeAmount = itemView.findViewById(R.id.tv_share_recharge_amount);
        tvIncome = itemView.findViewById(R.id.tv_share_income);


    }

}
