package com.zalrerex.cloudlive.rtclive.common;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The viewer's name laid faintly over the room while it is live, so that a recording shows who
 * watched.
 */
public class WaterMarkManager {
    private final ViewGroup container;
    private TextView mark;

    public WaterMarkManager(ViewGroup container) {
        this.container = container;
    }

    public void show(String text) {
        if (mark == null) {
            mark = new TextView(container.getContext());
            mark.setTextColor(Color.argb(60, 255, 255, 255));
            mark.setTextSize(14);
            mark.setClickable(false);
        }
        mark.setText(text);
        if (mark.getParent() == null) {
            container.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public boolean isShowing() {
        return mark != null && mark.getParent() != null;
    }

    public void stopAll() {
        if (isShowing()) container.removeView(mark);
    }
}
