/*
 * Answers role questions for the signed-in user against the group held in the local group manager.
 * Every check returns false when the group id is null or empty, or when the group is not found
 * locally. All checks except isUserGroupAdmin also return false when there is no current user.
 * blocksMuteAdminTargetingAdmin combines the other checks.
 */
package com.hyphenate.chat.common

import com.hyphenate.chat.EMClient

/**
 * 群内操作权限判断（禁言/解禁、移除成员、邀请等）。
 */
object GroupPermissionHelper {

    /**
     * 是否可管理本群的禁言与成员移除：当前用户为群主或管理员。
     */
    fun canManageMuteAndMembers(groupId: String?): Boolean {
        if (groupId.isNullOrEmpty()) return false
        val currentUser = EMClient.getInstance().currentUser ?: return false
        val group = EMClient.getInstance().groupManager().getGroup(groupId) ?: return false


        // A null admin list counts as not admin, because the null-safe contains is compared with
        // true.
        return currentUser == group.owner || group.adminList?.contains(currentUser) == true
    }



    fun canInviteMembers(groupId: String?): Boolean {
        if (groupId.isNullOrEmpty()) return false
        val currentUser = EMClient.getInstance().currentUser ?: return false
        val group = EMClient.getInstance().groupManager().getGroup(groupId) ?: return false
        if (currentUser == group.owner) return true
        val isAdmin = group.adminList?.contains(currentUser) == true
        // Plain members may invite only when the group allows member invites and the current user
        // id is not blank.
        return isAdmin || (group.isMemberAllowToInvite && currentUser.isNotBlank())
    }

    fun isOwner(groupId: String?): Boolean {
        if (groupId.isNullOrEmpty()) return false
        val currentUser = EMClient.getInstance().currentUser ?: return false
        val group = EMClient.getInstance().groupManager().getGroup(groupId) ?: return false
        return currentUser == group.owner
    }

    /**
     * 目标用户在群内是否为管理员（adminList 含有 userId）。
     */
    fun isUserGroupAdmin(groupId: String?, userId: String?): Boolean {
        if (groupId.isNullOrEmpty() || userId.isNullOrEmpty()) return false
        val group = EMClient.getInstance().groupManager().getGroup(groupId) ?: return false
        return group.adminList?.contains(userId) == true
    }

    /**
     * 是否禁止对目标用户执行禁言/解禁：
     * - 若当前用户是群主：不限制。
     * - 若当前用户是管理员（非群主）：不可对 adminList 中的管理员操作。
     */
    fun blocksMuteAdminTargetingAdmin(groupId: String?, targetUserId: String?): Boolean {
        if (groupId.isNullOrEmpty() || targetUserId.isNullOrEmpty()) return false
        if (isOwner(groupId)) return false
        // At this point the user is not the owner, so only an admin passes. For example, an admin
        // targeting another admin is blocked, while an admin targeting a plain member is not.
        if (!canManageMuteAndMembers(groupId)) return false
        return isUserGroupAdmin(groupId, targetUserId)
    }
}
