// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.search

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** The kit's search screen. Its callers use only [createIntent]. */
open class ChatUIKitSearchActivity : AppCompatActivity() {
    companion object {
        const val KEY_SEARCH_TYPE = "searchType"
        const val KEY_CONVERSATION_ID = "conversationId"

        /** The intent of a search of [searchType], within the conversation [conversationId] if given. */
        fun createIntent(context: Context, searchType: ChatUIKitSearchType, conversationId: String? = null): Intent =
            Intent(context, ChatUIKitSearchActivity::class.java)
                .putExtra(KEY_SEARCH_TYPE, searchType)
                .putExtra(KEY_CONVERSATION_ID, conversationId)
    }
}
