/*
 * Draws one wrapped drawable several times side by side, splitting its own bounds into equal-width
 * slots. Tint, alpha and colour filter all go to that single drawable, so every copy looks alike.
 * The intrinsic width grows with tileCount while the height stays the tile's own.
 */
package com.zalrerex.cloudlive.newclassiclive.widget.ratingbar;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * One drawable (a star) repeated side by side tileCount times across its bounds.
 */
public class TileDrawable extends Drawable {
    private final Drawable drawable;
    private int tileCount = 5;

    public TileDrawable(Drawable drawable) {
        // mutate() gives this wrapper its own state, so tinting the stars does not recolour other
        // drawables built from the same resource.
        this.drawable = drawable.mutate();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getTileCount() {
        return tileCount;
    }

    public void setTileCount(int tileCount) {
        this.tileCount = tileCount;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        drawable.setTintList(tint);
        // SRC_IN keeps the star's shape (its alpha) and replaces its colours with the tint.
        drawable.setTintMode(PorterDuff.Mode.SRC_IN);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // For example, a 20 px star with 5 tiles reports 100 px.
        return drawable.getIntrinsicWidth() * tileCount;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        int height = getBounds().height();
        // This is integer division and the zero check avoids dividing by zero. For example, 103 px
        // over 5 tiles gives 20 px each, leaving 3 px empty at the right.
        int width = tileCount == 0 ? 0 : getBounds().width() / tileCount;
        for (int i = 0; i < tileCount; i++) {
            // The same drawable is re-bounded for each slot, so after drawing its bounds are those
            // of the last tile.
            drawable.setBounds(getBounds().left + i * width, getBounds().top, getBounds().left + (i + 1) * width, getBounds().top + height);
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
