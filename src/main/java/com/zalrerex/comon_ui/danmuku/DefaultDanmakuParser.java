package com.zalrerex.comon_ui.danmuku;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * A live room's danmaku starts empty: every danmaku is added as chat comes in.
 */
public class DefaultDanmakuParser extends BaseDanmakuParser {
    @Override
    protected List<BaseDanmaku> parse() {
        return new ArrayList<>();
    }
}
