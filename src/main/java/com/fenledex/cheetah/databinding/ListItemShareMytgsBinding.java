package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Generated binding class (list_item_share_mytgs): the views of one row of the invite list on the
 * promotion benefits page that callers use.
 */
public abstract class ListItemShareMytgsBinding extends ViewDataBinding {
    public final TextView tvColumn1;
    public final TextView tvColumn3;

    protected ListItemShareMytgsBinding(Object c, View root, int n, TextView tvColumn1, TextView tvColumn3) {
        super(c, root, n);
        this.tvColumn1 = tvColumn1;
        this.tvColumn3 = tvColumn3;
    }
}
