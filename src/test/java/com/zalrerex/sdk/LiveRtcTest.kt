/*
 * Tests RTC in a live room. An RtcPresenter built on the controller's whiteboard presenter drives
 * an RtcEngine while the platform turns RTC on and off, moves members on and off stage, changes
 * their media, passes draw power and shares a desktop. setUp inits the SDK in TFMode.LIVE_RTC and
 * waits for launch and presence before creating the presenter. It then inits the presenter with
 * the room id and video profile and hooks one recorder object to it. The tests wait on the lines
 * that object appends to heard, together with the engine state read through RtcEngine's static
 * helpers.
 */
package com.zalrerex.sdk

import android.view.SurfaceView
import android.widget.FrameLayout
import com.hyphenate.chat.Screens
import com.zalrerex.sdk.consts.TFMode
import com.zalrerex.sdk.event.Callback
import com.zalrerex.sdk.rtc.RtcPresenter
import com.zalrerex.sdk.rtc.consts.RtcConfig
import com.zalrerex.sdk.rtc.entity.RtcUserEntity
import com.zalrerex.sdk.rtc.interfaces.OnRtcMediaStatusListener
import com.zalrerex.sdk.rtc.interfaces.OnRtcMemberListener
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListener
import io.agora.rtc.RtcEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.LivePlatformStandIn
import standin.drawPower
import standin.rtc
import standin.rtcKick
import standin.rtcMedia
import standin.rtcStart
import standin.rtcStop
import standin.rtcUp
import standin.shareDesktop
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiveRtcTest {
    private val platform = LivePlatformStandIn()
    private val sdk get() = HtSdk.getInstance()
    /**
     * Synchronized because the member callbacks append to it while the waits scan it.
     */
    private val heard = java.util.Collections.synchronizedList(mutableListOf<String>())
    private lateinit var rtc: RtcPresenter
    private lateinit var desktop: FrameLayout

    /** What the room's members and media did, as "up:501", "down:501", "audioClose:501", "draw:501" ... */
    private val members = object : OnRtcMemberListener, OnRtcMediaStatusListener, OnWhiteboardPowerListener {
        override fun onUp(entity: RtcUserEntity, view: SurfaceView) { heard += "up:${entity.xid}" }
        override fun onUpdate(entity: RtcUserEntity, view: SurfaceView) { heard += "update:${entity.xid}" }
        override fun onOffline(entity: RtcUserEntity, reason: Int) { heard += "offline:${entity.xid}" }
        override fun onDown(entity: RtcUserEntity) { heard += "down:${entity.xid}" }
        override fun onAudioOpen(entity: RtcUserEntity) { heard += "audioOpen:${entity.xid}" }
        override fun onAudioClose(entity: RtcUserEntity) { heard += "audioClose:${entity.xid}" }
        override fun onVideoOpen(entity: RtcUserEntity) { heard += "videoOpen:${entity.xid}" }
        override fun onVideoClose(entity: RtcUserEntity) { heard += "videoClose:${entity.xid}" }
        override fun onDrawEnable(xid: Int) { heard += "draw:$xid" }
        override fun onDrawDisable(xid: Int) { heard += "nodraw:$xid" }
    }

    private fun waitFor(what: String, done: () -> Boolean) = Screens.idleUntil(what, done)
    /**
     * single() throws unless exactly one engine exists, so each use also checks that no second
     * engine was created.
     */
    private fun engine() = RtcEngine.engines().single()

    /**
     * said is a captured local variable, and the wait polls it until either callback fires.
     */
    private fun answer(call: (Callback<Any?>) -> Unit): String {
        var said: String? = null
        call(object : Callback<Any?> {
            override fun success(result: Any?) { said = "ok" }
            override fun failed(msg: String) { said = "failed:$msg" }
        })
        waitFor("the answer") { said != null }
        return said!!
    }

    @Before
    fun setUp() {
        platform.start()
        val room = LiveRoomRecorder()
        desktop = FrameLayout(room.activity)
        sdk.init(room.activity, room.video, room.board, "tok-live-1", TFMode.LIVE_RTC)
        sdk.setLiveListener(room)
        sdk.onResume()
        waitFor("the room to launch and join") { "launch" in room.events && platform.isOnline("tok-live-1") }
        // Created only after the room has launched, because it uses the controller's whiteboard
        // presenter and the room id from roomInfo.
        rtc = RtcPresenter(room.activity, sdk.controller.whiteboardPresenter, members)
        rtc.init(sdk.roomInfo.roomId, sdk.controller.videoProfile, null)
        rtc.setRtcMemberListener(members)
        rtc.setOnRtcMediaStatusListener(members)
        // A shared desktop is shown in this container, which the test counts children of.
        rtc.setDesktopContainer(desktop)
    }

    @After
    fun tearDown() {
        // The presenter is released before RtcEngine.destroy runs, and the SDK is released after
        // both.
        rtc.release()
        RtcEngine.destroy()
        sdk.release()
        platform.close()
    }

    @Test
    fun theViewerJoinsTheChannelGoesOnStageUsesMediaDrawsSeesTheDesktopAndIsKicked() {
        platform.rtcStart("9001")
        // rtcStart makes the engine join the channel named after room 9001 with the viewer's uid,
        // 501.
        waitFor("the engine to join the room's channel") { RtcEngine.engines().size == 1 && 501 in RtcEngine.members("9001") }
        assertEquals("rtc-app-1", engine().appId)

        assertEquals("ok", answer { rtc.apply(it) })
        // The application is recorded on the platform under the viewer's xid.
        assertTrue("501" in platform.rtc.applied)
        platform.rtcUp("9001", "501")
        // Going on stage switches the engine's client role to broadcaster.
        waitFor("the viewer on stage") { "up:501" in heard && engine().clientRole == RtcEngine.CLIENT_ROLE_BROADCASTER }
        waitFor("the local camera view") { engine().localCanvas?.uid == 501 }

        platform.rtcUp("9001", "502")
        // The platform putting 502 on stage and 502 joining the engine's channel are separate
        // steps. The remote canvas is awaited only after both.
        RtcEngine.remoteJoin("9001", 502)
        waitFor("the other member's view") { "up:502" in heard && engine().remoteCanvases.containsKey(502) }

        platform.rtcMedia("9001", "501", 4)
        // The host's media change for 501 both fires audioClose and mutes the local audio in the
        // engine.
        waitFor("the host closing the viewer's audio") { "audioClose:501" in heard && engine().localAudioMuted }
        // switchVideo returns the viewer's entity with the new video state.
        assertFalse(rtc.switchVideo(false).isVideoOpen)
        waitFor("the local video off") { !engine().localVideoEnabled }
        rtc.switchCamera()
        waitFor("the camera switch") { engine().cameraSwitches == 1 }

        val board = sdk.controller.whiteboardPresenter
        platform.drawPower("9001", "501", 1)
        // Draw power for 501 turns drawing on in the whiteboard presenter.
        waitFor("the draw power") { "draw:501" in heard && board.isDrawEnable }
        platform.drawPower("9001", "502", 1)
        // Draw power granted to another member turns this viewer's drawing off.
        waitFor("the draw power going to another") { "draw:502" in heard && !board.isDrawEnable }

        platform.shareDesktop("9001", true)
        // The share adds one view to the desktop container and a remote canvas under
        // RtcConfig.DESKTOP_ID.
        waitFor("the shared desktop") { desktop.childCount == 1 && engine().remoteCanvases.containsKey(RtcConfig.DESKTOP_ID) }
        platform.shareDesktop("9001", false)
        waitFor("the desktop gone") { desktop.childCount == 0 }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // past the view manager's delayed messages
        // Still empty after the delayed messages run, so nothing re-adds the desktop view once
        // sharing stops.
        assertEquals(0, desktop.childCount)

        platform.rtcKick("9001", "501")
        // The kick fires onDown and returns the engine to the audience role.
        waitFor("the viewer kicked off stage") { "down:501" in heard && engine().clientRole == RtcEngine.CLIENT_ROLE_AUDIENCE }
        platform.rtcStop("9001")
        waitFor("the engine to leave the channel") { 501 !in RtcEngine.members("9001") }
    }

    @Test
    fun noStageBeforeRtcIsOnAndMediaOfMembersOffStageIsIgnored() {
        // Before rtcStart, the application is refused.
        assertEquals("failed:连麦未开启", answer { rtc.apply(it) })
        platform.rtcStart("9001")
        waitFor("the engine to join") { RtcEngine.engines().size == 1 && 501 in RtcEngine.members("9001") }
        // 502 is not on stage, so its media change should fire no callback, as the assertion below
        // confirms.
        platform.rtcMedia("9001", "502", 2)
        platform.rtcUp("9001", "501")
        waitFor("the viewer on stage") { "up:501" in heard }
        assertFalse(heard.any { it.endsWith(":502") })
        // Leaving the stage: the room hears it, the engine goes back to the audience.
        assertEquals("ok", answer { rtc.down(it) })
        waitFor("the audience role") { engine().clientRole == RtcEngine.CLIENT_ROLE_AUDIENCE }
        // Leaving the stage also removes 501 from the platform's onStage list.
        assertFalse("501" in platform.rtc.onStage)
    }
}
