// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The kit's activity for the big image screen. Its callers use the class (its name, which the app's
 * ChatUIKitCustomActivityRoute maps to the app's own activity) and the extra that names the message.
 */
open class ChatUIKitShowBigImageActivity : AppCompatActivity() {
    companion object {
        /** The id of the image message whose picture shows. */
        const val EXTRA_MESSAGE_ID = "messageId"
    }
}
