package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Generated binding class (activity_guide): no caller uses any of its views.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
    protected ActivityGuideBinding(Object c, View root, int n) {
        super(c, root, n);
    }
}
