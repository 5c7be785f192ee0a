/*
 * Draws a one-colour swatch, either a square filling the view or a circle centred in it (any shape
 * type but 1 gives the square), with a light grey outline. Each setter changes a paint or a field
 * and invalidates, so the next onDraw uses it. The outline is drawn only when the border width is
 * above zero.
 */
package com.zalrerex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch (the draw panel's colours and stroke sizes): a filled square (shape type 0) or
 * circle (1) of one colour, with an optional grey border.
 */
public class ColorView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shapeType;
    private int borderWidth;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.LTGRAY);
    }

    public void setColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    /** 0 square, 1 circle */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        border.setStrokeWidth(borderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // A stroke is centred on its path, so pulling the shape in by half the border width keeps
        // the whole outline inside the view; a width of 4 insets the shape by 2 on every side.
        float inset = borderWidth / 2f;
        if (shapeType == 1) {
            float r = Math.min(w, h) / 2f - inset;
            canvas.drawCircle(w / 2f, h / 2f, r, fill);
            if (borderWidth > 0) {
                canvas.drawCircle(w / 2f, h / 2f, r, border);
            }
        } else {
            canvas.drawRect(inset, inset, w - inset, h - inset, fill);
            if (borderWidth > 0) {
                canvas.drawRect(inset, inset, w - inset, h - inset, border);
            }
        }
    }
}
