// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import cn.xingto.shenmangtalk.R
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitHistoryListLayout
import com.hyphenate.easeui.widget.ChatUIKitTitleBar

/** The kit's chat history: a title bar above the list of messages. */
class UikitFragmentChatHistoryBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: ChatUIKitTitleBar,
    val layoutChat: ChatUIKitHistoryListLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): UikitFragmentChatHistoryBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val titleBar = ChatUIKitTitleBar(context).apply { id = R.id.title_bar }
            val list = ChatUIKitHistoryListLayout(context)
            root.addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            // Unlike a generated view binding, which inflates its root with parent's layout params
            // even when not attaching, this stub uses parent only when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return UikitFragmentChatHistoryBinding(root, titleBar, list)
        }
    }
}
