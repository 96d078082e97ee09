/*
 * Caches the account, registration time and name TextViews of a list_item_share row for
 * ShareListAdapter to fill; a missing id leaves its field null.
 */
package com.fenledex.cheetah.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.justsoso.faster.R;

public class ShareViewHolder extends RecyclerView.ViewHolder {

    public TextView tvAccount;
    public TextView tvRegisterTime;
    public TextView tvUserNames;

    public ShareViewHolder(View itemView) {
        super(itemView);

        tvAccount = itemView.findViewById(R.id.tv_account);
        tvRegisterTime = itemView.findViewById(R.id.tv_register_time);
        tvUserNames = itemView.findViewById(R.id.tv_usernames);

    }

}
