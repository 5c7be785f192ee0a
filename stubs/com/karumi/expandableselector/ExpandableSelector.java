// Stands in for Karumi ExpandableSelector (library not served), in the form the app calls it: items from a com.zalrerex.widget.adapter.Adapter.
package com.karumi.expandableselector;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrerex.widget.adapter.Adapter;

/**
 * A column of items of which only the first shows while collapsed: tapping it expands the column,
 * tapping any item while expanded reaches the listener with the item's index.
 */
public class ExpandableSelector extends LinearLayout {
    private Adapter<?> adapter;
    private OnExpandableItemClickListener listener;
    private boolean expanded;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindItems();
        }
    };

    public ExpandableSelector(Context context) {
        this(context, null);
    }

    public ExpandableSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        bindItems();
    }

    public void setOnExpandableItemClickListener(OnExpandableItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Items are shown or hidden at once here, whereas Karumi's selector animates expanding and
     * collapsing.
     */
    public void expand() {
        expanded = true;
        showItems();
    }

    public void collapse() {
        expanded = false;
        showItems();
    }

    private void bindItems() {
        int count = adapter.getCount();
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            final int index = getChildCount();
            View item = adapter.onCreateView(this);
            item.setOnClickListener(v -> {
                if (!expanded && index == 0) {
                    expand();
                } else if (listener != null) {
                    listener.onExpandableItemClickListener(index, v);
                }
            });
            addView(item);
        }
        for (int i = 0; i < count; i++) {
            adapter.onBindView(i, getChildAt(i));
        }
        showItems();
    }

    private void showItems() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == 0 || expanded ? VISIBLE : GONE);
        }
    }
}
