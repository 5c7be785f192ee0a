/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat }

    public enum Status { SUCCESS }

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

    private final String msgId;
    private final Type type;
    private EMMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private long msgTime;
    private long localTime;
    private Status status;
    private boolean chatThreadMessage;
    private boolean unread;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    EMMessage(String msgId, Type type) {
        this.msgId = msgId;
        this.type = type;
        this.msgTime = System.currentTimeMillis();
        this.localTime = msgTime;
    }

    static String newMsgId() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    static EMMessage text(String msgId, String from, String to, String text, long time) {
        EMMessage m = new EMMessage(msgId, Type.TXT);
        m.body = new EMTextMessageBody(text);
        m.from = from;
        m.to = to;
        m.msgTime = time;
        m.localTime = time;
        m.status = Status.SUCCESS;
        return m;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(newMsgId(), type);
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** Whether the receiver has not read it yet (the sender's copy is never unread). */
    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setIsChatThreadMessage(boolean chatThreadMessage) {
        this.chatThreadMessage = chatThreadMessage;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    /** The message's extension attributes (the live map). */
    public Map<String, Object> ext() {
        return attributes;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public String toString() {
        return "msg{id=" + msgId + ", " + chatType + ", from=" + from + ", to=" + to + ", time=" + msgTime
                + ", localTime=" + localTime + ", status=" + status + ", thread=" + chatThreadMessage
                + ", body=" + body + ", ext=" + attributes + "}";
    }
}
