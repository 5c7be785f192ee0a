/*
 * Opens the group member list and, once its views exist, clicks the add or remove menu item named
 * by an intent extra, at most once. createIntent builds the parent's intent, points it at this
 * class and adds the action. A consumed flag, kept across instance-state saves, stops a recreated
 * screen from clicking again.
 */
package com.hyphenate.chat.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.xingto.shenmangtalk.R
import com.hyphenate.easeui.common.enums.ChatUIKitGroupMemberType
import com.hyphenate.easeui.feature.group.ChatUIKitGroupMembersListActivity

/**
 * 群成员列表页“直接执行一次动作”：
 * - add: 自动点击「添加成员」
 * - remove: 自动点击「移除成员」
 */
class ChatGroupMembersDirectActionActivity : ChatUIKitGroupMembersListActivity() {

    private var actionConsumed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle, as on a fresh launch, leaves the flag false.
        actionConsumed = savedInstanceState?.getBoolean(KEY_ACTION_CONSUMED, false) == true
    }

    override fun initView() {
        super.initView()
        if (actionConsumed) return
        val action = intent?.getStringExtra(EXTRA_DIRECT_ACTION).orEmpty()
        // Any other value, such as a missing extra read as "", gives null and returns without
        // clicking.
        val menuId = when (action) {
            ACTION_ADD -> R.id.item_add
            ACTION_REMOVE -> R.id.item_remove
            else -> null
        } ?: return

        // 延后到 view 初始化完成后再触发
        window?.decorView?.post {
            // If the item is absent the safe call skips the click, yet the flag is still set.
            findViewById<View>(menuId)?.performClick()
            actionConsumed = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_ACTION_CONSUMED, actionConsumed)
    }

    companion object {
        private const val EXTRA_DIRECT_ACTION = "extra_direct_action"

        const val ACTION_ADD = "add"
        const val ACTION_REMOVE = "remove"

        private const val KEY_ACTION_CONSUMED = "key_action_consumed"

        fun createIntent(context: Context, groupId: String, action: String): Intent {
            // setClass keeps the parent's extras but launches this subclass instead.
            return ChatUIKitGroupMembersListActivity.createIntent(context, groupId, ChatUIKitGroupMemberType.GROUP_MEMBER_NORMAL)
                .setClass(context, ChatGroupMembersDirectActionActivity::class.java)
                .putExtra(EXTRA_DIRECT_ACTION, action)
        }
    }
}
