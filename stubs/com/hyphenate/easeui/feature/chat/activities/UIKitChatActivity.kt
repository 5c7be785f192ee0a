// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.activities

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.extensions.hasRoute
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType

/**
 * The kit's activity for the chat screen. Its callers use the class (its name, which the app's
 * ChatUIKitCustomActivityRoute maps to the app's own activity) and [actionStart].
 */
open class UIKitChatActivity : AppCompatActivity() {
    companion object {
        const val KEY_CONVERSATION_ID = "conversationId"
        const val KEY_CHAT_TYPE = "chatType"

        /** Opens the chat [conversationId] of [chatType], through the app's activity route if it gives one. */
        fun actionStart(context: Context, conversationId: String, chatType: ChatUIKitType) {
            val intent = Intent(context, UIKitChatActivity::class.java)
                .putExtra(KEY_CONVERSATION_ID, conversationId)
                .putExtra(KEY_CHAT_TYPE, chatType)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val routed = ChatUIKitClient.getCustomActivityRoute()?.getActivityRoute(intent.clone() as Intent)
            context.startActivity(if (routed != null && routed.hasRoute()) routed else intent)
        }
    }
}
