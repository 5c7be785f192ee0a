/*
 * Builds a rating-bar drawable from three layers supplied by the attribute object, tagged by index
 * as background, secondary progress and progress, the layer ids a progress bar looks up. The
 * background layer is used directly as a TileDrawable, while the other two are ClipDrawables
 * wrapping TileDrawables, so clipping shows only part of the star row. The constructor sets the
 * ids before initStyle, because initStyle and every later lookup find layers by those ids. Star
 * count and optional tints are pushed to all three tiles together.
 */
package com.zalrerex.cloudlive.newclassiclive.widget.ratingbar;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class StarDrawable extends LayerDrawable {

    public StarDrawable(RattingAttr rattingAttr) {
        super(rattingAttr.getLayerList());

        // Ids must be set first: findDrawableByLayerId in later calls depends on them, and the
        // index order fixes which layer plays which role.
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);

        initStyle(rattingAttr);
    }


    private void initStyle(RattingAttr rattingAttr) {
        TileDrawable backTileDraw = getTileDrawableByLayerId(android.R.id.background);
        TileDrawable secondTileDraw = getTileDrawableByLayerId(android.R.id.secondaryProgress);
        TileDrawable progressTileDraw = getTileDrawableByLayerId(android.R.id.progress);


        backTileDraw.setTileCount(rattingAttr.getStarCount());
        secondTileDraw.setTileCount(rattingAttr.getStarCount());
        progressTileDraw.setTileCount(rattingAttr.getStarCount());


        // Each tint is applied only when supplied, so a null color keeps the star's own drawable
        // colors.
        if (rattingAttr.getBgColor() != null)
            backTileDraw.setTintList(rattingAttr.getBgColor());

        if (rattingAttr.getSecondaryStarColor() != null)
            secondTileDraw.setTintList(rattingAttr.getSecondaryStarColor());

        if (rattingAttr.getStarColor() != null)
            progressTileDraw.setTintList(rattingAttr.getStarColor());
    }

    /**
     * Width-to-height ratio of one star in the progress layer; a 24 by 16 star gives 1.5.
     */
    public float getTileRatio() {
        TileDrawable starTileDrawable = getTileDrawableByLayerId(android.R.id.progress);
        Drawable starDrawable = starTileDrawable.getDrawable();

        return ((float) starDrawable.getIntrinsicWidth()) / starDrawable.getIntrinsicHeight();
    }

    public void setStarCount(int count) {
        getTileDrawableByLayerId(android.R.id.background).setTileCount(count);
        getTileDrawableByLayerId(android.R.id.secondaryProgress).setTileCount(count);
        getTileDrawableByLayerId(android.R.id.progress).setTileCount(count);
    }


    /**
     * Unwraps the ClipDrawable for the two progress layers; any other id throws, so only the three
     * ids set in the constructor are valid.
     */
    private TileDrawable getTileDrawableByLayerId(int layoutId) {

        Drawable drawable = findDrawableByLayerId(layoutId);
        switch (layoutId) {
            case android.R.id.background:
                return (TileDrawable) drawable;

            case android.R.id.progress:
            case android.R.id.secondaryProgress:
                return (TileDrawable) ((ClipDrawable) drawable).getDrawable();

            default:
                throw new RuntimeException();
        }
    }
}
