// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import cn.xingto.shenmangtalk.R
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.base.ChatUIKitBaseFragment
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.chat.adapter.ChatUIKitMessagesAdapter
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType
import com.hyphenate.easeui.feature.chat.interfaces.OnMessageListItemClickListener
import com.hyphenate.easeui.feature.group.ChatUIKitGroupDetailActivity
import com.hyphenate.easeui.menu.chat.ChatUIKitChatMenuHelper
import com.hyphenate.easeui.model.ChatUIKitMenuItem
import com.hyphenate.easeui.provider.getSyncUser

/**
 * The kit's chat screen: the conversation's name in the title bar (a group's opens the group's detail), its
 * messages, and an input bar that sends text ([sendTextMessage]). A long press on a message opens its menu: the kit's items, which
 * [onPreMenu] may hide, as a list; a chosen item goes to [onMenuItemClick] first, else the kit copies
 * or deletes the message. Made by [Builder], which the app may give its own fragment and adapter.
 */
open class UIKitChatFragment : ChatUIKitBaseFragment<UikitFragmentChatBinding>(), OnMessageListItemClickListener {
    /** The conversation shown: the other user, or the group. */
    var conversationId: String? = null
        private set

    var chatType: ChatUIKitType = ChatUIKitType.SINGLE_CHAT
        private set

    private var customAdapter: ChatUIKitMessagesAdapter? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): UikitFragmentChatBinding =
        UikitFragmentChatBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        conversationId = arguments?.getString(UIKitChatActivity.KEY_CONVERSATION_ID)
        chatType = arguments?.getSerializable(UIKitChatActivity.KEY_CHAT_TYPE) as? ChatUIKitType ?: ChatUIKitType.SINGLE_CHAT
        val id = conversationId
        binding?.titleBar?.title = if (chatType == ChatUIKitType.GROUP_CHAT) {
            EMClient.getInstance().groupManager().getGroup(id)?.groupName ?: id
        } else {
            ChatUIKitClient.getUserProvider()?.getSyncUser(id)?.getRemarkOrName() ?: id
        }
        binding?.layoutChat?.init(id, chatType, customAdapter ?: ChatUIKitMessagesAdapter())
    }

    override fun initListener() {
        binding?.titleBar?.setNavigationOnClickListener { mContext.onBackPressed() }
        // A group chat's title bar opens the group's detail.
        val groupId = conversationId?.takeIf { chatType == ChatUIKitType.GROUP_CHAT }
        if (groupId != null) binding?.titleBar?.setOnClickListener { ChatUIKitGroupDetailActivity.actionStart(mContext, groupId) }
        binding?.layoutChat?.chatMessageListLayout?.messageAdapter?.listener = this
        binding?.layoutChat?.chatInputMenu?.onSend = { sendTextMessage(it) }
    }

    override fun initData() {
        binding?.layoutChat?.chatMessageListLayout?.refreshMessages()
    }

    /** Sends [content] as a text message to the conversation. */
    open fun sendTextMessage(content: String) {
        binding?.layoutChat?.sendTextMessage(content)
    }

    /** Lets the app change the menu of [message] before it shows. By default nothing. */
    open fun onPreMenu(helper: ChatUIKitChatMenuHelper?, message: EMMessage?) {}

    /** The user chose [item] for [message]; true when the app handled it. By default false. */
    open fun onMenuItemClick(item: ChatUIKitMenuItem?, message: EMMessage?): Boolean = false

    override fun onBubbleLongClick(v: View, message: EMMessage): Boolean {
        val helper = ChatUIKitChatMenuHelper(defaultMenuItems())
        onPreMenu(helper, message)
        val shown = helper.items.filter { it.isVisible }.sortedBy { it.order }
        if (shown.isEmpty()) return true
        AlertDialog.Builder(mContext)
            .setItems(shown.map { it.title }.toTypedArray()) { _, which ->
                val item = shown[which]
                if (!onMenuItemClick(item, message)) onDefaultMenuItemClick(item, message)
            }
            .show()
        return true
    }

    private fun defaultMenuItems(): List<ChatUIKitMenuItem> = listOf(
        ChatUIKitMenuItem(R.id.action_chat_copy, "复制", 1),
        ChatUIKitMenuItem(R.id.action_chat_reply, "回复", 2),
        ChatUIKitMenuItem(R.id.action_chat_edit, "编辑", 3),
        ChatUIKitMenuItem(R.id.action_chat_pin_message, "置顶", 4),
        ChatUIKitMenuItem(R.id.action_chat_translation, "翻译", 5),
        ChatUIKitMenuItem(R.id.action_chat_thread, "话题", 6),
        ChatUIKitMenuItem(R.id.action_chat_report, "举报", 7),
        ChatUIKitMenuItem(R.id.action_chat_delete, "删除", 8),
    )

    private fun onDefaultMenuItemClick(item: ChatUIKitMenuItem, message: EMMessage) {
        when (item.menuId) {
            R.id.action_chat_copy -> {
                val text = (message.body as? EMTextMessageBody)?.message ?: return
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("message", text))
            }
            R.id.action_chat_delete -> {
                EMClient.getInstance().chatManager().getConversation(conversationId, chatType.toConversationType())
                    ?.removeMessage(message.msgId)
                binding?.layoutChat?.chatMessageListLayout?.refreshMessages()
            }
        }
    }

    /** Makes the chat fragment of [conversationId]: the kit's, or the app's ([setCustomFragment]). */
    class Builder(private val conversationId: String, private val chatType: ChatUIKitType) {
        private var fragment: UIKitChatFragment? = null
        private var adapter: ChatUIKitMessagesAdapter? = null

        fun setCustomFragment(fragment: UIKitChatFragment?): Builder = apply { this.fragment = fragment }

        fun setCustomAdapter(adapter: ChatUIKitMessagesAdapter?): Builder = apply { this.adapter = adapter }

        fun build(): UIKitChatFragment = (fragment ?: UIKitChatFragment()).also {
            it.arguments = Bundle().apply {
                putString(UIKitChatActivity.KEY_CONVERSATION_ID, conversationId)
                putSerializable(UIKitChatActivity.KEY_CHAT_TYPE, chatType)
            }
            it.customAdapter = adapter
        }
    }
}
