/*
 * Checks DanmuManager against a real DanmakuView sized 720 by 400 inside a Robolectric activity,
 * and setUp waits until that view is prepared. One test feeds chats pushed by the platform through
 * HtSdk's chat listener. The other builds ChatEntity objects directly to check reply names, hiding
 * and release. tearDown releases the SDK and clears ListenerManager, so listeners from one test do
 * not reach the next.
 */
package com.zalrerex.comon_ui

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.chat.Screens
import com.zalrerex.comon_ui.danmuku.DanmuItem
import com.zalrerex.comon_ui.danmuku.DanmuManager
import com.zalrerex.sdk.HtSdk
import com.zalrerex.sdk.consts.TFMode
import com.zalrerex.sdk.event.ListenerManager
import com.zalrerex.sdk.module.ChatEntity
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.LivePlatformStandIn

@RunWith(RobolectricTestRunner::class)
class DanmakuTest {
    private val platform = LivePlatformStandIn()
    private lateinit var view: DanmakuView
    private lateinit var danmu: DanmuManager

    @Before
    fun setUp() {
        platform.start()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        view = DanmakuView(host)
        host.setContentView(FrameLayout(host).apply { addView(view, FrameLayout.LayoutParams(720, 400)) })
        danmu = DanmuManager(host, view)
        Screens.idleUntil("the danmaku view prepared") { view.isPrepared }
    }

    @After
    fun tearDown() {
        HtSdk.getInstance().release()
        ListenerManager.getInstance().clear()
        platform.close()
    }

    private fun shown() = view.shownDanmakus.map { (it.tag as DanmuItem).content.toString() }

    @Test
    fun theHostsChatScrollsAcrossAsDanmakuWithTheHostsAvatar() {
        val sdk = HtSdk.getInstance()
        val host = view.context as AppCompatActivity
        sdk.init(host, FrameLayout(host), FrameLayout(host), "tok-live-1", TFMode.LIVE_NORMAL)
        sdk.onResume()
        Screens.idleUntil("the viewer in the room") { platform.isOnline("tok-live-1") }
        // Each add is posted to the UI thread, where the view lives.
        sdk.setHtDispatchChatMessageListener { chat -> host.runOnUiThread { danmu.addDanmu(chat) } }
        platform.hostChat("9001", "Welcome everyone")
        Screens.idleUntil("the danmaku on screen") { shown() == listOf("Welcome everyone") }
        assertTrue((view.shownDanmakus[0].tag as DanmuItem).avatar != null)
        // It crosses the view and leaves it.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun repliesAreNamedFirstAndHiddenDanmakuDropsWhatComesMeanwhile() {
        // The reply list holds X, an empty nickname and Y. The empty one is skipped, the others
        // are prefixed as @X @Y, and &amp; shows as &.
        val chat = ChatEntity.objectFromData("""{"xid":"7","nickname":"Ann","role":"admin","msg":"hi &amp; bye",
            "chatReplyList":[{"xid":"1","nickname":"X"},{"xid":"2","nickname":""},{"xid":"3","nickname":"Y"}]}""")
        danmu.addDanmu(chat)
        Screens.idleUntil("the reply shown") { shown() == listOf("@X @Y hi & bye") }

        // While hidden, an added chat is dropped rather than queued, so after showing again only
        // the later one appears.
        danmu.setDanmuIsShow(false)
        assertEquals(false, danmu.isDanMuShow)
        danmu.addDanmu(ChatEntity.objectFromData("""{"xid":"8","role":"user","msg":"lost"}"""))
        danmu.setDanmuIsShow(true)
        danmu.addDanmu(0, "kept")
        Screens.idleUntil("the later one shown") { shown() == listOf("kept") }

        // After destory, an add is ignored and isDanMuShow stays false.
        danmu.destory()
        danmu.addDanmu(0, "after release")
        assertEquals(false, danmu.isDanMuShow)
    }
}
