// Stands in for DanmakuFlameMaster (master.flame.danmaku, not served): a view that scrolls the danmakus it is given across itself.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Each danmaku enters at the right edge at its time and crosses the view in 3.8 s (divided by the
 * context's scroll speed factor), on the first line free for it; when all lines are taken it is
 * dropped. Time runs from start(), stops while paused, and hide() stops the drawing.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long SCROLL_MILLIS = 3800;

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean visible = true;
    private long base;
    private long pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        if (parser != null && parser.getDanmakus() != null) {
            synchronized (danmakus) {
                danmakus.addAll(parser.getDanmakus());
            }
        }
        post(() -> {
            prepared = true;
            if (callback != null) callback.prepared();
        });
    }

    /**
     * This method does nothing in this stub, whereas in the library it turns on caching of drawn
     * danmakus.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        base = SystemClock.uptimeMillis();
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!started) return 0;
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - base;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        synchronized (danmakus) {
            danmakus.add(item);
        }
        postInvalidate();
    }

    /** The danmakus on screen now, in the order they came: each with its line and left edge. */
    public List<BaseDanmaku> getShownDanmakus() {
        List<BaseDanmaku> shown = new ArrayList<>();
        if (!visible || !started) return shown;
        long now = getCurrentTime();
        synchronized (danmakus) {
            Iterator<BaseDanmaku> it = danmakus.iterator();
            while (it.hasNext()) {
                BaseDanmaku d = it.next();
                if (d.getActualTime() > now) continue;
                measure(d);
                if (left(d, now) + d.paintWidth < 0) {
                    it.remove();
                    lines.remove(d);
                    continue;
                }
                if (!lines.containsKey(d)) {
                    int line = freeLine(d, now);
                    if (line < 0) {
                        it.remove();
                        continue;
                    }
                    lines.put(d, line);
                    if (callback != null) callback.danmakuShown(d);
                }
                shown.add(d);
            }
        }
        return shown;
    }

    private void measure(BaseDanmaku d) {
        if (d.paintWidth >= 0) return;
        paint.setTextSize(d.textSize);
        if (config != null && config.getCacheStuffer() != null) {
            config.getCacheStuffer().measure(d, paint, false);
        } else {
            CharSequence text = d.text == null ? "" : d.text;
            d.paintWidth = paint.measureText(text, 0, text.length()) + 2 * d.padding;
            d.paintHeight = paint.getFontSpacing() + 2 * d.padding;
        }
    }

    private float left(BaseDanmaku d, long now) {
        if (d.type == BaseDanmaku.TYPE_FIX_TOP) return (getWidth() - d.paintWidth) / 2;
        float factor = config == null ? 1f : config.scrollSpeedFactor;
        float speed = (getWidth() + d.paintWidth) * factor / SCROLL_MILLIS;
        return getWidth() - (now - d.getActualTime()) * speed;
    }

    /** The first line whose last danmaku has fully entered the view, within the context's maximum. */
    private int freeLine(BaseDanmaku d, long now) {
        int max = config == null ? 0 : config.getMaximumLines(d.type);
        for (int line = 0; max == 0 || line < max; line++) {
            boolean free = true;
            for (Map.Entry<BaseDanmaku, Integer> e : lines.entrySet()) {
                if (e.getValue() == line && e.getKey().type == d.type
                        && (d.type == BaseDanmaku.TYPE_FIX_TOP || left(e.getKey(), now) + e.getKey().paintWidth > getWidth())) {
                    free = false;
                }
            }
            if (free) return line;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BaseDanmaku> shown = getShownDanmakus();
        long now = getCurrentTime();
        int margin = config == null ? 0 : config.margin;
        for (BaseDanmaku d : shown) {
            Integer line = lines.get(d);
            float top = line == null ? 0 : line * (d.paintHeight + margin);
            if (config != null && config.getCacheStuffer() != null) {
                config.getCacheStuffer().drawDanmaku(d, canvas, left(d, now), top, false);
            } else {
                // Only the text colour and size are applied here, whereas the library also draws
                // the stroke or shadow chosen by setDanmakuStyle, using textShadowColor, and the
                // bold flag from the context.
                paint.setColor(d.textColor);
                paint.setTextSize(d.textSize);
                CharSequence text = d.text == null ? "" : d.text;
                canvas.drawText(text, 0, text.length(), left(d, now) + d.padding, top + d.padding - paint.ascent(), paint);
            }
        }
        if (!shown.isEmpty() && !paused) postInvalidateOnAnimation();
    }

    @Override
    public boolean isShown() {
        return visible && super.isShown();
    }

    @Override
    public void show() {
        visible = true;
        postInvalidate();
    }

    @Override
    public void hide() {
        visible = false;
        synchronized (danmakus) {
            danmakus.clear();
            lines.clear();
        }
        postInvalidate();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        if (paused) return;
        pausedAt = getCurrentTime() + base;
        paused = true;
    }

    @Override
    public void resume() {
        if (!paused) return;
        base += SystemClock.uptimeMillis() - pausedAt;
        paused = false;
        postInvalidate();
    }

    @Override
    public void release() {
        started = false;
        prepared = false;
        synchronized (danmakus) {
            danmakus.clear();
            lines.clear();
        }
        callback = null;
    }
}
