package com.zalrerex.comon_ui.danmuku;

import android.graphics.Bitmap;

/**
 * What one danmaku shows: the sender's avatar (null for none) and the text.
 */
public class DanmuItem {
    public final Bitmap avatar;
    public final CharSequence content;

    public DanmuItem(Bitmap avatar, CharSequence content) {
        this.avatar = avatar;
        this.content = content;
    }
}
