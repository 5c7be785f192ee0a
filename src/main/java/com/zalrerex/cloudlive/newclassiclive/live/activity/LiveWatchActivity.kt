/*
 * Builds the watch screen for one live room. It inflates the layout, wires the chat list, reads
 * the token and mode from the launching intent, and hands the video and PPT containers to
 * LiveWatchViewModel before any observer is registered. After that everything is reactive:
 * observers on the view model's LiveData update the title, status text, chat list, roll notice and
 * input panel, while lucky-bag, popup and sign-in events open dialog fragments on the support
 * fragment manager. The only state kept beyond the late-initialised fields is rollAnnounceView,
 * the roll notice view added most recently.
 */
package com.zalrerex.cloudlive.newclassiclive.live.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.xingto.shenmangtalk.R
import com.zalrerex.cloudlive.lifelive.fragment.ReportDialogFragment
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicActivityLiveWatchBinding
import com.zalrerex.cloudlive.newclassiclive.live.adapter.LiveChatAdapter2
import com.zalrerex.cloudlive.newclassiclive.live.viewmodel.LiveWatchViewModel
import com.zalrerex.cloudlive.newclassiclive.widget.RollAnnounceView
import com.zalrerex.cloudlive.newclassiclive.widget.input.InputPanel
import com.zalrerex.cloudlive.newclassiclive.widget.input.MorePanel
import com.zalrerex.comon_ui.documentdownload.DocumentDownloadDialogFragment
import com.zalrerex.comon_ui.fragment.LuckyBagDetailsDialogFragment
import com.zalrerex.comon_ui.fragment.LuckyBagWinnerDialogFragment
import com.zalrerex.comon_ui.fragment.PopupAdDialogFragment
import com.zalrerex.comon_ui.fragment.PreventCheatingSignDialogFragment
import com.zalrerex.comon_ui.viewmodel.PreventCheatingViewModel
import com.zalrerex.comon_ui.viewmodel.LuckyBagViewModel
import com.zalrerex.sdk.HtSdk
import com.zalrerex.sdk.consts.TFMode
import com.zalrerex.sdk.event.Callback
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback
import com.zalrerex.sdk.event.OnSetNetworkCallback
import com.zalrerex.sdk.module.CDNItem
import com.zalrerex.sdk.module.NetItem
import com.zalrerex.sdk.module.NetWorkEntity

/**
 * The classic (large class) live room: video over the whiteboard, the chat and questions list, the
 * roll notices, the wait countdown, the host's popups (one at a time), the anti-cheat sign, the
 * room's lucky bags, and the input panel (chat or question, emoji, mute texts) with its more panel
 * (notice, network choice, question records, documents, report). Started with the room's token
 * ("token") and the SDK mode's ordinal ("tf_mode").
 */
