/*
 * Renders group members as rows with a role label, an avatar, and mute and admin buttons, deciding
 * for each row which buttons show from the state last passed to submit. Callers push the whole
 * state through submit, which replaces every field and redraws all rows, and bind reads those
 * fields when a row is bound. Button taps only report the member and its current muted or admin
 * flag to the constructor callbacks. The adapter changes no state itself, so the caller must
 * submit again to show the result.
 */
package com.hyphenate.chat.ui.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ItemGroupMemberManageBinding
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.configs.setAvatarStyle
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.model.getNickname
import com.hyphenate.easeui.widget.ChatUIKitImageView
import kotlin.math.min

class GroupMemberManageAdapter(
    private val onMuteToggle: (member: ChatUIKitUser, isMuted: Boolean) -> Unit,
    private val onAdminToggle: ((member: ChatUIKitUser, isAdmin: Boolean) -> Unit)? = null
) : RecyclerView.Adapter<GroupMemberManageAdapter.VH>() {

    private var members: List<ChatUIKitUser> = emptyList()
    private var mutedIds: Set<String> = emptySet()
    private var adminIds: Set<String> = emptySet()
    private var ownerId: String? = null
    /**
     * canManage gates only the mute button, while isOwnerMe gates the admin button and also lets
     * the mute button reach admins.
     */
    private var canManage = false
    private var isOwnerMe = false

    fun submit(
        list: List<ChatUIKitUser>,
        muted: Set<String>,
        owner: String?,
        manage: Boolean,
        admins: Set<String> = emptySet(),
        ownerIsMe: Boolean = false
    ) {
        members = list
        mutedIds = muted
        ownerId = owner
        canManage = manage
        adminIds = admins
        isOwnerMe = ownerIsMe
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemGroupMemberManageBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(members[position])
    }

    override fun getItemCount(): Int = members.size

    inner class VH(private val binding: ItemGroupMemberManageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(user: ChatUIKitUser) {
            binding.tvName.text = user.getNickname()

            val avatar: ChatUIKitImageView = binding.ivAvatar
            avatar.setShapeType(ChatUIKitImageView.ShapeType.ROUND)
            // The radius needs the measured size, so it is set after layout as half the shorter
            // side; for example, a 48 by 40 view gets radius 20.
            avatar.post {
                val s = min(avatar.width, avatar.height)
                if (s > 0) avatar.setRadius(s / 2)
            }
            ChatUIKitClient.getConfig()?.avatarConfig?.let { it.setAvatarStyle(avatar) }
            val view: ImageView = avatar
            val loader = Coil.imageLoader(view.context)
            val request = ImageRequest.Builder(view.context)
                .data(user.avatar)
                .target(view)
                .placeholder(R.drawable.uikit_default_avatar)
                .error(R.drawable.uikit_default_avatar)
                .build()
            loader.enqueue(request)

            val ctx = binding.root.context
            val isOwner = user.userId == ownerId
            val isMe = user.userId == EMClient.getInstance().currentUser
            val isAdmin = adminIds.contains(user.userId)

            // Owner is checked before admin, so an owner id that is also in adminIds still shows
            // the owner label.
            when {
                isOwner -> {
                    binding.tvRole.visibility = View.VISIBLE
                    binding.tvRole.text = ctx.getString(R.string.group_member_role_owner)
                }
                isAdmin -> {
                    binding.tvRole.visibility = View.VISIBLE
                    binding.tvRole.text = ctx.getString(R.string.group_member_role_admin)
                }
                else -> binding.tvRole.visibility = View.GONE
            }

            // 禁言 / 解除禁言按钮：群主可操作所有人；管理员仅可操作普通成员（已被禁言者均可解除）；
            // 自己 / 群主不可被操作；仅管理层可见。
            val isMuted = mutedIds.contains(user.userId)
            // Example: a manager who is not the owner, looking at an unmuted admin, gets false
            // because isOwnerMe is false and isAdmin is true; if that admin is muted, isMuted
            // makes it true, so the mute can still be lifted.
            val canMute = canManage && !isOwner && !isMe && (isMuted || isOwnerMe || !isAdmin)
            binding.btnMuteAction.visibility = if (canMute) View.VISIBLE else View.GONE
            binding.btnMuteAction.text = ctx.getString(
                if (isMuted) R.string.group_member_unmute else R.string.group_member_mute
            )
            binding.btnMuteAction.setOnClickListener {
                // isMuted is captured at bind time, so the callback receives the state from the
                // last submit, and the caller decides whether to mute or unmute from it.
                onMuteToggle(user, isMuted)
            }

            // 设置 / 取消管理员按钮：仅群主可操作普通成员和管理员（不能对自己或群主操作）。
            val canSetAdmin = isOwnerMe && !isOwner && !isMe && onAdminToggle != null
            binding.btnAdminAction.visibility = if (canSetAdmin) View.VISIBLE else View.GONE
            binding.btnAdminAction.text = ctx.getString(
                if (isAdmin) R.string.group_member_unset_admin else R.string.group_member_set_admin
            )
            binding.btnAdminAction.setOnClickListener {
                // Like the mute button, this reports the admin flag as it was at bind time, not
                // the result of the toggle.
                onAdminToggle?.invoke(user, isAdmin)
            }
        }
    }
}
