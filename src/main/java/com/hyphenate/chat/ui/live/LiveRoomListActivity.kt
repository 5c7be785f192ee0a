/*
 * Shows a paged, searchable list of live rooms filtered by status, and lets each row open details,
 * registration records or a share menu. onCreate closes the screen at once unless the data model
 * allows the entry; otherwise it wires the spinner, list, refresh layout and search box, then
 * loads page one. Spinner changes, debounced search text and pull-to-refresh all call loadPage
 * with reset, while load-more asks for the next page. These callers share currentPage, totalPage,
 * items and the loading and reloadPending flags, which keep one request at a time and queue at
 * most one reset behind it.
 */
package com.hyphenate.chat.ui.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.bean.LiveRoomItem
import com.hyphenate.chat.databinding.ActivityLiveRoomListBinding
import com.hyphenate.chat.repository.LiveRepository
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.dialog.SimpleListSheetDialog
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.interfaces.SimpleListSheetItemClickListener
import com.hyphenate.easeui.model.ChatUIKitMenuItem
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveRoomListActivity : ChatUIKitBaseActivity<ActivityLiveRoomListBinding>() {

    private val repository = LiveRepository()
    private lateinit var adapter: LiveRoomListAdapter
    /**
     * Rows from every page loaded since the last successful reset; the adapter receives a copy
     * after each load.
     */
    private val items = mutableListOf<LiveRoomItem>()

    /**
     * Advanced before each load-more request and stepped back if it fails; totalPage comes from
     * the last response.
     */
    private var currentPage = 1
    private var totalPage = 1
    private val perPage = 10
    private var loading = false
    private var reloadPending = false
    private var searchName = ""
    private var statusFilter = ""
    /**
     * Pending debounce coroutine, cancelled and replaced on every text change.
     */
    private var searchJob: Job? = null
    /**
     * Kept so a new sheet or onDestroy can dismiss the one still open.
     */
    private var shareSheet: SimpleListSheetDialog? = null

    // Status filter values, matching the spinner labels by position ("" = all)
    private val statusValues = listOf("", "1", "2", "3", "4", "5")

    override fun getViewBinding(inflater: LayoutInflater): ActivityLiveRoomListBinding =
        ActivityLiveRoomListBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the entry permission the activity ends before any view is wired or any request
        // is made.
        if (!Helper.getInstance().getDataModel().canShowLiveListEntry()) {
            finish()
            return
        }

        binding.iconBack.setOnClickListener { finish() }

        setupStatusSpinner()
        setupRecycler()
        setupRefresh()
        setupSearch()

        loadPage(reset = true, showProgress = true)
    }

    private fun setupStatusSpinner() {
        val labels = listOf(
            getString(R.string.live_status_all),
            getString(R.string.live_status_pending),
            getString(R.string.live_status_living),
            getString(R.string.live_status_ended),
            getString(R.string.live_status_playback_ready),
            getString(R.string.live_status_ended_alt)
        )
        binding.spinnerStatus.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            labels
        )
        binding.spinnerStatus.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>?,
                    view: android.view.View?,
                    position: Int,
                    id: Long
                ) {
                    // The position indexes statusValues, and an out-of-range position falls back
                    // to all. When the spinner first reports position 0, its value "" equals the
                    // starting filter, so no second load starts.
                    val next = statusValues.getOrElse(position) { "" }
                    if (next != statusFilter) {
                        statusFilter = next
                        loadPage(reset = true, showProgress = true)
                    }
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
            }
    }

    private fun setupRecycler() {
        adapter = LiveRoomListAdapter(
            onItemClick = { item ->
                LiveRoomDetailActivity.start(this, item.id, "course")
            },
            onRegistrationClick = { item ->
                LiveRegistrationRecordActivity.start(this, item.id, item.name)
            },
            onShareClick = { item -> showShareSheet(LiveSharePayload.fromItem(item)) }
        )
        binding.recyclerLive.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerLive.adapter = adapter
    }

    private fun setupRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            loadPage(reset = true, showProgress = false)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Example: with totalPage 3 and currentPage 3, the footer switches to no-more-data and
            // no request is made.
            if (currentPage >= totalPage) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            loadPage(reset = false, showProgress = false)
        }
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: android.text.Editable?) {
                searchJob?.cancel()
                // Debounce typing before reloading with the new search name
                searchJob = lifecycleScope.launch {
                    delay(300)
                    // The text is trimmed before it is compared, so typing only spaces does not
                    // trigger a reload.
                    val next = s?.toString()?.trim().orEmpty()
                    if (next != searchName) {
                        searchName = next
                        loadPage(reset = true, showProgress = true)
                    }
                }
            }
        })
    }

    private fun loadPage(reset: Boolean, showProgress: Boolean) {
        // A call made while a load is running is not started; a reset is remembered and run once
        // the current load ends, so only one request is ever in flight.
        if (loading) {
            if (reset) reloadPending = true
            return
        }
        // A reset restarts at page 1 and clears the no-more-data footer so load-more works again.
        if (reset) {
            currentPage = 1
            totalPage = 1
            binding.refreshLayout.setNoMoreData(false)
        } else {
            // The page is advanced before the request, and the catch blocks step it back on
            // failure.
            currentPage += 1
        }
        loading = true
        if (showProgress) {
            binding.progress.visibility = View.VISIBLE
        }
        lifecycleScope.launch {
            try {
                val page = repository.getSaleLiveRoomList(
                    currentPage,
                    perPage,
                    searchName,
                    statusFilter
                )
                // A total of 0 becomes 1, so an empty result still reads as the last page because
                // currentPage 1 >= 1.
                totalPage = page.totalPage.coerceAtLeast(1)
                if (reset) {
                    // Old rows are cleared only after a successful response, so a failed reset
                    // leaves the previous list on screen.
                    items.clear()
                }
                items.addAll(page.list)
                // A copy is submitted so later additions to items do not change the list the
                // adapter already holds.
                adapter.submitList(items.toList())
                updateEmptyState()
                if (currentPage >= totalPage) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the screen shows no error toast; the
                // finally block still runs.
                throw e
            } catch (e: HyphenateException) {
                this@LiveRoomListActivity.showToast(e.description ?: getString(R.string.live_load_fail))
                if (!reset) {
                    // Undoes the advance made before the request. For example, a failed page 3
                    // goes back to 2, so the next load-more asks for page 3 again.
                    currentPage = (currentPage - 1).coerceAtLeast(1)
                }
            } catch (e: Exception) {
                this@LiveRoomListActivity.showToast(e.message ?: getString(R.string.live_load_fail))
                if (!reset) {
                    currentPage = (currentPage - 1).coerceAtLeast(1)
                }
            } finally {
                loading = false
                binding.progress.visibility = View.GONE
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                // A reset requested while this load was running starts now and picks up the latest
                // filter and search values.
                if (reloadPending) {
                    reloadPending = false
                    loadPage(reset = true, showProgress = true)
                }
            }
        }
    }

    /**
     * When there are no rows, the empty text is shown in place of the refresh layout.
     */
    private fun updateEmptyState() {
        val empty = items.isEmpty()
        binding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.refreshLayout.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun showShareSheet(payload: LiveSharePayload) {
        val textColor = getColor(cn.xingto.shenmangtalk.R.color.ease_color_on_background_low)
        // Only one share sheet is tracked at a time, so any open one is dismissed first.
        shareSheet?.dismiss()
        val dialog = SimpleListSheetDialog(
            mContext,
            mutableListOf(
                ChatUIKitMenuItem(
                    menuId = 1,
                    title = getString(R.string.live_share_multi),
                    titleColor = textColor
                ),
                ChatUIKitMenuItem(
                    menuId = 2,
                    title = getString(R.string.live_share_tag),
                    titleColor = textColor
                )
            ),
            itemClickListener = object : SimpleListSheetItemClickListener {
                override fun onItemClickListener(position: Int, menuItem: ChatUIKitMenuItem) {
                    shareSheet?.dismiss()
                    shareSheet = null
                    // Menu id 1 opens friend selection and id 2 opens tag selection, and both
                    // receive the same payload.
                    when (menuItem.menuId) {
                        1 -> LiveShareFriendSelectActivity.start(mContext, payload)
                        2 -> LiveShareTagSelectActivity.start(mContext, payload)
                    }
                }
            }
        )
        shareSheet = dialog
        dialog.show(supportFragmentManager, "live_share_sheet")
    }

    override fun onDestroy() {
        // Dismissed here so that the sheet does not outlive the activity.
        shareSheet?.dismiss()
        shareSheet = null
        super.onDestroy()
    }
}
