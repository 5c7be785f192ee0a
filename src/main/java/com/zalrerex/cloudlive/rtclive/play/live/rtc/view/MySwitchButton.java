/*
 * A SwitchCompat that adds no behaviour of its own: both constructors pass straight to the parent,
 * so it looks and works as SwitchCompat does.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The settings' on/off switch.
 */
public class MySwitchButton extends SwitchCompat {
    public MySwitchButton(Context context) {
        super(context);
    }

    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
