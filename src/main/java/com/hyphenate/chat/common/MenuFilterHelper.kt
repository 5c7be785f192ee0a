/*
 * Trims a message's long-press menu in place through the menu helper. filterMenu first applies the
 * common stripping to every message, then narrows the menu further for call messages.
 */
package com.hyphenate.chat.common

import android.text.TextUtils
import cn.xingto.shenmangtalk.R
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.menu.chat.ChatUIKitChatMenuHelper

/**
 * 消息长按菜单筛选。
 *
 * - 清除顶部视图与 Reaction，并隐藏 Edit / Pin / Translation / Report / Thread
 *   五个菜单项。
 * - RTC 通话消息：仅保留"删除"。
 */
object MenuFilterHelper {

    private fun stripLongPressMenuExtras(menuHelper: ChatUIKitChatMenuHelper) {
        menuHelper.clearTopView()
        menuHelper.hindReactionView()
        // 长按菜单统一隐藏下方 5 项
        //   消息编辑 / 群消息置顶 / 消息翻译 / 消息举报 / 子区
        intArrayOf(
            R.id.action_chat_edit,
            R.id.action_chat_pin_message,
            R.id.action_chat_translation,
            R.id.action_chat_report,
            R.id.action_chat_thread
        ).forEach { itemId ->
            menuHelper.findItemVisible(itemId, false)
        }
    }

    fun filterMenu(menuHelper: ChatUIKitChatMenuHelper?, message: EMMessage?) {
        // A null helper or message leaves the menu unchanged.
        if (menuHelper == null || message == null) return

        stripLongPressMenuExtras(menuHelper)

        // The containsKey check and the empty default mean that a message with no msgType, or any
        // other value, keeps the standard menu.
        if (message.type == EMMessage.Type.TXT &&
            message.ext().containsKey("msgType") &&
            TextUtils.equals(
                message.getStringAttribute("msgType", ""),
                "rtcCallWithAgora"
            )
        ) {
            // Hiding every item also undoes any earlier visibility change, so delete is re-shown
            // last.
            menuHelper.setAllItemsVisible(false)
            menuHelper.clearTopView()
            menuHelper.hindReactionView()
            menuHelper.findItemVisible(R.id.action_chat_delete, true)
        }
    }
}
