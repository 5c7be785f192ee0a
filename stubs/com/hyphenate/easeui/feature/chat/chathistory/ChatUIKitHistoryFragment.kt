// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.chathistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import cn.xingto.shenmangtalk.R
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCombineMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.base.ChatUIKitBaseFragment
import com.hyphenate.easeui.databinding.UikitFragmentChatHistoryBinding

/**
 * The history of a combined message (the message id in its arguments): its title in the title bar
 * and the messages it holds, which the IM SDK downloads and parses. A message that is missing or
 * not combined, or that fails to parse, shows a toast and no messages.
 */
open class ChatUIKitHistoryFragment : ChatUIKitBaseFragment<UikitFragmentChatHistoryBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): UikitFragmentChatHistoryBinding =
        UikitFragmentChatHistoryBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        binding?.titleBar?.setNavigationOnClickListener { mContext.onBackPressedDispatcher.onBackPressed() }
    }

    override fun initData() {
        val message = arguments?.getString(KEY_MESSAGE_ID)?.let { EMClient.getInstance().chatManager().getMessage(it) }
        val body = message?.body as? EMCombineMessageBody
        if (body == null) {
            loadFailed()
            return
        }
        binding?.titleBar?.title = body.title
        EMClient.getInstance().chatManager().downloadAndParseCombineMessage(message, object : EMValueCallBack<List<EMMessage>> {
            override fun onSuccess(value: List<EMMessage>) {
                mContext.runOnUiThread { binding?.layoutChat?.setMessages(value) }
            }

            override fun onError(error: Int, errorMsg: String?) {
                mContext.runOnUiThread { loadFailed() }
            }
        })
    }

    private fun loadFailed() {
        if (isAdded) Toast.makeText(mContext, R.string.chat_history_load_fail, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val KEY_MESSAGE_ID = "key_message_id"

        fun newInstance(messageId: String?): ChatUIKitHistoryFragment =
            ChatUIKitHistoryFragment().apply { arguments = Bundle().apply { putString(KEY_MESSAGE_ID, messageId) } }
    }
}
