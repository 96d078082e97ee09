/*
 * Data-binding RecyclerView adapter for referred users that always shows at least one row. With a
 * null or empty list it reports one item and binds it as a placeholder of dashes. Otherwise each
 * entity shows its mail and registration time.
 */
package com.fenledex.cheetah.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.databinding.ListItemShareMytgsBinding;
import com.fenledex.cheetah.entity.UserMytgsItemEntity;
import com.justsoso.faster.R;

import java.util.List;

public class ShareMytgsAdapter extends RecyclerView.Adapter {
    public List<UserMytgsItemEntity> shareUserEntityList;

    public ShareMytgsAdapter(List<UserMytgsItemEntity> shareUserEntityList) {
        this.shareUserEntityList = shareUserEntityList;
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty list makes room for the placeholder row; for example, an empty
        // list gives a count of 1 and three entries give 3.
        if (shareUserEntityList != null && shareUserEntityList.size() > 0) {
            return shareUserEntityList.size();
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ShareMytgsViewHolder shareMytgsViewHolder = (ShareMytgsViewHolder) holder;

        UserMytgsItemEntity shareUserEntity = null;
        // The size check sends the placeholder position 0 of an empty list down the null path
        // instead of calling get.
        if (shareUserEntityList != null && shareUserEntityList.size() > position) {
            shareUserEntity = shareUserEntityList.get(position);
        }

        // Only columns 1 and 3 are set, so anything else in a recycled row keeps whatever the
        // layout or an earlier bind put there.
        if (shareUserEntity == null) {
            shareMytgsViewHolder.binding.tvColumn1.setText("--");
            shareMytgsViewHolder.binding.tvColumn3.setText("--");
        } else {
            shareMytgsViewHolder.binding.tvColumn1.setText(shareUserEntity.mail);
            shareMytgsViewHolder.binding.tvColumn3.setText(shareUserEntity.registerTime);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding is inflated with attachToParent false, because RecyclerView attaches the row
        // itself.
        ListItemShareMytgsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_share_mytgs, parent, false);
        return new ShareMytgsViewHolder(binding);
    }
}
