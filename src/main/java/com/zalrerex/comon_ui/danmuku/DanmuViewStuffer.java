/*
 * Renders danmaku for the danmaku library with one inflated row view. measure sizes a danmaku from
 * the row filled with its content, and drawDanmaku fills the row again and draws it at the
 * danmaku's place. Both methods share that single row and lock on it.
 */
package com.zalrerex.comon_ui.danmuku;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrerex.comon_ui.R;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * Draws a danmaku as the common_item_danmu row: the avatar of its DanmuItem tag and its text (a
 * danmaku without that tag shows its own text in its own colour).
 */
public class DanmuViewStuffer extends BaseCacheStuffer {
    private final View row;
    private final ImageView avatar;
    private final TextView content;
    private final ColorStateList defaultTextColors;

    public DanmuViewStuffer(Context context) {
        // One row is inflated with no parent and reused for every danmaku, rather than one view
        // per danmaku.
        row = LayoutInflater.from(context).inflate(R.layout.common_item_danmu, null, false);
        avatar = row.findViewById(R.id.iv_avatar);
        content = row.findViewById(R.id.tv_content);
        // Kept so that a DanmuItem row gets the layout's colours back after a plain danmaku has
        // set its own colour.
        defaultTextColors = content.getTextColors();
    }

    private void bind(BaseDanmaku danmaku) {
        Object tag = danmaku.getTag();
        if (tag instanceof DanmuItem) {
            DanmuItem item = (DanmuItem) tag;
            avatar.setVisibility(item.avatar == null ? View.GONE : View.VISIBLE);
            avatar.setImageBitmap(item.avatar);
            content.setText(item.content);
            content.setTextColor(defaultTextColors);
        } else {
            avatar.setVisibility(View.GONE);
            content.setText(danmaku.text);
            content.setTextColor(danmaku.textColor);
        }
        // UNSPECIFIED lets the row take its natural size with no limit, and layout then places the
        // children, which draw needs.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        row.measure(spec, spec);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Measuring and drawing may run on a worker thread, and both rewrite the shared row, so
        // each holds the row's lock.
        synchronized (row) {
            bind(danmaku);
            // Padding is added on both sides: a row 200 px wide with padding 4 gives a paintWidth
            // of 208.
            danmaku.paintWidth = row.getMeasuredWidth() + 2 * danmaku.padding;
            danmaku.paintHeight = row.getMeasuredHeight() + 2 * danmaku.padding;
        }
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread) {
        synchronized (row) {
            // Bound again because the shared row may hold another danmaku since measure;
            // translating by the padding matches the space reserved there.
            bind(danmaku);
            canvas.save();
            canvas.translate(left + danmaku.padding, top + danmaku.padding);
            row.draw(canvas);
            canvas.restore();
        }
    }
}
