/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.push;

public abstract class PushListener {
    public void onBindTokenSuccess(EMPushType pushType, String pushToken) {
    }

    public abstract void onError(EMPushType pushType, long errorCode);

    /** Whether a push type may be used: only with a push configuration. */
    public boolean isSupportPush(EMPushType type, EMPushConfig pushConfig) {
        return type != null && pushConfig != null;
    }
}
