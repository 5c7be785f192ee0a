// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The kit's image view (avatars, arrows): an image view clipped to its shape, a circle (ROUND), a
 * rectangle with corners of the radius (RECTANGLE) or none (NONE, as it is). Java, so that Kotlin callers
 * may use both shapeType/radius and setShapeType/setRadius.
 */
public class ChatUIKitImageView extends AppCompatImageView {
    public enum ShapeType { NONE, ROUND, RECTANGLE }

    private ShapeType shapeType = ShapeType.NONE;
    private int radius;

    public ChatUIKitImageView(Context context) {
        this(context, null);
    }

    public ChatUIKitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (shapeType == ShapeType.ROUND) {
                    outline.setRoundRect(0, 0, w, h, radius > 0 ? radius : Math.min(w, h) / 2f);
                } else {
                    outline.setRoundRect(0, 0, w, h, radius);
                }
            }
        });
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType == null ? ShapeType.NONE : shapeType;
        setClipToOutline(this.shapeType != ShapeType.NONE);
        invalidateOutline();
    }

    /** The corner radius in pixels (for ROUND, 0 means half the shorter side). */
    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = Math.max(radius, 0);
        invalidateOutline();
    }
}
