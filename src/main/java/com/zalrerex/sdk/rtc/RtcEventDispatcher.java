/*
 * Routes RTC signalling messages, keyed by strings such as "rtc:up" or "rtc:media", to four
 * optional listeners. It also turns a UserCameraInfo snapshot into the same lifecycle and
 * draw-power callbacks. dispatch first decides whether the payload's "xid" names the local user.
 * Each case then parses its payload and calls the matching listener, and quietly returns when that
 * listener or the data is missing. Ending or leaving RTC also revokes whiteboard drawing through
 * the draw-power listener.
 */
package com.zalrerex.sdk.rtc;

import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.rtc.entity.RtcInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcRespondInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;

import org.json.JSONObject;

/**
 * rtc消息分发器。
 **/
public class RtcEventDispatcher {

    private DrawPowerListener drawPowerListener;
    private UserListener userListener;
    private LifecycleListener lifecycleListener;
    private MediaListener mediaListener;

    public RtcEventDispatcher(){

    }

    /**
     * After this, messages and camera info reach no callback until the setters are called again.
     */
    public void reset(){
        drawPowerListener = null;
        userListener = null;
        lifecycleListener = null;
        mediaListener = null;
    }


    /**
     * 进入rtc业务前相关业务处理
     */
    public void handleCameraInfo(UserCameraInfo userCameraInfo) {
        if (userCameraInfo == null) {
            return;
        }
        String status = userCameraInfo.getStatus();
        // A status that is non-empty and not "stop" is treated as RTC already running and raises
        // onOpen; a null, empty or "stop" status raises nothing.
        if (!TextUtils.isEmpty(status) && !"stop".equals(status)) {
            if (lifecycleListener != null) {
                lifecycleListener.onOpen();
            }
        }

        // A non-zero draw power is reported as a grant to the local user, whose MtConfig.xid is
        // parsed to an int; e.g. drawPower 1 enables local drawing in WhiteboardDrawPowerReceiver,
        // while 0 reports nothing.
        int drawPower = userCameraInfo.getDrawPower();
        if (drawPower != 0) {
            if (drawPowerListener != null) {
                drawPowerListener.receiveDrawPower(Integer.parseInt(MtConfig.xid), drawPower, true);
            }
        }
    }


    public void setDrawPowerListener(DrawPowerListener drawPowerListener) {
        this.drawPowerListener = drawPowerListener;
    }

    public void setUserListener(UserListener userListener) {
        this.userListener = userListener;
    }

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void onMessage(String key, JSONObject data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        dispatch(key, data);
    }

    private void dispatch(String key, JSONObject data) {
        //是否是通知当前用户的
        boolean isCurrentUser = isForCurrentUser(data);

        // isCurrentUser is true only when data is non-null, so cases that test it first, such as
        // rtc:invite, can call data.toString() without their own null check. Unknown keys fall
        // through the switch and do nothing.
        switch (key) {
            case "rtc:up":
                if (data == null) {
                    return;
                }

                RtcUserEntity rtcUserEntity = RtcUserEntity.parseData(data.toString());
                if (userListener == null) {
                    return;
                }

                userListener.onUp(isCurrentUser, rtcUserEntity);
                break;
            case "rtc:down":
                // For the local user, leaving only revokes drawing and onDown is not raised;
                // onDown is raised only for other users, so its isCurrentUser is always false.
                if (isCurrentUser) {
                    //结束rtc关闭白板画笔功能
                    clearDrawPower();
                } else {
                    if (userListener == null || data == null) {
                        return;
                    }

                    RtcUserEntity users = RtcUserEntity.parseData(data.toString());
                    userListener.onDown(isCurrentUser, users);
                }
                break;
            case "rtc:kick":
                // A kick revokes drawing only when it targets the local user, but onKicked is
                // raised for every kicked user whenever data and a listener are present.
                if (isCurrentUser) {
                    //结束rtc关闭白板画笔功能
                    clearDrawPower();
                }
                if (userListener == null || data == null) {
                    return;
                }
                RtcUserEntity user = RtcUserEntity.parseData(data.toString());
                userListener.onKicked(isCurrentUser, user);
                break;
            case "rtc:start":
                if (lifecycleListener == null) {
                    return;
                }

                lifecycleListener.onOpen();
                break;
            case "rtc:stop":
                //结束rtc关闭白板画笔功能
                clearDrawPower();
                if (lifecycleListener == null) {
                    return;
                }

                lifecycleListener.onClose();
                break;
            case "rtc:invite":
                // Invitations addressed to other users are dropped. Invite callbacks reach the
                // user listener only if it also implements InviteListener, so a plain UserListener
                // ignores all three invite keys.
                if (!isCurrentUser) {
                    return;
                }
                RtcInviteEntity entity = RtcInviteEntity.parseData(data.toString());
                if (!(userListener instanceof InviteListener)) {
                    return;
                }
                ((InviteListener) userListener).onInvite(isCurrentUser, entity);
                break;
            case "rtc:respondinvite":
                if (data == null) {
                    return;
                }
                RtcRespondInviteEntity respondInviteEntity = RtcRespondInviteEntity.parseData(data.toString());
                if (!(userListener instanceof InviteListener)) {
                    return;
                }
                ((InviteListener) userListener).onRespondInvite(isCurrentUser, respondInviteEntity);
                break;

            case "rtc:invitecancel":
                if (!isCurrentUser || !(userListener instanceof InviteListener)) {
                    return;
                }
                ((InviteListener) userListener).onInviteCancel();
                break;
            case "rtc:rejectapply":
                // onRejectApply is raised only for the local user and passes no payload.
                if (!isCurrentUser) {
                    return;
                }
                if (userListener == null || data == null) {
                    return;
                }
                userListener.onRejectApply();

                break;
            case "rtc:globalstatus":
                handleGlobalStatus(data);
                break;
            case "rtc:media":
                handleMediaMessage(isCurrentUser,data);
                break;
            case "rtc:power":
                handlePowerMessage(data);
                break;
            case "rtc:mediastatus":
                handleMediaStatus(isCurrentUser, data);
                break;
        }
    }

