package com.hyphenate.chat.uikit

import com.hyphenate.chat.Helper
import com.hyphenate.easeui.ChatUIKitClient

/** The app's set-up of the UI kit: the kit's screens open the app's own activities ([ChatActivityRoute]). */
object UIKitManager {

    /** Called once the kit is initialised. */
    fun init() {
        ChatUIKitClient.setCustomActivityRoute(ChatActivityRoute(Helper.getInstance().context))
    }
}
