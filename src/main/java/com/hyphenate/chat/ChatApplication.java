/*
 * Keeps the running Application in a static field, which is null until onCreate runs, then starts
 * Helper with it and sets up push.
 */
package com.hyphenate.chat;

import android.app.Application;

public class ChatApplication extends Application {
    public static ChatApplication instance;

    public static ChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Helper.getInstance().init(this);
        com.hyphenate.chat.common.push.PushManager.INSTANCE.initPush(this);
    }
}
