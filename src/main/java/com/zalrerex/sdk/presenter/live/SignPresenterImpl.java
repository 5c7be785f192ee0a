/*
 * Subscribes to the "sign:new" and "sign:end" socket events as soon as it is constructed. For each
 * JSONObject argument that carries an "args" object, call posts a SignCommandTask to the UI
 * thread. That task parses "data" into a SignEntity or SignEndEntity and passes it to whatever
 * listener setHtDispatchSignListener last stored. destroy unsubscribes both events and clears the
 * listener.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.module.SignEndEntity;
import com.zalrerex.sdk.module.SignEntity;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

/**
 * Sign-in: hears "sign:new" and "sign:end", handled on the main thread by SignCommandTask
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
            // Socket arguments that are not JSONObjects are skipped one by one, so a mixed
            // argument list still delivers its valid commands.
            if (!(arg instanceof JSONObject)) continue;
            JSONObject object = (JSONObject) arg;
            JSONObject cmdArgs = object.optJSONObject("args");
            if (cmdArgs == null) continue;
            // A missing "cmd" becomes an empty string through optString, which matches neither
            // branch in run, so that task does nothing.
            HandlerUtil.runOnUiThread(new SignCommandTask(this, object.optString("cmd"), cmdArgs));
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
        // Tasks already posted before destroy still run later, but they read a null listener and
        // deliver nothing.
        socketManager = null;
        signListener = null;
    }

    static final class SignCommandTask implements Runnable {
        final SignPresenterImpl presenter;
        final String cmd;
        final JSONObject args;

        SignCommandTask(SignPresenterImpl presenter, String cmd, JSONObject args) {
            this.presenter = presenter;
            this.cmd = cmd;
            this.args = args;
        }

        @Override
        public void run() {
            if (this.cmd.equals("sign:new")) {
                JSONObject signData = this.args.optJSONObject("data");
                if (signData != null) {
                    SignEntity signEntity = SignEntity.objectFromData(signData.toString());
                    // The total is raised to at least the duration; for example, a total of 30
                    // with a duration of 60 is stored as 60.
                    if (signEntity.getTotalDuration() < signEntity.getDuration()) {
                        signEntity.setTotalDuration(signEntity.getDuration());
                    }

                    // The listener is read when the task runs, not when it was posted, so one set
                    // or cleared in between takes effect.
                    if(this.presenter.signListener != null) {
                        this.presenter.signListener.signStart(signEntity);
                    }

                    return;
                }
            } else if (this.cmd.equals("sign:end")) {
                JSONObject endData = this.args.optJSONObject("data");
                if (endData != null) {
                    SignEndEntity signEndEntity = SignEndEntity.objectFromData(endData.toString());
                    if(this.presenter.signListener != null) {
                        this.presenter.signListener.signEnd(signEndEntity);
                    }
                }
            }

        }
    }
}
