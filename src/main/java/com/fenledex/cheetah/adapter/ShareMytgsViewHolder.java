/*
 * Wraps a ListItemShareMytgsBinding, giving its root view to RecyclerView and keeping the binding
 * so the adapter can reach the columns directly.
 */
package com.fenledex.cheetah.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.databinding.ListItemShareMytgsBinding;

public class ShareMytgsViewHolder extends RecyclerView.ViewHolder {
    public ListItemShareMytgsBinding binding;

    public ShareMytgsViewHolder(ListItemShareMytgsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
