// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.group

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.extensions.hasRoute

/**
 * The kit's activity for the group detail screen. Its callers use the class (its name, which the app's
 * ChatUIKitCustomActivityRoute maps to the app's own activity) and [actionStart] (the group chat's title bar).
 */
open class ChatUIKitGroupDetailActivity : AppCompatActivity() {
    companion object {
        const val KEY_GROUP_ID = "groupId"

        /** Opens the detail of [groupId], through the app's activity route if it gives one. */
        fun actionStart(context: Context, groupId: String) {
            val intent = Intent(context, ChatUIKitGroupDetailActivity::class.java).putExtra(KEY_GROUP_ID, groupId)
            val routed = ChatUIKitClient.getCustomActivityRoute()?.getActivityRoute(intent.clone() as Intent)
            context.startActivity(if (routed != null && routed.hasRoute()) routed else intent)
        }
    }
}
