/*
 * Holds one stage member as parsed from JSON with Gson, with audio and video starting at 11 (open)
 * when the JSON leaves them out. parseData copies the parsed audio and video into the server
 * states, so right after parsing the shown and pushed states agree; later setters change each side
 * on its own. isMe compares the xid, as text, with the viewer's xid from MtConfig.
 */
package com.zalrerex.sdk.rtc.entity;

import com.google.gson.Gson;
import com.zalrerex.sdk.config.MtConfig;

/**
 * A member on stage (or going there): id, name, role, and audio and video states. States: 10
 * closed, 11 open; the server's states (serverAudio, serverVideo) say what the member pushes,
 * 0 or 10 meaning nothing. Also the member's score and whiteboard draw power.
 */
public class RtcUserEntity {
    private int xid;
    private String nickname;
    private String role;
    private int audio = 11;
    private int video = 11;
    private int serverAudio = 11;
    private int serverVideo = 11;
    private int score;
    private int drawPower;

    public static RtcUserEntity parseData(String str) {
        // Null or empty input gives null without calling Gson.
        if (str == null || str.isEmpty()) return null;
        RtcUserEntity e = new Gson().fromJson(str, RtcUserEntity.class);
        if (e != null) {
            // A member parsed with audio 10 thus also starts with serverAudio 10.
            e.serverAudio = e.audio;
            e.serverVideo = e.video;
        }
        return e;
    }

    public int getXid() {
        return xid;
    }

    public void setXid(int xid) {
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

    public boolean isMe() {
        return String.valueOf(xid).equals(MtConfig.xid);
    }

    public int getAudio() {
        return audio;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getServerAudio() {
        return serverAudio;
    }

    public void setServerAudio(int serverAudio) {
        this.serverAudio = serverAudio;
    }

    public int getServerVideo() {
        return serverVideo;
    }

    public void setServerVideo(int serverVideo) {
        this.serverVideo = serverVideo;
    }

    /**
     * Only 11 counts as open; any other value, 0 included, reads as closed.
     */
    public boolean isAudioOpen() {
        return audio == 11;
    }

    public boolean isVideoOpen() {
        return video == 11;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDrawPower() {
        return drawPower;
    }

    public void setDrawPower(int drawPower) {
        this.drawPower = drawPower;
    }
}
