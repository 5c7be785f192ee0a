// Stands in for FlycoTabLayout's CommonTabLayout (library not served): a row of text tabs, the current one marked.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * This stub differs from FlycoTabLayout in three ways. An empty list only clears the row,
     * where the library throws IllegalStateException. Tabs show titles only and never read the
     * entities' icons. Colours are fixed instead of coming from XML attributes.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabs.clear();
        tabs.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (listener == null) {
                    setCurrentTab(position);
                } else if (position == currentTab) {
                    listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
