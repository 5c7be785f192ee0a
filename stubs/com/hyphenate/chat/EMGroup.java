/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import java.util.List;

/** A snapshot of a group, as the stand-in server had it when the group was read. */
public class EMGroup {
    private final String groupId;
    private final String owner;
    private final List<String> adminList;
    private final boolean memberAllowToInvite;
    private final String groupAvatar;
    private final String extension;
    boolean allMemberMuted;
    String groupName;

    EMGroup(String groupId, String owner, List<String> adminList, boolean memberAllowToInvite,
            String groupAvatar, String extension) {
        this.groupId = groupId;
        this.owner = owner;
        this.adminList = adminList;
        this.memberAllowToInvite = memberAllowToInvite;
        this.groupAvatar = groupAvatar;
        this.extension = extension;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getAdminList() {
        return adminList;
    }

    public boolean isMemberAllowToInvite() {
        return memberAllowToInvite;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    /** Whether the owner or an admin muted all members. */
    public boolean isAllMemberMuted() {
        return allMemberMuted;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "group{" + groupId + ", owner=" + owner + ", admins=" + adminList + "}";
    }
}
