/*
 * Tests playback data end to end against a LivePlatformStandIn. PreDataForPlaybackInitModel
 * fetches a token's init data from the platform. Its "tipVideo" part drives
 * PlaybackADVideoPresenterImpl, whose callbacks AdRecorder logs. Its "commands" part feeds the
 * popup and broadcast presenters, which report the items due at a given second through listeners
 * set on the PlaybackDataManage singleton. That singleton is released after each test.
 */
package com.zalrerex.sdk

import com.hyphenate.chat.Screens
import com.zalrerex.sdk.config.ADConfig
import com.zalrerex.sdk.data.PlaybackDataManage
import com.zalrerex.sdk.event.HtBroadcastListener
import com.zalrerex.sdk.event.OnADVideoListener
import com.zalrerex.sdk.event.PlaybackPopupListener
import com.zalrerex.sdk.model.PreDataForPlaybackInitModel
import com.zalrerex.sdk.model.bean.PlaybackCommandBean
import com.zalrerex.sdk.model.bean.TipVideoData
import com.zalrerex.sdk.presenter.playback.PlaybackADVideoPresenterImpl
import com.zalrerex.sdk.presenter.playback.PlaybackBroadcastPresenterImpl
import com.zalrerex.sdk.presenter.playback.PlaybackPopUpPresenterImpl
import com.zalrerex.sdk.presenter.playback.TipVideoDataTransfer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LivePlatformStandIn

@RunWith(RobolectricTestRunner::class)
class PlaybackDataTest {
    private val platform = LivePlatformStandIn()

    /** What the ad told: its config, statuses, countdown seconds, the clips it played. */
    private class AdRecorder(val ad: PlaybackADVideoPresenterImpl, val room: LiveRoomRecorder) : OnADVideoListener {
        var config: ADConfig? = null
        val statuses = mutableListOf<Int>()
        val countdown = mutableListOf<Int>()
        // A linked set keeps each URL once, in first-seen order, because the countdown ticks
        // several times during one clip.
        val clips = linkedSetOf<String>()
        var stopped = false
        override fun onADPrepare(config: ADConfig) { this.config = config }
        override fun onADVideoStatusChange(status: Int, msg: String) { statuses += status }
        override fun OnADCountDownTime(seconds: Int) {
            countdown += seconds
            // Clips are sampled only at countdown ticks, so a URL appears only if it was playing
            // when a tick came.
            room.playing(room.video)?.let { clips += it }
        }
    }

    @Before
    fun setUp() {
        platform.start()
    }

    @After
    fun tearDown() {
        PlaybackDataManage.getInstance().release()
        platform.close()
    }

    private fun initData(token: String): Pair<JSONObject?, String?> {
        var data: JSONObject? = null
        var failure: String? = null
        // The lambda picks the "data" object out of the platform's response; success then receives
        // that object as its result.
        PreDataForPlaybackInitModel().init(token, { json -> json.getJSONObject("data") }, object : PreDataForPlaybackInitModel.Callback {
            override fun success(result: Any?) { data = result as JSONObject }
            override fun failed(code: Int, msg: String) { failure = "$code:$msg" }
        })
        // Either outcome ends the wait, and the returned pair has null on the side that did not
        // happen.
        Screens.idleUntil("the playback init") { data != null || failure != null }
        return data to failure
    }

    /**
     * The container and both listeners are set before startADVideo, so the first prepare, status
     * and countdown calls are not missed.
     */
    private fun startAd(tip: TipVideoData): AdRecorder {
        val room = LiveRoomRecorder()
        val ad = PlaybackADVideoPresenterImpl(room.activity)
        val rec = AdRecorder(ad, room)
        ad.setADVideoContainer(room.video)
        ad.setAdVideoStatusChangeListener(rec)
        ad.setOnADVideoStopListener { rec.stopped = true }
        ad.startADVideo(TipVideoDataTransfer(tip))
        return rec
    }

    @Test
    fun aPlaybackPlaysItsAdsCountingDownThenItsPopupsAndBroadcastsComeAtTheirTimes() {
        val data = initData("tok-pb-1").first!!
        val rec = startAd(TipVideoData.objectFromData(data.getJSONObject("tipVideo").toString()))
        // The tip's ad config gives a 5-second duration with skipping allowed.
        assertEquals(5, rec.config!!.duration)
        assertTrue(rec.config!!.isSkipAD)
        // Status 3 is awaited as the ad's end; the stop listener has fired by then.
        Screens.idleUntil("the ad to end") { 3 in rec.statuses }
        assertTrue(rec.stopped)
        assertEquals(listOf("http://127.0.0.1/ad/one.mp4", "http://127.0.0.1/ad/two.mp4"), rec.clips.toList())
        // The countdown must never rise, and for this 5-second ad it must run from at least 3 down
        // to at most 1.
        assertEquals(rec.countdown.sortedDescending(), rec.countdown)
        assertTrue(rec.countdown.first() >= 3 && rec.countdown.last() <= 1)

        val commands = PlaybackCommandBean.objectFromData(data.getJSONObject("commands").toString())
        val popups = mutableListOf<String>()
        val broadcasts = mutableListOf<String>()
        PlaybackDataManage.getInstance().setPlaybackPopupListener(PlaybackPopupListener { popups += it.uuid })
        PlaybackDataManage.getInstance().setBroadcastListener(HtBroadcastListener { broadcasts += it.message })
        val popupPresenter = PlaybackPopUpPresenterImpl().apply { loadPopupData(commands.popUps) }
        val broadcastPresenter = PlaybackBroadcastPresenterImpl().apply { loadBroadcastData(commands.broadcast) }
        // The wait keeps asking for second 9 until both listeners have fired at least once, since
        // delivery is not immediate.
        Screens.idleUntil("the playback's data at second 9") {
            popupPresenter.updatePopupDataByTime(9)
            broadcastPresenter.updateBroadcastByTime(9)
            popups.isNotEmpty() && broadcasts.isNotEmpty()
        }
        // Sweeping back from second 0 to 9 lets items fire again. The expected lists below start
        // with the entry from second 9, then hold the sweep's p1 and p2 (and the matching
        // broadcasts) in time order.
        for (second in 0..9) {
            popupPresenter.updatePopupDataByTime(second)
            broadcastPresenter.updateBroadcastByTime(second)
        }
        assertEquals(listOf("p2", "p1", "p2"), popups)
        assertEquals(listOf("Homework: chapter 2", "Slides are online", "Homework: chapter 2"), broadcasts)
    }

    @Test
    fun anAdCanBeSkippedAndAnUnknownPlaybackFailsItsInit() {
        val data = initData("tok-pb-1").first!!
        val rec = startAd(TipVideoData.objectFromData(data.getJSONObject("tipVideo").toString()))
        Screens.idleUntil("the ad to count down") { rec.countdown.isNotEmpty() }
        // Stopping during the countdown stands for a skip: it reports status 5 and calls the stop
        // listener.
        rec.ad.stopADVideo()
        assertEquals(5, rec.statuses.last())
        assertTrue(rec.stopped)
        // Calling play after a stop adds no new status, so the last status stays 5.
        rec.ad.play()
        assertEquals(5, rec.statuses.last())

        // An unknown token fails its init with code 11000 and the platform's message, joined as
        // "code:message".
        assertEquals("11000:初始化失败", initData("tok-unknown").second)
    }
}
