/*
 * Shows the user's orders as two swipeable tabs, unfinished first and finished second. onCreate
 * builds one OrderListFragment per tab and passes each its status and title in an argument Bundle.
 * It hands that list to PagerAdapterOrder for the ViewPager, then builds a MagicIndicator tab
 * strip whose titles are read back from the same arguments. ViewPagerHelper.bind keeps the strip
 * in step with paging, and tapping a title pages the ViewPager, so either side can drive the
 * other.
 */
package com.fenledex.cheetah.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.adapter.PagerAdapterOrder;
import com.justsoso.faster.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * The listener interface is implemented only so the order fragments can attach, because their
 * onAttach throws when the host lacks it.
 */
public class MyOrderActivity extends BaseActivity implements
        OrderListFragment.OnFragmentInteractionListener {

    public ImageView imgBack;

    public CommonNavigator commonNavigator;

    /**
     * Position in this list is the tab index: 0 is unfinished and 1 is finished. The pager
     * adapter, the navigator count and the title lookup all read this same list.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public PagerAdapterOrder pagerAdapterOrder;
    public ViewPager viewPagerOrder;
    public MagicIndicator magicIndicatorOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        imgBack = findViewById(R.id.img_back);
        viewPagerOrder = findViewById(R.id.vpage_order);
        magicIndicatorOrder = findViewById(R.id.magic_indicator_order);

        imgBack.setOnClickListener(v -> MyOrderActivity.this.finish());

        // Empties the list first so exactly two pages exist after onCreate.
        fragmentList.clear();

        String titleString = getString(R.string.unfinished_order_title);
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundleOrder = new Bundle();
        bundleOrder.putString("title", titleString);
        // Status 0 is read back in OrderListFragment.onCreate and sent to the server as type=0.
        bundleOrder.putInt("status", 0);
        orderListFragment.setArguments(bundleOrder);
        fragmentList.add(orderListFragment);

        titleString = getString(R.string.finish_order_title);
        orderListFragment = new OrderListFragment();
        bundleOrder = new Bundle();
        bundleOrder.putString("title", titleString);
        // Status 1 selects the finished orders and goes out as type=1.
        bundleOrder.putInt("status", 1);
        orderListFragment.setArguments(bundleOrder);
        fragmentList.add(orderListFragment);

        pagerAdapterOrder = new PagerAdapterOrder(getSupportFragmentManager(), fragmentList);

        viewPagerOrder.setAdapter(pagerAdapterOrder);

        magicIndicatorOrder.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(activity);
        // Adjust mode spreads the titles across the full strip width instead of letting them
        // scroll, sharing it by getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title is taken from the fragment's own arguments, so renaming a tab only
                // means changing the string put into its Bundle above.
                colorTransitionPagerTitleView.setText(fragmentList.get(index).getArguments().getString("title"));
                // setTextSize takes scaled pixels, so the dimension, read in raw pixels, is
                // converted with px2sp first.
                colorTransitionPagerTitleView.setTextSize(Utils.px2sp(context, getResources().getDimensionPixelSize(R.dimen.line_text_size_12)));
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // Each title captures its own final index, so a tap pages straight to that tab.
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPagerOrder.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // With adjust mode on, equal weights of 1 give each of the two titles half the
                // width.
                return 1;
            }
        });

        magicIndicatorOrder.setNavigator(commonNavigator);
        // Forwards the ViewPager's scroll and selection events to the indicator, so the line
        // follows swipes as well as title taps.
        ViewPagerHelper.bind(magicIndicatorOrder, viewPagerOrder);

    }
}
