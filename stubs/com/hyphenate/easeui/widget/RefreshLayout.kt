// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The kit's pull-to-refresh container around a list. [autoRefresh] is the pull down; scrolling the
 * list to its end loads more (as the kit's auto load-more does), until [setNoMoreData] (true) or
 * [finishLoadMoreWithNoMoreData] says the list is complete.
 */
open class RefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    fun interface OnRefreshListener {
        fun onRefresh(refreshLayout: RefreshLayout)
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore(refreshLayout: RefreshLayout)
    }

    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null

    /** Whether a refresh started and is not finished yet. */
    var isRefreshing = false
        private set

    /** Whether a load-more started and is not finished yet. */
    var isLoading = false
        private set

    /** Whether the list is complete: reaching its end loads no more. */
    var isNoMoreData = false
        private set

    private val endListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore()
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        (child as? RecyclerView)?.addOnScrollListener(endListener)
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        refreshListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    /** The pull down: refreshes unless a refresh or load-more is running. */
    fun autoRefresh(): Boolean {
        if (isRefreshing || isLoading) return false
        isRefreshing = true
        refreshListener?.onRefresh(this)
        return true
    }

    /** The list's end reached: loads more unless loading, refreshing or the list is complete. */
    fun autoLoadMore(): Boolean {
        if (isRefreshing || isLoading || isNoMoreData) return false
        isLoading = true
        loadMoreListener?.onLoadMore(this)
        return true
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    fun finishLoadMore() {
        isLoading = false
    }

    fun finishLoadMoreWithNoMoreData() {
        isLoading = false
        isNoMoreData = true
    }

    fun setNoMoreData(noMoreData: Boolean) {
        isNoMoreData = noMoreData
    }
}
