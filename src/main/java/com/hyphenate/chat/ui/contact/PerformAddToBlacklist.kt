/*
 * Blacklists a contact on the IO dispatcher and then deletes that peer's conversation. The
 * deletion runs inside its own runCatching, so only a failure of the blacklist call reaches the
 * failure branch. On success the peer is marked in ChatFragment, a saved toast is shown, a
 * conversation REMOVE event and a contact info UPDATE event are posted on the activity's
 * lifecycleScope, and the activity finishes.
 */
package com.hyphenate.chat.ui.contact

import androidx.lifecycle.lifecycleScope

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.R
import com.hyphenate.chat.ui.chat.ChatFragment
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.model.ChatUIKitEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatContactDetailActivity.performAddToBlacklist(uid: String) {
    runCatching {
        withContext(Dispatchers.IO) {
            EMClient.getInstance().contactManager().addUserToBlackList(uid, true)
            // A failed conversation deletion does not fail the blacklist operation
            runCatching {
                EMClient.getInstance().chatManager().deleteConversation(uid, true)
            }
        }
    }.onSuccess {
        // This runs only when the outer block completes without throwing.
        ChatFragment.markPeerLocalBlacklisted(uid)
        this.showToast(this.getString(R.string.group_mgmt_saved))
        ChatUIKitFlowBus.with<ChatUIKitEvent>(ChatUIKitEvent.EVENT.REMOVE.name)
            .post(
                this.lifecycleScope,
                ChatUIKitEvent(
                    ChatUIKitEvent.EVENT.REMOVE.name,
                    ChatUIKitEvent.TYPE.CONVERSATION,
                    uid
                )
            )
        // The bus key joins UPDATE, CONTACT and "/info", but the posted event's name is just
        // "/info".
        ChatUIKitFlowBus.with<ChatUIKitEvent>(
            ChatUIKitEvent.EVENT.UPDATE +
                ChatUIKitEvent.TYPE.CONTACT +
                "/info"
        )
            .post(
                this.lifecycleScope,
                ChatUIKitEvent(
                    "/info",
                    ChatUIKitEvent.TYPE.CONTACT,
                    uid
                )
            )
        this.finish()
    }.onFailure {
        // A failure with no message falls back to the generic operation-failed string.
        this.showToast(
            it.message ?: this.getString(R.string.group_mgmt_operation_failed)
        )
    }
}
