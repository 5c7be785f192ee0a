package com.zalrerex.comon_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalrerex.comon_ui.databinding.CommonLayoutLuckyBagBinding;

/**
 * The lucky-bag entry floating on a live screen (common_layout_lucky_bag: the bag image and a
 * count badge).
 */
public class LuckyBagView extends FrameLayout {
    protected final CommonLayoutLuckyBagBinding binding;

    public LuckyBagView(Context context) {
        this(context, null);
    }

    public LuckyBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CommonLayoutLuckyBagBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
