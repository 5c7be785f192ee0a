/*
 * Offers a one-item bottom sheet for muting or unmuting a group member. run first asks
 * groupMuteRepository whether the user is on the group's mute list. It then shows a toast and
 * stops if GroupPermissionHelper blocks the mute. Otherwise it opens a SimpleListSheetDialog whose
 * tap goes to MuteSheetItemClickListener with the same group and user.
 */
package com.hyphenate.chat.ui.chat

import androidx.core.content.ContextCompat
import com.hyphenate.chat.R
import com.hyphenate.chat.common.GroupPermissionHelper
import com.hyphenate.easeui.common.dialog.SimpleListSheetDialog
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.model.ChatUIKitMenuItem

/**
 * 为群成员显示「禁言/解除禁言」底部 Sheet。
 */
internal class ShowMuteSheetForUserAction(
    private val fragment: ChatFragment,
    private val groupId: String,
    private val userId: String
) {
    suspend fun run() {
        // A failed fetch counts as not muted, so the sheet then offers the mute item rather than
        // unmute.
        val isMuted = runCatching {
            fragment.groupMuteRepository.fetchGroupMuteList(groupId).containsKey(userId)
        }.getOrDefault(false)

        // The permission check applies only when offering mute, so within run a member who is
        // already muted can still be unmuted.
        if (
            !isMuted &&
            GroupPermissionHelper.blocksMuteAdminTargetingAdmin(groupId, userId)
        ) {
            fragment.mContext.showToast(
                fragment.getString(R.string.group_member_cannot_mute_admin)
            )
            return
        }

        val greyColor = ContextCompat.getColor(
            fragment.mContext,
            cn.xingto.shenmangtalk.R.color.ease_color_on_background_low
        )
        val primaryColor = ContextCompat.getColor(
            fragment.mContext,
            R.color.ease_color_primary
        )
        // 7405570: 解除禁言, 7405569: 禁言
        val menuItems = listOf(
            if (isMuted) {
                // For a muted member, the single item is unmute, drawn in the low-emphasis grey;
                // otherwise it is mute, drawn in the primary color.
                ChatUIKitMenuItem(
                    menuId = 7405570,
                    title = "解除禁言",
                    titleColor = greyColor
                )
            } else {
                ChatUIKitMenuItem(
                    menuId = 7405569,
                    title = "禁言",
                    titleColor = primaryColor
                )
            }
        )
        SimpleListSheetDialog(
            context = fragment.mContext,
            itemList = menuItems.toMutableList(),
            itemClickListener = MuteSheetItemClickListener(
                fragment = fragment,
                groupId = groupId,
                userId = userId
            ),
        ).show(fragment.parentFragmentManager, "group_avatar_mute_sheet")
    }
}
