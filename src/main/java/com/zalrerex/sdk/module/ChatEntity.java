package com.zalrerex.sdk.module;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.zalrerex.sdk.model.gson.ChatAttrTypeAdapter;

import java.util.List;
import java.util.Map;

/**
 * A chat message: its id, sender (xid, nickname, role, avatar), text, time, and attributes
 * (ctagid, audit and whatever else the platform adds), and the users it replies to.
 */
public class ChatEntity {
    private String id;
    private String xid;
    private String nickname;
    private String role;
    private String avatar;
    private String msg;
    private String uuid;
    private String imgUrl;
    private long time;
    @JsonAdapter(ChatAttrTypeAdapter.class)
    private Attr attr;
    private List<ChatReply> chatReplyList;

    public static ChatEntity objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new GsonBuilder().create().fromJson(str, ChatEntity.class);
    }

    /** The message's own id, which a chat deletion names. */
    public String getUuid() {
        return uuid;
    }

    /** The picture an image message carries; null for text. */
    public String getImgUrl() {
        return imgUrl;
    }

    /** The users the message replies to; null when it replies to no one. */
    public List<ChatReply> getChatReplyList() {
        return chatReplyList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    /** A message's attributes: its tag, its audit state, and the rest as they came. */
    public static class Attr {
        private int ctagid;
        private int audit;
        private Map<String, JsonElement> extraFields;

        public int getCtagid() {
            return ctagid;
        }

        public void setCtagid(int ctagid) {
            this.ctagid = ctagid;
        }

        public int getAudit() {
            return audit;
        }

        public void setAudit(int audit) {
            this.audit = audit;
        }

        public Map<String, JsonElement> getExtraFields() {
            return extraFields;
        }

        public void setExtraFields(Map<String, JsonElement> extraFields) {
            this.extraFields = extraFields;
        }
    }
}
