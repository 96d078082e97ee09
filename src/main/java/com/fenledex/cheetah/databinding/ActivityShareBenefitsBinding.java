/*
 * Holds the promotion benefits page's views: back, a rule entry, three promotion items with their
 * status texts, icon, done marker and buttons, a "more" entry and a RecyclerView. It also declares
 * the addTime binding setter that the implementation must supply. Fields are final and assigned
 * once in the constructor.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Generated binding class (activity_share_benefits): the views of the promotion benefits page that
 * callers use.
 */
public abstract class ActivityShareBenefitsBinding extends ViewDataBinding {
    public final ImageView imgBack;
    /**
     * btnRule and btnMore are plain Views, so only generic View calls such as click listeners
     * apply to them.
     */
    public final View btnRule;
    public final TextView promoteItem1Status;
    public final ImageView promoteItem1StatusIv;
    public final TextView promoteItem1Button;
    public final TextView promoteItem2Status;
    public final View promoteItem2Done;
    public final TextView promoteItem2Button;
    public final TextView promoteItem3Button;
    public final View btnMore;
    /**
     * The list inside the page; the caller must attach its own adapter and layout manager.
     */
    public final RecyclerView recyclerView;

    protected ActivityShareBenefitsBinding(Object c, View root, int n, ImageView imgBack, View btnRule,
            TextView promoteItem1Status, ImageView promoteItem1StatusIv, TextView promoteItem1Button,
            TextView promoteItem2Status, View promoteItem2Done, TextView promoteItem2Button,
            TextView promoteItem3Button, View btnMore, RecyclerView recyclerView) {
        super(c, root, n);
        this.imgBack = imgBack;
        this.btnRule = btnRule;
        this.promoteItem1Status = promoteItem1Status;
        this.promoteItem1StatusIv = promoteItem1StatusIv;
        this.promoteItem1Button = promoteItem1Button;
        this.promoteItem2Status = promoteItem2Status;
        this.promoteItem2Done = promoteItem2Done;
        this.promoteItem2Button = promoteItem2Button;
        this.promoteItem3Button = promoteItem3Button;
        this.btnMore = btnMore;
        this.recyclerView = recyclerView;
    }

    /**
     * The implementation stores the value and shows it in a view that this class does not expose.
     */
    public abstract void setAddTime(String addTime);
}
