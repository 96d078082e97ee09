/*
 * Holds the share balance page's views: back icon, balance text, withdraw and download-address
 * buttons, and four text entries for the share list, registered users, income list and
 * withdrawals. Each is final and assigned once in the constructor.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout activity_share2 (data binding), found by id.
 */
public abstract class ActivityShare2Binding extends ViewDataBinding {
    public final ImageView imgBack;
    public final TextView tvShareBalance;
    public final Button btnWithdraw;
    public final Button btnShare4;
    public final TextView tvShareList;
    public final TextView tvShareRegistered;
    public final TextView tvShareIncomeList;
    public final TextView tvShareWithdrawn;

    /**
     * All eight views arrive positionally from the implementation; a reordered argument there puts
     * the wrong view in a field.
     */
    protected ActivityShare2Binding(Object c, View root, int n, ImageView imgBack, TextView tvShareBalance, Button btnWithdraw, Button btnShare4, TextView tvShareList, TextView tvShareRegistered, TextView tvShareIncomeList, TextView tvShareWithdrawn) {
        super(c, root, n);
        this.imgBack = imgBack;
        this.tvShareBalance = tvShareBalance;
        this.btnWithdraw = btnWithdraw;
        this.btnShare4 = btnShare4;
        this.tvShareList = tvShareList;
        this.tvShareRegistered = tvShareRegistered;
        this.tvShareIncomeList = tvShareIncomeList;
        this.tvShareWithdrawn = tvShareWithdrawn;
    }
}
