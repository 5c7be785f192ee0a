package com.zalrerex.cloudlive.lifelive.bindingadapter;

import android.widget.TextView;

/**
 * The text binding adapter of this module's layouts.
 */
public class TextViewBindingAdapter {
    /** Puts the drawable resource above the text (0: none). */
    public static void setDrawableTop(TextView textView, int drawableRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }
}
