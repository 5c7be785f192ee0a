/*
 * Tracks members by xid in three thread-safe collections: members on stage, the host in its own
 * map, and the uids present in the RTC channel. Lookups and the update methods search the stage
 * map first and fall back to the host map, so the host counts as up and can have audio, video,
 * score and draw power changed like any member. The update methods change the cached entity in
 * place and return it, or null when the xid is in neither map.
 */
package com.zalrerex.sdk.rtc.entity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who is on stage (up) and who is in the RTC channel, by xid; the host (zhubo) is kept apart.
 */
public class RtcUserCacher {
    private final Map<Integer, RtcUserEntity> upUsers = new ConcurrentHashMap<>();
    private final Map<Integer, RtcUserEntity> zhubo = new ConcurrentHashMap<>();
    private final Set<Integer> inChannel = ConcurrentHashMap.newKeySet();

    public RtcUserEntity getUpUserEntity(int xid) {
        RtcUserEntity e = upUsers.get(xid);
        // An xid in both maps resolves to the stage entry.
        return e != null ? e : zhubo.get(xid);
    }

    public boolean isUserUp(int xid) {
        return upUsers.containsKey(xid) || zhubo.containsKey(xid);
    }

    public boolean contains(int xid) {
        return isUserUp(xid);
    }

    public void rtcUserJoined(int uid) {
        inChannel.add(uid);
    }

    public void rtcUserOffline(int uid) {
        inChannel.remove(uid);
    }

    public void addUpUser(RtcUserEntity e) {
        upUsers.put(e.getXid(), e);
    }

    public void addUpUserMap(Map<Integer, RtcUserEntity> map) {
        upUsers.putAll(map);
    }

    public void addZhuboEntity(RtcUserEntity e) {
        zhubo.put(e.getXid(), e);
    }

    public RtcUserEntity removeUpUser(int xid) {
        return upUsers.remove(xid);
    }

    /** Sets a member's audio state (both shown and pushed); null if not on stage. */
    public RtcUserEntity updateAudio(int xid, int status) {
        RtcUserEntity e = getUpUserEntity(xid);
        if (e != null) {
            e.setAudio(status);
            e.setServerAudio(status);
        }
        return e;
    }

    public RtcUserEntity updateVideo(int xid, int status) {
        RtcUserEntity e = getUpUserEntity(xid);
        if (e != null) {
            e.setVideo(status);
            e.setServerVideo(status);
        }
        return e;
    }

    public void updateScore(int xid, int score) {
        RtcUserEntity e = getUpUserEntity(xid);
        if (e != null) e.setScore(score);
    }

    public RtcUserEntity updateDrawPower(int xid, int status) {
        RtcUserEntity e = getUpUserEntity(xid);
        if (e != null) e.setDrawPower(status);
        return e;
    }

    /**
     * Only the stage map is cleared; the host and the channel set stay, unlike clearAll.
     */
    public void clearRtcUpUser() {
        upUsers.clear();
    }

    public void clearAll() {
        upUsers.clear();
        zhubo.clear();
        inChannel.clear();
    }
}
