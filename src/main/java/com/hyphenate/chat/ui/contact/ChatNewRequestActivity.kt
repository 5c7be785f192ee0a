package com.hyphenate.chat.ui.contact

import android.os.Bundle
import com.hyphenate.chat.R
import com.hyphenate.easeui.feature.invitation.ChatUIKitNewRequestsActivity

/** The new friend requests screen: the kit's (routed here), under the app's title. */
class ChatNewRequestActivity : ChatUIKitNewRequestsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.title = getString(R.string.em_header_request)
    }
}
