/*
 * Finds the back icon and the four address and copy-button pairs by id in the root, and passes
 * them to the base binding with zero observed fields.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class ActivityShare4BindingImpl extends ActivityShare4Binding {
    public ActivityShare4BindingImpl(DataBindingComponent c, View root) {
        // A missing id yields a null field, since findViewById returns null.
        super(c, root, 0,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.tv_url_www),
                root.findViewById(R.id.btn_copy_www),
                root.findViewById(R.id.tv_url_android),
                root.findViewById(R.id.btn_copy_android),
                root.findViewById(R.id.tv_url_ios),
                root.findViewById(R.id.btn_copy_ios),
                root.findViewById(R.id.tv_url_pc),
                root.findViewById(R.id.btn_copy_pc));
    }
}
