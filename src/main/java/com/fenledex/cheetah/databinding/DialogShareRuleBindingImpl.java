/*
 * Creates the share rule binding by finding btn_rule_ok under the given root view, with no
 * observable fields to watch.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class DialogShareRuleBindingImpl extends DialogShareRuleBinding {
    public DialogShareRuleBindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0, root.findViewById(R.id.btn_rule_ok));
    }
}
