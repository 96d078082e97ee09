/*
 * Builds the renewal binding from four views found under root by id; any view missing from the
 * inflated layout becomes a null field, and zero observable fields are passed.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class FragmentLinePrivateRenewBindingImpl extends FragmentLinePrivateRenewBinding {
    public FragmentLinePrivateRenewBindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0, root.findViewById(R.id.tv_renew_lines), root.findViewById(R.id.rg_buy_days), root.findViewById(R.id.btn_renew_cancel), root.findViewById(R.id.btn_renew_confirm));
    }
}
