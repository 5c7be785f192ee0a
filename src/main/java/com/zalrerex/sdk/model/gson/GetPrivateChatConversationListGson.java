/*
 * Gson fills the private conversations answer; code stays -1 when the answer carries no code.
 */
package com.zalrerex.sdk.model.gson;

import com.zalrerex.sdk.module.PrivateChatConversation;
import java.util.List;

/**
 * The private conversations answer.
 */
public class GetPrivateChatConversationListGson {
    public int code = -1;
    public String msg;
    public List<PrivateChatConversation> data;
}
