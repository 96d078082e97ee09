/*
 * Builds the private line binding by searching root for the swipe, recycler and renew views; an id
 * missing from root leaves that field null.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class FragmentLinePrivateBindingImpl extends FragmentLinePrivateBinding {
    public FragmentLinePrivateBindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0, root.findViewById(R.id.swipe_line_private), root.findViewById(R.id.recycler_line_private), root.findViewById(R.id.btn_renew));
    }
}
