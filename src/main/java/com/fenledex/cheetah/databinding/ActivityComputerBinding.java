package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** 生成的绑定类（activity_computer）：电脑客户端页里调用方用到的视图。 */
public abstract class ActivityComputerBinding extends ViewDataBinding {
    public final ImageView imgBack;
    public final TextView tvSiteUrl;

    protected ActivityComputerBinding(Object c, View root, int n, ImageView imgBack, TextView tvSiteUrl) {
        super(c, root, n);
        this.imgBack = imgBack;
        this.tvSiteUrl = tvSiteUrl;
    }
}
