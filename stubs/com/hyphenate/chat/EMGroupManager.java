/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;

/** Group calls, answered from the stand-in server, which is also the client's local group store. */
public class EMGroupManager {
    private final EMClient client;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Nothing to load: the local group store is the stand-in server's state, always current. */
    public void loadAllGroups() {
    }

    /** The group, if the current user is in it; else null. */
    public EMGroup getGroup(String groupId) {
        return EMServerStandIn.getInstance().groupFor(groupId, client.getCurrentUser());
    }

    /** The group as the server has it now, if the current user is in it. */
    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            callback.onError(com.hyphenate.EMError.GROUP_INVALID_ID, "Group not found or not a member: " + groupId);
        } else {
            callback.onSuccess(group);
        }
    }

    /** One page of the group's members other than the owner and the admins; the cursor is the next page's number. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        List<String> all = EMServerStandIn.getInstance().regularMembers(client.requireUser(), groupId);
        int page = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int from = Math.min(page * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        return new EMCursorResult<>(all.subList(from, to), to < all.size() ? String.valueOf(page + 1) : "");
    }

    /** The current user leaves the group; the owner can't. */
    public void leaveGroup(String groupId) throws HyphenateException {
        EMServerStandIn.getInstance().leaveGroup(client.requireUser(), groupId);
    }

    public void asyncMuteGroupMembers(String groupId, List<String> members, long duration,
                                      EMValueCallBack<EMGroup> callback) {
        try {
            callback.onSuccess(EMServerStandIn.getInstance().muteMembers(client.requireUser(), groupId, members, duration));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void asyncUnMuteGroupMembers(String groupId, List<String> members, EMValueCallBack<EMGroup> callback) {
        try {
            callback.onSuccess(EMServerStandIn.getInstance().unmuteMembers(client.requireUser(), groupId, members));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void muteAllMembers(String groupId, EMValueCallBack<EMGroup> callback) {
        setAllMuted(groupId, true, callback);
    }

    public void unmuteAllMembers(String groupId, EMValueCallBack<EMGroup> callback) {
        setAllMuted(groupId, false, callback);
    }

    private void setAllMuted(String groupId, boolean muted, EMValueCallBack<EMGroup> callback) {
        try {
            callback.onSuccess(EMServerStandIn.getInstance().setAllMuted(client.requireUser(), groupId, muted));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** Muted members: user id -> end of the mute (ms since the epoch). */
    public void asyncFetchGroupMuteList(String groupId, int pageNum, int pageSize,
                                        EMValueCallBack<Map<String, Long>> callback) {
        try {
            callback.onSuccess(EMServerStandIn.getInstance().muteList(client.requireUser(), groupId, pageNum, pageSize));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void asyncFetchGroupAnnouncement(String groupId, EMValueCallBack<String> callback) {
        try {
            callback.onSuccess(EMServerStandIn.getInstance().announcement(client.requireUser(), groupId));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void asyncUpdateGroupAnnouncement(String groupId, String announcement, EMCallBack callback) {
        try {
            EMServerStandIn.getInstance().setAnnouncement(client.requireUser(), groupId, announcement);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }
}
