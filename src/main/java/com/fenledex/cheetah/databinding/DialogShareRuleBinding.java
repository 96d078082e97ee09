package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout dialog_share_rule (data binding), found by id.
 */
public abstract class DialogShareRuleBinding extends ViewDataBinding {
    public final Button btnRuleOk;

    protected DialogShareRuleBinding(Object c, View root, int n, Button btnRuleOk) {
        super(c, root, n);
        this.btnRuleOk = btnRuleOk;
    }
}
