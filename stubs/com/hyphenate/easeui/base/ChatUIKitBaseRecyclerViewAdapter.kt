// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The kit's list adapter over [mData]: a row's view type comes from [getItemNotEmptyViewType], its
 * holder from [getViewHolder], and binding hands the item to [ViewHolder.setData].
 */
abstract class ChatUIKitBaseRecyclerViewAdapter<T> : RecyclerView.Adapter<ChatUIKitBaseRecyclerViewAdapter.ViewHolder<T>>() {
    /** The items shown, in order; null before [setData]. */
    var mData: MutableList<T>? = null

    /** Shows [data] instead of what the list held. */
    open fun setData(data: MutableList<T>?) {
        mData = data
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = mData?.getOrNull(position)

    override fun getItemCount(): Int = mData?.size ?: 0

    override fun getItemViewType(position: Int): Int = getItemNotEmptyViewType(position)

    /** The view type of the item at [position]. */
    open fun getItemNotEmptyViewType(position: Int): Int = 0

    /** A holder for rows of [viewType]. */
    abstract fun getViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> = getViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.setData(getItem(position), position)
    }

    /** A row of the list: [setData] shows an item. */
    abstract class ViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun setData(item: T?, position: Int)
    }
}
