package com.hyphenate.chat.ui.chat

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.R
import com.hyphenate.chat.callkit.CallKitManager
import com.hyphenate.chat.common.GroupPermissionHelper
import com.hyphenate.chat.common.MenuFilterHelper
import com.hyphenate.chat.repository.GroupMuteRepository
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.feature.chat.UIKitChatFragment
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType
import com.hyphenate.easeui.menu.chat.ChatUIKitChatMenuHelper
import java.util.Collections
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's chat screen. A text is sent only when no gate stops it: in a group, the mute gate (all
 * members muted, or the user himself); in a one-to-one chat, a blacklisted peer or a peer who is not
 * a contact. In a group, the title bar offers the group call, a manager's long press on a member's
 * avatar opens the mute sheet, and the members' profiles are fetched ahead. The long-press menu is
 * filtered by [MenuFilterHelper].
 */
class ChatFragment : UIKitChatFragment() {

    internal val groupMuteRepository = GroupMuteRepository()

    private val isGroup: Boolean
        get() = chatType == ChatUIKitType.GROUP_CHAT

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (isGroup) {
            binding?.titleBar?.inflateMenu(R.menu.chat_menu)
            binding?.titleBar?.setOnMenuItemClickListener { item ->
                if (item.itemId != R.id.chat_menu_member_call) return@setOnMenuItemClickListener false
                conversationId?.let { CallKitManager.startGroupCall(it, mContext) }
                true
            }
        }
    }

    override fun initData() {
        super.initData()
        val gid = conversationId
        if (isGroup && gid != null) {
            viewLifecycleOwner.lifecycleScope.launch { prefetchGroupMemberProfilesForConversation(gid) }
        }
    }

    override fun sendTextMessage(content: String) {
        val peer = conversationId ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val reason = sendGateReason(peer)
            if (reason != null) {
                mContext.showToast(reason)
            } else {
                super.sendTextMessage(content)
            }
        }
    }

    /** Why a message to [peer] (a user, or the group) can't be sent now; null when it can. */
    private suspend fun sendGateReason(peer: String): String? {
        val me = EMClient.getInstance().currentUser ?: return getString(R.string.chat_im_not_ready)
        if (isGroup) {
            return applyGroupMuteSendGateReason(
                peer,
                getString(R.string.chat_group_mute_all_cannot_send),
                me,
                getString(R.string.chat_group_muted_cannot_send),
            )
        }
        // The blacklist held after the refresh, or, when it failed, the cached one and the peers
        // blacklisted on this device meanwhile.
        val refreshed = refreshBlackListOk()
        val blacklist = EMClient.getInstance().contactManager().blackListUsernames
        if (refreshed && peer !in blacklist) localBlacklisted.remove(peer)
        if (peer in blacklist || peer in localBlacklisted) return getString(R.string.chat_blocked_cannot_send)
        // Only a refreshed contact list can tell that the peer is no contact.
        if (refreshContactsOk()) {
            val contacts = withContext(Dispatchers.IO) { EMClient.getInstance().contactManager().contactsFromLocal }
            if (peer !in contacts) return getString(R.string.chat_only_friend_can_send)
        }
        return null
    }

    internal suspend fun suspendFetchGroupSpecificationFromServer(gid: String): Boolean = suspendCoroutine { cont ->
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(gid, FetchGroupSpecificationCallback(cont))
    }

    internal suspend fun suspendFetchAllContactsFromServer(): Boolean = suspendCoroutine { cont ->
        EMClient.getInstance().contactManager().asyncFetchAllContactsFromServer(FetchAllContactsCallback(cont))
    }

    internal suspend fun suspendFetchBlackListFromServer(): Boolean = suspendCoroutine { cont ->
        EMClient.getInstance().contactManager().asyncGetBlackListFromServer(FetchBlackListCallback(cont))
    }

    override fun onUserAvatarLongClick(userId: String) {
        val gid = conversationId ?: return
        if (!isGroup || userId == EMClient.getInstance().currentUser) return
        if (!GroupPermissionHelper.canManageMuteAndMembers(gid)) return
        viewLifecycleOwner.lifecycleScope.launch { ShowMuteSheetForUserAction(this@ChatFragment, gid, userId).run() }
    }

    override fun onPreMenu(helper: ChatUIKitChatMenuHelper?, message: EMMessage?) {
        super.onPreMenu(helper, message)
        MenuFilterHelper.filterMenu(helper, message)
    }

    companion object {
        private val localBlacklisted: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

        /** Marks [uid] as blacklisted on this device, so that a chat with him sends nothing from now on. */
        fun markPeerLocalBlacklisted(uid: String) {
            localBlacklisted.add(uid)
        }
    }
}
