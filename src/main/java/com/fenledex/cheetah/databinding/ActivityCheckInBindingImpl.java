/*
 * Makes the activity_check_in binding with zero observed fields and looks up no views.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCheckInBindingImpl extends ActivityCheckInBinding {
    public ActivityCheckInBindingImpl(DataBindingComponent c, View root) {
        super(c, root, 0);
    }
}
