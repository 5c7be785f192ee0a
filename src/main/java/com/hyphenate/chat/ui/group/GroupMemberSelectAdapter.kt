/*
 * Shows a checkable member list and keeps the selection inside the adapter, leaving out ids marked
 * disabled. submit replaces the rows and the disabled set, then prunes the selection to ids that
 * are still listed and not disabled, so the selection survives resubmitting the same members.
 * Every change, whether from submit or a tap, is reported through onSelectionChanged with the
 * adapter's own set, not a copy.
 */
package com.hyphenate.chat.ui.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ItemGroupMemberSelectBinding
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.configs.setAvatarStyle
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.model.getNickname
import com.hyphenate.easeui.widget.ChatUIKitImageView
import kotlin.math.min

class GroupMemberSelectAdapter(
    private val onSelectionChanged: (Set<String>) -> Unit
) : RecyclerView.Adapter<GroupMemberSelectAdapter.VH>() {

    private val members = mutableListOf<ChatUIKitUser>()
    /**
     * Kept in insertion order, so getSelectedIds lists ids in the order they were selected; an id
     * removed and picked again moves to the end.
     */
    private val selectedIds = linkedSetOf<String>()
    private var disabledIds: Set<String> = emptySet()
    private var disabledHint: String = ""

    fun submit(
        list: List<ChatUIKitUser>,
        disabled: Set<String> = emptySet(),
        disabledText: String = ""
    ) {
        members.clear()
        members.addAll(list)
        disabledIds = disabled
        disabledHint = disabledText
        // 已选集合只保留当前列表中的成员，且不能包含禁用集合中的 id
        selectedIds.retainAll(list.map { it.userId }.toSet())
        selectedIds.removeAll(disabledIds)
        notifyDataSetChanged()
        // Called even when nothing was pruned, so listeners always see the selection after a
        // submit.
        onSelectionChanged(selectedIds)
    }

    /**
     * Returns a copy, unlike the live set handed to onSelectionChanged.
     */
    fun getSelectedIds(): List<String> = selectedIds.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemGroupMemberSelectBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(members[position])
    }

    override fun getItemCount(): Int = members.size

    inner class VH(private val binding: ItemGroupMemberSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(user: ChatUIKitUser) {
            binding.tvName.text = user.getNickname()
            val disabled = user.userId in disabledIds
            binding.tvSubtitle.apply {
                // A disabled row with an empty hint shows no subtitle at all.
                visibility = if (disabled && disabledHint.isNotEmpty()) View.VISIBLE else View.GONE
                text = if (disabled) disabledHint else ""
            }

            val avatar: ChatUIKitImageView = binding.ivAvatar
            avatar.setShapeType(ChatUIKitImageView.ShapeType.ROUND)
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

            val uid = user.userId
            // Clears any check-change listener first, so setting isChecked for this row triggers
            // none.
            binding.cbSelect.setOnCheckedChangeListener(null)
            binding.cbSelect.isChecked = uid in selectedIds
            binding.cbSelect.isEnabled = !disabled
            // Disabled rows are dimmed and their checkbox is off, but they stay in the list.
            binding.root.alpha = if (disabled) 0.55f else 1f

            // The row and the checkbox share this listener. A checkbox tap toggles the box itself,
            // then notifyItemChanged rebinds and sets isChecked from selectedIds, so the box and
            // the set stay in agreement.
            val click = View.OnClickListener {
                if (disabled) return@OnClickListener
                if (uid in selectedIds) {
                    selectedIds.remove(uid)
                } else {
                    selectedIds.add(uid)
                }
                // bindingAdapterPosition is read at tap time, so it refers to the row's current
                // position rather than the one it had when bound.
                notifyItemChanged(bindingAdapterPosition)
                onSelectionChanged(selectedIds)
            }
            binding.root.setOnClickListener(click)
            binding.cbSelect.setOnClickListener(click)
        }
    }
}
