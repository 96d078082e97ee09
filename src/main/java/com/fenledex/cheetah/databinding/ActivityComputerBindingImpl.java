/*
 * Looks up img_back and tv_site_url in the inflated root and hands them to the abstract binding.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class ActivityComputerBindingImpl extends ActivityComputerBinding {
    public ActivityComputerBindingImpl(DataBindingComponent c, View root) {
        // 0 observed fields; argument order must match the base constructor's parameter order.
        super(c, root, 0,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.tv_site_url));
    }
}
