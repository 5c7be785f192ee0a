/*
 * Reads the conversation id and chat type from the intent and shows a chat fragment built from
 * them in fl_fragment. Permission results are offered to the call helper first.
 */
package com.hyphenate.chat.ui.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.chat.R
import com.hyphenate.chat.common.TelecomCallPermissionHelper
import com.hyphenate.easeui.feature.chat.UIKitChatFragment
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType

/**
 * The chat screen (activity_chat), reached through UIKitChatActivity's route with the kit's extras
 * (conversation id, chat type): it shows [ChatFragment] with the app's rows ([CustomMessagesAdapter]).
 */
class ChatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        val conversationId = intent.getStringExtra(UIKitChatActivity.KEY_CONVERSATION_ID)
        // Without a conversation id the fragment cannot be built, so the screen closes at once.
        if (conversationId.isNullOrEmpty()) {
            finish()
            return
        }
        // A missing extra, or one that is not a ChatUIKitType, falls back to SINGLE_CHAT.
        val chatType = intent.getSerializableExtra(UIKitChatActivity.KEY_CHAT_TYPE) as? ChatUIKitType ?: ChatUIKitType.SINGLE_CHAT
        // On recreation the fragment manager restores the earlier fragment, and building a new one
        // would replace it and lose its state.
        if (savedInstanceState == null) {
            val fragment = UIKitChatFragment.Builder(conversationId, chatType)
                .setCustomFragment(ChatFragment())
                .setCustomAdapter(CustomMessagesAdapter())
                .build()
            supportFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The group call's permission request comes back here.
        if (TelecomCallPermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            return
        }
        // This is reached only when the helper did not consume the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
