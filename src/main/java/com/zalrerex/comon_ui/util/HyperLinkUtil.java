package com.zalrerex.comon_ui.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;

/**
 * Web links in chat text: transUrlSpan marks each URL as a coloured clickable span (on the text
 * itself when it is Spannable, so a TextView showing it gets the links), setUrlClickListener says
 * what a tap on one does.
 */
public class HyperLinkUtil {
    public interface OnUrlClickListener {
        void onUrlClick(View v, String url);
    }

    public static SpannableStringBuilder transUrlSpan(CharSequence text, int color) {
        Spannable target = text instanceof Spannable ? (Spannable) text : new SpannableStringBuilder(text);
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            target.setSpan(new UrlSpan(m.group(), color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return target instanceof SpannableStringBuilder ? (SpannableStringBuilder) target : new SpannableStringBuilder(target);
    }

    public static void setUrlClickListener(SpannableStringBuilder text, OnUrlClickListener listener) {
        for (UrlSpan span : text.getSpans(0, text.length(), UrlSpan.class)) {
            span.listener = listener;
        }
    }

    static class UrlSpan extends ClickableSpan {
        final String url;
        final int color;
        OnUrlClickListener listener;

        UrlSpan(String url, int color) {
            this.url = url;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onUrlClick(widget, url);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }
}
