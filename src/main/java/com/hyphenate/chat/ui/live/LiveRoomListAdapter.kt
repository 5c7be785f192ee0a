/*
 * Shows live rooms as rows in a RecyclerView and passes the tapped room to functions supplied by
 * the caller. Lists given to submitList are diffed by the Diff callback, and each visible row is
 * filled by VH.bind. Bind loads the cover image through Coil, sets the name, time range and status
 * texts, and shows or hides the registration and share buttons based on showActions.
 */
package com.hyphenate.chat.ui.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.hyphenate.chat.bean.LiveRoomItem
import com.hyphenate.chat.databinding.ItemLiveRoomBinding
import com.hyphenate.chat.utils.formatLiveTimeRange
import com.hyphenate.chat.utils.resolveLiveImageUrl
import com.hyphenate.easeui.common.extensions.dpToPx

/**
 * The registration and share callbacks default to doing nothing. When showActions is false, both
 * buttons are hidden, but their click listeners are still set.
 */
class LiveRoomListAdapter(
    private val onItemClick: (LiveRoomItem) -> Unit,
    private val onRegistrationClick: (LiveRoomItem) -> Unit = {},
    private val onShareClick: (LiveRoomItem) -> Unit = {},
    private val showActions: Boolean = true,
) : ListAdapter<LiveRoomItem, LiveRoomListAdapter.VH>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemLiveRoomBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    inner class VH(private val binding: ItemLiveRoomBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LiveRoomItem) {
            val context = binding.root.context
            // Converts the 8 dp corner radius to pixels for the current display, so the rounded
            // corners keep the same physical size on any screen density.
            val corner = 8.dpToPx(context)
            val request = ImageRequest.Builder(binding.ivCover.context)
                .data(resolveLiveImageUrl(item.cover))
                .target(binding.ivCover)
                .crossfade(true)
                .transformations(RoundedCornersTransformation(corner.toFloat()))
                .build()
            Coil.imageLoader(binding.ivCover.context).enqueue(request)
            binding.tvName.text = item.name
            binding.tvTime.text = formatLiveTimeRange(item.startTime, item.endTime)
            binding.tvStatus.text = liveStatusText(context, item.status)

            // Listeners are set again on every bind, so each lambda holds the item now shown in a
            // recycled holder, not one from an earlier binding.
            binding.contentRow.setOnClickListener { onItemClick(item) }
            // Visibility is set both ways on every bind, because a recycled holder keeps whatever
            // state its last bind gave it.
            val actionVisibility = if (showActions) View.VISIBLE else View.GONE
            binding.btnRegistration.visibility = actionVisibility
            binding.btnShare.visibility = actionVisibility
            binding.btnRegistration.setOnClickListener { onRegistrationClick(item) }
            binding.btnShare.setOnClickListener { onShareClick(item) }
        }
    }

    // Rows count as the same room when their ids match, so a row that changed only in its fields
    // is rebound in place. It is rebound only when equals reports a difference.
    private object Diff : DiffUtil.ItemCallback<LiveRoomItem>() {
        override fun areItemsTheSame(oldItem: LiveRoomItem, newItem: LiveRoomItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: LiveRoomItem, newItem: LiveRoomItem): Boolean =
            oldItem == newItem
    }
}
