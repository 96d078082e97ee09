/*
 * RecyclerView adapter that lists referred users from UserMytgsItemEntity records. It inflates
 * list_item_share rows and fills their account, registration time and name columns. A null list
 * gives no rows, and the list is kept by reference.
 */
package com.fenledex.cheetah.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.entity.UserMytgsItemEntity;
import com.justsoso.faster.R;

import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter {

    public List<UserMytgsItemEntity> shareUserEntityList = null;

    public ShareListAdapter(List<UserMytgsItemEntity> shareUserEntityList) {
        this.shareUserEntityList = shareUserEntityList;
    }

    @Override
    public int getItemCount() {
        if (shareUserEntityList != null) {
            return shareUserEntityList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates ShareViewHolder instances.
        ShareViewHolder viewHolder = (ShareViewHolder)holder;

        if (shareUserEntityList != null) {

            UserMytgsItemEntity shareUserEntity = shareUserEntityList.get(position);

            // The account column shows userNames, and the usernames column shows clientName.
            viewHolder.tvAccount.setText(shareUserEntity.userNames);
            viewHolder.tvRegisterTime.setText(shareUserEntity.registerTime);
            viewHolder.tvUserNames.setText(shareUserEntity.clientName);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_share, parent, false);
        return new ShareViewHolder(view);
    }

}
