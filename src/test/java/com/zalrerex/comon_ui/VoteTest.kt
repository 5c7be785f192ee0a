/*
 * Runs the vote screen end to end under Robolectric. The SDK joins a room served by
 * LivePlatformStandIn, VoteViewModel turns the platform's vote pushes and queries into
 * LiveVoteData, and VoteOptionAdapter renders that data into a RecyclerView whose row texts the
 * tests read back. setUp must start the platform before sdk.init and wait until the token is
 * online, because the view model's calls and the pushed events both go through that joined
 * session. tearDown releases the SDK and clears the shared ListenerManager, so listeners from one
 * test cannot hear the next.
 */
package com.zalrerex.comon_ui

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.Screens
import com.zalrerex.comon_ui.adapter.VoteOptionAdapter
import com.zalrerex.comon_ui.bean.LiveVoteData
import com.zalrerex.comon_ui.databinding.CommonItemVotePubOptionBinding
import com.zalrerex.comon_ui.viewmodel.VoteViewModel
import com.zalrerex.sdk.HtSdk
import com.zalrerex.sdk.consts.TFMode
import com.zalrerex.sdk.event.ListenerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.LivePlatformStandIn
import standin.activities
import standin.deleteVote
import standin.publishVote
import standin.startVote

@RunWith(RobolectricTestRunner::class)
class VoteTest {
    private val platform = LivePlatformStandIn()
    /**
     * A getter rather than a stored value: HtSdk.getInstance() is read on each use, so every
     * access sees the instance that setUp initialises and tearDown releases.
     */
    private val sdk get() = HtSdk.getInstance()
    private lateinit var host: AppCompatActivity
    private lateinit var list: RecyclerView
    /**
     * Both tests share one adapter. It is attached to the list on the first show call only, and
     * later calls just replace its data.
     */
    private val adapter = VoteOptionAdapter()

    @Before
    fun setUp() {
        platform.start()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Without a layout manager the RecyclerView lays out no children, and show would read an
        // empty list.
        list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(FrameLayout(host).apply { addView(list) })
        // The two extra FrameLayouts fill the video and whiteboard slots. These tests only read
        // the vote list.
        sdk.init(host, FrameLayout(host), FrameLayout(host), "tok-live-1", TFMode.LIVE_NORMAL)
        sdk.onResume()
        Screens.idleUntil("the viewer in the room") { platform.isOnline("tok-live-1") }
    }

    @After
    fun tearDown() {
        sdk.release()
        ListenerManager.getInstance().clear()
        platform.close()
    }

    /**
     * Binds the vote and returns the texts of every attached row, in order, so the question header
     * comes first.
     */
    private fun show(vote: LiveVoteData): List<String> {
        adapter.setVoteData(vote)
        if (list.adapter == null) list.adapter = adapter
        // measure(0, 0) passes unspecified specs, and the fixed 720x1200 layout then makes the
        // RecyclerView create and bind its rows at once, without waiting for a frame.
        list.measure(0, 0); list.layout(0, 0, 720, 1200)
        return (0 until list.childCount).flatMap { Screens.texts(list.getChildAt(it)) }
    }

    /**
     * Subscribes and waits until the Single emits, and an error is rethrown from the error
     * callback. The wait ends when result becomes non-null, so the Single must emit a non-null
     * value.
     */
    private fun <T> await(what: String, subject: io.reactivex.Single<T>): T {
        var result: T? = null
        subject.subscribe({ result = it }, { throw it })
        Screens.idleUntil(what) { result != null }
        return result!!
    }

