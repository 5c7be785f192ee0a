package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnPreventCheatingSignInListener;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.module.PreventCheatInfo;
import com.zalrerex.sdk.socket.SocketManager;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

/**
 * Listens for the prevent-cheating sign-in event and submits the sign-in over HTTP. The instance
 * subscribes in its constructor.
 */
public class PreventCheatingSignInPresenterImpl implements Emitter.Listener{
    final Context context;

    private static final long TIMEOUT_MS = 60000L;

    /**
     * These names must match the literals used to remove the stored course id after a successful
     * submission with action 1.
     */
    private static final String PREFS_NAME = "Prevent_Cheating";
    private static final String PREFS_COURSE_ID_KEY = "prevent_cheating_course_id";

    private SocketManager socketManager;
    private OnPreventCheatingSignInListener listener;
    private PreventCheatInfo cheatInfo;
    private long lastTime;
    private int state;

    public PreventCheatingSignInPresenterImpl(Context context) {
        this.context = context;
        socketManager = SocketManager.getInstance();
        registerSocketListener();
    }

    /**
     * 注册socket监听
     */
    private void registerSocketListener() {
        if(socketManager == null) {
            return;
        }

        socketManager.on("sign:loop:prevent:cheat", this);
    }

    //取消注册socket
    private void unregisterSocketListener() {
        if(socketManager == null) {
            return;
        }

        socketManager.off("sign:loop:prevent:cheat", this);
    }

    @Override
    public void call(Object... args) {
        if (args == null) return;

        for (Object arg : args) {
            JSONObject object = (JSONObject) arg;
            String cmd = object.optString("cmd");
            JSONObject cmdArgs = object.optJSONObject("args");
            if (cmdArgs == null) continue;

            if (cmd.equals("sign:loop:prevent:cheat")) {//开启防作弊签到
                // If "validTime" is absent, optInt yields 0 and the listener is still called.
                int valitTime = cmdArgs.optInt("validTime");
                if(listener != null) {
                    listener.onPreventCheatingSignIn(valitTime);
                }
            }
        }
    }

    /**
     * Only unsubscribes. The listener reference is kept.
     */
    public void destroy() {
        unregisterSocketListener();
        socketManager = null;
    }

    /**
     * 提交防作弊签到
     * @param callback
     */
    public void preventCheatingSignIn(final int action, final Callback callback) {
        HttpCallManager.preventCheatingSignIn(action, new PreventCheatingSignInPresenterImpl$1(this, callback, action));
    }

    public void setOnPreventCheatingSignInListener(OnPreventCheatingSignInListener listener) {
        this.listener = listener;
    }
}
