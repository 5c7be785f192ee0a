// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.provider

import android.content.Intent

/** Lets the app send the kit's screen intents to its own activities. */
interface ChatUIKitCustomActivityRoute {
    /** The intent to start instead of [intent] (may be [intent] itself, changed). */
    fun getActivityRoute(intent: Intent): Intent
}
