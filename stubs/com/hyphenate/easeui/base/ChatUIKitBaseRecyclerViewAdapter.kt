// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The kit's list adapter: holds the items ([setData]); a subclass gives each item's view type
 * ([getItemNotEmptyViewType]) and the view holder of a type ([getViewHolder]); binding hands the
 * item to [ViewHolder.setData].
 */
abstract class ChatUIKitBaseRecyclerViewAdapter<T> : RecyclerView.Adapter<ChatUIKitBaseRecyclerViewAdapter.ViewHolder<T>>() {
    /** The items shown, in order; null before [setData]. */
    var mData: MutableList<T>? = null

    /** A view holder that shows one item. */
    abstract class ViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** Shows [item], which stands at [position]. */
        open fun setData(item: T?, position: Int) {}
    }

    /** Replaces the items and redraws the list. */
    open fun setData(data: List<T>?) {
        mData = data?.toMutableList()
        notifyDataSetChanged()
    }

    /** The items shown now. */
    val data: List<T>
        get() = mData.orEmpty().toList()

    /** The item at [position], or null outside the list. */
    open fun getItem(position: Int): T? = mData?.getOrNull(position)

    override fun getItemCount(): Int = mData?.size ?: 0

    final override fun getItemViewType(position: Int): Int = getItemNotEmptyViewType(position)

    /** The view type of the item at [position]. */
    open fun getItemNotEmptyViewType(position: Int): Int = 0

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> = getViewHolder(parent, viewType)

    /** A new view holder for [viewType]. */
    abstract fun getViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T>

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.setData(getItem(position), position)
    }
}
