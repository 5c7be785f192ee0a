/*
 * Places every adapter item in rows that wrap at the inner width, and scrolls the rows vertically
 * by shifting views that are already laid out. onLayoutChildren scraps and re-adds all items on
 * each pass, positions them against the current scrollY and stores contentHeight.
 * scrollVerticallyBy reads both fields to clamp the scroll, so no views are added or recycled
 * while scrolling.
 */
package com.zalrerex.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a list's items out left to right, wrapping to a new row when an item no longer fits (the
 * emoticon grid); the rows scroll vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Pixels scrolled from the top. Each child's top is reduced by this value, and it stays
     * between 0 and contentHeight minus the visible height, or at 0 when the content fits.
     */
    private int scrollY;
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            contentHeight = 0;
            scrollY = 0;
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // The x > 0 check keeps an item wider than the row on a row of its own, instead of
            // opening an empty row first. With width 300 and items 120, 120, 120, the third starts
            // at x 240; 240 + 120 exceeds 300, so it moves to x 0 of the next row.
            if (x + w > width && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y - scrollY;
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight;
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        // Pulls the old offset back when the content has shrunk. With content 500, visible 400 and
        // scrollY 300, the result is 100, and the children move down by 200.
        int clamped = Math.max(0, Math.min(Math.max(0, contentHeight - visible), scrollY));
        if (clamped != scrollY) {
            offsetChildrenVertical(scrollY - clamped);
            scrollY = clamped;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int max = Math.max(0, contentHeight - visible);
        // With content 1000, visible 600, scrollY 350 and dy 100, the target is 400 and 50 is
        // returned; because that is less than dy, RecyclerView sees that the end was reached.
        int target = Math.max(0, Math.min(max, scrollY + dy));
        int moved = target - scrollY;
        scrollY = target;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
