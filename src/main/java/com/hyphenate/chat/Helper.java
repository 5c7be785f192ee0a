package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.common.DataModel;
import com.hyphenate.chat.uikit.UIKitManager;
import com.hyphenate.easeui.ChatUIKitClient;

/**
 * The app's single entry to its local data and to the IM SDK: holds the DataModel and starts the SDK
 * with the app key that the remote config gave (and the UI kit, with the app's group profiles).
 */
public class Helper {
    public static final Helper instance = new Helper();

    private Context context;
    private DataModel dataModel;

    private Helper() {
    }

    public static Helper getInstance() {
        return instance;
    }

    /** Called once by the application. */
    void init(Context context) {
        this.context = context.getApplicationContext();
        this.dataModel = new DataModel(this.context);
    }

    public Context getContext() {
        return context;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public boolean getHasAppKey() {
        return !TextUtils.isEmpty(dataModel.getHxImAppKeyRuntime());
    }

    public boolean isSDKInited() {
        return EMClient.getInstance().isSdkInited();
    }

    /** Starts the IM SDK with the runtime app key; without one it stays uninitialised. */
    public void initSDK() {
        if (!getHasAppKey()) return;
        EMOptions options = new EMOptions();
        options.setAppKey(dataModel.getHxImAppKeyRuntime());
        options.setAutoLogin(true);
        ChatUIKitClient.INSTANCE.init(context, options);
        UIKitManager.INSTANCE.init();
    }
}
