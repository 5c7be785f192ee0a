/*
 * Routes pipe-delimited interaction messages to listeners; field 0 of each message is a type code
 * and field 1 an operation code. dispatchInterAction reads the type through getMessageType. Types
 * 4 and 5 go to dispatchMedia, which drives the IMultiMediaViewDispatcher given to
 * setMultiMediaDispatcher. Every other type goes to dispatchMessage, whose field 2 is a creation
 * time in milliseconds; it picks a helper per operation, and that helper calls the dial, timer or
 * responder listener. Those three listeners are looked up lazily from ListenerManager and kept in
 * fields once found, and dispatchInterActionList collapses a backlog with removeDuplicate before
 * replaying it oldest first.
 */
package com.zalrerex.sdk.presenter;

import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.module.InterActionEntity;
import com.zalrerex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterActionDispatcher {
    /**
     * Type codes carried in field 0 of a message; 4 and 5 both take the media path.
     */
    private static final String TYPE_DIAL = "1";
    private static final String TYPE_TIMER = "2";
    private static final String TYPE_RESPONDER = "3";
    private static final String TYPE_MEDIA_PLAY = "4";
    private static final String TYPE_MEDIA_STOP = "5";
    private static final int TIMING_THRESHOLD_MS = 3000;//时间耗时补偿阈值（单位ms）

    /**
     * While this is null, dispatchMedia parses each media message and then drops it.
     */
    private IMultiMediaViewDispatcher multiMediaDispatcher;
    /**
     * Each cached listener stays null until its getter finds one in ListenerManager.
     */
    private IInterAction.IDialListener dialListener;
    private IInterAction.ITimerListener timerListener;
    private IInterAction.IResponderListener responderListener;

    public InterActionDispatcher() {
    }


    /**
     * The lookup under 12291 repeats on every call while the field is null, so a listener
     * registered later is picked up and then kept.
     */
    private IInterAction.IDialListener getDialListener() {
        if (null == dialListener) {
            dialListener = ListenerManager.getInstance().getListener(12291, IInterAction.IDialListener.class);
        }
        return dialListener;
    }

    /**
     * For a message such as "3|1|..." this returns "3". A null entity or an empty message gives an
     * empty string, which dispatchInterAction treats as nothing to do.
     */
    private String getMessageType(InterActionEntity entity) {
        if (entity == null) {
            return "";
        }
        String message = entity.getMessage();
        if (TextUtils.isEmpty(message)) {
            return "";
        }

        // split takes a regex, so the pipe must be escaped; an unescaped | matches the empty
        // string and would split between every character.
        String[] msgArr = message.split("\\|");
        if (null == msgArr || msgArr.length == 0) {
            return "";
        }
        return msgArr[0];
    }

    /**
     * 筛选出互动记录中的第一条和最后一条消息
     */
    private List<InterActionEntity> pickFirstAndLast(List<InterActionEntity> data) {
        if (null == data) {
            return new ArrayList<>();
        }
        if (data.size() <= 2) {
            return data;
        }
        List<InterActionEntity> result = new ArrayList<>();
        result.add(data.get(0));
        result.add(data.get(data.size() - 1));
        return result;
    }

    private void dispatchReReady(String msgType) {
        if (TextUtils.equals(TYPE_TIMER, msgType) && getTimerListener() != null) {
            getTimerListener().onReReady();
        }
    }

    private void dispatchPause(String msgType, int exceedTime) {
        if (TextUtils.equals(TYPE_TIMER, msgType)) {
            if (getTimerListener() != null) {
                getTimerListener().onPause(exceedTime);
            }
            return;
        }
        getResponderListener();
    }

    private void dispatchMessage(String msgType, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String[] msgArr = message.split("\\|");

        // Fields 1 and 2 are read without a length check, so a message with fewer than three
        // fields throws here, and dispatchInterAction catches and logs the exception.
        int bizType = StringUtil.getInt(msgArr[1], 0);
        long createStamp = StringUtil.getLong(msgArr[2], 0);
        switch (bizType) {
            case 0://申请
                dispatchApplicate(msgType);
                break;
            case 1://开始
                dispatchStart(msgType, msgArr, createStamp);
                break;
            case 2://暂停
                // Field 3 carries exceedTime; only a timer-type message passes it on to a
                // listener.
                dispatchPause(msgType, StringUtil.getInt(msgArr[3], 0));
                break;
            case 3://重新准备
                dispatchReReady(msgType);
                break;
            case 4://关闭
                dispatchClose(msgType);
                break;
            case 5://结束
                dispatchEnd(msgType);
                break;
            case 6://抢答结果
                // Result messages need at least six fields, with the name, content and elapsed
                // time in fields 3 to 5; shorter ones are ignored.
                if (getResponderListener() != null) {
                    if (msgArr.length > 5) {
                        String stuName = msgArr[3];
                        String content = msgArr[4];
                        int elapseTime = StringUtil.getInt(msgArr[5], 0);
                        // The first argument is true when the name in field 3 equals MtConfig.xid.
                        getResponderListener().onResponder(TextUtils.equals(MtConfig.xid, stuName), content, elapseTime);
                    }
                }
                break;
        }
    }

    /**
     * Each branch reads its own fields from index 3 on and measures age as the device clock minus
     * createStamp.
     */
    private void dispatchStart(String msgType, String[] msgArr, long createStamp) {
        switch (msgType) {
            case TYPE_DIAL:
                if (getDialListener() != null) {
                    int state = StringUtil.getInt(msgArr[3], 0);
                    int mode = StringUtil.getInt(msgArr[4], 0);
                    int remainTime = StringUtil.getInt(msgArr[5], 0);
                    // The start is flagged expired once it is at least 2999 ms old: created 3200
                    // ms ago gives true, and 1500 ms ago gives false.
                    boolean isExpire = System.currentTimeMillis() - createStamp >= 2999;
                    getDialListener().onStart(state, mode, remainTime, isExpire);
                }
                break;
            case TYPE_TIMER:
                if (getTimerListener() != null) {
                    int initTime = StringUtil.getInt(msgArr[3], 0);
                    int elapseTime = StringUtil.getInt(msgArr[4], 0);
                    long spentTime = System.currentTimeMillis() - createStamp;
                    //时间补偿计算
                    int compensationTime;
                    // Only messages at least 3000 ms old are corrected, in whole seconds. A spent
                    // time of 4600 ms rounds 4.6 to 5, so an elapseTime of 60 becomes 55; at 2900
                    // ms, elapseTime passes through unchanged.
                    if (spentTime >= TIMING_THRESHOLD_MS) {
                        compensationTime = Math.round(spentTime / 1000f);
                        elapseTime -= compensationTime;
                    }
                    getTimerListener().onStart(initTime, elapseTime);
                }
                break;
            case TYPE_RESPONDER:
                if (getResponderListener() != null) {
                    long spentTime = System.currentTimeMillis() - createStamp;
                    //时间补偿计算
                    if (spentTime <= TIMING_THRESHOLD_MS) {
                        spentTime = 0;
                    }
                    getResponderListener().onStart(spentTime);
                }
                break;
        }
    }

    private IInterAction.ITimerListener getTimerListener() {
        if (null == timerListener) {
            timerListener = ListenerManager.getInstance().getListener(12293, IInterAction.ITimerListener.class);
        }
        return timerListener;
    }

    private void dispatchEnd(String msgType) {
        // Only the timer and responder listeners get an end callback; an end message of the dial
        // type reaches no listener.
        if (TextUtils.equals(TYPE_TIMER, msgType)) {
            if (getTimerListener() != null) {
                getTimerListener().onEnd();
            }
        } else if (TextUtils.equals(TYPE_RESPONDER, msgType)) {
            if (getResponderListener() != null) {
                getResponderListener().onEnd();
            }
        }
    }

    private boolean isMediaMessage(InterActionEntity entity) {
        if (entity == null) {
            return false;
        }
        String message = entity.getMessage();
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        String[] msgArr = message.split("\\|");
        if (null == msgArr || msgArr.length == 0) {
            return false;
        }
        return TextUtils.equals(TYPE_MEDIA_PLAY, msgArr[0]) || TextUtils.equals(TYPE_MEDIA_STOP, msgArr[0]);
    }

    private IInterAction.IResponderListener getResponderListener() {
        if (null == responderListener) {
            responderListener = ListenerManager.getInstance().getListener(12295, IInterAction.IResponderListener.class);
        }
        return responderListener;
    }

    /**
     * Operation 0 forwards onApplicate to the listener that matches the type; an unknown type or
     * an absent listener does nothing.
     */
    private void dispatchApplicate(String msgType) {
        switch (msgType) {
            case TYPE_DIAL:
                if (getDialListener() != null) {
                    getDialListener().onApplicate();
                }
                break;
            case TYPE_TIMER:
                if (getTimerListener() != null) {
                    getTimerListener().onApplicate();
                }
                break;
            case TYPE_RESPONDER:
                if (getResponderListener() != null) {
                    getResponderListener().onApplicate();
                }
                break;
        }
    }

    /**
     * Operation 4 forwards onClose the same way; each getter call retries the ListenerManager
     * lookup while its listener is absent.
     */
    private void dispatchClose(String msgType) {
        switch (msgType) {
            case TYPE_DIAL:
                if (getDialListener() != null) {
                    getDialListener().onClose();
                }
                break;
            case TYPE_TIMER:
                if (getTimerListener() != null) {
                    getTimerListener().onClose();
                }
                break;
            case TYPE_RESPONDER:
                if (getResponderListener() != null) {
                    getResponderListener().onClose();
                }
                break;
        }
    }

    /**
     * 分发多媒体互动消息
     *
     * @param message
     *            格式：类型|操作|时间(秒)|url|...|标题|id
     */
    private void dispatchMedia(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String[] msgArr = message.split("\\|");
        // Type, operation, time and url are required; the title at index 5 and the id at index 6
        // are optional, and index 4 is never read.
        if (null == msgArr || msgArr.length < 4) {
            return;
        }
        int length = msgArr.length;
        int bizType = StringUtil.getInt(msgArr[1], 0);
        // Field 2 is seconds as a decimal and becomes milliseconds, so "12.5" gives 12500.
        int elapseTime = (int) (StringUtil.getDouble(msgArr[2], 0) * 1000);
        String mediaUrl = "https:" + msgArr[3];
        // The type code itself becomes docType, defaulting to 4.
        int docType = StringUtil.getInt(msgArr[0], 4);
        if (null == multiMediaDispatcher) {
            return;
        }
        switch (bizType) {
            case 0:
                String title = "";
                int mediaId = 0;

                // A title needs at least six fields and an id at least seven; otherwise "" and 0
                // are sent.
                if (length >= 6) {
                    title = msgArr[5];
                }
                if (length >= 7) {
                    mediaId = StringUtil.getInt(msgArr[6], 0);
                }
                multiMediaDispatcher.onApplicate(mediaUrl, mediaId, docType, title);
                break;
            case 1:
                multiMediaDispatcher.onPlay(mediaUrl, elapseTime);
                break;
            case 2:
                multiMediaDispatcher.onPause(elapseTime);
                break;
            case 3:
                multiMediaDispatcher.onSeek(elapseTime);
                break;
            case 4:
                multiMediaDispatcher.onStop();
                break;
        }
    }

    /**
     * 从后往前遍历，按操作类型去重，同一操作类型只保留最后一条
     */
    public static List removeDuplicate(List<InterActionEntity> data) {
        // Walks from newest to oldest and keeps the first entry seen for each operation code,
        // which is the latest one. The key is field 1 alone, so entries of different types that
        // share an operation code also collapse to one. Entries with an empty message or fewer
        // than two fields are dropped, and the result is newest first.
        List<Integer> bizTypeList = new ArrayList<>();
        List<InterActionEntity> result = new ArrayList<>();
        // data must not be null; dispatchInterActionList filters out null and empty lists before
        // calling.
        for (int i = data.size() - 1; i >= 0; i--) {
            String message = data.get(i).getMessage();//eg: 4|1|123456.0|url|xxx
            if (TextUtils.isEmpty(message)) {
                continue;
            }
            String[] msgArr = message.split("\\|");
            if (msgArr.length < 2) {
                continue;
            }
            int bizType = StringUtil.getInt(msgArr[1], 0);

            if (!bizTypeList.contains(bizType)) {
                bizTypeList.add(bizType);
                result.add(data.get(i));
            }
        }
        return result;
    }

    /**
     * 处理互动数据
     */
    public void dispatchInterAction(InterActionEntity interActionEntity) {
        if (interActionEntity == null) {
            return;
        }
        String type = getMessageType(interActionEntity);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String message = interActionEntity.getMessage();
        // Any exception from parsing or from a listener is caught and only logged, so one bad
        // message does not stop a list replay.
        try {
            if (TextUtils.equals(type, TYPE_MEDIA_STOP) || TextUtils.equals(type, TYPE_MEDIA_PLAY)) {
                dispatchMedia(message);
            } else {
                dispatchMessage(type, message);
            }
        } catch (Exception e) {
            ZalreRexLogger.e(e.getMessage());
        }
    }

    /**
     * 按操作类型去重后，按原顺序分发互动消息列表
     */
    public void dispatchInterActionList(List<InterActionEntity> interActionList) {
        if (interActionList == null || interActionList.isEmpty()) {
            return;
        }
        List<InterActionEntity> data = removeDuplicate(interActionList);

        // The dedup result is newest first, and reversing it restores the original order: [play A,
        // pause, play B] keeps [play B, pause] and replays pause, then play B.
        Collections.reverse(data);
        for (InterActionEntity interActionEntity : data) {
            dispatchInterAction(interActionEntity);
        }
    }

    /**
     * Unlike the other listeners, this one is never looked up from ListenerManager and must be set
     * before media messages arrive.
     */
    public void setMultiMediaDispatcher(IMultiMediaViewDispatcher dispatcher) {
        this.multiMediaDispatcher = dispatcher;
    }
}
