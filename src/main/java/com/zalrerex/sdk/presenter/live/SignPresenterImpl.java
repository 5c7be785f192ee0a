package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

/**
 * Sign-in: hears "sign:new" and "sign:end" (handled on the main thread by SignPresenterImpl$1)
 * and sends the viewer's "sign:in".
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

    /** Signs the viewer in to a sign-in; the callback hears the server's answer. */
    public void signIn(String signId, final Callback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("signId", signId);
        } catch (Exception ignored) {
        }
        if (socketManager == null || !socketManager.emit("sign:in", data, new SignAck(callback))) {
            if (callback != null) callback.failed("未连接");
        }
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

    /** The server's answer to sign:in: {"code": 0} is success. */
    static class SignAck implements Ack {
        private final Callback callback;

        SignAck(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void call(Object... args) {
            if (callback == null) return;
            final JSONObject r = args != null && args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : null;
            HandlerUtil.runOnUiThread(() -> {
                if (r != null && r.optInt("code", -1) == 0) {
                    callback.success(r.optString("msg"));
                } else {
                    callback.failed(r == null ? "签到失败" : r.optString("msg", "签到失败"));
                }
            });
        }
    }
}
