// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import cn.xingto.shenmangtalk.R

/** The kit's chat screens (chat, history): one container for the screen's fragment. */
class UikitActivityChatBinding private constructor(
    private val rootView: FrameLayout,
    val flFragment: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UikitActivityChatBinding {
            val context = inflater.context
            val root = FrameLayout(context)
            val container = FrameLayout(context).apply { id = R.id.fl_fragment }
            root.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return UikitActivityChatBinding(root, container)
        }
    }
}
