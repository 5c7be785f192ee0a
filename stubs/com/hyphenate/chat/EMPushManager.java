/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

/** Push settings kept on the stand-in server: here, a conversation's do-not-disturb. */
public class EMPushManager {
    private final EMClient client;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    /** Turns alerts off for the conversation. */
    public void setSilentModeForConversation(String conversationId, EMConversation.EMConversationType type,
                                             EMValueCallBack<EMSilentModeResult> callback) {
        try {
            EMServerStandIn.getInstance().setSilenced(client.requireUser(), conversationId, true);
            callback.onSuccess(new EMSilentModeResult(true));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** Turns alerts back on for the conversation. */
    public void clearRemindTypeForConversation(String conversationId, EMConversation.EMConversationType type,
                                               EMCallBack callback) {
        try {
            EMServerStandIn.getInstance().setSilenced(client.requireUser(), conversationId, false);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void getSilentModeForConversation(String conversationId, EMConversation.EMConversationType type,
                                             EMValueCallBack<EMSilentModeResult> callback) {
        try {
            String me = client.requireUser();
            callback.onSuccess(new EMSilentModeResult(EMServerStandIn.getInstance().isSilenced(me, conversationId)));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }
}
