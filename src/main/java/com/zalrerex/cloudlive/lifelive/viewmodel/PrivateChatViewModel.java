package com.zalrerex.cloudlive.lifelive.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalrerex.sdk.HtLifeLiveSdk;
import com.zalrerex.sdk.module.PrivateChatConversationInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The viewer's private chat with customer service: the unread count of its messages
 * ("chat:private" events of the room), cleared when the conversation is read, and one
 * conversation per sender with its last message, the latest first.
 */
public class PrivateChatViewModel {
    public MutableLiveData<Integer> allCustomerServiceUnReadNum = new MutableLiveData<>(0);
    public MutableLiveData<List<PrivateChatConversationInfo>> conversationList = new MutableLiveData<>(new ArrayList<>());
    private final Map<String, PrivateChatConversationInfo> conversations = new LinkedHashMap<>();
    private HtLifeLiveSdk sdk;

    public void init(HtLifeLiveSdk sdk) {
        this.sdk = sdk;
        allCustomerServiceUnReadNum.setValue(0);
        sdk.on("chat:private", args -> {
            Integer n = allCustomerServiceUnReadNum.getValue();
            allCustomerServiceUnReadNum.postValue((n == null ? 0 : n) + 1);
            // The room event comes as {cmd, args}; args is the message.
            if (args.length > 0 && args[0] instanceof JSONObject && ((JSONObject) args[0]).optJSONObject("args") != null) {
                addMessage(((JSONObject) args[0]).optJSONObject("args"));
            }
        });
    }

    private synchronized void addMessage(JSONObject m) {
        String xid = m.optString("xid");
        conversations.remove(xid);
        conversations.put(xid, new PrivateChatConversationInfo(xid, m.optString("nickname"), m.optString("avatar"),
                m.optString("msg"), m.has("time") ? m.optString("time") : null));
        List<PrivateChatConversationInfo> list = new ArrayList<>(conversations.values());
        java.util.Collections.reverse(list);
        conversationList.postValue(list);
    }

    public void clearUnRead() {
        allCustomerServiceUnReadNum.setValue(0);
    }

    public void onCleared() {
        if (sdk != null) {
            sdk.off("chat:private");
        }
        sdk = null;
    }
}
