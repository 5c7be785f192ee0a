// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The kit's activity for the local video screen. Its callers use the class (its name, which the app's
 * ChatUIKitCustomActivityRoute maps to the app's own activity) and the extra that names the video.
 */
open class ChatUIKitShowLocalVideoActivity : AppCompatActivity() {
    companion object {
        /** The video to play: a file path or a uri (string). */
        const val EXTRA_PATH = "path"
    }
}
