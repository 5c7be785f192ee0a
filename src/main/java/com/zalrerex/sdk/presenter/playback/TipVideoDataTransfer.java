package com.zalrerex.sdk.presenter.playback;

import com.zalrerex.sdk.model.bean.TipVideoData;
import com.zalrerex.sdk.module.VideoInfo;
import com.zalrerex.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a playback's ad clips (TipVideoData: each with its length in seconds and its addresses) end
 * to end on one time line in ms, and tells whether the ad may be skipped.
 */
public class TipVideoDataTransfer {
    private final List<VideoInfo> videoInfoList = new ArrayList<>();
    private int totalDuration;
    private final boolean skipAd;

    public TipVideoDataTransfer(TipVideoData data) {
        boolean skip = false;
        if (data != null && data.getEnable() == 1 && data.getVideoList() != null) {
            for (TipVideoData.VideoListBean clip : data.getVideoList()) {
                if (clip == null) continue;
                int ms = (int) (StringUtil.getDouble(clip.getDuration(), 0) * 1000);
                if (ms <= 0) continue;
                VideoInfo info = new VideoInfo();
                info.setUrlList(clip.getUrl() == null ? new ArrayList<>() : new ArrayList<>(clip.getUrl()));
                info.setStartTime(totalDuration);
                info.setEndTime(totalDuration + ms);
                videoInfoList.add(info);
                totalDuration += ms;
            }
            skip = data.getConfig() != null && data.getConfig().getTipVideoSkip() != null
                    && data.getConfig().getTipVideoSkip().getEnable() == 1;
        }
        skipAd = skip;
    }

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    /** The whole ad's length in ms. */
    public int getTotalDuration() {
        return totalDuration;
    }

    public boolean isSkipAd() {
        return skipAd;
    }
}
