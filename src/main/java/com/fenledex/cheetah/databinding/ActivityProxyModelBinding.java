/*
 * Holds the proxy mode page's views: back and app-setting icons, the global and intelligent option
 * rows, a View paired with each row, and a description text for each mode. All are final and set
 * once by the generated implementation's constructor.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Generated binding class (activity_proxy_model): the views of the proxy mode page that callers
 * use.
 */
public abstract class ActivityProxyModelBinding extends ViewDataBinding {
    public final ImageView imgAppSet;
    public final ImageView imgBack;
    /**
     * layoutGlobal and layoutIntelligent are LinearLayouts, while layoutG and layoutI are plain
     * Views, so only View methods are available on them.
     */
    public final LinearLayout layoutGlobal;
    public final View layoutG;
    public final LinearLayout layoutIntelligent;
    public final View layoutI;
    public final TextView tvGlobalDesc;
    public final TextView tvIntelligentDesc;

    /**
     * Arguments are positional; a swapped pair of same-typed parameters would compile yet bind the
     * wrong views.
     */
    protected ActivityProxyModelBinding(Object c, View root, int n, ImageView imgAppSet, ImageView imgBack,
            LinearLayout layoutGlobal, View layoutG, LinearLayout layoutIntelligent, View layoutI,
            TextView tvGlobalDesc, TextView tvIntelligentDesc) {
        super(c, root, n);
        this.imgAppSet = imgAppSet;
        this.imgBack = imgBack;
        this.layoutGlobal = layoutGlobal;
        this.layoutG = layoutG;
        this.layoutIntelligent = layoutIntelligent;
        this.layoutI = layoutI;
        this.tvGlobalDesc = tvGlobalDesc;
        this.tvIntelligentDesc = tvIntelligentDesc;
    }
}
