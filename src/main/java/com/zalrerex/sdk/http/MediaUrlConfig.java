package com.zalrerex.sdk.http;

import com.zalrerex.utils.HandlerUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The pull addresses of the line the viewer watches: the first is played, the rest are backups.
 * Filled from the room's init answer, and asked again of the platform after a line switch.
 */
public class MediaUrlConfig {
    public interface GetUrlCallback {
        void onGetUrl(String url);
    }

    private static MediaUrlConfig instance;
    private final List<String> urls = new ArrayList<>();
    private int index;

    public static synchronized MediaUrlConfig getInstance() {
        if (instance == null) {
            instance = new MediaUrlConfig();
        }
        return instance;
    }

    public synchronized void setUrls(List<String> list) {
        urls.clear();
        if (list != null) urls.addAll(list);
        index = 0;
    }

    public synchronized String getCurrentUrl() {
        return index < urls.size() ? urls.get(index) : "";
    }

    /** Whether a backup address is left after the one playing. */
    public synchronized boolean hasNextUrl() {
        return index + 1 < urls.size();
    }

    public synchronized String nextUrl() {
        if (!hasNextUrl()) return "";
        index++;
        return urls.get(index);
    }

    /** Asks the platform for the addresses of the viewer's selected line; the callback gets the first ("" on failure). */
    public void getUrl(final GetUrlCallback callback) {
        HttpRequestManager.get(HttpCallManager.MEDIA_URL, null, new HttpSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                String url = "";
                try {
                    JSONObject json = new JSONObject(body.string());
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("code", -1) == 0 && data != null) {
                        JSONArray arr = data.optJSONArray("urls");
                        List<String> list = new ArrayList<>();
                        for (int i = 0; arr != null && i < arr.length(); i++) list.add(arr.optString(i));
                        setUrls(list);
                        url = getCurrentUrl();
                    }
                } catch (Exception ignored) {
                }
                if (callback != null) callback.onGetUrl(url);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) callback.onGetUrl("");
            }
        });
    }

    public synchronized void reset() {
        urls.clear();
        index = 0;
    }
}
