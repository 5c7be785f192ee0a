package com.zalrerex.comon_ui.databinding;

import com.zalrerex.widget.round.RoundTextView;

/**
 * Binding adapters of this module's data-binding layouts.
 */
public class BindingAdapterHelper {
    /** app:rv_backgroundColor bound to a value: the rounded background takes that fill colour. */
    public static void setRvBackgroundColor(RoundTextView view, int color) {
        view.getDelegate().setBackgroundColor(color);
    }
}
