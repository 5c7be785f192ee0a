// Stands in for DanmakuFlameMaster (master.flame.danmaku, not served): makes danmakus of the types the view can draw.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    /** A danmaku of a type the view draws (scrolling right to left, fixed at the top), else null. */
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) return null;
        BaseDanmaku d = new BaseDanmaku(type);
        d.textSize = d.textSize * context.scaleTextSize;
        return d;
    }
}
