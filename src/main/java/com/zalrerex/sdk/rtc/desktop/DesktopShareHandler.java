/*
 * Starts and stops desktop sharing on an IRtcDesktop from type-151 messages, and can hold back the
 * first message while a response is awaited. With waitingForResponse set, the next message is
 * consumed: start content ("0|1" or "0|2") is kept as pendingMessage and anything else is dropped.
 * Once the flag is cleared, replayPendingMessage runs the kept message through the normal path.
 * desktopStarted mirrors the last start result, so startDesktop does not start twice.
 */
package com.zalrerex.sdk.rtc.desktop;

import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.rtc.interfaces.IRtcDesktop;

import org.json.JSONObject;

public class DesktopShareHandler {

    private JSONObject pendingMessage;
    private boolean waitingForResponse;
    private IRtcDesktop desktop;
    private boolean desktopStarted = false;

    public DesktopShareHandler(){
        waitingForResponse = false;
    }

    public DesktopShareHandler(IRtcDesktop    desktop, boolean waitingForResponse){
        this.desktop = desktop;
        this.waitingForResponse = waitingForResponse;
    }

    public void setDesktop(IRtcDesktop desktop){
        this.desktop = desktop;
    }

    public void setWaitingForResponse(boolean waitingForResponse){
        this.waitingForResponse = waitingForResponse;
    }

    public boolean hasPendingMessage() {
        return pendingMessage != null;
    }

    /**
     * Feeds the kept message back through onDesktopMessage. Once waiting has ended, this clears
     * pendingMessage and handles the message, and handleDesktopMessage ignores a null one.
     */
    public void replayPendingMessage() {
        onDesktopMessage(pendingMessage);
    }

    public boolean isDesktopStarted(){
        return desktopStarted;
    }

    public boolean startDesktop() {
        if(desktop == null){
            return false;
        }
        // Returns false when sharing is already running, so the desktop is not started a second
        // time.
        if (desktopStarted) {
            return false;
        }
        desktopStarted = desktop.startRtcDesktop();
        return desktopStarted;
    }

    public void stopDesktop() {
        desktopStarted = false;
        desktop.stopRtcDesktop(false);
    }

    public void reset(){
        waitingForResponse = false;
        desktopStarted = false;
        pendingMessage = null;
    }

    /**
     * 监听到业务信息
     */
    public void onDesktopMessage(JSONObject data) {
        // Only the first message after waiting began is intercepted, because the flag is cleared
        // here before the content is checked.
        if (waitingForResponse) {
            //移除等待
            waitingForResponse = false;

            //缓存下首条消息
            String content = data.optString("c", "");

            if (TextUtils.isEmpty(content)) {
                return;
            }

            if ("0|2".equals(content) || "0|1".equals(content)) {
                pendingMessage = data;
            }
        } else {
            // Any message handled directly discards the cached one, so a later replay finds
            // nothing.
            pendingMessage = null;
            handleDesktopMessage(data);
        }
    }

    private void handleDesktopMessage(JSONObject data) {
        if (data == null || desktop == null) {
            return;
        }
        int type = data.optInt("t");
        String content = data.optString("c", "");
        // Type 151 with "0|1" or "0|2" starts sharing, and with "1|0" or "2|0" stops it. Here a
        // start records its result in desktopStarted.
        if (type == 151 && !TextUtils.isEmpty(content)) {
            //如果是桌面分享模式
            if ("0|2".equals(content) || "0|1".equals(content)) {
                ZalreRexLogger.i("rtc 桌面分享开启");
                desktopStarted = desktop.startRtcDesktop();
            } else if ("2|0".equals(content) || "1|0".equals(content)) {
                ZalreRexLogger.i("rtc 桌面分享关闭");
                //关闭桌面分享
                desktop.stopRtcDesktop(false);
                desktopStarted = false;
            }
        }
    }

}
