/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Group calls, answered from the stand-in server, which is also the client's local group store. Listeners
 * hear of the changes that others make to the current user's groups, on the thread that made them.
 */
public class EMGroupManager {
    /** Who may invite members into a new group: the owner and admins only, or every member; public styles. */
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin,
    }

    private final EMClient client;
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
        EMServerStandIn.getInstance().addGroupObserver(this::onGroupEvent);
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    private void onGroupEvent(String event, String groupId, String groupName, java.util.Set<String> users, Object value) {
        String me = client.getCurrentUser();
        if (me == null || !users.contains(me)) {
            return;
        }
        for (EMGroupChangeListener l : listeners) {
            switch (event) {
                case EMServerStandIn.GROUP_DESTROYED:
                    l.onGroupDestroyed(groupId, groupName);
                    break;
                case EMServerStandIn.GROUP_USER_REMOVED:
                    l.onUserRemoved(groupId, groupName);
                    break;
                case EMServerStandIn.GROUP_ANNOUNCEMENT:
                    l.onAnnouncementChanged(groupId, (String) value);
                    break;
                case EMServerStandIn.GROUP_ALL_MUTED:
                    l.onAllMemberMuteStateChanged(groupId, (Boolean) value);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates a group owned by the current user, with the given members (the owner is added anyway) and
     * avatar URL (may be empty); members may invite others if the options' style says so.
     */
    public void asyncCreateGroup(String groupName, String avatarUrl, String desc, String[] allMembers, String reason,
                                 EMGroupOptions option, EMValueCallBack<EMGroup> callback) {
        try {
            callback.onSuccess(create(groupName, avatarUrl, desc, allMembers, option));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** As asyncCreateGroup, without an avatar, blocking. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        return create(groupName, null, desc, allMembers, option);
    }

    private EMGroup create(String groupName, String avatarUrl, String desc, String[] allMembers, EMGroupOptions option)
            throws HyphenateException {
        boolean memberCanInvite = option != null && option.style == EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        return EMServerStandIn.getInstance().createGroupBy(client.requireUser(), groupName, avatarUrl, desc,
                allMembers == null ? new ArrayList<>() : Arrays.asList(allMembers), memberCanInvite);
    }

    /** The group as the server has it now (members included). */
    public EMGroup getGroupFromServer(String groupId, boolean fetchMembers) throws HyphenateException {
        return EMServerStandIn.getInstance().groupFromServer(client.requireUser(), groupId);
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        try {
            callback.onSuccess(getGroupFromServer(groupId, false));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** Adds users to the group (the owner, an admin, or a member where members may invite). */
    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        EMServerStandIn.getInstance().inviteMembers(client.requireUser(), groupId, Arrays.asList(newMembers));
    }

    /** Removes members (owner or admin; an admin can't remove the owner or an admin). */
    public void removeUsersFromGroup(String groupId, List<String> members) throws HyphenateException {
        EMServerStandIn.getInstance().removeMembers(client.requireUser(), groupId, members);
    }

    /** The owner makes a member an admin. */
    public EMGroup addGroupAdmin(String groupId, String admin) throws HyphenateException {
        return EMServerStandIn.getInstance().changeAdmin(client.requireUser(), groupId, admin, true);
    }

    public EMGroup removeGroupAdmin(String groupId, String admin) throws HyphenateException {
        return EMServerStandIn.getInstance().changeAdmin(client.requireUser(), groupId, admin, false);
    }

    /** The owner or an admin sets the group's avatar URL. */
    public void asyncChangeGroupAvatar(String groupId, String avatarUrl, EMCallBack callback) {
        try {
            EMServerStandIn.getInstance().changeAvatar(client.requireUser(), groupId, avatarUrl);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** The owner or an admin replaces the group's extension (free text, JSON here). */
    public EMGroup updateGroupExtension(String groupId, String extension) throws HyphenateException {
        return EMServerStandIn.getInstance().changeExtension(client.requireUser(), groupId, extension);
    }

    /** Nothing to load: the local group store is the stand-in server's state, always current. */
    public void loadAllGroups() {
    }

    /** The group, if the current user is in it; else null. */
    public EMGroup getGroup(String groupId) {
        return EMServerStandIn.getInstance().groupFor(groupId, client.getCurrentUser());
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
