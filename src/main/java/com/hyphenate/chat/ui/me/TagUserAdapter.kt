/*
 * Shows a list of users as rows with nickname, user id and a round avatar. `submit` replaces the
 * whole list and redraws every row. `onBindViewHolder` passes each user to `VH.bind`, which fills
 * the texts, shapes the avatar and queues the image load through Coil.
 */
package com.hyphenate.chat.ui.me

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ItemTagUserBinding
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.configs.setAvatarStyle
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.model.getNickname
import com.hyphenate.easeui.widget.ChatUIKitImageView

class TagUserAdapter : RecyclerView.Adapter<TagUserAdapter.VH>() {
    /**
     * This is the adapter's own copy of the list; `submit` copies the caller's elements into it,
     * so later changes to the caller's list do not show here.
     */
    private val users = mutableListOf<ChatUIKitUser>()

    fun submit(list: List<ChatUIKitUser>) {
        users.clear()
        users.addAll(list)
        // Every row is rebound, because no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemTagUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount() = users.size
    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(users[position])

    class VH(private val binding: ItemTagUserBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(user: ChatUIKitUser) {
            binding.tvName.text = user.getNickname()
            binding.tvUserId.text = user.userId
            binding.ivAvatar.apply {
                setShapeType(ChatUIKitImageView.ShapeType.ROUND)
                // Make the avatar a circle once its size is known
                post {
                    // The shorter side sets the radius, so a 48x40 view gets radius 20; while the
                    // view is still unmeasured (size 0) the radius is left alone.
                    val size = minOf(width, height)
                    if (size > 0) setRadius(size / 2)
                }
                // This runs before the posted block, so the radius set in `post` is applied after
                // the configured avatar style; with no config or avatar config this step is
                // skipped.
                ChatUIKitClient.getConfig()?.avatarConfig?.let {
                    it.setAvatarStyle(binding.ivAvatar)
                }
            }
            val imageView: ImageView = binding.ivAvatar
            // The same default drawable is shown while loading and when the load fails; `enqueue`
            // returns at once and the image arrives asynchronously.
            val request = ImageRequest.Builder(imageView.context)
                .data(user.avatar)
                .target(imageView)
                .placeholder(R.drawable.uikit_default_avatar)
                .error(R.drawable.uikit_default_avatar)
                .build()
            Coil.imageLoader(imageView.context).enqueue(request)
        }
    }
}
