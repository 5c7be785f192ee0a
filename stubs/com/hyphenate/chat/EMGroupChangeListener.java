/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

/** Told of changes that others made to the current user's groups; each method does nothing by default. */
public interface EMGroupChangeListener {
    default void onGroupDestroyed(String groupId, String groupName) {
    }

    /** The current user was removed from the group. */
    default void onUserRemoved(String groupId, String groupName) {
    }

    default void onAllMemberMuteStateChanged(String groupId, boolean isMuted) {
    }

    default void onAnnouncementChanged(String groupId, String announcement) {
    }

    default void onSpecificationChanged(EMGroup group) {
    }
}
