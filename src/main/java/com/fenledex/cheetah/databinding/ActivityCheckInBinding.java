package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Generated binding class (activity_check_in): no caller uses any of its views.
 */
public abstract class ActivityCheckInBinding extends ViewDataBinding {
    protected ActivityCheckInBinding(Object c, View root, int n) {
        super(c, root, n);
    }
}
