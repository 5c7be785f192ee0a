/*
 * Shows one of two full-size overlays on the live page, a waiting view and an ended view, hiding
 * the other whenever one is shown. The default text views are made on first show; a view is added
 * to the page once and then only toggled between visible and gone. Setting a custom view detaches
 * the old one from its parent, and release detaches both.
 */
package com.zalrerex.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "not started" and "ended" views laid over the live page. Plain texts unless the app sets its
 * own views.
 */
public class LiveStatusView {
    private final Context context;
    private final ViewGroup livePage;
    private View waitView;
    private View overView;

    public LiveStatusView(Context context, ViewGroup livePage) {
        this.context = context;
        this.livePage = livePage;
    }

    private View text(String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void show(View v) {
        if (livePage == null || v == null) return;
        // A view already in some parent, even another one, is not added again but only made
        // visible.
        if (v.getParent() == null) {
            livePage.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        v.setVisibility(View.VISIBLE);
    }

    private static void hide(View v) {
        if (v != null) v.setVisibility(View.GONE);
    }

    private static void detach(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    public void showWaitView() {
        if (waitView == null) waitView = text("直播未开始");
        hide(overView);
        show(waitView);
    }

    public void hideWaitView() {
        hide(waitView);
    }

    public void showOverView() {
        if (overView == null) overView = text("直播已结束");
        hide(waitView);
        show(overView);
    }

    public void hideOverView() {
        hide(overView);
    }

    public void setWaitView(View view) {
        // The new view is not shown until the next show call.
        detach(waitView);
        waitView = view;
    }

    public void setOverView(View view) {
        detach(overView);
        overView = view;
    }

    /** Takes its views off the page (another page shows the status now). */
    public void release() {
        detach(waitView);
        detach(overView);
    }
}
