/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The IM server's state, held in memory: users (password, tokens, user info), contacts, blacklists,
 * friend requests, groups and the messages of one-to-one conversations. The SDK stand-in answers
 * from it; the public methods are for other stand-ins (the app server) and tests.
 */
public final class EMServerStandIn {
    private static final EMServerStandIn INSTANCE = new EMServerStandIn();

    public static EMServerStandIn getInstance() {
        return INSTANCE;
    }

    private static final class User {
        String password;
        final Set<String> tokens = new LinkedHashSet<>();
        final Map<EMUserInfo.EMUserInfoType, String> info = new HashMap<>();
        String presenceExt = "";
    }

    private static final class Group {
        String owner;
        String name;
        final Set<String> members = new LinkedHashSet<>(); // includes owner and admins
        final Set<String> admins = new LinkedHashSet<>();
        final Map<String, Long> mutes = new LinkedHashMap<>(); // user -> mute end (ms)
        boolean allMuted;
        boolean memberAllowToInvite;
        String announcement = "";
        String avatar;
        String extension;
        String description = "";
    }

    /** Told of group changes that others made: event, group id and name, the users it concerns, a value. */
    interface GroupObserver {
        void onGroupEvent(String event, String groupId, String groupName, Set<String> users, Object value);
    }

    static final String GROUP_DESTROYED = "destroyed";
    static final String GROUP_USER_REMOVED = "userRemoved";
    static final String GROUP_ANNOUNCEMENT = "announcement";
    static final String GROUP_ALL_MUTED = "allMuted";

    /**
     * All accounts, contacts, groups and message history live only in this process's memory and
     * vanish when it ends, whereas the real IM service keeps them on its servers across app runs
     * and devices.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final Map<String, Map<String, String>> remarks = new HashMap<>(); // owner -> contact -> remark
    private final Map<String, Map<String, String>> friendRequests = new HashMap<>(); // to -> from -> reason
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, List<EMMessage>>> conversations = new HashMap<>(); // owner -> peer
    private final Set<String> online = new LinkedHashSet<>();
    private final Map<String, Set<String>> pinned = new HashMap<>(); // owner -> pinned conversation ids
    private final AtomicLong groupIds = new AtomicLong(System.currentTimeMillis());
    private final Map<String, Set<String>> silenced = new HashMap<>(); // user -> conversations without alerts
    private final List<GroupObserver> groupObservers = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<java.util.function.BiConsumer<String, EMMessage>> messageObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    private EMServerStandIn() {
    }

    /** Forgets everything (for tests). */
    public synchronized void reset() {
        users.clear();
        contacts.clear();
        blacklists.clear();
        remarks.clear();
        friendRequests.clear();
        groups.clear();
        conversations.clear();
        online.clear();
        silenced.clear();
        pinned.clear();
    }

    // ---- users ----

    /** Adds a user; false if the id is taken. */
    public synchronized boolean registerUser(String userId, String password) {
        if (userId == null || userId.isEmpty() || users.containsKey(userId)) {
            return false;
        }
        User u = new User();
        u.password = password;
        users.put(userId, u);
        return true;
    }

    public synchronized boolean userExists(String userId) {
        return userId != null && users.containsKey(userId);
    }

    /** Makes token the user's only valid token. */
    public synchronized void setToken(String userId, String token) {
        User u = user(userId);
        u.tokens.clear();
        u.tokens.add(token);
    }

    /** Issues a new token for the user (earlier tokens stay valid) and returns it. */
    public synchronized String issueToken(String userId) {
        String token = "YWMt" + UUID.randomUUID().toString().replace("-", "");
        user(userId).tokens.add(token);
        return token;
    }

    public synchronized void setUserInfo(String userId, EMUserInfo.EMUserInfoType type, String value) {
        User u = user(userId);
        if (value == null) {
            u.info.remove(type);
        } else {
            u.info.put(type, value);
        }
    }

    /** The user's info, or null for an unknown user. */
    public synchronized EMUserInfo getUserInfo(String userId) {
        User u = userId == null ? null : users.get(userId);
        if (u == null) {
            return null;
        }
        return new EMUserInfo(userId, u.info.get(EMUserInfo.EMUserInfoType.NICKNAME),
                u.info.get(EMUserInfo.EMUserInfoType.AVATAR_URL));
    }

