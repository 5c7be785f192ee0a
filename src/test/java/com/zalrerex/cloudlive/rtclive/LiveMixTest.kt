/*
 * Runs the mix live room, a webinarType 6 class opened by ZalrerexLivePlayer, against the app
 * server and live platform objects. The app server logs in a user, and camera and microphone
 * permissions are granted up front. Room events such as RTC start and stop, desktop sharing, draw
 * power and live start and stop are sent to room "9101". The tests then check the swap between the
 * camera video and the whiteboard, the layout modes with their tip texts, the pen panel and the
 * values it gives the SDK's whiteboard presenter, line switching, full-screen camera by double tap
 * and the after-class score popup. Private fields are read by reflection.
 */
package com.zalrerex.cloudlive.rtclive

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.LiveScreens.start
import com.hyphenate.chat.LoggedIn
import com.hyphenate.chat.Screens
import com.hyphenate.chat.ui.live.player.LiveVendor
import com.hyphenate.chat.ui.live.player.LiveWatchSession
import com.hyphenate.chat.ui.live.player.ZalrerexLivePlayer
import com.karumi.expandableselector.ExpandableSelector
import com.zalrerex.cloudlive.rtclive.play.live.mix.LiveMixActivity
import com.zalrerex.cloudlive.rtclive.play.live.mix.LiveMixViewModel
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel
import com.zalrerex.sdk.HtSdk
import com.zalrerex.sdk.widget.MtVideoView
import io.agora.rtc.RtcEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn
import standin.LivePlatformStandIn
import standin.activities
import standin.drawPower
import standin.rtcStart
import standin.rtcStop
import standin.shareDesktop

/** A phone set to Chinese, the rooms' first language (English is the other, by the room's settings). */
@Config(qualifiers = "zh-rCN")
@RunWith(RobolectricTestRunner::class)
class LiveMixTest {
    private val server = AppServerStandIn()
    /**
     * The room id "9101" identifies the room in platform event calls, while "tok-101" is the
     * access token whose online state the platform tracks.
     */
    private val platform = LivePlatformStandIn()
    private val room = "9101"

    @Before
    fun setUp() {
        server.start()
        platform.start()
        Screens.newProcess()
        LoggedIn.user(server, "alice", "Alice")
        // Granting both permissions to the application beforehand means the room has them when it
        // joins RTC.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Any address "plays" (the camera video of the room): a minute long, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    @After
    fun tearDown() {
        // The SDK singleton and the RTC engine are torn down before the platform and server close,
        // so no state carries over to the next test.
        HtSdk.getInstance().release()
        RtcEngine.destroy()
        platform.close()
        server.close()
    }

    /** A live class of webinarType 6 opened by the live player, as the room detail opens it. */
    private fun enterMix(): LiveMixActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ZalrerexLivePlayer().open(host, LiveWatchSession(
            roomId = 101, title = "春季养生直播课", sourceType = "course", vendor = LiveVendor.ZALREREX,
            accessToken = "tok-101", webinarType = 6, courseType = 3, isPlayback = false, fallbackUrl = "",
            periodId = 0, liveStatus = 2,
        ))
        // LiveScreens.start builds the activity the host launched; the declared type
        // LiveMixActivity fixes which activity is expected.
        val mix: LiveMixActivity = start(host)
        // The room is ready once the platform sees the token online and the swap button is shown.
        Screens.idleUntil("the room live") { platform.isOnline("tok-101") && mix.findViewById<View>(R.id.iv_exchange_video_ppt).isShown }
        return mix
    }

    /**
     * getDeclaredField finds only fields declared on the exact class given, not inherited ones, so
     * fields held by a superclass need that class passed as owner.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> LiveMixActivity.field(name: String, owner: Class<*> = LiveMixActivity::class.java): T =
        owner.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /**
     * The view model lives in BaseDatabindingActivity's baseViewModel field, which this helper
     * reads by reflection.
     */
    private fun LiveMixActivity.viewModel(): LiveMixViewModel =
        field("baseViewModel", com.zalrerex.cloudlive.rtclive.base.BaseDatabindingActivity::class.java)

