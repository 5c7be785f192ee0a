/*
 * Draws an image span with extra horizontal space around it. getSize adds both margins to the
 * width that ImageSpan reports. draw shifts the image right by marginLeft and centers it
 * vertically within the line's top and bottom.
 */
package com.zalrerex.comon_ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * An image in text (e.g. a role badge after a nickname) with space before and after it.
 */
public class MarginImageSpan extends ImageSpan {
    private final int marginLeft;
    private final int marginRight;

    public MarginImageSpan(Context context, int resId, int marginLeft, int marginRight) {
        super(context, resId);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A 40 px wide image with margins 8 and 4 takes 52 px of line width. super still fills in
        // the font metrics.
        return marginLeft + super.getSize(paint, text, start, end, fm) + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // With top 0, bottom 60 and an image 40 px tall, transY is (60 - 40) / 2 = 10.
        int transY = top + (bottom - top - d.getBounds().height()) / 2;
        canvas.translate(x + marginLeft, transY);
        d.draw(canvas);
        // save and restore undo the translate, so drawing after this span is not shifted.
        canvas.restore();
    }
}