    public synchronized void publishPresence(String userId, String ext) {
        user(userId).presenceExt = ext == null ? "" : ext;
    }

    /** Online (status 1) while the user is logged in on the client, else 0; null for an unknown user. */
    public synchronized EMPresence getPresence(String userId) {
        User u = userId == null ? null : users.get(userId);
        if (u == null) {
            return null;
        }
        Map<String, Integer> status = new HashMap<>();
        // Presence here has one fixed device key, "android", which is online only while setOnline
        // marked the user so; the real service lists a status for each device the user is logged
        // in on.
        status.put("android", online.contains(userId) ? 1 : 0);
        return new EMPresence(status, u.presenceExt);
    }

    // ---- contacts ----

    /** Makes a and b contacts of each other and drops pending requests between them. */
    public synchronized void addContact(String a, String b) {
        user(a);
        user(b);
        if (a.equals(b)) {
            throw new IllegalArgumentException("can't add oneself: " + a);
        }
        set(contacts, a).add(b);
        set(contacts, b).add(a);
        requestsTo(a).remove(b);
        requestsTo(b).remove(a);
    }

    public synchronized void removeContact(String a, String b) {
        set(contacts, a).remove(b);
        set(contacts, b).remove(a);
        remarksOf(a).remove(b);
        remarksOf(b).remove(a);
    }

    /** The remark that owner gave the contact, or null. */
    public synchronized String getRemark(String owner, String contact) {
        return remarksOf(owner).get(contact);
    }

    public synchronized List<String> getContacts(String userId) {
        return new ArrayList<>(set(contacts, userId));
    }

    public synchronized void addToBlacklist(String userId, String target) {
        user(userId);
        set(blacklists, userId).add(target);
    }

    public synchronized void removeFromBlacklist(String userId, String target) {
        set(blacklists, userId).remove(target);
    }

    public synchronized List<String> getBlacklist(String userId) {
        return new ArrayList<>(set(blacklists, userId));
    }

    /** Records a friend request; ignored if they are contacts already or `to` blocks `from`. */
    public synchronized void sendFriendRequest(String from, String to, String reason) {
        user(from);
        user(to);
        if (set(contacts, from).contains(to) || set(blacklists, to).contains(from)) {
            return;
        }
        requestsTo(to).put(from, reason == null ? "" : reason);
    }

    /** Pending requests to userId: from -> reason. */
    public synchronized Map<String, String> getFriendRequests(String userId) {
        return new LinkedHashMap<>(requestsTo(userId));
    }

    public synchronized void acceptFriendRequest(String userId, String from) {
        if (requestsTo(userId).remove(from) == null) {
            throw new IllegalStateException("no request from " + from + " to " + userId);
        }
        addContact(userId, from);
    }

    public synchronized void declineFriendRequest(String userId, String from) {
        requestsTo(userId).remove(from);
    }

    // ---- groups ----

    /** Creates a group owned by owner with the given members; returns its id. */
    public synchronized String createGroup(String owner, String name, List<String> members, boolean memberAllowToInvite) {
        user(owner);
        Group g = new Group();
        g.owner = owner;
        g.name = name;
        g.memberAllowToInvite = memberAllowToInvite;
        g.members.add(owner);
        if (members != null) {
            for (String m : members) {
                user(m);
                g.members.add(m);
            }
        }
        String id = String.valueOf(groupIds.incrementAndGet());
        groups.put(id, g);
        return id;
    }

    public synchronized void addGroupMember(String groupId, String userId) {
        user(userId);
        group(groupId).members.add(userId);
    }

    /** An owner or admin removed the user from the group; the user is told (onUserRemoved). */
    public synchronized void removeGroupMember(String groupId, String userId) {
        Group g = group(groupId);
        dropMember(g, userId);
        notifyGroup(GROUP_USER_REMOVED, groupId, g.name, Collections.singleton(userId), null);
    }

    private void dropMember(Group g, String userId) {
        if (userId.equals(g.owner)) {
            throw new IllegalArgumentException("the owner can't leave: " + userId);
        }
        g.members.remove(userId);
        g.admins.remove(userId);
        g.mutes.remove(userId);
    }

