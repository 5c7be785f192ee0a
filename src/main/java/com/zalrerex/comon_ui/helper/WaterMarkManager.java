/*
 * Adds a faint, centered text label to each container passed to show and keeps the labels in a
 * list. stopAll uses that list to remove each label from whatever parent it has and then forgets
 * them all.
 */
package com.zalrerex.comon_ui.helper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's watermark over the video: a faint line naming the viewer, one per container; it
 * stays until stopAll.
 */
public class WaterMarkManager {
    private final String text;
    private final List<TextView> marks = new ArrayList<>();

    public WaterMarkManager(String text) {
        this.text = text;
    }

    public void show(ViewGroup container) {
        for (TextView mark : marks) {
            // A container that already holds one of these labels does not get a second one, so
            // show can be called again and again.
            if (mark.getParent() == container) {
                return;
            }
        }
        TextView mark = new TextView(container.getContext());
        mark.setText(text);
        // White at alpha 0x40 (64 of 255, about 25%) keeps the label faint.
        mark.setTextColor(Color.argb(0x40, 0xFF, 0xFF, 0xFF));
        mark.setTextSize(12);
        // These are FrameLayout params with center gravity. The gravity takes effect when the
        // container is a FrameLayout.
        container.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        marks.add(mark);
    }

    public void stopAll() {
        for (TextView mark : marks) {
            if (mark.getParent() != null) {
                ((ViewGroup) mark.getParent()).removeView(mark);
            }
        }
        // The list is cleared after removal, so a later show adds new labels.
        marks.clear();
    }
}
