/*
 * Drives a DanmakuFlameMaster view. initDanmakuView builds the shared DanmakuContext (bold stroked
 * text, at most 10 scrolling lines, overlap prevention, a DanmuViewStuffer renderer) and prepares
 * the view, which starts playing from its prepared callback. initDanmakuView must run before
 * either addDanmaku, because both create items through mDanmakuContext's factory. release nulls
 * the view, after which the visibility and playback calls do nothing and added items are dropped.
 */
package com.zalrerex.comon_ui.danmuku;

import android.content.Context;
import android.graphics.Color;

import com.zalrerex.common.interfaces.IOTask;
import com.zalrerex.common.utils.RxUtils;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuController {

    private IDanmakuView mDanmakuView;

    private BaseDanmakuParser mParser;

    private DanmakuContext mDanmakuContext;
    /**
     * The context is built even when the view is null, so a later addDanmaku finds a factory but
     * returns early on the missing view.
     */
    public void initDanmakuView(Context context, IDanmakuView mDanmakuView) {
        this.mDanmakuView = mDanmakuView;
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Right-to-left scrolling items are limited to 10 lines on screen.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuBold(true);
        // The DanmuViewStuffer created with the caller's context does the drawing; no proxy is
        // passed.
        mDanmakuContext.setDanmakuStyle(DanmakuContext.STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(new DanmuViewStuffer(context), null)
                .setMaximumLines(maxLinesPair)	//滚动弹幕重叠行数
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(20);
        if (mDanmakuView != null) {
            mParser = new DefaultDanmakuParser();

            // Playback starts only after preparation completes, inside prepared; the other
            // callbacks are left empty.
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // 开始播放
                    DanmakuController.this.mDanmakuView.start();
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }
            });

            mDanmakuView.prepare(mParser, mDanmakuContext);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }

    }

    /**
     * Adds a plain red text item with a white shadow, on the caller's thread.
     */
    public void addDanmaku(String text) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = true;
        // The item is due 1200 ms after the view's current time, so a view at 5000 ms shows it at
        // 6200 ms.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textColor = Color.RED;
        danmaku.textShadowColor = Color.WHITE;
        mDanmakuView.addDanmaku(danmaku);

    }
    public void addDanmaku(DanmuItem danmuItem) {

        // Runs on an IO thread through RxUtils. No text is set on this item; the DanmuItem rides
        // along as its tag.
        RxUtils.doOnIOThread(new IOTask<Object>() {
            @Override
            public void doOnIOThread() {
                Thread name = Thread.currentThread();
                name.getName();
                BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                // The view field is copied to a local so a release on another thread cannot null
                // it between the check and its use.
                IDanmakuView danmakuView = mDanmakuView;
                if (danmaku == null || danmakuView == null) {
                    return;
                }
                danmaku.padding = 5;
                danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
                danmaku.isLive = true;
                danmaku.setTime(danmakuView.getCurrentTime() + 1200);
                danmaku.setTag(danmuItem);
                danmakuView.addDanmaku(danmaku);
            }
        });

    }

    public boolean isShown() {
        if (mDanmakuView == null) {
            return false;
        }
        return mDanmakuView.isShown();
    }

    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    public void pause() {
        // Pausing needs a prepared view, and resuming also needs the view to be paused, so calls
        // made before preparation are ignored.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    public void resume() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    /**
     * Nulling the field after release turns every later call on this controller into a no-op.
     */
    public void release() {
        // 释放资源
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