    /** The owner dissolved the group; its other members are told (onGroupDestroyed). */
    public synchronized void destroyGroup(String groupId) {
        Group g = group(groupId);
        groups.remove(groupId);
        Set<String> others = new LinkedHashSet<>(g.members);
        others.remove(g.owner);
        notifyGroup(GROUP_DESTROYED, groupId, g.name, others, null);
    }

    /** The owner or an admin (by) sets the announcement; the other members are told. */
    public synchronized void setGroupAnnouncement(String groupId, String by, String text) {
        Group g = group(groupId);
        g.announcement = text == null ? "" : text;
        notifyGroup(GROUP_ANNOUNCEMENT, groupId, g.name, othersThan(g, by), g.announcement);
    }

    /** The owner or an admin (by) mutes or unmutes everyone; the other members are told. */
    public synchronized void setGroupAllMuted(String groupId, String by, boolean muted) {
        Group g = group(groupId);
        g.allMuted = muted;
        notifyGroup(GROUP_ALL_MUTED, groupId, g.name, othersThan(g, by), muted);
    }

    public synchronized boolean isGroupAllMuted(String groupId) {
        return group(groupId).allMuted;
    }

    public synchronized String getGroupAnnouncement(String groupId) {
        return group(groupId).announcement;
    }

    public synchronized String getGroupName(String groupId) {
        return group(groupId).name;
    }

    public synchronized String getGroupOwner(String groupId) {
        return group(groupId).owner;
    }

    public synchronized List<String> getGroupAdmins(String groupId) {
        return new ArrayList<>(group(groupId).admins);
    }

