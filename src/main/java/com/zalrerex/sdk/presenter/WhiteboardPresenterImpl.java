/*
 * Owns one lazily created WebView that shows the whiteboard address with the current page appended
 * as a page query parameter, and reloads the whole page on every page change. The app hands over a
 * container with setContainer and the address with setWhiteBoardUrl. Page changes arrive through
 * showPage, from the host, or turnPage, from the viewer, which also tells the PageCommandCallback.
 * release destroys the view but keeps the context, so a later call that needs a view builds a new
 * one.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The whiteboard (PPT) page: a web view in the app's container that shows the room's whiteboard
 * address at the page the host turned to.
 */
public class WhiteboardPresenterImpl {
    /** Told of the page the viewer or the host turned the whiteboard to. */
    public interface PageCommandCallback {
        void getPageCommand(int position);
    }

    private final Context context;
    private ViewGroup container;
    private WebView webView;
    /**
     * This is never null, because setWhiteBoardUrl turns null into an empty string. An empty
     * address means load does nothing.
     */
    private String url = "";
    /**
     * The page is kept while no address is set, so the first load already opens at it.
     */
    private int page;
    private boolean drawEnable;
    /** The pen the viewer draws with, as the app chose it. */
    private int drawType;
    private int paintColor;
    private int strokeWidth;
    /**
     * -1 means no color has been chosen yet. Any other value is applied when the view is created.
     */
    private int backgroundColor = -1;
    private PageCommandCallback pageCommandCallback;
    private OnWhiteBoardLoadListener loadListener;

    public WhiteboardPresenterImpl(Context context) {
        this.context = context;
    }

    public void setPageCommandCallback(PageCommandCallback callback) {
        pageCommandCallback = callback;
    }

    public void setOnWhiteBoardLoadListener(OnWhiteBoardLoadListener listener) {
        loadListener = listener;
    }

    public void setContainer(ViewGroup container) {
        // The view is detached from its previous parent first, because Android refuses to add a
        // view that already has a parent. A null container only detaches, and the web view is kept
        // for later.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        this.container = container;
        if (container != null) {
            ensureView();
            container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void ensureView() {
        // This does nothing when the view exists, and it builds nothing without a context, so
        // callers still check webView for null.
        if (webView != null || context == null) return;
        webView = new WebView(context);
        if (backgroundColor != -1) webView.setBackgroundColor(backgroundColor);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String u) {
                // This fires for every loadUrl, including each page change and the about:blank
                // load in clear.
                if (loadListener != null) loadListener.onWhiteBoardLoad();
            }
        });
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (webView != null) webView.setBackgroundColor(color);
    }

    public void setWhiteBoardUrl(String url) {
        this.url = url == null ? "" : url;
        load();
    }

    private void load() {
        if (url.isEmpty()) return;
        ensureView();
        // Example: with address board and page 3 it loads board?page=3; with board?id=1 it loads
        // board?id=1&page=3.
        if (webView != null) webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "page=" + page);
    }

    /** The host turned to a page. */
    public void showPage(int position) {
        page = position;
        load();
    }

    /** The viewer turned to a page: the controller hears it. */
    public void turnPage(int position) {
        page = position;
        load();
        // The page is loaded before the controller hears of it, and the callback runs even if no
        // address is set yet.
        if (pageCommandCallback != null) pageCommandCallback.getPageCommand(position);
    }

    public void setIsDraw(boolean enable) {
        drawEnable = enable;
    }

    public boolean isDrawEnable() {
        return drawEnable;
    }

    public void setDrawType(int type) {
        drawType = type;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getWhiteboardViewVisible() {
        // This reports VISIBLE while no view exists yet.
        return webView == null ? View.VISIBLE : webView.getVisibility();
    }

    public void setWhiteboardViewVisible(int visibility) {
        // The view is created if needed, so a visibility set before setContainer is kept when the
        // view is attached later.
        ensureView();
        if (webView != null) webView.setVisibility(visibility);
    }

    /** Back to a blank board at page 0. */
    public void clear() {
        page = 0;
        // The address stays, so the next showPage or turnPage loads the board again.
        if (webView != null) webView.loadUrl("about:blank");
    }

    public void release() {
        clear();
        // The view is detached from its parent before it is destroyed. The nulled field lets
        // ensureView build a fresh view later.
        if (webView != null && webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        if (webView != null) webView.destroy();
        webView = null;
        container = null;
    }
}
