/*
 * Switches a frame between its content children and one of three status views, recording the
 * current status. Each show method builds its status view on first use, sets the status and calls
 * show. show attaches that view if it has no parent, then sets every child visible or gone. Once
 * added, a status view stays attached and is only hidden.
 */
package com.zalrerex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that shows either its content (the children from its layout) or one status view in
 * their place: loading, empty or error. The loading view and the error layout can be set; the
 * defaults are a spinner and a plain text.
 */
public class MultipleStatusLayout extends FrameLayout {
    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;

    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private View emptyView;
    private View errorView;
    private int errorLayoutId;
    private int status = STATUS_CONTENT;

    public MultipleStatusLayout(Context context) {
        this(context, null);
    }

    public MultipleStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStatus() {
        return status;
    }

    public void setLoadingView(View view) {
        // The old loading view is detached so it does not linger as a child; the new one is added
        // on the next showLoading.
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
    }

    public void setErrorLayoutId(int layoutId) {
        // Dropping the built error view makes the next showError inflate the new layout.
        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }
        errorLayoutId = layoutId;
    }

    public void showContent() {
        status = STATUS_CONTENT;
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
        }
        status = STATUS_LOADING;
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = text(cn.xingto.shenmangtalk.R.string.widget_status_empty);
        }
        status = STATUS_EMPTY;
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            // An id of 0 gives a centred text instead of an inflated layout; inflating without
            // attaching leaves adding to show.
            errorView = errorLayoutId != 0
                    ? LayoutInflater.from(getContext()).inflate(errorLayoutId, this, false)
                    : text(cn.xingto.shenmangtalk.R.string.widget_status_error);
        }
        status = STATUS_ERROR;
        show(errorView);
    }

    private View text(int resId) {
        TextView tv = new TextView(getContext());
        tv.setText(resId);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private boolean isStatusView(View child) {
        return child == loadingView || child == emptyView || child == errorView;
    }

    /** Shows statusView alone, or the content views when it is null. */
    private void show(View statusView) {
        if (contentViews.isEmpty()) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isStatusView(child)) {
                    contentViews.add(child);
                }
            }
        }
        // A status view is added only while it has no parent, so repeated calls never add it
        // twice; it fills the frame.
        if (statusView != null && statusView.getParent() == null) {
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // Status views are matched by identity: the chosen one is shown and the others hidden,
        // while every other child is visible only in the content state, when statusView is null.
        // For example, showEmpty hides a spinner and all content children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStatusView(child)) {
                child.setVisibility(child == statusView ? VISIBLE : GONE);
            } else {
                child.setVisibility(statusView == null ? VISIBLE : GONE);
            }
        }
    }
}
