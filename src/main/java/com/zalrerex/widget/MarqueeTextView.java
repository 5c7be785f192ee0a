/*
 * A single-line text that scrolls without end while started; start and stop set the running flag
 * and the selected state together.
 */
package com.zalrerex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways (the roll notice) between start() and stop().
 */
public class MarqueeTextView extends AppCompatTextView {
    private boolean running;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void start() {
        running = true;
        setSelected(true);
    }

    public void stop() {
        running = false;
        setSelected(false);
    }

    /**
     * TextView runs its marquee only while the view is focused or selected, so answering from the
     * running flag ties the scrolling to start and stop rather than to real input focus.
     */
    @Override
    public boolean isFocused() {
        return running;
    }
}
