/*
 * Keeps a recording's lines as two lists matched by index: NetItem entries for display and address
 * strings for playback. It plays the first address as soon as the lines are set. setNetWork notes
 * the current position, marks the chosen item selected and plays the new address, and onPrepared
 * then seeks to the noted position once. The number of addresses, not of items, decides which
 * indexes are valid.
 */
package com.zalrerex.sdk.presenter.playback;

import android.content.Context;

import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.sdk.presenter.BaseVideoViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback video: one recording with an address per line; switching the line plays the same
 * recording from the position reached.
 */
public class PlaybackVideoViewPresenterImpl extends BaseVideoViewPresenter {
    private final List<String> lineUrls = new ArrayList<>();
    private final ArrayList<NetItem> lines = new ArrayList<>();
    private int currentLine;
    /**
     * This is the position to seek to at the next prepare. 0 means no seek, and onPrepared clears
     * the value after use.
     */
    private int resumeAt;

    public PlaybackVideoViewPresenterImpl(Context context) {
        super(context);
    }

    /** The recording's lines (name, address); the first plays. */
    public void setLines(List<NetItem> items, List<String> urls) {
        lines.clear();
        lineUrls.clear();
        if (items != null) lines.addAll(items);
        if (urls != null) lineUrls.addAll(urls);
        currentLine = 0;
        // Only the first item is marked selected, so the flags agree with currentLine being 0.
        for (int i = 0; i < lines.size(); i++) lines.get(i).setSelected(i == 0);
        if (!lineUrls.isEmpty()) play(lineUrls.get(0));
    }

    public int getLineCount() {
        return lineUrls.size();
    }

    public int getCurrentLine() {
        return currentLine;
    }

    public NetWorkEntity getNetWork() {
        if (lines.isEmpty()) return null;
        // The list is new, but its NetItem objects are the ones held here, so their selected flags
        // follow later switches.
        return new NetWorkEntity(null, new ArrayList<>(lines));
    }

    public void setNetWork(int index) {
        // Out-of-range indexes are ignored, including any index when no addresses were set.
        if (index < 0 || index >= lineUrls.size()) return;
        // The position is read before play starts the new address. With no view, the switch starts
        // from 0.
        int position = videoView == null ? 0 : videoView.getCurrentPosition();
        currentLine = index;
        for (int i = 0; i < lines.size(); i++) lines.get(i).setSelected(i == index);
        resumeAt = position;
        play(lineUrls.get(index));
    }

    @Override
    public void onPrepared(int totalDuration) {
        super.onPrepared(totalDuration);
        // Example: switching at position 42000 stores 42000, and the new line seeks there once it
        // is prepared.
        if (resumeAt > 0 && videoView != null) videoView.seekTo(resumeAt);
        resumeAt = 0;
    }
}
