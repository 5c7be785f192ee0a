// Stands in for DanmakuFlameMaster (master.flame.danmaku, not served): one danmaku, its text, colours, time and tag.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int textColor;
    public int textShadowColor;
    public float textSize = 25f;
    /** Its measured size, set by the cache stuffer. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    private long time;
    private Object tag;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getActualTime() {
        return time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
