/*
 * Listens on the shared socket for the anti-cheat sign-in event and passes its valid time to an
 * OnPreventCheatingSignInListener, and sends the sign-in submission over HTTP. The constructor
 * registers the socket listener and destroy removes it. The stored Context lets the response
 * handler clear a saved course id from SPUtils storage after a successful submission with action
 * 1.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.common.utils.SPUtils;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnPreventCheatingSignInListener;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.module.PreventCheatInfo;
import com.zalrerex.sdk.socket.SocketManager;

import io.socket.emitter.Emitter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PreventCheatingSignInPresenterImpl implements Emitter.Listener{
    /**
     * Read by SignInSubscriber through its presenter reference, only for the SPUtils removal.
     */
    final Context context;

    private static final long TIMEOUT_MS = 60000L;

    /**
     * Where the course id is stored; it is removed after a successful submission with action 1.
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
            // Each argument is cast to JSONObject; only entries with an args object and the
            // matching cmd reach the listener.
            JSONObject object = (JSONObject) arg;
            String cmd = object.optString("cmd");
            JSONObject cmdArgs = object.optJSONObject("args");
            if (cmdArgs == null) continue;

            if (cmd.equals("sign:loop:prevent:cheat")) {//开启防作弊签到
                // optInt yields 0 when validTime is missing or not a number, so the listener can
                // receive 0.
                int valitTime = cmdArgs.optInt("validTime");
                if(listener != null) {
                    listener.onPreventCheatingSignIn(valitTime);
                }
            }
        }
    }

    public void destroy() {
        // Unregistering must come before nulling socketManager, because unregisterSocketListener
        // does nothing once it is null; the listener field is left as set.
        unregisterSocketListener();
        socketManager = null;
    }

    /**
     * 提交防作弊签到
     * @param callback
     */
    public void preventCheatingSignIn(final int action, final Callback callback) {
        // The action goes both to the request and to the subscriber, which uses it to decide
        // whether to clear the saved course id.
        HttpCallManager.preventCheatingSignIn(action, new SignInSubscriber(this, callback, action));
    }

    public void setOnPreventCheatingSignInListener(OnPreventCheatingSignInListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the code field of the raw JSON reply: a nonzero code reports failure, while a reply
     * without a code field reads as 0 and counts as success.
     */
    static final class SignInSubscriber extends HttpSubscriber<ResponseBody> {
        final PreventCheatingSignInPresenterImpl presenter;
        final int action;
        final Callback callback;

        SignInSubscriber(PreventCheatingSignInPresenterImpl presenter, Callback callback, int action) {
            this.presenter = presenter;
            this.callback = callback;
            this.action = action;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(this.callback == null) {
            } else {
                this.callback.failed(e.getMessage());
            }
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            super.onNext(responseBody);
            if(this.callback == null) {
            } else if(responseBody == null) {
                this.callback.failed("提交失败");
            } else {
                try {
                    String data = responseBody.string();
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if(code != 0) {
                        this.callback.failed("提交失败");
                        return;
                    }

                    // The key is removed before success runs, so the callback already sees it
                    // gone; any other action value leaves it stored.
                    if(this.action == 1) {
                        SPUtils.remove(this.presenter.context, PREFS_NAME, PREFS_COURSE_ID_KEY);
                    }

                    this.callback.success(data);
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }

            }
        }
    }
}