    /** Muted members still muted now. */
    public synchronized List<String> getGroupMuted(String groupId) {
        long now = System.currentTimeMillis();
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : group(groupId).mutes.entrySet()) {
            if (e.getValue() > now) out.add(e.getKey());
        }
        return out;
    }

    public synchronized String getGroupAvatar(String groupId) {
        return group(groupId).avatar;
    }

    public synchronized String getGroupExtension(String groupId) {
        return group(groupId).extension;
    }

    /** The ids of all groups, oldest first. */
    public synchronized List<String> getGroupIds() {
        return new ArrayList<>(groups.keySet());
    }

    public synchronized boolean groupExists(String groupId) {
        return groupId != null && groups.containsKey(groupId);
    }

    /** Whether userId turned alerts off for the conversation (do not disturb). */
    public synchronized boolean isSilenced(String userId, String conversationId) {
        return set(silenced, userId).contains(conversationId);
    }

    public synchronized void addGroupAdmin(String groupId, String userId) {
        Group g = group(groupId);
        if (!g.members.contains(userId)) {
            throw new IllegalArgumentException(userId + " is not in group " + groupId);
        }
        if (!userId.equals(g.owner)) {
            g.admins.add(userId);
        }
    }

    public synchronized void setGroupAvatar(String groupId, String avatarUrl) {
        group(groupId).avatar = avatarUrl;
    }

    public synchronized void setGroupExtension(String groupId, String extension) {
        group(groupId).extension = extension;
    }

    /** The members that are neither owner nor admin, as the group's member list gives them. */
    synchronized List<String> regularMembers(String actor, String groupId) throws HyphenateException {
        Group g = memberGroup(actor, groupId);
        List<String> list = new ArrayList<>();
        for (String m : g.members) {
            if (!m.equals(g.owner) && !g.admins.contains(m)) list.add(m);
        }
        return list;
    }

    public synchronized List<String> getGroupMembers(String groupId) {
        return new ArrayList<>(group(groupId).members);
    }

    // ---- messages ----

    /** A text message from `from` to `to`: each side's conversation gets its own copy. */
    public synchronized EMMessage sendTextMessage(String from, String to, String text) {
        user(from);
        user(to);
        long now = System.currentTimeMillis();
        String id = EMMessage.newMsgId();
        EMMessage sent = EMMessage.text(id, from, to, text, now);
        EMMessage received = EMMessage.text(id, from, to, text, now);
        received.setUnread(true);
        sent.setDirection(EMMessage.Direct.SEND);
        messages(from, to).add(sent);
        receive(to, from, received);
        return sent;
    }

    /** A text message with extension attributes (a call record, for instance) from `from` to the user `to`. */
    public synchronized EMMessage sendTextMessage(String from, String to, String text, Map<String, Object> ext) {
        EMMessage m = EMMessage.text(EMMessage.newMsgId(), from, to, text, System.currentTimeMillis());
        m.ext().putAll(ext);
        return sendAs(m);
    }

    /** A custom message (event and parameters) from `from` to the user `to`. */
    public synchronized EMMessage sendCustomMessage(String from, String to, String event, Map<String, String> params) {
        EMMessage custom = EMMessage.createReceiveMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody(event);
        body.setParams(params);
        custom.addBody(body);
        custom.setFrom(from);
        custom.setTo(to);
        custom.setStatus(EMMessage.Status.SUCCESS);
        return sendAs(custom);
    }

    private EMMessage sendAs(EMMessage m) {
        m.setDirection(EMMessage.Direct.SEND);
        try {
            deliver(m);
        } catch (HyphenateException e) {
            throw new IllegalArgumentException(e.getDescription());
        }
        return m;
    }

    /** A text message from `from` to a group he is in: every member's conversation with the group gets a copy. */
    public synchronized EMMessage sendGroupTextMessage(String from, String groupId, String text) {
        EMMessage m = EMMessage.text(EMMessage.newMsgId(), from, groupId, text, System.currentTimeMillis());
        m.setChatType(EMMessage.ChatType.GroupChat);
        return sendAs(m);
    }

    /** Whether owner has pinned the conversation with peer (a user or a group). */
    public synchronized boolean isPinned(String owner, String peer) {
        return set(pinned, owner).contains(peer);
    }

    // ---- used by the SDK stand-in ----

    synchronized void updateUserInfo(String userId, EMUserInfo.EMUserInfoType type, String value)
            throws HyphenateException {
        knownUser(userId);
        setUserInfo(userId, type, value);
    }

    synchronized void checkPassword(String userId, String password) throws HyphenateException {
        User u = users.get(userId);
        if (u == null) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "User not found");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw new HyphenateException(EMError.USER_AUTHENTICATION_FAILED, "Invalid password");
        }
    }

    synchronized void checkToken(String userId, String token) throws HyphenateException {
        User u = users.get(userId);
        if (u == null) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "User not found");
        }
        if (!u.tokens.contains(token)) {
            throw new HyphenateException(EMError.USER_AUTHENTICATION_FAILED, "Invalid token");
        }
    }

    synchronized void setOnline(String userId, boolean isOnline) {
        if (isOnline) {
            online.add(userId);
        } else {
            online.remove(userId);
        }
    }

    synchronized void requestContact(String from, String to, String reason) throws HyphenateException {
        knownUser(from);
        if (!users.containsKey(to)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "User not found: " + to);
        }
        if (from.equals(to)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "Can't add oneself as a contact");
        }
        sendFriendRequest(from, to, reason);
    }

    /** The group as userId sees it, or null if there is no such group or userId isn't in it. */
    synchronized EMGroup groupFor(String groupId, String userId) {
        Group g = groupId == null ? null : groups.get(groupId);
        if (g == null || userId == null || !g.members.contains(userId)) {
            return null;
        }
        return new EMGroup(groupId, g.owner, new ArrayList<>(g.admins), g.memberAllowToInvite, g.avatar, g.extension,
                g.name, new ArrayList<>(g.members), g.announcement, g.allMuted);
    }

    /** The group as a member (actor) reads it from the server. */
    synchronized EMGroup groupFromServer(String actor, String groupId) throws HyphenateException {
        memberGroup(actor, groupId);
        return groupFor(groupId, actor);
    }

    /** actor creates a group of the given members (the actor is its owner); returns it. */
    synchronized EMGroup createGroupBy(String actor, String name, String avatar, String description,
                                       List<String> members, boolean memberAllowToInvite) throws HyphenateException {
        knownUser(actor);
        for (String m : members) {
            knownUser(m);
        }
        String id = createGroup(actor, name, members, memberAllowToInvite);
        Group g = groups.get(id);
        g.avatar = avatar == null || avatar.isEmpty() ? null : avatar;
        g.description = description == null ? "" : description;
        return groupFor(id, actor);
    }

    /** actor (the owner, an admin, or any member where members may invite) adds users. */
    synchronized void inviteMembers(String actor, String groupId, List<String> users) throws HyphenateException {
        Group g = memberGroup(actor, groupId);
        if (!actor.equals(g.owner) && !g.admins.contains(actor) && !g.memberAllowToInvite) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Members may not invite in group " + groupId);
        }
        for (String u : users) {
            knownUser(u);
        }
        g.members.addAll(users);
    }

    /** actor (the owner or an admin) removes users; an admin can't remove the owner or another admin. */
    synchronized void removeMembers(String actor, String groupId, List<String> users) throws HyphenateException {
        Group g = managedGroup(actor, groupId);
        for (String u : users) {
            if (!g.members.contains(u)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, u + " is not a group member");
            }
            if (u.equals(g.owner) || u.equals(actor) || (g.admins.contains(u) && !actor.equals(g.owner))) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Can't remove " + u);
            }
        }
        for (String u : users) {
            removeGroupMember(groupId, u);
        }
    }

    /** The owner (actor) makes a member an admin (admin true) or takes that back. */
    synchronized EMGroup changeAdmin(String actor, String groupId, String userId, boolean admin) throws HyphenateException {
        Group g = memberGroup(actor, groupId);
        if (!actor.equals(g.owner)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Only the owner may change admins");
        }
        if (!g.members.contains(userId) || userId.equals(g.owner)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, userId + " is not a member that can be an admin");
        }
        if (admin) {
            g.admins.add(userId);
        } else {
            g.admins.remove(userId);
        }
        return groupFor(groupId, actor);
    }

    /** The owner or an admin (actor) changes the group's avatar. */
    synchronized void changeAvatar(String actor, String groupId, String avatar) throws HyphenateException {
        managedGroup(actor, groupId).avatar = avatar;
    }

    /** The owner or an admin (actor) replaces the group's extension. */
    synchronized EMGroup changeExtension(String actor, String groupId, String extension) throws HyphenateException {
        managedGroup(actor, groupId).extension = extension;
        return groupFor(groupId, actor);
    }

    synchronized void setSilenced(String actor, String conversationId, boolean silent) throws HyphenateException {
        knownUser(actor);
        if (silent) {
            set(silenced, actor).add(conversationId);
        } else {
            set(silenced, actor).remove(conversationId);
        }
    }

    void addGroupObserver(GroupObserver observer) {
        groupObservers.add(observer);
    }

    private Set<String> othersThan(Group g, String user) {
        Set<String> others = new LinkedHashSet<>(g.members);
        others.remove(user);
        return others;
    }

    private void notifyGroup(String event, String groupId, String name, Set<String> users, Object value) {
        for (GroupObserver o : groupObservers) {
            o.onGroupEvent(event, groupId, name, users, value);
        }
    }

    synchronized EMGroup muteMembers(String actor, String groupId, List<String> targets, long durationMs)
            throws HyphenateException {
        Group g = managedGroup(actor, groupId);
        long until = durationMs <= 0 ? Long.MAX_VALUE : System.currentTimeMillis() + durationMs;
        for (String t : targets) {
            checkMuteTarget(g, actor, t);
        }
        for (String t : targets) {
            g.mutes.put(t, until);
        }
        return groupFor(groupId, actor);
    }

    synchronized EMGroup unmuteMembers(String actor, String groupId, List<String> targets) throws HyphenateException {
        Group g = managedGroup(actor, groupId);
        for (String t : targets) {
            checkMuteTarget(g, actor, t);
        }
        for (String t : targets) {
            g.mutes.remove(t);
        }
        return groupFor(groupId, actor);
    }

    synchronized EMGroup setAllMuted(String actor, String groupId, boolean muted) throws HyphenateException {
        managedGroup(actor, groupId);
        setGroupAllMuted(groupId, actor, muted);
        return groupFor(groupId, actor);
    }

    /** Members still muted: user -> mute end (ms); pageNum counts from 1 (0 means the first page). */
    synchronized Map<String, Long> muteList(String actor, String groupId, int pageNum, int pageSize)
            throws HyphenateException {
        Group g = managedGroup(actor, groupId);
        long now = System.currentTimeMillis();
        g.mutes.values().removeIf(until -> until <= now);
        List<Map.Entry<String, Long>> all = new ArrayList<>(g.mutes.entrySet());
        int size = pageSize <= 0 ? all.size() : pageSize;
        int from = Math.max(pageNum - 1, 0) * size;
        Map<String, Long> page = new LinkedHashMap<>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.put(all.get(i).getKey(), all.get(i).getValue());
        }
        return page;
    }

    synchronized String announcement(String actor, String groupId) throws HyphenateException {
        return memberGroup(actor, groupId).announcement;
    }

    synchronized void setAnnouncement(String actor, String groupId, String text) throws HyphenateException {
        managedGroup(actor, groupId);
        setGroupAnnouncement(groupId, actor, text);
    }

    synchronized void blockUser(String userId, String target) throws HyphenateException {
        knownUser(userId);
        knownUser(target);
        addToBlacklist(userId, target);
    }

    synchronized void setRemark(String owner, String contact, String remark) throws HyphenateException {
        knownUser(owner);
        if (!set(contacts, owner).contains(contact)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, contact + " is not a contact of " + owner);
        }
        remarksOf(owner).put(contact, remark == null ? "" : remark);
    }

    /** The contact as owner sees it (with owner's remark), or null if they aren't contacts. */
    synchronized EMContact contactOf(String owner, String contact) {
        if (contact == null || !set(contacts, owner).contains(contact)) {
            return null;
        }
        return new EMContact(contact, remarksOf(owner).get(contact));
    }

    synchronized void unblockUser(String userId, String target) throws HyphenateException {
        knownUser(userId);
        removeFromBlacklist(userId, target);
    }

    synchronized void acceptRequest(String userId, String from) throws HyphenateException {
        knownUser(userId);
        if (!requestsTo(userId).containsKey(from)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "No friend request from " + from);
        }
        acceptFriendRequest(userId, from);
    }

    synchronized void declineRequest(String userId, String from) throws HyphenateException {
        knownUser(userId);
        if (requestsTo(userId).remove(from) == null) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "No friend request from " + from);
        }
    }

    synchronized void deleteContact(String userId, String target) throws HyphenateException {
        knownUser(userId);
        if (!set(contacts, userId).contains(target)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, target + " is not a contact of " + userId);
        }
        removeContact(userId, target);
    }

    synchronized void leaveGroup(String actor, String groupId) throws HyphenateException {
        Group g = memberGroup(actor, groupId);
        if (actor.equals(g.owner)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "The owner can't leave group " + groupId);
        }
        dropMember(g, actor);
    }

    /** Messages that others sent to owner and that owner hasn't read, over all owner's conversations. */
    synchronized int unreadCount(String owner) {
        Map<String, List<EMMessage>> byPeer = conversations.get(owner);
        int count = 0;
        if (byPeer != null) {
            for (List<EMMessage> list : byPeer.values()) {
                for (EMMessage m : list) {
                    if (m.isUnread()) count++;
                }
            }
        }
        return count;
    }

    synchronized void markRead(String owner, String peer) {
        for (EMMessage m : messages(owner, peer)) {
            m.setUnread(false);
        }
    }

    /** Drops owner's conversation with peer (and its messages); false if there was none. */
    synchronized boolean deleteConversation(String owner, String peer) {
        Map<String, List<EMMessage>> byPeer = conversations.get(owner);
        set(pinned, owner).remove(peer);
        return byPeer != null && byPeer.remove(peer) != null;
    }

    /**
     * Delivers a message the client sends (`from` set, direction SEND): the sender's conversation keeps it, and each
     * receiver (the other user, or every other member of the group) gets an unread copy. A user who blacklisted the
     * sender refuses it; a group refuses a muted member, and a plain member while all are muted (the sender keeps it).
     */
    synchronized void deliver(EMMessage m) throws HyphenateException {
        String from = m.getFrom();
        knownUser(from);
        if (m.getChatType() == EMMessage.ChatType.GroupChat) {
            Group g = memberGroup(from, m.getTo());
            messages(from, m.getTo()).add(m);
            boolean manager = from.equals(g.owner) || g.admins.contains(from);
            if (g.mutes.getOrDefault(from, 0L) > System.currentTimeMillis() || (g.allMuted && !manager)) {
                throw new HyphenateException(EMError.USER_MUTED, from + " is muted in group " + m.getTo());
            }
            for (String member : g.members) {
                if (!member.equals(from)) receive(member, m.getTo(), m.copyForReceiver());
            }
            return;
        }
        if (m.getTo() == null || !users.containsKey(m.getTo())) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "User not found: " + m.getTo());
        }
        if (set(blacklists, m.getTo()).contains(from)) {
            throw new HyphenateException(EMError.USER_PERMISSION_DENIED, m.getTo() + " does not accept messages from " + from);
        }
        messages(from, m.getTo()).add(m);
        receive(m.getTo(), from, m.copyForReceiver());
    }

    /** Told of each message that reaches a user: the receiver and his copy. */
    void addMessageObserver(java.util.function.BiConsumer<String, EMMessage> observer) {
        messageObservers.add(observer);
    }

    private void receive(String owner, String peer, EMMessage copy) {
        messages(owner, peer).add(copy);
        for (java.util.function.BiConsumer<String, EMMessage> o : messageObservers) {
            o.accept(owner, copy);
        }
    }

    /** owner's copy of the message with this id, or null. */
    synchronized EMMessage findMessage(String owner, String msgId) {
        Map<String, List<EMMessage>> byPeer = conversations.get(owner);
        if (byPeer == null) return null;
        for (List<EMMessage> list : byPeer.values()) {
            for (EMMessage m : list) {
                if (m.getMsgId().equals(msgId)) return m;
            }
        }
        return null;
    }

    synchronized void pin(String owner, String peer, boolean pin) throws HyphenateException {
        if (!hasConversation(owner, peer)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "No conversation " + peer);
        }
        if (pin) {
            set(pinned, owner).add(peer);
        } else {
            set(pinned, owner).remove(peer);
        }
    }

    synchronized boolean isGroup(String id) {
        return id != null && groups.containsKey(id);
    }

    synchronized List<String> conversationPeers(String owner) {
        Map<String, List<EMMessage>> byPeer = conversations.get(owner);
        return byPeer == null ? Collections.emptyList() : new ArrayList<>(byPeer.keySet());
    }

    synchronized boolean hasConversation(String owner, String peer) {
        Map<String, List<EMMessage>> byPeer = conversations.get(owner);
        return byPeer != null && byPeer.containsKey(peer);
    }

    synchronized List<EMMessage> messagesOf(String owner, String peer) {
        Map<String, List<EMMessage>> byPeer = conversations.get(owner);
        List<EMMessage> list = byPeer == null ? null : byPeer.get(peer);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    synchronized boolean removeMessage(String owner, String peer, String msgId) {
        Map<String, List<EMMessage>> byPeer = conversations.get(owner);
        List<EMMessage> list = byPeer == null ? null : byPeer.get(peer);
        return list != null && list.removeIf(m -> m.getMsgId().equals(msgId));
    }

    // ---- helpers ----

    private User user(String userId) {
        User u = userId == null ? null : users.get(userId);
        if (u == null) {
            throw new IllegalArgumentException("unknown user: " + userId);
        }
        return u;
    }

    private void knownUser(String userId) throws HyphenateException {
        if (!users.containsKey(userId)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "User not found: " + userId);
        }
    }

    private Group group(String groupId) {
        Group g = groupId == null ? null : groups.get(groupId);
        if (g == null) {
            throw new IllegalArgumentException("unknown group: " + groupId);
        }
        return g;
    }

    private Group memberGroup(String actor, String groupId) throws HyphenateException {
        Group g = groupId == null ? null : groups.get(groupId);
        if (g == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "Group not found: " + groupId);
        }
        if (!g.members.contains(actor)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, "Not a member of group " + groupId);
        }
        return g;
    }

    private Group managedGroup(String actor, String groupId) throws HyphenateException {
        Group g = memberGroup(actor, groupId);
        if (!actor.equals(g.owner) && !g.admins.contains(actor)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Only the owner or an admin may do this");
        }
        return g;
    }

    private static void checkMuteTarget(Group g, String actor, String target) throws HyphenateException {
        if (!g.members.contains(target)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, target + " is not a group member");
        }
        if (target.equals(g.owner) || (g.admins.contains(target) && !actor.equals(g.owner))) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Can't mute or unmute " + target);
        }
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private Map<String, String> remarksOf(String owner) {
        return remarks.computeIfAbsent(owner, k -> new HashMap<>());
    }

    private Map<String, String> requestsTo(String userId) {
        return friendRequests.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private List<EMMessage> messages(String owner, String peer) {
        return conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>())
                .computeIfAbsent(peer, k -> new ArrayList<>());
    }
}