    @Test
    fun aViewerPicksAnOptionVotesAndSeesTheResultWhenTheHostPublishesIt() {
        // The view model is scoped to the host activity, and init hooks it to the SDK before the
        // platform starts the vote.
        val votes = ViewModelProviders.of(host).get(VoteViewModel::class.java)
        votes.init(sdk)
        platform.startVote("9001", "v1", "Pace?", listOf("slower", "fine", "faster"))
        Screens.idleUntil("the vote") { votes.voteEvent.value?.vid == "v1" }
        val vote = votes.voteEvent.value!!
        adapter.setOnItemClickListener(object : VoteOptionAdapter.OnItemClickListener {
            override fun onItemClick(v: android.view.View, s: LiveVoteData.Option) { vote.userOptions.add(adapter.getItemPosition(s)) }
            override fun onItemImgClick(v: android.view.View, s: String) {}
        })
        assertEquals(listOf("[单选]Pace?", "A.slower", "B.fine", "C.faster"), show(vote))
        // Child 0 is the question header, so child 2 is option B, "fine".
        list.getChildAt(2).performClick()
        assertEquals(true, await("the ballot", votes.sendVote(vote)))
        // The platform keeps ballots by vote id and then by the viewer's xid 501, as option
        // strings.
        assertEquals(listOf("2"), platform.activities.ballots["v1"]!!["501"])
        assertEquals(20, vote.status)

        platform.publishVote("9001", "v1")
        // The publish reaches the view model as a push, and the test waits for status 30 there
        // before rendering again.
        Screens.idleUntil("the result") { votes.voteEvent.value?.status == 30 }
        // After the publish, each option row is followed by a count line, and the picked option
        // carries the (已选) suffix. One ballot out of one gives 1票 100% for B and 0% for the
        // others.
        assertEquals(listOf("[单选]Pace?", "A.slower", "0票 0%", "B.fine(已选)", "1票 100%", "C.faster", "0票 0%"), show(vote))
    }

    @Test
    fun theListComesFromThePlatformLosesDeletedVotesAndMarksRightAndWrongChoices() {
        // With answer "0", the first option is the one later drawn in the right-answer colour.
        platform.startVote("9001", "v1", "2+2?", listOf("4", "5"), answer = "0")
        platform.startVote("9001", "v2", "Lunch?", listOf("yes", "no"), multiple = true)
        // userOptions {1} picks the second option, "5", which is the wrong answer.
        val ballot = LiveVoteData("v1", "", null, null, null, null, null, 0, mutableListOf(), null, mutableSetOf(1), 10)
        // A separate view model casts this ballot, so the one created below has nothing cached and
        // must fetch everything from the platform.
        await("the ballot", VoteViewModel().apply { init(sdk) }.sendVote(ballot))
        platform.publishVote("9001", "v1")
        // A screen opened now lists the room's votes so far.
        val votes = VoteViewModel().apply { init(sdk) }
        votes.getAllVotes()
        Screens.idleUntil("the vote list") { votes.voteDataList.value?.size == 2 }
        // A result lands on top of the open votes.
        assertEquals(listOf("v1" to 30, "v2" to 10), votes.voteList.map { it.vid to it.status })
        // v2 was started with multiple = true and is listed with type 1.
        assertEquals(1, votes.voteList[1].type)

        // The detail returns the viewer's own choice and the options, numbered from 0.
        val v1 = await("the detail", votes.getVoteDetail(votes.voteList[0]))
        assertEquals(setOf(1), v1.userOptions)
        assertEquals(listOf(0, 1), v1.opList.map { it.opNum })
        // Set before show so the rows are bound with it; the colour checks below read the outcome.
        v1.isShow = 1
        show(v1)
        // The rows are data-bound, so each binding is taken from its child view. Child 0 is the
        // header, so option A is child 1.
        fun row(i: Int) = androidx.databinding.DataBindingUtil.getBinding<CommonItemVotePubOptionBinding>(list.getChildAt(i))!!
        fun color(id: Int) = ContextCompat.getColor(host, id)
        // Option A is the answer and shows the right-answer colour even though the viewer did not
        // pick it.
        assertEquals(color(R.color.common_vote_answer_right_text_color), row(1).tvOption.currentTextColor)
        assertEquals("B.5(已选)", row(2).tvOption.text.toString())
        assertEquals(color(R.color.common_vote_answer_error_text_color), row(2).tvOption.currentTextColor)

        platform.deleteVote("9001", "v2")
        // The deletion is pushed to the open view model, which drops v2 from voteList.
        Screens.idleUntil("the deleted vote gone") { votes.voteList.map { it.vid } == listOf("v1") }
    }
}
