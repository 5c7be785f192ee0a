/*
 * Runs the HtSdk singleton under Robolectric against a LivePlatformStandIn that is started before
 * each test and closed after it. enter() hands a token to the SDK, wires a LiveRoomRecorder's
 * containers and listener, then waits for the first room event. After that, the test pushes
 * platform changes such as startLive, stopLive and line switches. Each change arrives
 * asynchronously, so the test polls with Screens.idleUntil before asserting.
 */
package com.zalrerex.sdk

import com.hyphenate.chat.Screens
import com.zalrerex.sdk.consts.TFMode
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback
import com.zalrerex.sdk.event.OnSetNetworkCallback
import com.zalrerex.sdk.module.NetItem
import com.zalrerex.sdk.module.NetWorkEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LivePlatformStandIn

@RunWith(RobolectricTestRunner::class)
class LiveSdkTest {
    private val platform = LivePlatformStandIn()
    /**
     * A getter, not a stored value: every use calls getInstance again instead of holding one
     * instance from construction.
     */
    private val sdk get() = HtSdk.getInstance()

    @Before
    fun setUp() {
        platform.start()
    }

    @After
    fun tearDown() {
        // The SDK is released first, while the platform it talks to is still up.
        sdk.release()
        platform.close()
    }

    private fun enter(token: String): LiveRoomRecorder {
        val room = LiveRoomRecorder()
        sdk.init(room.activity, room.video, room.board, token, TFMode.LIVE_NORMAL)
        sdk.setVideoContainer(room.warmUp)
        sdk.setLiveListener(room)
        sdk.onResume()
        // Both outcomes land in events, as "launch" or "fail:<message>", so this wait ends whether
        // the token is accepted or refused; the refusal test relies on that.
        Screens.idleUntil("the room to launch or fail") { room.events.isNotEmpty() }
        return room
    }

    @Test
    fun aRoomInitsFromItsTokenGoesLiveSwitchesLineAndEnds() {
        val room = enter("tok-live-1")
        assertEquals(listOf("launch"), room.events)
        // Joining is tracked by the platform apart from the launch event, so it needs its own wait
        // before the room state is read.
        Screens.idleUntil("the viewer to join the room") { platform.isOnline("tok-live-1") }
        assertEquals("wait", sdk.initLiveStatus)
        assertEquals("Morning class", sdk.roomInfo.title)
        assertEquals("501", sdk.roomInfo.user.xid)
        assertEquals("Kotlin basics", sdk.courseInfo.title)
        assertTrue(sdk.moduleConfigHelper.getModuleEnable("mod_afterclass_live_chat"))
        assertEquals("直播未开始", room.status())
        // Before class, the course's warm-up video plays in its container.
        assertEquals("http://127.0.0.1/warmup/c-77.mp4", room.playing(room.warmUp))

        platform.startLive("9001", "Chapter 1")
        // The start event and the video URL can arrive separately, so the wait needs both before
        // the URL is asserted.
        Screens.idleUntil("the live to start") { "start" in room.events && room.playing(room.video) != null }
        assertEquals("http://127.0.0.1/live/cdn-a/main.flv", room.playing(room.video))
        assertNull(room.playing(room.warmUp))
        assertNull(room.status())
        assertTrue(sdk.isLiving)

        var lines: NetWorkEntity? = null
        sdk.getNetworkList(object : OnGetNetworkChoicesCallback {
            override fun onGetChoicesSuccess(netWorkEntity: NetWorkEntity) { lines = netWorkEntity }
            override fun onGetChoicesError(msg: String) = error(msg)
        })
        Screens.idleUntil("the line list") { lines != null }
        assertEquals(listOf("cdn-a", "cdn-b"), lines!!.cdnItems.map { it.sourceName })
        // cdn-a starts selected, which matches the cdn-a URL that played when the live began.
        assertEquals(listOf(true, false), lines!!.cdnItems.map { it.isSelected() })

        var switched = false
        val cdnB = lines!!.cdnItems[1]
        // The first operator of cdn-b is switched to; the platform then records (2, "auto") for
        // this token, so cdn-b's sourceType is 2 and that operator's key is "auto".
        sdk.setNetwork(cdnB.sourceType, cdnB.operators[0], object : OnSetNetworkCallback {
            override fun onSwitchSuccess() { switched = true }
            override fun onSwitchError(msg: String) = error(msg)
        })
        Screens.idleUntil("the line switch") { switched }
        assertEquals("http://127.0.0.1/live/cdn-b/main.flv", room.playing(room.video))
        assertEquals(2 to "auto", platform.selectedLine["tok-live-1"])

        platform.stopLive("9001")
        Screens.idleUntil("the live to stop") { "stop" in room.events }
        assertEquals("直播已结束", room.status())
        assertEquals("stop", sdk.initLiveStatus)
    }

    @Test
    fun anUnknownTokenOrARefusedLineIsReportedAndNothingPlays() {
        val room = enter("no-such-token")
        assertEquals(listOf("fail:房间不存在或token无效"), room.events)
        assertNull(room.playing(room.video))

        // The platform refuses a line switch for a token it does not know.
        var error: String? = null
        // No line list is fetched here because no room launched; a bare NetItem keyed "auto" with
        // sourceType 1 is enough to reach the platform's refusal.
        sdk.setNetwork(1, NetItem().apply { key = "auto" }, object : OnSetNetworkCallback {
            override fun onSwitchSuccess() = error("switched without video")
            override fun onSwitchError(msg: String) { error = msg }
        })
        Screens.idleUntil("the refusal") { error != null }
        assertEquals("房间不存在或token无效", error)
    }
}
