/*
 * Builds the promotion benefits binding by passing eleven views to the base constructor. It also
 * keeps its own reference to tv_add_time for the addTime setter.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class ActivityShareBenefitsBindingImpl extends ActivityShareBenefitsBinding {
    /**
     * The data binding variable addTime: it is kept here and shown in tv_add_time.
     */
    public String addTime;
    /**
     * Kept only here, because the base class has no field for it and only the setter writes to it.
     */
    public final TextView tvAddTime;

    public ActivityShareBenefitsBindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.btn_rule),
                root.findViewById(R.id.promote_item1_status),
                root.findViewById(R.id.promote_item1_status_iv),
                root.findViewById(R.id.promote_item1_button),
                root.findViewById(R.id.promote_item2_status),
                root.findViewById(R.id.promote_item2_done),
                root.findViewById(R.id.promote_item2_button),
                root.findViewById(R.id.promote_item3_button),
                root.findViewById(R.id.btn_more),
                root.findViewById(R.id.recycler_view));
        // This lookup must follow super, since the constructor may not touch instance state before
        // the base constructor returns.
        tvAddTime = root.findViewById(R.id.tv_add_time);
    }

    @Override
    public void setAddTime(String addTime) {
        // The value is stored and pushed straight to the text view, with no deferred binding pass.
        this.addTime = addTime;
        tvAddTime.setText(addTime);
    }
}
