/*
 * Keeps the renewal form's views as final fields: the label for the lines being renewed, a day
 * choice group and the cancel and confirm buttons. The subclass passes them in after finding them,
 * and n goes to ViewDataBinding unchanged.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_line_private_renew (data binding), found by id.
 */
public abstract class FragmentLinePrivateRenewBinding extends ViewDataBinding {
    public final TextView tvRenewLines;
    public final RadioGroup rgBuyDays;
    public final Button btnRenewCancel;
    public final Button btnRenewConfirm;

    protected FragmentLinePrivateRenewBinding(Object c, View root, int n, TextView tvRenewLines, RadioGroup rgBuyDays, Button btnRenewCancel, Button btnRenewConfirm) {
        super(c, root, n);
        this.tvRenewLines = tvRenewLines;
        this.rgBuyDays = rgBuyDays;
        this.btnRenewCancel = btnRenewCancel;
        this.btnRenewConfirm = btnRenewConfirm;
    }
}