    /**
     * Reads "globalstatus", which defaults to 0 when missing or not convertible, then logs and
     * forwards it.
     */
    private void handleGlobalStatus(JSONObject data) {
        if (mediaListener != null && data != null) {
            int status = data.optInt("globalstatus", 0);
            ZalreRexLogger.i("globalstatus:" + status);
            mediaListener.onGlobalStatus(status);
        }
    }

    private void handleMediaMessage(boolean isCurrentUser, JSONObject data) {
        if (mediaListener == null || data == null) {
            return;
        }
        // "job" selects the callback: 1 opens video, 2 closes video, 3 opens audio and 4 closes
        // audio. A missing job defaults to -1 and, like any other value, raises nothing. A missing
        // xid defaults to -1 and a missing status to 0.
        int job = data.optInt("job", -1);
        int xid = data.optInt("xid", -1);
        int status = data.optInt("status", 0);
        int time = data.optInt("time", 0);

        switch (job) {
            case 1:
                mediaListener.onOpenVideo(xid, isCurrentUser, status);
                break;
            case 2:
                mediaListener.onCloseVideo(xid, isCurrentUser, status);
                break;
            case 3:
                mediaListener.onOpenAudio(xid, isCurrentUser, status);
                break;
            case 4:
                mediaListener.onCloseAudio(xid, isCurrentUser, status);
                break;
        }
    }

    /**
     * 通知收到画笔权限
     */
    private void handlePowerMessage(JSONObject data) {
        // Forwards the sender's xid and job, each -1 when missing, as an RTC grant; the receiver
        // enables local drawing only when xid is the local user's and job is 1.
        if (data != null) {
            int xid = data.optInt("xid", -1);
            int job = data.optInt("job", -1);

            if (drawPowerListener != null) {
                drawPowerListener.receiveDrawPower(xid, job, true);
            }
        }
    }

    private void handleMediaStatus(boolean isCurrentUser, JSONObject data) {
        if (mediaListener == null || data == null) {
            return;
        }
        // Only other users' stops are reported. Status 1 becomes onCloseVideo and 2 becomes
        // onCloseAudio, both with the fixed status 10, and any other or missing status (-1) is
        // ignored.
        if (isCurrentUser) {
            return;
        }

        int xid = data.optInt("xid", -1);
        int status = data.optInt("status", -1);
        switch (status) {
            case 1://视频停止
                mediaListener.onCloseVideo(xid, isCurrentUser, 10);
                break;
            case 2://音频停止
                mediaListener.onCloseAudio(xid, isCurrentUser, 10);
                break;
        }
    }

    /**
     * 结束rtc关闭白板画笔功能
     */
    private void clearDrawPower() {
        // Passes xid -1 and job 2 with isRtc false, which WhiteboardDrawPowerReceiver treats as an
        // unconditional switch-off: it sets the whiteboard to non-drawing and does not notify its
        // power listener.
        if (drawPowerListener != null) {
            drawPowerListener.receiveDrawPower(-1, 2, false);
        }
    }

    private boolean isForCurrentUser(JSONObject data) {
        if (data == null) {
            return false;
        }
        // optString turns a numeric xid into its text, so 1001 compares equal to a configured
        // "1001"; a missing key yields an empty string and counts as not the current user.
        final String xid = data.optString("xid");
        if (TextUtils.isEmpty(xid)) {
            return false;
        }
        return MtConfig.xid.equals(xid);
    }

    public interface LifecycleListener {
        /**
         * rtc开始
         */
        void onOpen();

        /**
         * rtc结束
         */
        void onClose();
    }

    public interface UserListener {
        /**
         * 用户推流
         */
        void onUp(boolean isCurrentUser, RtcUserEntity entity);

        /**
         * 用户停止推流
         */
        void onDown(boolean isCurrentUser, RtcUserEntity entity);

        /**
         * 用户被踢
         */
        void onKicked(boolean isCurrentUser, RtcUserEntity entity);

        /**
         * 用户申请上麦被拒绝
         */
        void onRejectApply();

        /**
         * sdk加入频道成功
         */
        void onJoinChannelSuccess();
    }

    /**
     * A UserListener that also implements this interface receives rtc:invite, rtc:respondinvite
     * and rtc:invitecancel; the dispatcher checks its single user listener with instanceof.
     */
    public interface InviteListener extends UserListener {
        /**
         * 收到邀请
         *
         * @param isCurrentUser 是否是当前用户的
         */
        void onInvite(boolean isCurrentUser, RtcInviteEntity entity);

        /**
         * 处理收到同意或拒绝邀请上麦消息
         */
        void onRespondInvite(boolean isCurrentUser, RtcRespondInviteEntity entity);

        /**
         * 主持人取消邀请主播
         */
        void onInviteCancel();
    }

    /**
     * isRtc true carries a grant for xid, where the receiver treats job 1 as enabled; isRtc false
     * is sent when RTC ends and means drawing must be switched off whatever xid and job say.
     */
    public interface DrawPowerListener {
        void receiveDrawPower(int xid, int job, boolean isRtc);
    }

    public interface MediaListener {
        void onOpenVideo(int xid, boolean isCurrentUser, int status);

        void onCloseVideo(int xid, boolean isCurrentUser, int status);

        void onOpenAudio(int xid, boolean isCurrentUser, int status);

        void onCloseAudio(int xid, boolean isCurrentUser, int status);

        void onGlobalStatus(int status);
    }
}
