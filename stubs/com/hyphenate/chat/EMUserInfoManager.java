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

    /** The info of each existing user of userIds, limited to the given attributes; unknown users are left out. */
    public void fetchUserInfoByAttribute(String[] userIds, EMUserInfo.EMUserInfoType[] attributes,
                                         EMValueCallBack<java.util.Map<String, EMUserInfo>> callback) {
        try {
            client.requireUser();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
            return;
        }
        java.util.List<EMUserInfo.EMUserInfoType> wanted = java.util.Arrays.asList(attributes);
        java.util.Map<String, EMUserInfo> result = new java.util.HashMap<>();
        for (String id : userIds) {
            EMUserInfo info = EMServerStandIn.getInstance().getUserInfo(id);
            if (info == null) continue;
            result.put(id, new EMUserInfo(id,
                    wanted.contains(EMUserInfo.EMUserInfoType.NICKNAME) ? info.getNickname() : null,
                    wanted.contains(EMUserInfo.EMUserInfoType.AVATAR_URL) ? info.getAvatarUrl() : null));
        }
        callback.onSuccess(result);
    }
}
