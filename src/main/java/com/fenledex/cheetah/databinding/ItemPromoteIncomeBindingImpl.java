/*
 * Builds an income row binding by finding the date, recharge and income text views under root,
 * with no observable fields.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class ItemPromoteIncomeBindingImpl extends ItemPromoteIncomeBinding {
    public ItemPromoteIncomeBindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0, root.findViewById(R.id.tv_income_date), root.findViewById(R.id.tv_income_recharge), root.findViewById(R.id.tv_income));
    }
}
