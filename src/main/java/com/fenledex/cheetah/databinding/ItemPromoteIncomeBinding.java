/*
 * Keeps the three text views of one income row (date, recharge, income) as final fields, set once
 * from the views a subclass passes in after looking them up.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_promote_income (data binding), found by id.
 */
public abstract class ItemPromoteIncomeBinding extends ViewDataBinding {
    public final TextView tvIncomeDate;
    public final TextView tvIncomeRecharge;
    public final TextView tvIncome;

    protected ItemPromoteIncomeBinding(Object c, View root, int n, TextView tvIncomeDate, TextView tvIncomeRecharge, TextView tvIncome) {
        super(c, root, n);
        this.tvIncomeDate = tvIncomeDate;
        this.tvIncomeRecharge = tvIncomeRecharge;
        this.tvIncome = tvIncome;
    }
}
