/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMUserInfoManager {
    private final EMClient client;

    EMUserInfoManager(EMClient client) {
        this.client = client;
    }

    /** Sets one attribute of the current user's info; the callback (may be null) gets the new value. */
    public void updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType attribute, String value,
                                         EMValueCallBack<String> callback) {
        try {
            EMServerStandIn.getInstance().updateUserInfo(client.requireUser(), attribute, value);
            if (callback != null) {
                callback.onSuccess(value);
            }
        } catch (HyphenateException e) {
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.getDescription());
            }
        }
    }
}
