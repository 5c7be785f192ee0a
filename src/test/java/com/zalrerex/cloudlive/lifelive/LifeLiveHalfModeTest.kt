/*
 * These Robolectric tests open the half-mode life room with LifeRoomTest.open(liveMode = 0). They
 * push room events (start, host chat, stop) from the platform and click views directly.
 * Screens.idleUntil polls until an asynchronous effect shows, so each check after a platform event
 * runs only once the UI has reacted. The page helper finds the menu's visible page by taking the
 * current item's id from the ViewPager2 adapter. It then looks up the child fragment tagged "f"
 * plus that id, which is FragmentStateAdapter's tag scheme. The last test edits the viewer's tab
 * configuration, so that edit has to come before open.
 */
package com.zalrerex.cloudlive.lifelive

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.hyphenate.chat.Screens
import com.zalrerex.cloudlive.lifelive.activity.LifeLiveHalfModeActivity
import com.zalrerex.cloudlive.lifelive.fragment.LiveChatFragment
import com.zalrerex.cloudlive.lifelive.fragment.MenuFragment
import com.zalrerex.cloudlive.lifelive.fragment.PPTFragment
import com.zalrerex.cloudlive.lifelive.fragment.WebViewFragment
import com.zalrerex.comon_ui.danmuku.DanmuItem
import master.flame.danmaku.ui.widget.DanmakuView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LifeLiveHalfModeTest : LifeRoomTest() {

    private fun LifeLiveHalfModeActivity.page(): androidx.fragment.app.Fragment? {
        val menu = supportFragmentManager.findFragmentByTag("menuFragment") as MenuFragment
        val pager = menu.requireView().findViewById<ViewPager2>(R.id.viewpager)
        // Returns null while the page fragment is not attached yet, so callers that may run early
        // poll it inside idleUntil. The adapter is forced non-null, so this throws if the pager
        // has no adapter yet.
        return menu.childFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(pager.currentItem))
    }

    @Test
    fun halfModeShowsTheLiveAboveTheMenuSwapsTheWindowAndGoesFullScreen() {
        val half: LifeLiveHalfModeActivity = open(liveMode = 0)
        // Waiting for the wait view first makes sure the room has loaded before startLive, so the
        // start arrives as a change from waiting to live.
        Screens.idleUntil("the wait view") { half.shown(com.zalrerex.comon_ui.R.id.tv_live_wait_time) }
        platform.startLive(room, "Tea tasting live")
        Screens.idleUntil("the live content") { half.shown(R.id.main_content_container) }

        // A chat line becomes a danmaku over the content.
        platform.hostChat(room, "Welcome to the tasting")
        val danmaku = half.findViewById<DanmakuView>(R.id.danmaku_view)
        // Each shown danmaku carries its DanmuItem as the tag. endsWith accepts any text placed
        // before the chat message.
        Screens.idleUntil("the danmaku") { danmaku.shownDanmakus.any { (it.tag as DanmuItem).content.endsWith("Welcome to the tasting") } }

        // Swap: the audio layout moves beside the main content; back into the small window.
        val switch = half.findViewById<View>(R.id.iv_small_content_switch)
        val audio = half.findViewById<View>(R.id.layout_audio)
        // The first click selects the switch and moves the audio layout so it shares a parent with
        // the main content. The views are compared by parent identity because the swap reparents
        // them.
        switch.performClick()
        assertTrue(switch.isSelected && audio.parent === half.findViewById<View>(R.id.main_content_container).parent)
        // The second click puts the audio layout back into the small content layout, which the
        // last step of this test relies on.
        switch.performClick()
        assertTrue(audio.parent === half.findViewById<View>(R.id.small_content_layout))

        // The small window full screen and back, then minimized to the dragger and restored.
        half.findViewById<View>(R.id.iv_small_content_full_screen).performClick()
        // In full screen the small content container is moved into the full container as its first
        // child (index 0).
        assertTrue(half.findViewById<ViewGroup>(R.id.small_content_full_container).indexOfChild(half.findViewById(R.id.small_content_container)) == 0)
        half.findViewById<View>(R.id.iv_small_content_full_screen).performClick()
        // The second full-screen click restores the normal window before it is minimized.
        // Minimizing shows the dragger, and tapping the dragger brings the small window back.
        half.findViewById<View>(R.id.iv_small_content_minimize).performClick()
        assertEquals(View.VISIBLE, half.findViewById<View>(R.id.iv_small_content_dragger).visibility)
        half.findViewById<View>(R.id.iv_small_content_dragger).performClick()
        assertEquals(View.VISIBLE, half.findViewById<View>(R.id.small_content_layout).visibility)

        // Full screen turns to landscape; back turns to portrait first, then asks before leaving.
        half.findViewById<View>(R.id.iv_full_screen).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, half.requestedOrientation)
        // Going back while in landscape only returns to portrait; the activity stays open.
        half.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, half.requestedOrientation)

        // The live ends while the small window, holding the audio, is full screen: the audio returns beside the content.
        half.findViewById<View>(R.id.iv_small_content_full_screen).performClick()
        platform.stopLive(room)
        Screens.idleUntil("the audio beside the content") { audio.parent === half.findViewById<View>(R.id.main_content_container).parent }
    }

    @Test
    fun theMenuTabsOpenTheirPagesLinksInTheBrowserAndTheChatBarOnlyOnChat() {
        val half: LifeLiveHalfModeActivity = open(liveMode = 0)
        val menu = half.supportFragmentManager.findFragmentByTag("menuFragment") as MenuFragment
        val tabs = menu.requireView().findViewById<ViewGroup>(R.id.tabLayout)
        // The invite tab (榜单) is left out; a link tab has no page.
        Screens.idleUntil("the tabs") { Screens.texts(tabs) == listOf("官网", "聊天", "课件", "介绍") }
        val bottomBar = half.findViewById<View>(R.id.layout_bottom_bar)
        // Chat is the page shown first, and the bottom bar is visible only while it is.
        Screens.idleUntil("the chat page") { half.page() is LiveChatFragment }
        assertTrue(bottomBar.isShown)

        // Index 2 is the courseware tab in the tab list checked above, and its page hides the
        // bottom bar.
        tabs.getChildAt(2).performClick()
        Screens.idleUntil("the courseware page") { half.page() is PPTFragment }
        assertTrue(!bottomBar.isShown && tabs.getChildAt(2).isSelected)

        tabs.getChildAt(0).performClick()
        // nextStartedActivity takes the intent queued by the link tab. It is null if nothing was
        // started, and then the next line throws.
        val browser = shadowOf(half).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1/site/9201", browser.action to browser.dataString)
        // A link tab opens no page, so the courseware tab stays selected and its page stays
        // current.
        assertTrue(tabs.getChildAt(2).isSelected && half.page() is PPTFragment)

        // Index 3 shows a WebViewFragment page. Going back to index 1 (chat) brings the bottom bar
        // back.
        tabs.getChildAt(3).performClick()
        Screens.idleUntil("the editor page") { half.page() is WebViewFragment }
        tabs.getChildAt(1).performClick()
        Screens.idleUntil("the chat bar back") { half.page() is LiveChatFragment && bottomBar.isShown }
    }

    @Test
    fun aMenuOfOnlyLinkTabsOpensTheLinksInTheBrowser() {
        // Builds a tab of type link whose title and name are the same and whose content is a URL
        // made from the title.
        fun link(title: String) = JSONObject().put("type", "link").put("title", title).put("name", title).put("content", "http://127.0.0.1/site/$title")
        // The platform's config for this viewer is changed before open, so the menu loads the two
        // link tabs when the room loads.
        platform.viewers.getValue("tok-life-1").getJSONObject("lifeConfig").getJSONObject("content").put("tabsData",
            JSONArray().put(link("home")).put(link("shop")))
        val half: LifeLiveHalfModeActivity = open(liveMode = 0)
        val tabs = (half.supportFragmentManager.findFragmentByTag("menuFragment") as MenuFragment).requireView().findViewById<ViewGroup>(R.id.tabLayout)
        Screens.idleUntil("the tabs") { Screens.texts(tabs) == listOf("home", "shop") }
        // Index 1 is the "shop" tab, so the browser intent must carry the URL built from that
        // title.
        tabs.getChildAt(1).performClick()
        val browser = shadowOf(half).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1/site/shop", browser.action to browser.dataString)
    }
}
