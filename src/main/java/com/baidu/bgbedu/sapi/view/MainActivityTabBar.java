/*
 * Tab bar that inflates four TabItem children, whose list position is their tab index: login 0,
 * register 1, account management 2, portrait 3. Exactly one tab is selected at a time. A click or
 * setCurrentTab deselects the old tab, selects the new one, updates selectedIndex and reports the
 * change to the StateListener.
 */
package com.baidu.bgbedu.sapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.bgbedu.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTabBar extends LinearLayout implements View.OnClickListener {
    private StateListener listener;

    public interface StateListener {
        void onTabChanged(int index);
    }

    private int selectedIndex = 0;
    private List<TabItem> tabs;

    public MainActivityTabBar(Context context) {
        super(context);
        initTabs();
    }

    public MainActivityTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    private void initTabs() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_main_tabbar, this);
        // Tabs are added in layout-id order, and onClick maps those ids back to the same indices.
        tabs = new ArrayList<TabItem>(4);
        tabs.add((TabItem) findViewById(R.id.sapi_tab_bar_item_login));
        tabs.add((TabItem) findViewById(R.id.sapi_tab_bar_item_register));
        tabs.add((TabItem) findViewById(R.id.sapi_tab_bar_item_account_mgr));
        tabs.add((TabItem) findViewById(R.id.sapi_tab_bar_item_portrait));

        for (TabItem tab : tabs) {
            tab.setOnClickListener(this);
        }

        // Tab 0 starts selected. No listener exists yet at this point, so no change is reported.
        selectedIndex = 0;
        tabs.get(selectedIndex).select();
    }

    /**
     * Selecting the current index does nothing and fires no callback. An index outside 0..3 throws
     * from List.get after the call already guards against equality.
     */
    public void setCurrentTab(int index) {
        if (index != selectedIndex) {
            tabs.get(selectedIndex).deselect();
            tabs.get(index).select();
            selectedIndex = index;
            if (listener != null) {
                listener.onTabChanged(selectedIndex);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click from an unmatched id leaves index at 0, which selects the login tab.
        int index = 0;

        switch (v.getId()) {
            case R.id.sapi_tab_bar_item_login:
                index = 0;
                break;
            case R.id.sapi_tab_bar_item_register:
                index = 1;
                break;
            case R.id.sapi_tab_bar_item_account_mgr:
                index = 2;
                break;
            case R.id.sapi_tab_bar_item_portrait:
                index = 3;
                break;
            default:
                break;
        }

        if (index != selectedIndex) {
            tabs.get(selectedIndex).deselect();
            tabs.get(index).select();
            selectedIndex = index;
            if (listener != null) {
                listener.onTabChanged(selectedIndex);
            }
        }
    }

    /**
     * Only tab changes made after this call are reported.
     */
    public void setListener(StateListener listener) {
        this.listener = listener;
    }
}
