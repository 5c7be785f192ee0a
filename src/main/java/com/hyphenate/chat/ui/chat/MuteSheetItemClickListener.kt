/*
 * Handles taps on the sheet that ShowMuteSheetForUserAction builds. Each tap launches a coroutine
 * that mutes or unmutes one member of one group through the fragment's groupMuteRepository, then
 * reports the outcome in a toast. The work runs in the fragment's view lifecycle scope, so it is
 * cancelled when the fragment's view is destroyed.
 */
package com.hyphenate.chat.ui.chat

import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.R
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.interfaces.SimpleListSheetItemClickListener
import com.hyphenate.easeui.model.ChatUIKitMenuItem
import kotlinx.coroutines.launch

internal class MuteSheetItemClickListener(
    private val fragment: ChatFragment,
    private val groupId: String,
    private val userId: String
) : SimpleListSheetItemClickListener {

    override fun onItemClickListener(position: Int, menuItem: ChatUIKitMenuItem) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                // 7405569: 禁言, 7405570: 解除禁言
                when (menuItem.menuId) {
                    7405569 -> {
                        fragment.groupMuteRepository.muteGroupMembers(
                            groupId,
                            listOf(userId),
                            -1L
                        )
                    }

                    7405570 -> {
                        fragment.groupMuteRepository.unMuteGroupMembers(
                            groupId,
                            listOf(userId)
                        )
                    }
                }

                // Only the unmute id selects the unmute text; any other id, including one that
                // matched neither branch above, shows the mute-success text.
                fragment.mContext.showToast(
                    fragment.getString(
                        if (menuItem.menuId == 7405570) {
                            R.string.group_member_unmute_success
                        } else {
                            R.string.group_member_mute_success
                        }
                    )
                )
            } catch (exception: Exception) {
                // A failed repository call skips the success toast and shows the exception's
                // message instead, or the generic failure text when that message is null.
                fragment.mContext.showToast(
                    exception.message ?: fragment.getString(R.string.group_mgmt_operation_failed)
                )
            }
        }
    }

}
