// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.hyphenate.easeui.feature.chat.widgets.ChatUIKitLayout
import com.hyphenate.easeui.widget.ChatUIKitTitleBar

/** The chat fragment's views: the title bar over the chat layout. */
class UikitFragmentChatBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: ChatUIKitTitleBar,
    val layoutChat: ChatUIKitLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Builds views in code, unlike a generated binding, which inflates a layout resource
         * against parent; parent gives this root no layout params.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UikitFragmentChatBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val titleBar = ChatUIKitTitleBar(context)
            val layoutChat = ChatUIKitLayout(context)
            root.addView(titleBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            root.addView(layoutChat, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            if (attachToParent) parent?.addView(root)
            return UikitFragmentChatBinding(root, titleBar, layoutChat)
        }
    }
}
