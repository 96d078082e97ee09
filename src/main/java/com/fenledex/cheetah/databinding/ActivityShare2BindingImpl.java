/*
 * Finds the share balance page's eight views by id in the root and passes them, in constructor
 * order, with zero observed fields.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class ActivityShare2BindingImpl extends ActivityShare2Binding {
    public ActivityShare2BindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0, root.findViewById(R.id.img_back), root.findViewById(R.id.tv_share_balance), root.findViewById(R.id.btn_withdraw), root.findViewById(R.id.btn_share4), root.findViewById(R.id.tv_share_list), root.findViewById(R.id.tv_share_registered), root.findViewById(R.id.tv_share_income_list), root.findViewById(R.id.tv_share_withdrawn));
    }
}
