/*
 * Takes a viewer through the classic live screen from launch to the end of class, with each step
 * driven by a call on the platform object started in setUp. ZalrerexLivePlayer builds the launch
 * intent, and the test starts LiveWatchActivity from it. The screen then joins the room, counts
 * down, goes live and shows host chat, a lucky-bag draw with its winners list, a popup ad and the
 * end state. Events arrive asynchronously, so each step waits with Screens.idleUntil on a view
 * condition before going on. The test ends by saving the activity's state and writing it to a
 * Parcel.
 */
package com.zalrerex.cloudlive.newclassiclive

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.Screens
import com.hyphenate.chat.ui.live.player.LiveVendor
import com.hyphenate.chat.ui.live.player.LiveWatchSession
import com.hyphenate.chat.ui.live.player.ZalrerexLivePlayer
import com.zalrerex.cloudlive.newclassiclive.live.activity.LiveWatchActivity
import com.zalrerex.comon_ui.fragment.LuckyBagDetailsDialogFragment
import com.zalrerex.sdk.HtSdk
import com.zalrerex.sdk.event.ListenerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import standin.LivePlatformStandIn
import standin.popup
import standin.publishLuckyBag
import standin.activities
import standin.drawLuckyBag
import org.json.JSONObject
import com.zalrerex.comon_ui.fragment.PopupAdDialogFragment

@RunWith(RobolectricTestRunner::class)
class LiveWatchTest {
    private val platform = LivePlatformStandIn()

    @Before
    fun setUp() {
        platform.start()
        Screens.newProcess()
        // Every data source the media player is given reports a 60 000 ms duration and a 0 ms
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    @After
    fun tearDown() {
        // The SDK singleton is released and ListenerManager is cleared before the platform closes,
        // so neither keeps this test's state for the next one.
        HtSdk.getInstance().release()
        ListenerManager.getInstance().clear()
        platform.close()
    }

    /** The texts the chat list shows, row by row. */
    private fun chatTexts(list: RecyclerView): List<String> = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    /**
     * Walks the view tree depth first and returns each TextView's text in child order; views that
     * are neither a TextView nor a ViewGroup, and empty groups, add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aLargeClassRoomOpensTheClassicLiveScreenWithItsChatAndLuckyBags() {
        // The host has scheduled the class an hour from now.
        platform.viewers.getValue("tok-live-1").getJSONObject("course").put("startTime", System.currentTimeMillis() / 1000 + 3600)
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A session with isPlayback false and liveStatus 2 is expected to open LiveWatchActivity,
        // which the assertion on the intent checks.
        val session = LiveWatchSession(roomId = 0, title = "Chapter 1", sourceType = "1", vendor = LiveVendor.ZALREREX,
            accessToken = "tok-live-1", webinarType = 0, courseType = 3, isPlayback = false, fallbackUrl = "", periodId = 0, liveStatus = 2)
        ZalrerexLivePlayer().open(from, session)
        // Robolectric records a started activity without launching it; the recorded intent is then
        // used to build the real screen with its extras.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(LiveWatchActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(LiveWatchActivity::class.java, intent).setup()
        val live = screen.get()
        val status = live.findViewById<TextView>(R.id.tv_count_down)
        Screens.idleUntil("the room joined") { platform.isOnline("tok-live-1") }
        // startTime was set in seconds, one hour ahead. The regex accepts "01:00:00" or "00:59:ss"
        // because a second may pass before the countdown is drawn.
        Screens.idleUntil("the countdown shown") { status.text.matches(Regex("距离开播还有 (00:59:\\d\\d|01:00:00)")) }
        platform.startLive("9001", "Chapter 1")
        // The countdown view is hidden once the host starts the live.
        Screens.idleUntil("the live") { status.visibility == View.GONE }

        platform.hostChat("9001", "Welcome everyone")
        val chat = live.findViewById<RecyclerView>(R.id.rv_chat)
        Screens.idleUntil("the host's chat") { chatTexts(chat).any { it.contains("Welcome everyone") } }

        // Bag id 3 is the one the participants map and drawLuckyBag use below.
        platform.publishLuckyBag("9001", 3, "Mug", 1)
        Screens.idleUntil("the lucky bag details") {
            (live.supportFragmentManager.findFragmentByTag("LuckyBagDetails") as? LuckyBagDetailsDialogFragment)?.view
                ?.findViewById<TextView>(com.zalrerex.comon_ui.R.id.tv_lucky_bag_name)?.text == "Mug"
        }
        // Bob joins the bag first and wins it; Ada joins too and, not drawn, opens the winners list.
        platform.activities.participants[3] = java.util.concurrent.CopyOnWriteArrayList(listOf("502"))
        // Clicking the details dialog's button joins the current viewer to bag 3 after "502" has
        // already been placed in its participant list.
        live.supportFragmentManager.findFragmentByTag("LuckyBagDetails")!!.requireView()
            .findViewById<View>(com.zalrerex.comon_ui.R.id.tv_btn).performClick()
        Screens.idleUntil("Ada joined") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "参与成功" }
        platform.drawLuckyBag("9001", 3)
        // The winner dialog is looked up by tag until its view exists, since it is added through a
        // fragment transaction after the draw event.
        Screens.idleUntil("the draw") { live.supportFragmentManager.findFragmentByTag("LuckyBagWinner")?.view != null }
        val drawn = live.supportFragmentManager.findFragmentByTag("LuckyBagWinner")!!.requireView()
        drawn.findViewById<View>(com.zalrerex.comon_ui.R.id.tv_lucky_viewer).performClick()
        // Opening the winners list from the draw dialog fills it with the winner's name.
        Screens.idleUntil("the winners") { texts(drawn).contains("Bob") }

        // A "popup:put" event whose JSON carries uuid, type, status, copywriting and duration
        // makes the screen add a PopupAdDialogFragment under the "PopupAd" tag.
        platform.popup("9001", "popup:put", JSONObject().put("uuid", "u1").put("type", 1).put("status", 1)
            .put("copywriting", "Spring sale").put("duration", 30))
        Screens.idleUntil("the host's popup") { live.supportFragmentManager.findFragmentByTag("PopupAd") is PopupAdDialogFragment }

        platform.stopLive("9001")
        // After stopLive, the countdown view is shown again with the end text.
        Screens.idleUntil("the end shown") { status.visibility == View.VISIBLE && status.text == "直播已结束" }

        // Home with the winners list still open: the saved state, the list's arguments among it, is parcelled.
        assertTrue(texts(drawn).contains("Bob"))
        // Pausing, stopping and saving state in this order is what an activity goes through when
        // the user presses home; the Bundle receives the fragments' saved state.
        val state = Bundle().also { screen.pause().stop().saveInstanceState(it) }
        // writeToParcel throws if any saved value, such as the winners dialog's arguments, cannot
        // be written, so the test fails on that; recycle returns the Parcel to its pool.
        Parcel.obtain().run { state.writeToParcel(this, 0); recycle() }
    }
}
