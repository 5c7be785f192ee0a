/*
 * Decides whether the current user may send in a group, checking all-member mute against
 * mute-management permission, then the personal mute list.
 */
package com.hyphenate.chat.ui.chat

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.common.GroupPermissionHelper

/** @return 需要提示时的文案；正常可发返回 null */
internal suspend fun ChatFragment.applyGroupMuteSendGateReason(
    gid: String,
    muteAllStr: String,
    me: String,
    mutedStr: String,
): String? {
    try {
        suspendFetchGroupSpecificationFromServer(gid)
    } catch (_: Throwable) { }
    val perm = GroupPermissionHelper.canManageMuteAndMembers(gid)
    val g = EMClient.getInstance().groupManager().getGroup(gid)
    // Holders of mute permission skip only the all-member check; a personal mute still blocks
    // them.
    if (g != null && g.isAllMemberMuted && !perm) return muteAllStr
    val muteMap = try {
        groupMuteRepository.fetchGroupMuteList(gid)
    } catch (_: Throwable) {
        emptyMap()
    }
    return if (muteMap.containsKey(me)) mutedStr else null
}
