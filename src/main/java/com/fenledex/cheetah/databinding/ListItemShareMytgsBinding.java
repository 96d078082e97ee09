package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** 生成的绑定类（list_item_share_mytgs）：推广福利页邀请列表的一行里调用方用到的视图。 */
public abstract class ListItemShareMytgsBinding extends ViewDataBinding {
    public final TextView tvColumn1;
    public final TextView tvColumn3;

    protected ListItemShareMytgsBinding(Object c, View root, int n, TextView tvColumn1, TextView tvColumn3) {
        super(c, root, n);
        this.tvColumn1 = tvColumn1;
        this.tvColumn3 = tvColumn3;
    }
}