class LiveWatchActivity : AppCompatActivity() {
    private lateinit var binding: NewClassicActivityLiveWatchBinding
    private lateinit var viewModel: LiveWatchViewModel
    private lateinit var chatAdapter: LiveChatAdapter2
    private var rollAnnounceView: RollAnnounceView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewClassicActivityLiveWatchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }

        chatAdapter = LiveChatAdapter2(this)
        binding.rvChat.layoutManager = LinearLayoutManager(this)
        binding.rvChat.adapter = chatAdapter

        // getStringExtra gives null when the extra is missing; orEmpty turns that into an empty
        // string, so init and the document dialog get a non-null value.
        val token = intent.getStringExtra("token").orEmpty()
        // The extra holds a TFMode ordinal. A missing extra reads as 0, the first declared
        // constant, while an out-of-range value such as -1 or values().size falls back to
        // LIVE_NORMAL through getOrElse.
        val tfMode = TFMode.values().getOrElse(intent.getIntExtra("tf_mode", 0)) { TFMode.LIVE_NORMAL }
        // ViewModelProviders keeps this instance across configuration changes, so a recreated
        // activity gets the same LiveWatchViewModel and calls init on it again.
        viewModel = ViewModelProviders.of(this).get(LiveWatchViewModel::class.java)
        // Runs before the observe calls below, so every observer attaches to a view model that
        // already has its containers, token and mode.
        viewModel.init(this, binding.videoContainer, binding.pptContainer, token, tfMode)
        observeRoom()
        observeLuckyBags()
        observePopupsAndSignIns()
        observeInput(token)
    }

    private fun observeInput(token: String) {
        val input = binding.inputBar
        // Shared by chat and question sending: success is ignored, and a failure message is
        // toasted through runOnUiThread so it reaches the main thread whatever thread reports it.
        val refused = object : Callback<Any> {
            override fun success(result: Any?) {}
            override fun failed(msg: String?) {
                runOnUiThread { Toast.makeText(this@LiveWatchActivity, msg, Toast.LENGTH_SHORT).show() }
            }
        }
        input.setOnSendMessageListener(object : InputPanel.OnSendMessageListener {
            override fun onSendMessage(content: String?) = viewModel.onSendMessage(content, refused)
            override fun onSendQuestion(content: String?) = viewModel.onSendQuestion(content, refused)
        })
        // Status 0 and 1 clear or set the user's own mute, 2 and 3 set or clear the all-room mute;
        // any other value changes no flag, but the layout is still refreshed.
        viewModel.chatStatusEvent.observe(this) { status ->
            when (status.currentStatus) {
                0 -> input.isChatMute = false
                1 -> input.isChatMute = true
                2 -> input.isAllChatMute = true
                3 -> input.isAllChatMute = false
            }
            input.updateInputLayout(0)
        }
        viewModel.chatConfigStatusEvent.observe(this) { on ->
            input.chatConfigState = on
            input.updateInputLayout(0)
        }
        viewModel.questionStatusEvent.observe(this) { on ->
            input.questionConfigState = on
            input.updateInputLayout(0)
        }
        input.morePanel.setOnMorePanelClickListener(object : MorePanel.OnMorePanelClickListener {
            override fun onNoticeClick() {
                // Reads the latest notice at click time; a null notice, null content or empty
                // content shows a fixed placeholder text instead.
                val notice = viewModel.noticeLiveData.value?.content
                Toast.makeText(this@LiveWatchActivity, if (notice.isNullOrEmpty()) "暂无公告" else notice, Toast.LENGTH_SHORT).show()
            }

            override fun onDocDownloadClick() {
                DocumentDownloadDialogFragment.newInstance(token).show(supportFragmentManager, "DocumentDownloadDialogFragment")
            }

            override fun onNetClick() {
                HtSdk.getInstance().getNetworkList(object : OnGetNetworkChoicesCallback {
                    // Flattens each CDN's operators into CDN-operator pairs, so two CDNs with
                    // three and two operators give five rows.
                    override fun onGetChoicesSuccess(entity: NetWorkEntity) = showLines(entity.cdnItems.flatMap { cdn -> cdn.operators.map { cdn to it } })
                    override fun onGetChoicesError(msg: String?) = Toast.makeText(this@LiveWatchActivity, msg, Toast.LENGTH_SHORT).show()
                })
            }

            override fun onQuestionClick() {
                val questions = RecyclerView(this@LiveWatchActivity).apply {
                    layoutManager = LinearLayoutManager(context)
                    // The questions are copied into a new ArrayList, so the dialog shows a
                    // snapshot taken at click time; a null value gives an empty list.
                    adapter = LiveChatAdapter2(context).apply { setDataList(ArrayList<Any>(viewModel.questionLiveData.value.orEmpty())) }
                }
                AlertDialog.Builder(this@LiveWatchActivity).setTitle(R.string.classic_question_records).setView(questions).show()
            }

            override fun onReportClick() {
                // Whatever the report dialog passes to its reporter goes straight to
                // viewModel.report.
                ReportDialogFragment.newInstance().setReporter { viewModel.report(it) }.show(supportFragmentManager, "reportDialog")
            }

            // Listed in playback only (PlaybackInfo.isAlbum); nothing here says what an album opens.
            override fun onAlbumClick() {}
        })
    }

    /** The room's lines, one row per line and operator, the current one checked; a tap switches to it. */
    private fun showLines(lines: List<Pair<CDNItem, NetItem>>) {
        val names = lines.map { (cdn, operator) -> cdn.sourceName + " " + operator.name }.toTypedArray()
        // Index of the first row whose CDN and operator are both selected; it is -1 when none is,
        // which leaves every row unchecked.
        val current = lines.indexOfFirst { (cdn, operator) -> cdn.isSelected && operator.isSelected }
        // Rows read as CDN source name plus operator name. A tap switches to that row's CDN source
        // type and operator; the dialog closes only on success, and on error the message is
        // toasted while the dialog stays open for another choice.
        AlertDialog.Builder(this).setTitle(R.string.classic_network_choice).setSingleChoiceItems(names, current) { dialog, which ->
            HtSdk.getInstance().setNetwork(lines[which].first.sourceType, lines[which].second, object : OnSetNetworkCallback {
                override fun onSwitchSuccess() = dialog.dismiss()
                override fun onSwitchError(msg: String?) = Toast.makeText(this@LiveWatchActivity, msg, Toast.LENGTH_SHORT).show()
            })
        }.show()
    }

    private fun observeRoom() {
        // Status 2 shows the event's title and hides the status text; 1, 3, 5 and 6 put fixed
        // texts in the status view; any other status, such as 4, changes nothing.
        viewModel.liveStatusLiveData.observe(this) { event ->
            when (event.status) {
                1 -> showStatus("直播未开始")
                2 -> {
                    // Missing data or title sets an empty title, which lets the course-info
                    // observer fill it in later.
                    binding.tvTitle.text = event.data?.title.orEmpty()
                    binding.tvCountDown.visibility = View.GONE
                }
                3 -> showStatus("直播已结束")
                5 -> showStatus("您的账号已在其他地方登录")
                6 -> showStatus("您已被移出直播间")
            }
        }
        // Uses the course title only while the title view is still empty, so a title already set
        // by live status 2 takes precedence.
        viewModel.courseInfoLiveData.observe(this) { course ->
            if (course != null && binding.tvTitle.text.isEmpty()) binding.tvTitle.text = course.title
        }
        // Shows the countdown only for a positive value while the view model's liveStatus is
        // "wait"; the text comes from getWaitForStartTime() rather than from the raw seconds.
        viewModel.waitForStartTime.observe(this) { seconds ->
            if (seconds != null && seconds > 0 && viewModel.liveStatus == "wait") {
                showStatus("距离开播还有 " + viewModel.getWaitForStartTime())
            }
        }
        // A Pair whose first element is false toasts its second element; true or null shows
        // nothing.
        viewModel.liveInitStatus.observe(this) { status ->
            if (status.first == false) Toast.makeText(this, status.second, Toast.LENGTH_SHORT).show()
        }
        // Replaces the whole list, then jumps to the last row so the newest message is visible; an
        // empty list skips the scroll instead of asking for position -1.
        viewModel.chatListLiveData.observe(this) { list ->
            chatAdapter.setDataList(list)
            if (chatAdapter.itemCount > 0) binding.rvChat.scrollToPosition(chatAdapter.itemCount - 1)
        }
        // Removes the row whose message matches the deleted uuid.
        viewModel.chatDeleteEvent.observe(this) { uuid -> chatAdapter.deleteItem(uuid) }
        // Each roll notice gets a new view, added to the video area's parent at full width and
        // wrapped height. The previous view, if any, is closed first, and the field then refers
        // only to the newest one.
        viewModel.rollAnnounceLiveData.observe(this) { roll ->
            rollAnnounceView?.close()
            rollAnnounceView = RollAnnounceView(this).also {
                binding.videoContainerParent.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                it.setData(roll)
            }
        }
    }

    private fun observeLuckyBags() {
        val luckyBags = ViewModelProviders.of(this).get(LuckyBagViewModel::class.java)
        luckyBags.init(HtSdk.getInstance())
        // The event's value is unused; the details dialog is opened with the current watchTime
        // from the live view model.
        luckyBags.luckyBagInfoEvent.observe(this) {
            LuckyBagDetailsDialogFragment.newInstance(viewModel.watchTime).show(supportFragmentManager, "LuckyBagDetails")
        }
        // Records the latest lucky bag id before showing whether this user won.
        luckyBags.luckyBagWinnerEvent.observe(this) { isWinner ->
            luckyBags.updateLastLuckBagId()
            LuckyBagWinnerDialogFragment.newInstance(isWinner).show(supportFragmentManager, "LuckyBagWinner")
        }
    }

    private fun observePopupsAndSignIns() {
        // Each put event opens one popup, and its close listener calls dispatchNextPopup(true) to
        // ask the view model for the next one, so popups are chained through close callbacks.
        viewModel.popupPutEvent.observe(this) { item ->
            PopupAdDialogFragment.newInstance(item).apply {
                setOnPopUpAdCloseListener { viewModel.dispatchNextPopup(true) }
            }.show(supportFragmentManager, "PopupAd")
        }
        // Only init is called here; the activity keeps no reference to the
        // PreventCheatingViewModel.
        ViewModelProviders.of(this).get(PreventCheatingViewModel::class.java).init(HtSdk.getInstance())
        // The SDK callback is posted to the main thread before the sign dialog is shown with the
        // given validTime.
        HtSdk.getInstance().setOnPreventCheatingSignInListener { validTime ->
            runOnUiThread { PreventCheatingSignDialogFragment.newInstance(validTime).show(supportFragmentManager, "PreventCheatingSign") }
        }
    }

    /**
     * tvCountDown also serves as the general status line for the fixed room-status texts as well
     * as the wait countdown, and only live status 2 hides it again.
     */
    private fun showStatus(text: String) {
        binding.tvCountDown.visibility = View.VISIBLE
        binding.tvCountDown.text = text
    }
}
