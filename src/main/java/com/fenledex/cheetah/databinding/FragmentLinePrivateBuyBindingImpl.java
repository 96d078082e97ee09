/*
 * Builds the buy form binding by finding its area label, day group, number field and buy button
 * under root, with zero observable fields.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class FragmentLinePrivateBuyBindingImpl extends FragmentLinePrivateBuyBinding {
    public FragmentLinePrivateBuyBindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0, root.findViewById(R.id.tv_buy_area), root.findViewById(R.id.rg_buy_days), root.findViewById(R.id.et_buy_num), root.findViewById(R.id.btn_buy));
    }
}
