package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** 生成的绑定类（activity_check_in）：没有调用方用到的视图。 */
public abstract class ActivityCheckInBinding extends ViewDataBinding {
    protected ActivityCheckInBinding(Object c, View root, int n) {
        super(c, root, n);
    }
}
