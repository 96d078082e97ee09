/*
 * Finds the proxy mode page's eight views by id in the root and passes them to the base binding
 * with zero observed fields.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class ActivityProxyModelBindingImpl extends ActivityProxyModelBinding {
    public ActivityProxyModelBindingImpl(DataBindingComponent c, View root) {
        // The order here must match the base constructor's parameters one for one.
        super(c, root, 0,
                root.findViewById(R.id.img_app_set),
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.layout_global),
                root.findViewById(R.id.layout_g),
                root.findViewById(R.id.layout_intelligent),
                root.findViewById(R.id.layout_i),
                root.findViewById(R.id.tv_global_desc),
                root.findViewById(R.id.tv_intelligent_desc));
    }
}
