/*
 * Shows a paged list of live room items for one live course, loaded through
 * LiveRepository.getUserJoinCourseList, with pull-to-refresh and load-more. start passes the
 * course id and name as extras, and onCreate wires up the views and loads page 1 with a progress
 * indicator. Every load goes through loadPage. It uses the loading flag to drop overlapping
 * requests, moves currentPage before the request, and rolls it back on failure. Rows that have
 * arrived so far are kept in items, and the adapter receives a copy after each successful load.
 */
package com.hyphenate.chat.ui.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.chat.R
import com.hyphenate.chat.bean.LiveRoomItem
import com.hyphenate.chat.databinding.ActivityLiveRegistrationListBinding
import com.hyphenate.chat.repository.LiveRepository
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * 报名记录
 */
class LiveRegistrationRecordActivity:
    ChatUIKitBaseActivity<ActivityLiveRegistrationListBinding>() {

    private val repository = LiveRepository()
    /**
     * Defaults to 0L when the extra is missing, and that value is sent to the repository as is.
     */
    private val liveCourseId by lazy { intent.getLongExtra(EXTRA_LIVE_COURSE_ID, 0L) }
    private val liveName by lazy { intent.getStringExtra(EXTRA_LIVE_NAME).orEmpty() }

    private lateinit var adapter: LiveRoomListAdapter
    private val items = mutableListOf<LiveRoomItem>()
    /**
     * currentPage is the page most recently requested; totalPage comes from the server and is kept
     * at 1 or more.
     */
    private var currentPage = 1
    private var totalPage = 1
    private val perPage = 10
    /**
     * Stays true from the start of a request until its finally block runs.
     */
    private var loading = false

    companion object {
        private const val EXTRA_LIVE_COURSE_ID = "extra_live_course_id"
        private const val EXTRA_LIVE_NAME = "extra_live_name"

        fun start(context: Context, liveCourseId: Long, liveName: String) {
            val intent = Intent(context, LiveRegistrationRecordActivity::class.java).apply {
                putExtra(EXTRA_LIVE_COURSE_ID, liveCourseId)
                putExtra(EXTRA_LIVE_NAME, liveName)
            }
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityLiveRegistrationListBinding {
        return ActivityLiveRegistrationListBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.iconBack.setOnClickListener { finish() }
        binding.tvLiveName.text = liveName
        setupRecycler()
        setupRefresh()
        loadPage(showProgress = true, reset = true)
    }

    private fun setupRecycler() {
        // Tapping a row opens LiveRoomDetailActivity with the item id and the literal "course".
        adapter = LiveRoomListAdapter(
            onItemClick = { LiveRoomDetailActivity.start(this, it.id, "course") },
            showActions = false
        )
        binding.recyclerRecords.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerRecords.adapter = adapter
    }

    private fun setupRefresh() {
        binding.refreshLayout.setOnRefreshListener { loadPage(showProgress = false, reset = true) }
        binding.refreshLayout.setOnLoadMoreListener {
            // This check stops the page number from going past the last page. For example, with
            // totalPage 3 and currentPage 3, no request is made.
            if (currentPage >= totalPage) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                loadPage(showProgress = false)
            }
        }
    }

    /**
     * reset restarts at page 1 and clears the no-more-data state; otherwise the page number is
     * increased before the request is sent.
     */
    private fun loadPage(showProgress: Boolean = false, reset: Boolean = false) {
        // A refresh or load-more that arrives while a request is running is dropped. The running
        // request's finally block still closes both indicators.
        if (loading) return
        if (reset) {
            currentPage = 1
            totalPage = 1
            binding.refreshLayout.setNoMoreData(false)
        } else {
            currentPage += 1
        }
        loading = true
        if (showProgress) binding.progress.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                val page = repository.getUserJoinCourseList(
                    page = currentPage,
                    perPage = perPage,
                    liveCourseId = liveCourseId,
                )
                // A server total of 0 is raised to 1, so currentPage 1 >= totalPage 1 and the list
                // is marked as having no more data.
                totalPage = page.totalPage.coerceAtLeast(1)
                // The list is cleared only after a successful response, so a failed refresh keeps
                // the old rows.
                if (reset) items.clear()
                items += page.list
                // Passes a new list instance on each load instead of the mutable items list
                // itself.
                adapter.submitList(items.toList())
                updateEmptyState()
                if (currentPage >= totalPage) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: HyphenateException) {
                this@LiveRegistrationRecordActivity.showToast(e.description ?: getString(R.string.live_load_fail))
                // Undoes the increment so the next load-more retries the same page. For example,
                // if page 3 fails, currentPage goes back to 2. coerceAtLeast keeps it at 1 or
                // more.
                if (!reset) currentPage = (currentPage - 1).coerceAtLeast(1)
            } catch (e: Exception) {
                this@LiveRegistrationRecordActivity.showToast(e.message ?: getString(R.string.live_load_fail))
                if (!reset) currentPage = (currentPage - 1).coerceAtLeast(1)
            } finally {
                loading = false
                binding.progress.visibility = View.GONE
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Shows the empty text in place of the refresh layout when there are no items.
     */
    private fun updateEmptyState() {
        val empty = items.isEmpty()
        binding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.refreshLayout.visibility = if (empty) View.GONE else View.VISIBLE
    }
}
