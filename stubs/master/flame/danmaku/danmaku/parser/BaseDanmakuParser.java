// Stands in for DanmakuFlameMaster (master.flame.danmaku, not served): gives a view the danmakus it starts with.
package master.flame.danmaku.danmaku.parser;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseDanmakuParser {
    private List<BaseDanmaku> danmakus;

    protected abstract List<BaseDanmaku> parse();

    public List<BaseDanmaku> getDanmakus() {
        if (danmakus == null) danmakus = parse();
        return danmakus;
    }
}
