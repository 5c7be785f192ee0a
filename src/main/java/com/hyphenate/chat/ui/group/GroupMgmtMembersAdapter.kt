/*
 * Feeds a RecyclerView with group members, optionally followed by one trailing add cell. submit
 * replaces the whole state (list, add-cell flag, owner id and admin ids) at once, and
 * getItemViewType, getItemCount and onBindViewHolder all read that same state, so the add cell
 * always sits at index users.size. Member rows show a name, a round avatar and a role badge worked
 * out from the stored ids. Taps are passed back through the two constructor callbacks.
 */
package com.hyphenate.chat.ui.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ItemGroupMgmtAddMemberBinding
import com.hyphenate.chat.databinding.ItemGroupMgmtMemberBinding
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.configs.setAvatarStyle
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.model.nickname
import com.hyphenate.easeui.widget.ChatUIKitImageView

class GroupMgmtMembersAdapter(
    private val onAddClick: () -> Unit,
    private val onMemberClick: (ChatUIKitUser) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These four fields are replaced together only in submit, so a bind always sees a list and
     * role ids from the same call.
     */
    private var users: List<ChatUIKitUser> = emptyList()
    private var showAdd: Boolean = false
    private var ownerId: String? = null
    private var adminIds: Set<String> = emptySet()

    /** owner 仅群主；admin 为群管理；其余仅成员 */
    fun submit(
        list: List<ChatUIKitUser>,
        showAddCell: Boolean,
        owner: String? = null,
        admins: Set<String> = emptySet()
    ) {
        users = list
        showAdd = showAddCell
        ownerId = owner
        adminIds = admins
        // There is no diffing, so every row is rebound; this also refreshes role badges when only
        // the owner or admin ids changed.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 3 users and showAdd true, positions 0 to 2 are members and position 3 is
        // the add cell; with showAdd false, no position equals users.size.
        return if (showAdd && position == users.size) VT_ADD else VT_MEMBER
    }

    override fun getItemCount(): Int = users.size + if (showAdd) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VT_ADD) {
            AddVH(ItemGroupMgmtAddMemberBinding.inflate(inflater, parent, false))
        } else {
            MemberVH(ItemGroupMgmtMemberBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MemberVH -> {
                // MemberVH is only bound at member positions, so position is always below
                // users.size here.
                val u = users[position]
                holder.bind(u, ownerId, adminIds)
                // The listener captures this row's user and is reset on every bind, so a recycled
                // holder never reports its previous user.
                holder.itemView.setOnClickListener { onMemberClick(u) }
            }
            is AddVH -> holder.itemView.setOnClickListener { onAddClick() }
        }
    }

    inner class MemberVH(
        private val binding: ItemGroupMgmtMemberBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(user: ChatUIKitUser, ownerId: String?, adminIds: Set<String>) {
            binding.tvName.text = user.nickname
            val ivAvatar = binding.ivAvatar
            ivAvatar.shapeType = ChatUIKitImageView.ShapeType.ROUND
            // Width and height are 0 until layout, so the radius is set after the view is
            // measured. Example: 48 by 40 gives a radius of 20; if the size is still 0, the radius
            // is left unchanged.
            ivAvatar.post {
                val min = minOf(ivAvatar.width, ivAvatar.height)
                if (min > 0) ivAvatar.radius = min / 2
            }
            // When there is no config or avatar config, this styling step is skipped.
            ChatUIKitClient.getConfig()?.avatarConfig?.setAvatarStyle(ivAvatar)
            binding.ivAvatar.load(user.avatar) {
                placeholder(R.drawable.uikit_default_avatar)
                error(R.drawable.uikit_default_avatar)
            }
            val ctx = binding.root.context
            val uid = user.userId
            when {
                // The owner is checked before the admins, so an owner who also appears in adminIds
                // shows the owner label. A null or empty owner id never matches.
                !ownerId.isNullOrEmpty() && uid == ownerId -> {
                    binding.tvRole.visibility = View.VISIBLE
                    binding.tvRole.text = ctx.getString(R.string.group_member_role_owner)
                }
                adminIds.contains(uid) -> {
                    binding.tvRole.visibility = View.VISIBLE
                    binding.tvRole.text = ctx.getString(R.string.group_member_role_admin)
                }
                else -> binding.tvRole.visibility = View.GONE
            }
        }
    }

    inner class AddVH(binding: ItemGroupMgmtAddMemberBinding) : RecyclerView.ViewHolder(binding.root)

    companion object { private const val VT_MEMBER = 0; private const val VT_ADD = 1 }
}
