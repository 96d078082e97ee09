/*
 * Shows the lines grouped by tag: initTabs builds one LineListFragment page and one TextView tab
 * for each tag in application.getTagEntityList(). When no tags are cached, onCreate first runs
 * LineListRefreshTask. Its code 12 then builds the tabs the first time, or on later refreshes asks
 * the page on screen to reload. The tab clicks and the page-change listener both go through
 * selectTab, so the tab colours follow the current page.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.adapter.PagerAdapterOrder;
import com.fenledex.cheetah.entity.TagEntity;
import com.justsoso.faster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Line picker: one LineListFragment page per tag, with a tab strip above the pager. A chosen line
 * is stored in application.currentLineEntity and the screen finishes with RESULT_OK (request 3
 * of MainActivity). The refresh button reloads the line list through LineListRefreshTask.
 */
public class LineActivity extends BaseActivity {
    /**
     * Pages are built in tag order, so page i belongs to the i-th tag and to the i-th tab.
     */
    public ViewPager viewPager;
    public LinearLayout layoutTabs;
    public final List<Fragment> fragmentList = new ArrayList<>();

    /**
     * 12 line list refreshed; 13 shows the server's msg; 14 bad data format; 15 no response.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            String msgStr = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 12:
                    // An empty list means the tabs were never built, as when the screen opened
                    // with no cached tags.
                    if (fragmentList.isEmpty()) {
                        initTabs();
                    } else {
                        // Reloads the lines and their load for the current tab.
                        ((LineListFragment) fragmentList.get(viewPager.getCurrentItem())).onVisible();
                    }
                    break;
                case 13:
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 14:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 15:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line);
        viewPager = findViewById(R.id.vpage_line);
        layoutTabs = findViewById(R.id.layout_line_tabs);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.img_refresh).setOnClickListener(v -> refreshLines());
        // Keeps the highlighted tab in step with swipes as well as with tab clicks.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // With no tags yet, the line list is fetched first.
        if (application.getTagEntityList().isEmpty()) {
            refreshLines();
        } else {
            initTabs();
        }
    }

    /**
     * The loading dialog is handed to the task, which runs on the application's thread pool.
     */
    public final void refreshLines() {
        Dialog loadingDialog = Utils.getLoadingDialog(activity);
        loadingDialog.show();
        application.executorService.execute(new LineListRefreshTask(this, loadingDialog));
    }

    /**
     * Builds one page and one tab per tag; the page gets its tag as argument "tag_info".
     */
    public final void initTabs() {
        // Both lists are cleared first so that calling this again does not add duplicate pages or
        // tabs.
        fragmentList.clear();
        layoutTabs.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.screens_padding);
        for (TagEntity tagEntity : application.getTagEntityList()) {
            LineListFragment fragment = new LineListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", tagEntity.getName());
            bundle.putSerializable("tag_info", tagEntity);
            fragment.setArguments(bundle);
            // Taken before the add, so it equals the page position: the first tag gets 0 and the
            // second gets 1.
            final int index = fragmentList.size();
            fragmentList.add(fragment);

            TextView tab = new TextView(activity);
            tab.setText(tagEntity.getName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            // Width WRAP_CONTENT with weight 1 makes the tabs share the remaining width of the
            // strip equally.
            layoutTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // A new adapter is set on every rebuild so the pager shows the new page list.
        viewPager.setAdapter(new PagerAdapterOrder(getSupportFragmentManager(), fragmentList));
        // The page-change listener recolours only on a change of page, so the first tab is
        // coloured here.
        selectTab(0);
    }

    /**
     * Colours the tab at position with the primary colour and all others gray; a position with no
     * tab leaves every tab gray.
     */
    public final void selectTab(int position) {
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            ((TextView) layoutTabs.getChildAt(i)).setTextColor(i == position
                    ? ContextCompat.getColor(activity, R.color.colorPrimary) : Color.GRAY);
        }
    }
}
