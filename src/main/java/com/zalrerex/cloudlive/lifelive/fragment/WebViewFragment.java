/*
 * Shows the HTML passed to newInstanceWithContent in a WebView that is created in code, without a
 * layout file.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The menu's editor tab: the tab's HTML content in a WebView.
 */
public class WebViewFragment extends Fragment {
    private static final String ARG_CONTENT = "content";

    public static WebViewFragment newInstanceWithContent(String content) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // Missing arguments or missing content load an empty page instead of failing.
        String content = getArguments() == null ? null : getArguments().getString(ARG_CONTENT);
        // The content is loaded from a string as UTF-8 text/html. With a null base URL, relative
        // links in it have no page origin to resolve against.
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
        return webView;
    }
}
