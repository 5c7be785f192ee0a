package com.zalrerex.sdk.model.gson;

import com.zalrerex.sdk.module.ChatEntity;
import java.util.List;

/**
 * The private chat answer: the messages with one member.
 */
public class GetPrivateChatListGson {
    public int code = -1;
    public String msg;
    public List<ChatEntity> data;
}
