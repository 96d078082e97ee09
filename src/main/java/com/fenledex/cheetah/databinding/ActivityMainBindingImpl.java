/*
 * Builds the main screen binding by finding each view in the inflated root by id and passing them,
 * in order, to the base constructor. Two dozen views are looked up once here.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.justsoso.faster.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    public ActivityMainBindingImpl(DataBindingComponent c, View root) {
        // findViewById returns null for an id absent from the layout, which would leave the
        // matching field null; the order must mirror the base constructor's parameters exactly.
        super(c, root, 0,
                root.findViewById(R.id.drawer_layout),
                root.findViewById(R.id.tv_over_time),
                root.findViewById(R.id.img_menu),
                root.findViewById(R.id.tv_line_name),
                root.findViewById(R.id.btn_connect),
                root.findViewById(R.id.btn_sign_in),
                root.findViewById(R.id.tv_user_name),
                root.findViewById(R.id.tv_menu_my_info),
                root.findViewById(R.id.tv_menu_order),
                root.findViewById(R.id.tv_menu_message),
                root.findViewById(R.id.tv_menu_proxy_model),
                root.findViewById(R.id.tv_menu_line_private),
                root.findViewById(R.id.tv_menu_change_group),
                root.findViewById(R.id.tv_menu_computer),
                root.findViewById(R.id.tv_menu_share_benefits),
                root.findViewById(R.id.tv_menu_share3),
                root.findViewById(R.id.tv_menu_share4),
                root.findViewById(R.id.tv_menu_task_center),
                root.findViewById(R.id.tv_menu_invitation),
                root.findViewById(R.id.tv_menu_buy),
                root.findViewById(R.id.tv_menu_switch_account),
                root.findViewById(R.id.tv_menu_perfect_info),
                root.findViewById(R.id.tv_menu_bind),
                root.findViewById(R.id.tv_menu_exit));
    }
}
