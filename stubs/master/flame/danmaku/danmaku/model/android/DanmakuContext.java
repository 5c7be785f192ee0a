// Stands in for DanmakuFlameMaster (master.flame.danmaku, not served): the drawing settings a danmaku view reads.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public static final int STYLE_STROKEN = 1;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    boolean bold;
    int style;
    float styleValue;
    boolean duplicateMerging;
    public float scrollSpeedFactor = 1f;
    float scaleTextSize = 1f;
    BaseCacheStuffer cacheStuffer;
    final Map<Integer, Integer> maximumLines = new HashMap<>();
    final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    public int margin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public DanmakuContext setDanmakuStyle(int style, float value) {
        this.style = style;
        this.styleValue = value;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMerging = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    /**
     * This stub ignores the proxy, so its prepareDrawing and releaseResource are never called; the
     * library passes it on to the stuffer.
     */
    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        this.cacheStuffer = stuffer;
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public boolean isBold() {
        return bold;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) maximumLines.putAll(pairs);
        return this;
    }

    /** The most lines danmakus of this type use, 0 when unlimited. */
    public int getMaximumLines(int type) {
        Integer n = maximumLines.get(type);
        return n == null ? 0 : n;
    }

    /**
     * Nothing in this stub reads these flags, whereas the library uses them to keep danmakus of a
     * type from overlapping.
     */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        preventOverlapping.clear();
        if (pairs != null) preventOverlapping.putAll(pairs);
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }
}
