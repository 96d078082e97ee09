/*
 * Keeps the four views of the private line buy form as final fields: the area label, the day
 * choices, the number input and the buy button. The constructor stores the views it is given and
 * passes n on to ViewDataBinding.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_line_private_buy (data binding), found by id.
 */
public abstract class FragmentLinePrivateBuyBinding extends ViewDataBinding {
    public final TextView tvBuyArea;
    public final RadioGroup rgBuyDays;
    public final EditText etBuyNum;
    public final Button btnBuy;

    protected FragmentLinePrivateBuyBinding(Object c, View root, int n, TextView tvBuyArea, RadioGroup rgBuyDays, EditText etBuyNum, Button btnBuy) {
        super(c, root, n);
        this.tvBuyArea = tvBuyArea;
        this.rgBuyDays = rgBuyDays;
        this.etBuyNum = etBuyNum;
        this.btnBuy = btnBuy;
    }
}
