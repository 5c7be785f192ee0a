/*
 * Extends BaseLiveManager with the viewer's line choices. init wires the whiteboard, the video
 * dispatcher and the operators dispatcher into base-class fields, and two HTTP calls fetch the
 * room's CDN lines and select one. Both calls send the access token, parse the body as JSON and
 * treat a code of 0 as success. Every failure reaches the caller's Callback as a message: a
 * non-zero code, a parse error or a transport error. A null Callback makes both calls ignore the
 * response.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.module.CDNItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.sdk.presenter.BaseLiveManager;
import com.zalrerex.sdk.presenter.VideoDispatcher;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The live room's manager: the base room business plus the lines (CDN and operator) the viewer
 * may choose.
 */
public class LiveManager extends BaseLiveManager {

    public LiveManager(Context context) {
        super(context);
    }

    /**
     * This only stores the three collaborators in fields declared by BaseLiveManager; nothing is
     * started here.
     */
    public void init(WhiteboardPresenterImpl whiteboard, VideoDispatcher video, LiveOperatorsDispatcher dispatcher) {
        whiteboardPresenter = whiteboard;
        videoDispatcher = video;
        operatorsDispatcher = dispatcher;
    }

    public void setOnMemberKickListener(OnMemberKickListener l) {
        memberKickListener = l;
    }

    public void setOnMemberForceoutListener(OnMemberForceoutListener l) {
        memberForceoutListener = l;
    }

    /** The room's lines, with the one the viewer watches (its address: pullUrl) selected. */
    public void getOperators(String token, String pullUrl, final Callback<NetWorkEntity> callback) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        // A null address is sent as an empty string rather than leaving the parameter out.
        p.put("url", pullUrl == null ? "" : pullUrl);
        HttpRequestManager.get(HttpCallManager.OPERATORS, p, new HttpSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                // With no callback the body is not read at all.
                if (callback == null) return;
                try {
                    JSONObject json = new JSONObject(body.string());
                    // A non-zero code, a missing code (read as -1) and a missing data object all
                    // count as failure. The server's msg is passed on, or a fixed fallback text if
                    // there is none.
                    if (json.optInt("code", -1) != 0 || json.optJSONObject("data") == null) {
                        callback.failed(json.optString("msg", "获取线路失败"));
                        return;
                    }
                    // If data has no cdn array, optJSONArray gives null and String.valueOf turns
                    // that into the text null. Gson parses that text to null, and the next line
                    // replaces it with an empty list. For example, {"code":0,"data":{}} succeeds
                    // with no lines.
                    ArrayList<CDNItem> cdn = new Gson().fromJson(String.valueOf(json.getJSONObject("data").optJSONArray("cdn")),
                            new TypeToken<ArrayList<CDNItem>>() {
                            }.getType());
                    // Only the CDN list is filled, and the second part of the entity is passed as
                    // null.
                    callback.success(new NetWorkEntity(cdn == null ? new ArrayList<>() : cdn, null));
                } catch (Exception e) {
                    // This covers reading the body, malformed JSON and Gson parse errors alike.
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.failed(e.getMessage());
            }
        });
    }

    /** Selects a line (source) and operator for the viewer; the callback hears whether the platform took it. */
    public void setOperator(String token, int sourceType, String key, final Callback<String> callback) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        p.put("sourceType", String.valueOf(sourceType));
        // A null key is sent as an empty string.
        p.put("key", key == null ? "" : key);
        HttpRequestManager.post(HttpCallManager.OPERATOR_SET, p, new HttpSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                if (callback == null) return;
                try {
                    JSONObject json = new JSONObject(body.string());
                    if (json.optInt("code", -1) == 0) {
                        // The success value is the key that was sent, not anything read from the
                        // response.
                        callback.success(key);
                    } else {
                        callback.failed(json.optString("msg", "线路切换失败"));
                    }
                } catch (Exception e) {
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.failed(e.getMessage());
            }
        });
    }
}