    @Test
    fun theMixRoomSwapsFollowsTheLayoutGivesThePenAndAsksForAScoreAfterClass() {
        val mix = enterMix()
        val camera = mix.findViewById<ViewGroup>(R.id.fl_rmtp_video)
        val empty = mix.findViewById<View>(R.id.rl_empty_whiteboard)
        val board = mix.findViewById<ViewGroup>(R.id.whiteboard_fl)
        // True when any direct child of the group is an MtVideoView; nested players are not
        // counted.
        fun ViewGroup.hasVideo() = (0 until childCount).any { getChildAt(it) is MtVideoView }
        Screens.idleUntil("the camera video") { camera.hasVideo() }

        // Swap while live: the camera video goes to the large area, the whiteboard (its placeholder) to the camera's frame, and back.
        mix.findViewById<View>(R.id.iv_exchange_video_ppt).performClick()
        // After one swap, the model's flag is set, the whiteboard placeholder sits in the camera
        // frame, and the player is in the whiteboard area and no longer in the camera frame.
        assertTrue(mix.viewModel().isExchanged && empty.parent === camera && board.hasVideo() && !camera.hasVideo())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the double-click guard
        mix.findViewById<View>(R.id.iv_exchange_video_ppt).performClick()
        assertTrue(!mix.viewModel().isExchanged && empty.parent === mix.findViewById(R.id.parent_viewgroup) && camera.hasVideo() && !board.hasVideo())

        // RTC on: the video list (mode 2), which undoes a swap; the desktop shared too (mode 3); both off: the floating camera (0, 210).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // This third swap is left in place so the checks after RTC starts show that it was undone,
        // with the flag cleared and the button no longer selected.
        val swap = mix.findViewById<View>(R.id.iv_exchange_video_ppt).apply { performClick() }
        val videos = mix.findViewById<RecyclerView>(R.id.rv_video)
        val tip = mix.findViewById<TextView>(R.id.mode_text_tv)
        platform.rtcStart(room)
        Screens.idleUntil("the video list") { videos.isShown && tip.text == "已切换到连麦模式" }
        assertTrue(!mix.viewModel().isExchanged && !swap.isSelected && empty.parent === mix.findViewById(R.id.parent_viewgroup))
        // In the video-list mode the full-screen button is shown and the floating camera frame is
        // hidden.
        assertTrue(mix.findViewById<View>(R.id.iv_full_screen).isShown && !mix.findViewById<View>(R.id.fl_rmtp_video_parent).isShown)
        platform.shareDesktop(room, true)
        Screens.idleUntil("the desktop and the list") { mix.findViewById<View>(R.id.fl_desktop_layout).isShown && tip.text == "已切换到桌面分享模式" }
        platform.shareDesktop(room, false)
        platform.rtcStop(room)
        // With desktop sharing and RTC both off, the floating camera frame comes back and the
        // video list is hidden.
        Screens.idleUntil("the floating camera") { mix.findViewById<View>(R.id.fl_rmtp_video_parent).isShown && !videos.isShown }
        assertEquals("已切换到白板模式", tip.text.toString())

        // Draw power: the pen panel opens; the eraser and back to the pen.
        platform.drawPower(room, "611", 1)
        // As the waits here show, draw power 1 for "611" shows this panel and draw power 2 hides
        // it.
        val panel = mix.findViewById<View>(R.id.right_oprator_rl)
        Screens.idleUntil("the draw panel") { panel.isShown }
        // The eraser button toggles: the first click sets the view model's draw type to the
        // eraser, and the second puts the default back.
        mix.findViewById<View>(R.id.iv_eraser).performClick()
        assertEquals(BaseLiveRtcViewModel.DRAW_TYPE_ERASER, mix.viewModel().drawType)
        mix.findViewById<View>(R.id.iv_eraser).performClick()
        assertEquals(BaseLiveRtcViewModel.DEFAULT_DRAW_TYPE, mix.viewModel().drawType)
        platform.drawPower(room, "611", 2)
        Screens.idleUntil("the panel gone") { !panel.isShown }

        // After class the score popup: the scores go to the room.
        platform.stopLive(room)
        // scorePop stays null until the room creates it, so it is read as nullable and polled
        // until it is showing.
        Screens.idleUntil("the score popup") { mix.field<PopupWindow?>("scorePop")?.isShowing == true }
        val score = mix.field<PopupWindow>("scorePop")
        // Committing without changing anything sends the default scores, 5 for teacher, content
        // and effect.
        score.contentView.findViewById<View>(R.id.tv_commit).performClick()
        Screens.idleUntil("the scores sent") { platform.activities.scores["611"] != null && !score.isShowing }
        assertEquals(mapOf("teacher" to "5", "content" to "5", "effect" to "5"), platform.activities.scores["611"])
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast())

