// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.activities

import android.os.Bundle
import android.view.LayoutInflater
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.databinding.UikitActivityChatBinding
import com.hyphenate.easeui.feature.chat.chathistory.ChatUIKitHistoryFragment

/**
 * The kit's chat history screen (the app's ChatUIKitCustomActivityRoute maps it to the app's own
 * activity): a ChatUIKitHistoryFragment of the combined message named by [EXTRA_MESSAGE_ID], in
 * [UikitActivityChatBinding.flFragment].
 */
open class ChatUIKitHistoryActivity : ChatUIKitBaseActivity<UikitActivityChatBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): UikitActivityChatBinding = UikitActivityChatBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.flFragment.id, ChatUIKitHistoryFragment.newInstance(intent.getStringExtra(EXTRA_MESSAGE_ID)))
                .commit()
        }
    }

    companion object {
        /** The id of the combined message whose history shows. */
        const val EXTRA_MESSAGE_ID = "messageId"
    }
}
