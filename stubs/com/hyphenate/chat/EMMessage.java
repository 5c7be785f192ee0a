/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM, COMBINE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    /** Whether the current user sent the message or received it. */
    public enum Direct { SEND, RECEIVE }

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
    private Direct direct = Direct.RECEIVE;
    private EMCallBack statusCallback;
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

    /** A message from the current user, not sent yet; the caller sets its body and receiver. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(newMsgId(), type);
        m.from = EMClient.getInstance().getCurrentUser();
        m.direct = Direct.SEND;
        m.status = Status.CREATE;
        return m;
    }

    private static EMMessage send(Type type, EMMessageBody body, String to) {
        EMMessage m = createSendMessage(type);
        m.body = body;
        m.to = to;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return send(Type.TXT, new EMTextMessageBody(content), username);
    }

    /**
     * sendOriginalImage is ignored in this stub, so the body is the same whether it is true or
     * false; in the SDK the flag chooses whether the full-size image is sent instead of a
     * compressed copy.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return send(Type.IMAGE, new EMImageMessageBody(new File(filePath)), username);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String username) {
        return send(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, timeLength, new File(videoPath).length()), username);
    }

    public static EMMessage createVideoSendMessage(Uri videoUri, String thumbPath, int timeLength, String username) {
        return send(Type.VIDEO, new EMVideoMessageBody(videoUri, thumbPath, timeLength, 0), username);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        return send(Type.VOICE, new EMVoiceMessageBody(new File(filePath), timeLength), username);
    }

    public static EMMessage createFileSendMessage(String filePath, String username) {
        return send(Type.FILE, new EMNormalFileMessageBody(new File(filePath)), username);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        return send(Type.LOCATION, new EMLocationMessageBody(locationAddress, latitude, longitude), username);
    }

    /**
     * A combined (forwarded) message of the current user's messages with these ids, which the body
     * keeps as they are now (ids not found are left out).
     */
    public static EMMessage createCombinedSendMessage(String title, String summary, String compatibleText,
            List<String> msgIdList, String username) {
        EMCombineMessageBody body = new EMCombineMessageBody(title, summary, compatibleText);
        for (String id : msgIdList) {
            EMMessage m = EMClient.getInstance().chatManager().getMessage(id);
            if (m != null) body.add(m);
        }
        return send(Type.COMBINE, body, username);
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

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    /** The peer's id: the group of a group message, else the receiver of a message the current user sent, else the sender. */
    public String conversationId() {
        if (chatType != ChatType.Chat) return to;
        String me = EMClient.getInstance().getCurrentUser();
        return me != null && me.equals(from) ? to : from;
    }

    /** Told when a send succeeds or fails. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    public Status status() {
        return status;
    }

    /** SEND on the sender's copy, RECEIVE on the receivers'. */
    public Direct direct() {
        return direct;
    }

    /**
     * This method is package-private in this stub, so app code can't change a message's direction
     * here; the SDK's EMMessage makes setDirection public.
     */
    void setDirection(Direct direct) {
        this.direct = direct;
    }

    public long localTime() {
        return localTime;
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

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, float value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, double value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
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

    /** The receiver's copy: the same id, body and attributes, unread. */
    EMMessage copyForReceiver() {
        EMMessage m = new EMMessage(msgId, type);
        m.body = body;
        m.chatType = chatType;
        m.from = from;
        m.to = to;
        m.msgTime = msgTime;
        m.localTime = localTime;
        m.status = Status.SUCCESS;
        m.direct = Direct.RECEIVE;
        m.unread = true;
        m.attributes.putAll(attributes);
        return m;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no string attribute " + key);
        }
        return (String) value;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** The attribute set as a JSON object (or as its text). */
    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) return (JSONObject) value;
        try {
            return new JSONObject(getStringAttribute(key));
        } catch (JSONException e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " is not a JSON object");
        }
    }

    @Override
    public String toString() {
        return "msg{id=" + msgId + ", " + chatType + ", from=" + from + ", to=" + to + ", time=" + msgTime
                + ", localTime=" + localTime + ", status=" + status + ", thread=" + chatThreadMessage
                + ", body=" + body + ", ext=" + attributes + "}";
    }
}
