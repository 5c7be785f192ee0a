// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.contact

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.easeui.ChatUIKitClient

/**
 * The kit's activity for the contact details screen. Its callers use the class (its name, which the app's
 * ChatUIKitCustomActivityRoute maps to the app's own activity) and [actionStart].
 */
open class ChatUIKitContactDetailsActivity : AppCompatActivity() {
    companion object {
        /** The extra holding the contact's user id (String). */
        const val KEY_USER_ID = "userId"

        /** Opens the details of the contact [userId], through the app's custom route if it set one. */
        fun actionStart(context: Context, userId: String) {
            val intent = Intent(context, ChatUIKitContactDetailsActivity::class.java).putExtra(KEY_USER_ID, userId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(ChatUIKitClient.getCustomActivityRoute()?.getActivityRoute(intent) ?: intent)
        }
    }
}
