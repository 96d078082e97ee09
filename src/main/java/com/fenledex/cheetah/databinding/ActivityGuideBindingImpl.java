/*
 * Builds the activity_guide binding with zero observed fields and no view lookups.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityGuideBindingImpl extends ActivityGuideBinding {
    public ActivityGuideBindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0);
    }
}
