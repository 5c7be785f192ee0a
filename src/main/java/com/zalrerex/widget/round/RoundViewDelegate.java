/*
 * Builds and installs a view's rounded background from the rv_* attributes, which are read once in
 * the constructor. Every setter stores its value and calls setBgSelector, which makes new
 * GradientDrawable objects through drawable() and installs a ripple, a pressed-state list or the
 * plain shape. The Round* views call setBgSelector or setCornerRadius after each layout, so any
 * size read from the view is current. Integer.MAX_VALUE in a press colour field means no press
 * colour was given.
 */
package com.zalrerex.widget.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrerex.widget.R;

/**
 * The rounded background of the Round* views: fill, pressed fill, stroke and corner radii from the
 * rv_* attributes, kept as a GradientDrawable set on the view; each setter redraws it.
 */
public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    /**
     * Integer.MAX_VALUE when unset; the pressed state then falls back to backgroundColor.
     */
    private int backgroundPressColor;
    private int cornerRadius;
    /**
     * Per-corner radii. When any of the four is above 0, they replace both cornerRadius and the
     * half-height rule.
     */
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor;
    private int textPressColor;
    private boolean isRadiusHalfHeight;
    private boolean isWidthHeightEqual;
    private boolean isRippleEnable;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        // Every Round* view reads the RoundTextView styleable, so all of them share one set of
        // attribute names.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);
        backgroundPressColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, 0);
        strokePressColor = ta.getColor(R.styleable.RoundTextView_rv_strokePressColor, Integer.MAX_VALUE);
        textPressColor = ta.getColor(R.styleable.RoundTextView_rv_textPressColor, Integer.MAX_VALUE);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        isWidthHeightEqual = ta.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);
        cornerRadiusTL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        cornerRadiusTR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        cornerRadiusBL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        cornerRadiusBR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);
        isRippleEnable = ta.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, false);
        // The TypedArray may not be used after recycle, which is why every value is copied into a
        // field first.
        ta.recycle();
    }

    /**
     * Each setter redraws at once, so setting several properties in a row builds the background
     * once per call.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        setBgSelector();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        setBgSelector();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return isWidthHeightEqual;
    }

    private GradientDrawable drawable(int color, int stroke) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            // Eight values, an x and a y radius for each corner, in the order top-left, top-right,
            // bottom-right, bottom-left. With only TL set to 8, just that corner is rounded.
            gd.setCornerRadii(new float[]{cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR,
                    cornerRadiusBR, cornerRadiusBR, cornerRadiusBL, cornerRadiusBL});
        } else {
            // view.getHeight() is 0 before layout, which gives square corners until the views
            // redraw after layout. In half-height mode the stored cornerRadius is not used.
            gd.setCornerRadius(isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        }
        gd.setStroke(strokeWidth, stroke);
        return gd;
    }

    /** Sets the view's background: the normal state, and a pressed state where a press colour is given. */
    public void setBgSelector() {
        Drawable normal = drawable(backgroundColor, strokeColor);
        if (isRippleEnable) {
            // The ripple takes priority over the state list, so strokePressColor is not used here.
            // The ripple uses the press colour, or else the background colour, over the normal
            // shape.
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(
                    backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor), normal, null));
        } else if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_pressed}, drawable(
                    backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor,
                    strokePressColor == Integer.MAX_VALUE ? strokeColor : strokePressColor));
            // StateListDrawable uses the first matching entry, and the empty set matches every
            // state, so this entry must come after the pressed one.
            bg.addState(new int[]{}, normal);
            view.setBackground(bg);
        } else {
            view.setBackground(normal);
        }
        // The new list keeps the current default colour in its catch-all entry, so calling this
        // again on each layout keeps the same normal colour.
        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            ColorStateList textColors = ((TextView) view).getTextColors();
            ((TextView) view).setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{textPressColor, textColors.getDefaultColor()}));
        }
    }
}
