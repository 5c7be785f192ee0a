/*
 * Delivers playback pop-ups to a listener from two sources. loadPopupData requests each pop-up
 * location over HTTP, and PopupSubscriber passes the body to parsePopupItems, which fills the
 * timed list. updatePopupDataByTime matches that list against the current playback time.
 * setPlayBackPopupList builds a separate list from configuration and sends eligible entries at
 * once. The listener is fetched lazily from PlaybackDataManage and cached until release.
 */
package com.zalrerex.sdk.presenter.playback;

import android.text.TextUtils;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.PlaybackPopupListener;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.bean.PlaybackCommandBean;
import com.zalrerex.sdk.module.PopupItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackPopUpPresenterImpl {
    /**
     * 按播放时间触发的弹窗数据
     */
    private final ArrayList<PopupItem> timedPopupItems = new ArrayList();
    /**
     * Last time passed to updatePopupDataByTime; it starts at -1 so that the first call is
     * processed, even at time 0.
     */
    private int lastTime = -1;
    private final ArrayList<PopupItem> popupList = new ArrayList<>();
    private PlaybackPopupListener popupListener;
    private ArrayList<PlaybackCommandBean.PopUpData> popUpDataList;

    private void requestPopupData(PlaybackCommandBean.PopUpData popUpData) {
        if (popUpData == null || TextUtils.isEmpty(popUpData.loc)) {
            return;
        }
        StringBuilder loc = new StringBuilder(popUpData.loc);
        // Query parameters are appended only when loc has no query of its own; for example, a loc
        // without '?' and a parameter string p becomes loc?p.
        if (!popUpData.loc.contains("?") && !TextUtils.isEmpty(MtConfig.playbackVParame)) {
            loc.append("?");
            loc.append(MtConfig.playbackVParame);
        }
        HttpCallManager.get(loc.toString(), new PopupSubscriber(this));
    }

    void parsePopupItems(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray tempArray = jsonObject.optJSONArray("list");
            if (tempArray == null) {
                return;
            }
            // The list is cleared only after a list array is found, so each parsed response
            // replaces the items of the one before it; a body without list keeps the current
            // items.
            timedPopupItems.clear();
            for (int artIndex = 0; artIndex < tempArray.length(); artIndex++) {
                JSONObject obj = tempArray.optJSONObject(artIndex);
                if (obj == null) {
                    continue;
                }
                // Entries that are not objects, or that PopupItem cannot build from, are skipped;
                // if parsing fails part way, the items added so far are kept.
                PopupItem popupItem = PopupItem.objectFromData(obj.toString());
                if (popupItem == null) {
                    continue;
                }
                timedPopupItems.add(popupItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<PopupItem> getPlayBackPopupList() {
        return popupList;
    }

    public PlaybackPopupListener getPlaybackPopupListener() {
        // Cached after the first non-null lookup; release clears it so that the next call looks it
        // up again.
        if (this.popupListener == null) {
            this.popupListener = PlaybackDataManage.getInstance().getPlaybackPopupListener();
        }
        return this.popupListener;
    }

    public void loadPopupData(ArrayList<PlaybackCommandBean.PopUpData> popUpDataList) {
        if (popUpDataList == null || popUpDataList.size() == 0) {
            return;
        }
        this.popUpDataList = popUpDataList;
        for (PlaybackCommandBean.PopUpData item: popUpDataList) {
            requestPopupData(item);
        }
    }

    /**
     * Resetting lastTime lets the same time fire again after the next load.
     */
    public void release() {
        timedPopupItems.clear();
        if (popUpDataList != null) {
            popUpDataList.clear();
            popUpDataList = null;
        }
        this.lastTime = -1;
        this.popupListener = null;
    }

    public void setPlayBackPopupList(List<LifeConfig.PopUpBean> popUps, boolean isAdStart) {
        popupList.clear();
        for (LifeConfig.PopUpBean item : popUps) {
            PopupItem popupItem = new PopupItem(item);
            popupList.add(popupItem);
        }
        // Unless an ad is starting, entries of type 2 with status 1 are sent to the listener right
        // away; the rest stay in the list for getPlayBackPopupList.
        if(!isAdStart) {
            for (PopupItem pop : popupList) {
                if(pop != null && pop.type == 2 && pop.status == 1){
                    if(getPlaybackPopupListener() == null) continue;
                    getPlaybackPopupListener().onPopupData(pop);
                }
            }
        }
    }

    public void updatePopupDataByTime(int time) {
        // Consecutive calls with the same time return early, so a pop-up does not fire twice in a
        // row for one time; for example, calls at 12, 12, 13 scan the list twice.
        if (timedPopupItems.size() == 0 || this.lastTime == time) {
            return;
        }
        this.lastTime = time;
        for (int i = 0; i < timedPopupItems.size(); i ++) {
            PopupItem popup = timedPopupItems.get(i);
            if (popup == null || time != popup.time || getPlaybackPopupListener() == null) {
                continue;
            }
            getPlaybackPopupListener().onPopupData(popup);
        }
    }

    /**
     * Holds the presenter for the life of the request. onNext reads the whole body as a string,
     * passes non-empty text to parsePopupItems, and prints any failure.
     */
    static final class PopupSubscriber extends HttpSubscriber<ResponseBody> {
        final PlaybackPopUpPresenterImpl presenter;

        PopupSubscriber(PlaybackPopUpPresenterImpl presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            super.onNext(responseBody);
            try {
                String content = responseBody.string();
                if (!TextUtils.isEmpty(content)) {
                    this.presenter.parsePopupItems(content);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
