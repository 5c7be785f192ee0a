package com.zalrerex.cloudlive.lifelive

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hyphenate.chat.Helper
import com.hyphenate.chat.LiveScreens.start
import com.hyphenate.chat.LoggedIn
import com.hyphenate.chat.Screens
import com.hyphenate.chat.ui.live.player.LiveVendor
import com.hyphenate.chat.ui.live.player.LiveWatchSession
import com.hyphenate.chat.ui.live.player.ZalrerexLivePlayer
import com.zalrerex.sdk.HtSdk
import com.zalrerex.sdk.event.ListenerManager
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaPlayer
import standin.AppServerStandIn
import standin.LivePlatformStandIn

/** A viewer (Bea) of the life room tok-life-1 (room 9201) on the stand-ins, and how the app opens life rooms. */
abstract class LifeRoomTest {
    protected val server = AppServerStandIn()
    protected val platform = LivePlatformStandIn()
    protected val room = "9201"

    @Before
    fun setUp() {
        server.start()
        platform.start()
        Screens.newProcess()
        LoggedIn.user(server, "bea", "Bea")
        // Life rooms open natively only for an account bound to a sale user (the reservation's suid).
        Helper.getInstance().dataModel.cacheAppUserDetailDataJson(server.users["bea|app"]!!.put("bind_user_id", 42).toString())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    @After
    fun tearDown() {
        HtSdk.getInstance().release()
        ListenerManager.getInstance().clear()
        platform.close()
        server.close()
    }

    /** A life course (courseType 2) in layout mode [liveMode], opened by the live player as the room detail opens it. */
    protected fun <A : Activity> open(liveMode: Int, token: String = "tok-life-1"): A {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ZalrerexLivePlayer().open(host, LiveWatchSession(roomId = 201, title = "Tea tasting live", sourceType = "course",
            vendor = LiveVendor.ZALREREX, accessToken = token, webinarType = 0, courseType = 2, isPlayback = false,
            fallbackUrl = "", periodId = 0, liveStatus = 2, liveMode = liveMode))
        return start(host)
    }

    protected fun Activity.shown(id: Int) = findViewById<View>(id)?.isShown == true
}
