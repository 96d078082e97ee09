/*
 * Holds final references to the main screen's views: the drawer, the expiry text, the menu icon,
 * the line name, the connect and sign-in buttons, and the user name. It also holds every drawer
 * menu entry. All of them are set once through the constructor, which the generated implementation
 * calls with views found by id. Callers read the fields directly to attach listeners and set text.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Generated binding class (activity_main): the views of the main screen and the drawer menu that
 * MainActivity uses.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * The drawer that the menu icon is expected to open; its menu entries are the tvMenu fields
     * below.
     */
    public final DrawerLayout drawerLayout;
    public final TextView tvOverTime;
    public final ImageView imgMenu;
    public final TextView tvLineName;
    /**
     * btnConnect and btnSignIn are Buttons, while every menu entry is a TextView used as a
     * clickable row.
     */
    public final Button btnConnect;
    public final Button btnSignIn;
    public final TextView tvUserName;
    public final TextView tvMenuMyInfo;
    public final TextView tvMenuOrder;
    public final TextView tvMenuMessage;
    public final TextView tvMenuProxyModel;
    public final TextView tvMenuLinePrivate;
    public final TextView tvMenuChangeGroup;
    public final TextView tvMenuComputer;
    public final TextView tvMenuShareBenefits;
    public final TextView tvMenuShare3;
    public final TextView tvMenuShare4;
    public final TextView tvMenuTaskCenter;
    public final TextView tvMenuInvitation;
    public final TextView tvMenuBuy;
    public final TextView tvMenuSwitchAccount;
    public final TextView tvMenuPerfectInfo;
    public final TextView tvMenuBind;
    public final TextView tvMenuExit;

    /**
     * Parameter order is positional: a new view must be added here, as a field, and at the same
     * place in the implementation's argument list, or views land in the wrong fields.
     */
    protected ActivityMainBinding(Object c, View root, int n,
            DrawerLayout drawerLayout, TextView tvOverTime, ImageView imgMenu, TextView tvLineName,
            Button btnConnect, Button btnSignIn, TextView tvUserName, TextView tvMenuMyInfo,
            TextView tvMenuOrder, TextView tvMenuMessage, TextView tvMenuProxyModel, TextView tvMenuLinePrivate,
            TextView tvMenuChangeGroup, TextView tvMenuComputer, TextView tvMenuShareBenefits, TextView tvMenuShare3,
            TextView tvMenuShare4, TextView tvMenuTaskCenter, TextView tvMenuInvitation, TextView tvMenuBuy,
            TextView tvMenuSwitchAccount, TextView tvMenuPerfectInfo, TextView tvMenuBind, TextView tvMenuExit) {
        // n is the count of observed local fields passed to ViewDataBinding.
        super(c, root, n);
        this.drawerLayout = drawerLayout;
        this.tvOverTime = tvOverTime;
        this.imgMenu = imgMenu;
        this.tvLineName = tvLineName;
        this.btnConnect = btnConnect;
        this.btnSignIn = btnSignIn;
        this.tvUserName = tvUserName;
        this.tvMenuMyInfo = tvMenuMyInfo;
        this.tvMenuOrder = tvMenuOrder;
        this.tvMenuMessage = tvMenuMessage;
        this.tvMenuProxyModel = tvMenuProxyModel;
        this.tvMenuLinePrivate = tvMenuLinePrivate;
        this.tvMenuChangeGroup = tvMenuChangeGroup;
        this.tvMenuComputer = tvMenuComputer;
        this.tvMenuShareBenefits = tvMenuShareBenefits;
        this.tvMenuShare3 = tvMenuShare3;
        this.tvMenuShare4 = tvMenuShare4;
        this.tvMenuTaskCenter = tvMenuTaskCenter;
        this.tvMenuInvitation = tvMenuInvitation;
        this.tvMenuBuy = tvMenuBuy;
        this.tvMenuSwitchAccount = tvMenuSwitchAccount;
        this.tvMenuPerfectInfo = tvMenuPerfectInfo;
        this.tvMenuBind = tvMenuBind;
        this.tvMenuExit = tvMenuExit;
    }
}
