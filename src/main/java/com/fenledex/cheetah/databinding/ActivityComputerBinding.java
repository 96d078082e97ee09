package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Generated binding class (activity_computer): the views of the PC client page that callers use.
 */
public abstract class ActivityComputerBinding extends ViewDataBinding {
    public final ImageView imgBack;
    public final TextView tvSiteUrl;

    protected ActivityComputerBinding(Object c, View root, int n, ImageView imgBack, TextView tvSiteUrl) {
        super(c, root, n);
        this.imgBack = imgBack;
        this.tvSiteUrl = tvSiteUrl;
    }
}
