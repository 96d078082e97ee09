/*
 * Holds the download address page's views: a back icon and four pairs of address text and copy
 * button (web, Android, iOS, PC). Each field is final and set once in the constructor from the
 * generated implementation.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Generated binding class (activity_share4): the views of the download address page that callers
 * use.
 */
public abstract class ActivityShare4Binding extends ViewDataBinding {
    public final ImageView imgBack;
    public final TextView tvUrlWww;
    public final Button btnCopyWww;
    public final TextView tvUrlAndroid;
    public final Button btnCopyAndroid;
    public final TextView tvUrlIos;
    public final Button btnCopyIos;
    public final TextView tvUrlPc;
    public final Button btnCopyPc;

    /**
     * Each address text is followed by its copy button in the parameter list; the implementation
     * must pass them in the same order.
     */
    protected ActivityShare4Binding(Object c, View root, int n, ImageView imgBack, TextView tvUrlWww,
            Button btnCopyWww, TextView tvUrlAndroid, Button btnCopyAndroid, TextView tvUrlIos,
            Button btnCopyIos, TextView tvUrlPc, Button btnCopyPc) {
        super(c, root, n);
        this.imgBack = imgBack;
        this.tvUrlWww = tvUrlWww;
        this.btnCopyWww = btnCopyWww;
        this.tvUrlAndroid = tvUrlAndroid;
        this.btnCopyAndroid = btnCopyAndroid;
        this.tvUrlIos = tvUrlIos;
        this.btnCopyIos = btnCopyIos;
        this.tvUrlPc = tvUrlPc;
        this.btnCopyPc = btnCopyPc;
    }
}
