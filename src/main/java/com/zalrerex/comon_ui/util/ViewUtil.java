package com.zalrerex.comon_ui.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes and positions of views in the live screens' layouts.
 */
public class ViewUtil {
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** Places view at x, y in its parent (as margins from the parent's top left). */
    public static void setViewXY(View view, int x, int y) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = x;
            margins.topMargin = y;
            view.setLayoutParams(margins);
        } else {
            view.setX(x);
            view.setY(y);
        }
    }
}
