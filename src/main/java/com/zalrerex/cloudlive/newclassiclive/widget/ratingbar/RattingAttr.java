package com.zalrerex.cloudlive.newclassiclive.widget.ratingbar;

import android.content.res.ColorStateList;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A rating bar's look: how many stars, the star and empty-star images, and the colours of the
 * background, the secondary progress and the progress (null keeps an image's own colour).
 */
public class RattingAttr {
    private final int starCount;
    private final Drawable starDrawable;
    private final Drawable bgDrawable;
    private final ColorStateList bgColor;
    private final ColorStateList secondaryStarColor;
    private final ColorStateList starColor;

    public RattingAttr(int starCount, Drawable starDrawable, Drawable bgDrawable, ColorStateList bgColor,
                       ColorStateList secondaryStarColor, ColorStateList starColor) {
        this.starCount = starCount;
        this.starDrawable = starDrawable;
        this.bgDrawable = bgDrawable;
        this.bgColor = bgColor;
        this.secondaryStarColor = secondaryStarColor;
        this.starColor = starColor;
    }

    /** Background tiles, then the secondary progress and the progress, each clipped from the left. */
    public Drawable[] getLayerList() {
        return new Drawable[]{
                new TileDrawable(bgDrawable),
                new ClipDrawable(new TileDrawable(starDrawable.getConstantState().newDrawable()), Gravity.START, ClipDrawable.HORIZONTAL),
                new ClipDrawable(new TileDrawable(starDrawable.getConstantState().newDrawable()), Gravity.START, ClipDrawable.HORIZONTAL)
        };
    }

    public int getStarCount() {
        return starCount;
    }

    public ColorStateList getBgColor() {
        return bgColor;
    }

    public ColorStateList getSecondaryStarColor() {
        return secondaryStarColor;
    }

    public ColorStateList getStarColor() {
        return starColor;
    }
}
