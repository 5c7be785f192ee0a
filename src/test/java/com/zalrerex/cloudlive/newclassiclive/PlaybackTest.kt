/*
 * Covers PlaybackActivity: a recording opened by ZalrerexLivePlayer with a session marked as
 * playback. The helpers start the screen from the intent the player records, which gives either
 * the activity or its lifecycle controller. The tests cover skipping a pre-roll ad whose first
 * address fails, broadcasts and popups timed by playback position, and the speed list, which is a
 * popup in portrait and a side dialog in landscape. They also cover a popup falling due while the
 * screen is stopped, and an unknown token that ends in the failure title. Timed events are reached
 * by advancing the main looper's clock by whole seconds.
 */
package com.zalrerex.cloudlive.newclassiclive

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.Screens
import com.hyphenate.chat.ui.live.player.LiveVendor
import com.hyphenate.chat.ui.live.player.LiveWatchSession
import com.hyphenate.chat.ui.live.player.ZalrerexLivePlayer
import com.zalrerex.cloudlive.newclassiclive.playback.activity.PlaybackActivity
import com.zalrerex.cloudlive.newclassiclive.playback.fragment.SpeedLandDialogFragment
import com.zalrerex.comon_ui.fragment.PopupAdDialogFragment
import com.zalrerex.sdk.widget.MtVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.LivePlatformStandIn
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val platform = LivePlatformStandIn()

    @Before
    fun setUp() {
        platform.start()
        Screens.newProcess()
        // With each source reporting 60 000 ms and no preparation delay, the recording's total
        // duration reads "01:00".
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    @After
    fun tearDown() {
        platform.close()
    }

    /**
     * Returns only the activity. The background test uses start instead, because it needs the
     * controller to pause and stop the screen.
     */
    private fun open(token: String): PlaybackActivity = start(token).get()

    private fun start(token: String): ActivityController<PlaybackActivity> {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // isPlayback true with liveStatus 3 is expected to open PlaybackActivity, as the assertion
        // on the intent's component checks.
        val session = LiveWatchSession(roomId = 0, title = "Chapter 1", sourceType = "1", vendor = LiveVendor.ZALREREX,
            accessToken = token, webinarType = 0, courseType = 3, isPlayback = true, fallbackUrl = "", periodId = 0, liveStatus = 3)
        ZalrerexLivePlayer().open(from, session)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup()
    }

    private fun text(a: PlaybackActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun aRecordingOpensAfterItsSkippedAdShowsItsPopupsAndBroadcastsAndChangesSpeed() {
        // The first ad clip's first address cannot be played: the clip's next one takes its place.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/ad/one.mp4"), java.io.IOException("unreachable"))
        // Only "one.mp4" is set to throw IOException, so any "one-b.mp4" player the ad area shows
        // comes from moving to the clip's next address.
        val pb = open("tok-pb-1")
        Screens.idleUntil("the title") { text(pb, R.id.tv_title) == "Morning class (recording)" }
        val ad = pb.findViewById<android.view.ViewGroup>(R.id.fl_ad)
        // Reads the ad area's last child because the failing player is replaced there; the
        // assertion after this one checks that only one child remains and that the two players are
        // not stacked.
        Screens.idleUntil("the clip's next address") { (ad.getChildAt(ad.childCount - 1) as? MtVideoView)?.videoPath?.endsWith("one-b.mp4") == true }
        assertEquals(1, ad.childCount)
        // The skip label ends with this suffix once the ad countdown is running, and that is when
        // the skip click below takes effect.
        Screens.idleUntil("the ad's countdown") { text(pb, R.id.tv_skip_ad).endsWith("| 跳过") }
        pb.findViewById<View>(R.id.tv_skip_ad).performClick()
        val container = pb.findViewById<android.view.ViewGroup>(R.id.video_container)
        // The recording's player is the container's first child, and the test waits until it
        // reports that it is playing.
        Screens.idleUntil("the recording") { (container.getChildAt(0) as? MtVideoView)?.isVideoPlaying == true }
        val player = container.getChildAt(0) as MtVideoView
        // The recording's address is under the platform's base URL and ends with the "line=main"
        // query value.
        assertTrue(player.videoPath.startsWith(platform.baseUrl + "/live/playback/media") && player.videoPath.endsWith("line=main"))

        // Six seconds into the recording: the broadcast of second 4 and the popup of second 5.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        // At six seconds both timed events have passed: the broadcast at second 4 updates the
        // notice text, and the popup at second 5 is added under the "PopupAd" tag.
        Screens.idleUntil("the broadcast") { text(pb, R.id.tv_notice) == "Slides are online" }
        Screens.idleUntil("the popup") { pb.supportFragmentManager.findFragmentByTag("PopupAd") is PopupAdDialogFragment }
        // 60 000 ms is 60 s, which is shown in mm:ss form as "01:00".
        assertEquals("01:00", text(pb, R.id.tv_total_duration))

        pb.findViewById<View>(R.id.tv_speed).performClick()
        // In portrait the speed list opens as a PopupWindow. Its content view is found through the
        // application shadow's latest popup.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerview)
        // Laying out the list at 300 by 800 creates all five rows, so they can be read and
        // clicked.
        list.measure(0, 0); list.layout(0, 0, 300, 800)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("2.0X", "1.5X", "1.25X", "1.0X", "0.5X"), rows.map { Screens.texts(it).single() })
        // Row 1 in the descending list is "1.5X". Clicking it updates both the label and the
        // player's speed to 1.5f.
        rows[1].performClick()
        assertEquals("1.5X", text(pb, R.id.tv_speed))
        assertEquals(1.5f, player.speed)
    }

    @Test
    fun aPopupFallingDueWhileTheAppIsInTheBackgroundIsLeftOut() {
        val screen = start("tok-pb-1")
        val pb = screen.get()
        Screens.idleUntil("the ad's countdown") { text(pb, R.id.tv_skip_ad).endsWith("| 跳过") }
        pb.findViewById<View>(R.id.tv_skip_ad).performClick()
        val container = pb.findViewById<android.view.ViewGroup>(R.id.video_container)
        Screens.idleUntil("the recording") { (container.getChildAt(0) as? MtVideoView)?.isVideoPlaying == true }
        // Pausing, stopping and saving state into an unused Bundle leaves the screen as it would
        // be in the background, before the popup falls due.
        screen.pause().stop().saveInstanceState(android.os.Bundle())
        // The same six seconds that bring the second-5 popup in the foreground test go by here
        // with the screen stopped, and no "PopupAd" fragment is added.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertNull(pb.supportFragmentManager.findFragmentByTag("PopupAd"))
    }

    @Test
    fun inLandscapeTheSpeedListIsASideDialogAndAnUnknownPlaybackShowsItsFailure() {
        val pb = open("tok-pb-1")
        Screens.idleUntil("the ad's countdown") { text(pb, R.id.tv_skip_ad).endsWith("| 跳过") }
        pb.findViewById<View>(R.id.tv_skip_ad).performClick()
        val container = pb.findViewById<android.view.ViewGroup>(R.id.video_container)
        Screens.idleUntil("the recording") { (container.getChildAt(0) as? MtVideoView)?.isVideoPlaying == true }
        // ScreenSwitchUtils is obtained through getInstance. The finally block sets portrait back
        // so a later open in this test, or a later test, does not start in landscape.
        val screen = com.zalrerex.comon_ui.util.ScreenSwitchUtils.getInstance(pb)
        screen.setIsPortrait(false)
        try {
            pb.findViewById<View>(R.id.tv_speed).performClick()
            // In landscape the speed button opens a SpeedLandDialogFragment under the "SpeedLand"
            // tag instead of the popup window.
            Screens.idleUntil("the side dialog") { (pb.supportFragmentManager.findFragmentByTag("SpeedLand") as? SpeedLandDialogFragment)?.view != null }
            val dialog = pb.supportFragmentManager.findFragmentByTag("SpeedLand") as SpeedLandDialogFragment
            val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerview)
            Screens.idleUntil("the speeds") { list.childCount == 5 }
            // Row 4 of the five speeds is "0.5X". Picking it closes the dialog and sets the label
            // and the player's speed to 0.5.
            list.getChildAt(4).performClick()
            Screens.idleUntil("the dialog closed") { pb.supportFragmentManager.findFragmentByTag("SpeedLand") == null }
            assertEquals("0.5X", text(pb, R.id.tv_speed))
            assertEquals(0.5f, (container.getChildAt(0) as MtVideoView).speed)
        } finally {
            screen.setIsPortrait(true)
        }

        // The platform has no playback for this token, so the screen shows the failure title and
        // never adds a player to the video container.
        val unknown = open("tok-pb-unknown")
        Screens.idleUntil("the failure") { text(unknown, R.id.tv_title) == "初始化失败" }
        assertEquals(0, unknown.findViewById<android.view.ViewGroup>(R.id.video_container).childCount)
    }
}
