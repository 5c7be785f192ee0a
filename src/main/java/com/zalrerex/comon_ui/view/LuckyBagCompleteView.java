/*
 * A FrameLayout that inflates its notice layout into itself and keeps the binding for subclasses.
 */
package com.zalrerex.comon_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalrerex.comon_ui.databinding.CommonLayoutLuckyBagCompleteBinding;

/**
 * The "lucky bag drawn" notice on a live screen (common_layout_lucky_bag_complete).
 */
public class LuckyBagCompleteView extends FrameLayout {
    /**
     * Protected so that subclasses can fill the layout's views.
     */
    protected final CommonLayoutLuckyBagCompleteBinding binding;

    public LuckyBagCompleteView(Context context) {
        this(context, null);
    }

    public LuckyBagCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attach set to true, the layout's root is added to this view.
        binding = CommonLayoutLuckyBagCompleteBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
