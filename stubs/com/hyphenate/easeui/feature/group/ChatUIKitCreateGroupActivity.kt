// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.group

import androidx.appcompat.app.AppCompatActivity

/**
 * The kit's activity for the create-group screen. So far its callers use only the class (its name, which the app's
 * ChatUIKitCustomActivityRoute maps to the app's own activity).
 */
open class ChatUIKitCreateGroupActivity : AppCompatActivity()
