// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup
import com.hyphenate.easeui.R
import com.hyphenate.easeui.common.enums.ChatUIKitGroupMemberType
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.model.nickname
import com.hyphenate.easeui.repository.ChatUIKitGroupRepository
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The kit's member list of a group. Its title bar has two menu entries (views R.id.item_add and
 * R.id.item_remove): add turns the list into the current user's contacts outside the group, remove into
 * the members the user may remove (not the owner nor oneself; for an admin, no admin either), each with a
 * check box, and the done button adds or removes the checked users on the IM server. Opened in add mode
 * (GROUP_MEMBER_ADD) it starts picking contacts and, once they are added, finishes with RESULT_OK.
 */
open class ChatUIKitGroupMembersListActivity : AppCompatActivity() {
    protected var groupId: String = ""
    private var mode = ChatUIKitGroupMemberType.GROUP_MEMBER_NORMAL
    private var group: EMGroup? = null
    private val picked = linkedSetOf<String>()
    private var rows: List<ChatUIKitUser> = emptyList()

    protected lateinit var titleBar: ChatUIKitTitleBar
    private lateinit var addEntry: TextView
    private lateinit var removeEntry: TextView
    private lateinit var doneButton: Button
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(KEY_GROUP_ID).orEmpty()
        mode = intent.getSerializableExtra(KEY_MEMBER_TYPE) as? ChatUIKitGroupMemberType ?: ChatUIKitGroupMemberType.GROUP_MEMBER_NORMAL
        setContentView(buildViews())
        initView()
        load()
    }

    private fun buildViews(): View {
        val pad = (12 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        titleBar = ChatUIKitTitleBar(this).apply { setNavigationOnClickListener { finish() } }
        val entries = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        addEntry = TextView(this).apply { id = R.id.item_add; setText(R.string.uikit_group_members_add); setPadding(pad, pad, pad, pad) }
        removeEntry = TextView(this).apply { id = R.id.item_remove; setText(R.string.uikit_group_members_remove); setPadding(pad, pad, pad, pad) }
        doneButton = Button(this).apply { setText(R.string.uikit_group_members_done); visibility = View.GONE }
        entries.addView(addEntry)
        entries.addView(removeEntry)
        entries.addView(doneButton)
        list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@ChatUIKitGroupMembersListActivity) }
        root.addView(titleBar)
        root.addView(entries)
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        list.adapter = RowsAdapter()
        return root
    }

    /** Sets up the title bar and its entries; the views exist when it runs. */
    open fun initView() {
        titleBar.title = getString(R.string.uikit_group_members_title)
        addEntry.setOnClickListener { startPicking(ChatUIKitGroupMemberType.GROUP_MEMBER_ADD) }
        removeEntry.setOnClickListener { startPicking(ChatUIKitGroupMemberType.GROUP_MEMBER_REMOVE) }
        doneButton.setOnClickListener { submit() }
    }

    private fun isManager(g: EMGroup?): Boolean {
        val me = EMClient.getInstance().currentUser
        return g != null && (me == g.owner || g.adminList.contains(me))
    }

    private fun canInvite(g: EMGroup?): Boolean = isManager(g) || g?.isMemberAllowToInvite == true

    private fun startPicking(newMode: ChatUIKitGroupMemberType) {
        val g = group ?: EMClient.getInstance().groupManager().getGroup(groupId)
        val allowed = if (newMode == ChatUIKitGroupMemberType.GROUP_MEMBER_ADD) canInvite(g) else isManager(g)
        if (!allowed) {
            showToast(getString(R.string.uikit_group_members_not_allowed))
            return
        }
        mode = newMode
        picked.clear()
        load()
    }

    /** Loads the rows of the current mode; a load that a change of mode overtook is dropped. */
    private fun load() {
        val requested = mode
        lifecycleScope.launch {
            val me = EMClient.getInstance().currentUser
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    val repository = ChatUIKitGroupRepository()
                    val g = repository.fetchGroupDetails(groupId)
                    val members = repository.fetGroupMemberFromService(groupId)
                    val shown = when (requested) {
                        ChatUIKitGroupMemberType.GROUP_MEMBER_ADD -> EMClient.getInstance().contactManager().contactsFromLocal
                            .filter { it !in g.members }.map { ChatUIKitUser(it) }
                        ChatUIKitGroupMemberType.GROUP_MEMBER_REMOVE -> members.filter {
                            it.userId != g.owner && it.userId != me && (me == g.owner || it.userId !in g.adminList)
                        }
                        ChatUIKitGroupMemberType.GROUP_MEMBER_NORMAL -> members
                    }
                    g to shown
                }
            }
            if (requested != mode) return@launch
            result.onSuccess { (g, shown) ->
                group = g
                rows = shown
                val picking = mode != ChatUIKitGroupMemberType.GROUP_MEMBER_NORMAL
                addEntry.visibility = if (!picking && canInvite(g)) View.VISIBLE else View.GONE
                removeEntry.visibility = if (!picking && isManager(g)) View.VISIBLE else View.GONE
                doneButton.visibility = if (picking) View.VISIBLE else View.GONE
                list.adapter?.notifyDataSetChanged()
            }.onFailure { e ->
                showToast((e as? HyphenateException)?.description ?: e.message.orEmpty())
            }
        }
    }

    private fun submit() {
        val ids = picked.toList()
        if (ids.isEmpty()) {
            showToast(getString(R.string.uikit_group_members_none_picked))
            return
        }
        val adding = mode == ChatUIKitGroupMemberType.GROUP_MEMBER_ADD
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    val manager = EMClient.getInstance().groupManager()
                    if (adding) manager.addUsersToGroup(groupId, ids.toTypedArray()) else manager.removeUsersFromGroup(groupId, ids)
                }
            }.onSuccess {
                setResult(Activity.RESULT_OK)
                if (adding && intent.getSerializableExtra(KEY_MEMBER_TYPE) == ChatUIKitGroupMemberType.GROUP_MEMBER_ADD) {
                    finish()
                } else {
                    mode = ChatUIKitGroupMemberType.GROUP_MEMBER_NORMAL
                    picked.clear()
                    load()
                }
            }.onFailure { e ->
                showToast((e as? HyphenateException)?.description ?: e.message.orEmpty())
            }
        }
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val pad = (12 * parent.resources.displayMetrics.density).toInt()
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(pad, pad, pad, pad)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            row.addView(CheckBox(parent.context).apply { isClickable = false })
            row.addView(TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) })
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView as LinearLayout
            val user = rows[position]
            val picking = mode != ChatUIKitGroupMemberType.GROUP_MEMBER_NORMAL
            (row.getChildAt(0) as CheckBox).apply {
                visibility = if (picking) View.VISIBLE else View.GONE
                isChecked = user.userId in picked
            }
            (row.getChildAt(1) as TextView).text = user.nickname
            row.setOnClickListener(if (!picking) null else View.OnClickListener {
                if (!picked.remove(user.userId)) picked.add(user.userId)
                notifyItemChanged(holder.bindingAdapterPosition)
            })
        }
    }

    companion object {
        const val KEY_GROUP_ID = "groupId"
        const val KEY_MEMBER_TYPE = "memberType"

        /** The intent of [groupId]'s member list in [memberType]'s mode. */
        fun createIntent(context: Context, groupId: String, memberType: ChatUIKitGroupMemberType): Intent =
            Intent(context, ChatUIKitGroupMembersListActivity::class.java)
                .putExtra(KEY_GROUP_ID, groupId)
                .putExtra(KEY_MEMBER_TYPE, memberType)
    }
}
