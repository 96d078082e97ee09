/*
 * Finds tv_column1 and tv_column3 under root and hands them to the binding; no other views are
 * bound.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class ListItemShareMytgsBindingImpl extends ListItemShareMytgsBinding {
    public ListItemShareMytgsBindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0,
                root.findViewById(R.id.tv_column1),
                root.findViewById(R.id.tv_column3));
    }
}
