/*
 * Fetches the broadcast file with HttpCallManager, and BroadcastSubscriber parses the body into a
 * JSONArray installed through setBroadCastJSONArray. The playback clock calls
 * updateBroadcastByTime with the current second. Each call scans the whole array and tells the
 * listener held by PlaybackDataManage about every entry whose "time" equals that second. lastTime
 * suppresses repeat calls for the same second, and release empties everything.
 */
package com.zalrerex.sdk.presenter.playback;

import android.text.TextUtils;

import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.HtBroadcastListener;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.module.BroadcastEntity;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A playback's broadcasts: loaded from the playback's broadcast file (a JSON array of
 * {"time": second, "message": text}), each told to the broadcast listener when playback reaches
 * its second.
 */
public class PlaybackBroadcastPresenterImpl {
    JSONArray broadCastJSONArray;
    private JSONArray broadcasts = new JSONArray();
    /**
     * Starting at -1 lets second 0 fire on the first update.
     */
    private int lastTime = -1;

    public void loadBroadcastData(String loc) {
        if (TextUtils.isEmpty(loc)) return;
        HttpCallManager.get(loc, new BroadcastSubscriber(this));
    }

    void setBroadCastJSONArray(JSONArray array) {
        broadcasts = array == null ? new JSONArray() : array;
        // Clearing lastTime lets entries at the current second fire once the new array arrives.
        lastTime = -1;
    }

    /** Playback reached this second: its broadcasts are told, once per second reached. */
    public void updateBroadcastByTime(int time) {
        // Only back-to-back calls with the same second are skipped; for example, the sequence 5,
        // 5, 6, 5 fires at 5, then 6, then 5 again.
        if (broadcasts.length() == 0 || time == lastTime) return;
        // lastTime is recorded before the listener check, so a second that passes while no
        // listener is set is not retried.
        lastTime = time;
        HtBroadcastListener listener = PlaybackDataManage.getInstance().getBroadcastListener();
        if (listener == null) return;
        for (int i = 0; i < broadcasts.length(); i++) {
            JSONObject item = broadcasts.optJSONObject(i);
            // Entries without "time" default to -1, so they never match a second reached from 0
            // upward.
            if (item == null || item.optInt("time", -1) != time) continue;
            BroadcastEntity entity = new BroadcastEntity();
            entity.setMessage(item.optString("message"));
            entity.setTime(time);
            listener.receiveBroadcast(entity);
        }
    }

    public void release() {
        broadcasts = new JSONArray();
        broadCastJSONArray = null;
        lastTime = -1;
    }

    static final class BroadcastSubscriber extends HttpSubscriber<ResponseBody> {
        final PlaybackBroadcastPresenterImpl presenter;

        BroadcastSubscriber(PlaybackBroadcastPresenterImpl presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            if (responseBody == null) {
                return;
            }
            try {
                String json = responseBody.string();
                // An empty body, or a parse failure caught below, leaves the previous broadcasts
                // in place.
                if (!TextUtils.isEmpty(json)) {
                    this.presenter.broadCastJSONArray = new JSONArray(json);
                    this.presenter.setBroadCastJSONArray(this.presenter.broadCastJSONArray);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
