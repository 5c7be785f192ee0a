/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

/**
 * The client: logs in against EMServerStandIn and keeps the logged-in user and token in the app's
 * SharedPreferences, so that they survive a restart. Callbacks run on the calling thread.
 */
public class EMClient {
    private static final String PREFS = "im_sdk_stand_in";
    private static final String KEY_USER = "current_user";
    private static final String KEY_TOKEN = "access_token";

    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);

    private SharedPreferences prefs;
    private EMOptions options = new EMOptions();
    private volatile boolean sdkInited;
    private String currentUser;
    private String accessToken;

    private EMClient() {
    }

    /** Only the first call counts, as with the real SDK. */
    public synchronized void init(Context context, EMOptions options) {
        if (sdkInited) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.options = options != null ? options : new EMOptions();
        this.currentUser = prefs.getString(KEY_USER, null);
        this.accessToken = prefs.getString(KEY_TOKEN, null);
        if (currentUser != null && this.options.getAutoLogin()
                && EMServerStandIn.getInstance().userExists(currentUser)) {
            EMServerStandIn.getInstance().setOnline(currentUser, true);
        }
        sdkInited = true;
    }

    /** Forgets the init and the session held in memory, as a restart of the app's process does. */
    public synchronized void reset() {
        sdkInited = false;
        prefs = null;
        options = new EMOptions();
        currentUser = null;
        accessToken = null;
    }

    public boolean isSdkInited() {
        return sdkInited;
    }

    public EMOptions getOptions() {
        return options;
    }

    public synchronized boolean isLoggedInBefore() {
        return sdkInited && currentUser != null;
    }

    /** The logged-in user, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public void createAccount(String username, String pwd) throws HyphenateException {
        if (username == null || username.trim().isEmpty()) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "Username is empty");
        }
        if (pwd == null || pwd.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_PASSWORD, "Password is empty");
        }
        if (!EMServerStandIn.getInstance().registerUser(username, pwd)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "User already exists: " + username);
        }
    }

    public void login(String id, String password, EMCallBack callback) {
        doLogin(id, password, false, callback);
    }

    public void loginWithToken(String id, String token, EMCallBack callback) {
        doLogin(id, token, true, callback);
    }

    private void doLogin(String id, String secret, boolean isToken, EMCallBack callback) {
        int code;
        String error;
        synchronized (this) {
            try {
                if (!sdkInited) {
                    throw new HyphenateException(EMError.GENERAL_ERROR, "SDK is not initialized");
                }
                if (id == null || id.isEmpty()) {
                    throw new HyphenateException(EMError.INVALID_USER_NAME, "Username is empty");
                }
                if (secret == null || secret.isEmpty()) {
                    throw new HyphenateException(isToken ? EMError.USER_AUTHENTICATION_FAILED : EMError.INVALID_PASSWORD,
                            isToken ? "Token is empty" : "Password is empty");
                }
                if (currentUser != null) {
                    throw new HyphenateException(EMError.USER_ALREADY_LOGIN, "User is already logged in: " + currentUser);
                }
                EMServerStandIn server = EMServerStandIn.getInstance();
                String token;
                if (isToken) {
                    server.checkToken(id, secret);
                    token = secret;
                } else {
                    server.checkPassword(id, secret);
                    token = server.issueToken(id);
                }
                currentUser = id;
                accessToken = token;
                prefs.edit().putString(KEY_USER, id).putString(KEY_TOKEN, token).commit();
                server.setOnline(id, true);
                code = EMError.EM_NO_ERROR;
                error = null;
            } catch (HyphenateException e) {
                code = e.getErrorCode();
                error = e.getDescription();
            }
        }
        if (callback == null) {
            return;
        }
        if (code == EMError.EM_NO_ERROR) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    /**
     * unbindToken is ignored in this stub, which only clears the session and marks the user
     * offline; in the real SDK, true also unbinds the device's push token from the account on
     * logout.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            if (currentUser != null) {
                EMServerStandIn.getInstance().setOnline(currentUser, false);
            }
            currentUser = null;
            accessToken = null;
            if (prefs != null) {
                prefs.edit().remove(KEY_USER).remove(KEY_TOKEN).commit();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    /** The logged-in user, or a USER_NOT_LOGIN error. */
    String requireUser() throws HyphenateException {
        String me = getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        return me;
    }
}
