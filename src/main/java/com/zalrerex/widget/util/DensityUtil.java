package com.zalrerex.widget.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * dp/px conversion and the height the app has on screen.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The height of the activity's visible window area (the screen less the status bar), else the screen's. */
    public static int getAppInScreenheight(Context context) {
        if (context instanceof Activity) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            if (frame.height() > 0) {
                return frame.height();
            }
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
