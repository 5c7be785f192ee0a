package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

/**
 * Sign-in: hears "sign:new" and "sign:end", handled on the main thread by SignPresenterImpl$1
 * (the viewer signs in with the room event "sign:in").
 */
public class SignPresenterImpl implements Emitter.Listener, IPresenter {
    HtDispatchSignListener signListener;
    private SocketManager socketManager;

    public SignPresenterImpl() {
        socketManager = SocketManager.getInstance();
        socketManager.on("sign:new", this);
        socketManager.on("sign:end", this);
    }

    @Override
    public void call(Object... args) {
        if (args == null) return;
        for (Object arg : args) {
            if (!(arg instanceof JSONObject)) continue;
            JSONObject object = (JSONObject) arg;
            JSONObject cmdArgs = object.optJSONObject("args");
            if (cmdArgs == null) continue;
            HandlerUtil.runOnUiThread(new SignPresenterImpl$1(this, object.optString("cmd"), cmdArgs));
        }
    }

    public void setHtDispatchSignListener(HtDispatchSignListener listener) {
        signListener = listener;
    }

    @Override
    public void destroy() {
        if (socketManager != null) {
            socketManager.off("sign:new", this);
            socketManager.off("sign:end", this);
        }
        socketManager = null;
        signListener = null;
    }
}