        // The class starts again: the floating camera comes back with it.
        val frame = mix.findViewById<View>(R.id.fl_rmtp_video_parent)
        // When class ends, the floating camera frame is hidden until the host starts the live
        // again.
        assertFalse(frame.isShown)
        platform.startLive(room, "春季养生直播课")
        Screens.idleUntil("the camera again") { frame.isShown && camera.hasVideo() }
    }

    @Test
    fun theDrawPanelSetsPenColourAndStrokeAndTheLineIsSwitchedOutsideRtc() {
        val mix = enterMix()
        platform.drawPower(room, "611", 1)
        Screens.idleUntil("the draw panel") { mix.findViewById<View>(R.id.right_oprator_rl).isShown }
        // Child 0 of an ExpandableSelector expands it, and clicking the child at index picks that
        // entry; the selector must be collapsed afterwards.
        fun pick(selector: Int, index: Int) = mix.findViewById<ExpandableSelector>(selector).run {
            getChildAt(0).performClick()
            getChildAt(index).performClick()
            assertFalse(isExpanded)
        }
        // As the presenter assertions show, draw-type index 3 gives type 6, colour index 3 gives
        // #4693f8 and stroke index 1 gives width 8.
        pick(R.id.es_draw_type, 3)
        pick(R.id.es_color, 3)
        pick(R.id.es_stroke, 1)
        // The pen reaches the room's whiteboard.
        val board = HtSdk.getInstance().controller.whiteboardPresenter
        assertEquals(6, board.drawType)
        assertEquals(android.graphics.Color.parseColor("#4693f8"), board.paintColor)
        assertEquals(8, board.strokeWidth)
        // The eraser, then a draw type: the eraser is off again.
        mix.findViewById<View>(R.id.iv_eraser).performClick()
        assertEquals(BaseLiveRtcViewModel.DRAW_TYPE_ERASER, board.drawType)
        // Draw-type index 4 gives type 1. Picking a draw type while the eraser is on turns the
        // eraser off and clears its selected state.
        pick(R.id.es_draw_type, 4)
        assertEquals(1, board.drawType)
        assertFalse(mix.findViewById<View>(R.id.iv_eraser).isSelected)

        // In the whiteboard mode the line popup lists the room's lines; the row tapped is sent as the line's source type.
        mix.findViewById<View>(R.id.iv_line_select).performClick()
        // mLinePop is declared on LiveOneToMultiNativeActivity, so that class is passed as owner
        // for the reflective lookup.
        val lines = mix.field<PopupWindow>("mLinePop", com.zalrerex.cloudlive.rtclive.play.live.rtc.activity.LiveOneToMultiNativeActivity::class.java)
        val list = lines.contentView as RecyclerView
        // Waits for both the adapter count and the laid-out rows to equal two before tapping a
        // row.
        Screens.idleUntil("the two lines") { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        list.getChildAt(1).performClick()
        // Tapping row 1 records (2, "auto") for the token on the platform and dismisses the popup.
        Screens.idleUntil("the line switched") { platform.selectedLine["tok-101"] == (2 to "auto") && !lines.isShowing }
        assertEquals("线路切换成功", ShadowToast.getTextOfLatestToast())

        // A double tap on the floating camera takes it full screen over the room, another brings it back.
        val camera = mix.findViewById<View>(R.id.fl_rmtp_video)
        val frame = mix.findViewById<ViewGroup>(R.id.fl_rmtp_video_parent)
        doubleTap(camera)
        // After the first double tap the camera is shown outside its floating frame and the
        // full-screen flag is set; the second double tap puts it back in the frame.
        assertTrue(mix.viewModel().camereVideoFullscreen && camera.parent !== frame && camera.isShown)
        doubleTap(camera)
        assertTrue(!mix.viewModel().camereVideoFullscreen && camera.parent === frame)
    }

    /**
     * Sends two taps 100 ms apart, each 30 ms long. Each ACTION_UP shares the downTime of its
     * ACTION_DOWN: t for the first tap and t + 100 for the second.
     */
    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 30L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 130L to MotionEvent.ACTION_UP)) {
            val downAt = if (at < 100) t else t + 100
            view.dispatchTouchEvent(MotionEvent.obtain(downAt, t + at, action, 10f, 10f, 0))
        }
        // Advances the main looper 400 ms so callbacks the touch handling posted with a delay run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }
}
