package com.hyphenate.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.bean.LiveRoomItem
import com.hyphenate.chat.ui.live.LiveRoomListActivity
import com.hyphenate.chat.ui.live.LiveRoomListAdapter
import com.hyphenate.easeui.widget.RefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn

@RunWith(RobolectricTestRunner::class)
class LiveRoomsTest {
    private val server = AppServerStandIn()
    private val alice = "alice|app"

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        LoggedIn.user(server, "alice", "Alice")
    }

    @After
    fun tearDown() = server.close()

    /** Me tab -> the live list entry -> the live list. */
    private fun openLiveList(): LiveRoomListActivity {
        val intent = Intent(Helper.getInstance().context, MainActivity::class.java).putExtra("extra_start_tab", "me")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.idleUntil("the Me tab") { main.findViewById<View>(R.id.cl_live_list)?.isShown == true }
        main.findViewById<View>(R.id.cl_live_list).performClick()
        return start(main)
    }

    /** The activity that [from] started, created and shown. */
    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> start(from: Activity): A {
        val next = shadowOf(from).nextStartedActivity
        val cls = Class.forName(next.component!!.className) as Class<A>
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    private fun rooms(list: Activity, recyclerId: Int = R.id.recycler_live): List<LiveRoomItem> {
        val recycler = list.findViewById<RecyclerView>(recyclerId)
        return if (recycler.isShown) (recycler.adapter as LiveRoomListAdapter).currentList else emptyList()
    }

    /** Scrolls the list down to its end (a little up first, so that a list already there moves too). */
    private fun scrollToEnd(list: Activity, recyclerId: Int = R.id.recycler_live) {
        list.findViewById<RecyclerView>(recyclerId).apply { scrollBy(0, -1); scrollBy(0, 1_000_000) }
    }

    private fun search(list: Activity, text: String) = list.findViewById<EditText>(R.id.et_search).setText(text)

    @Test
    fun theLiveListPagesTenAtATimeFiltersByStatusAndSearchesByName() {
        val list = openLiveList()
        Screens.idleUntil("the first page") { rooms(list).size == 10 }
        assertTrue(Screens.screen(list).containsAll(listOf("春季养生直播课", "2026-03-01 19:00 - 21:00", "直播中")))

        scrollToEnd(list)
        Screens.idleUntil("the second page") { rooms(list).size == 20 }
        scrollToEnd(list)
        Screens.idleUntil("the last page") { rooms(list).size == 23 }
        assertEquals((101L..123L).toList(), rooms(list).map { it.id })

        list.findViewById<Spinner>(R.id.spinner_status).setSelection(2) // 直播中
        Screens.idleUntil("the living rooms") { rooms(list).size == 5 }
        assertTrue(rooms(list).all { it.status == 2 })

        search(list, "瑜伽")
        Screens.idleUntil("no living yoga room") { list.findViewById<TextView>(R.id.tv_empty).isShown }
        assertTrue("暂无直播" in Screens.screen(list))

        list.findViewById<Spinner>(R.id.spinner_status).setSelection(0) // 全部
        Screens.idleUntil("the yoga rooms") { rooms(list).size == 3 }
        assertEquals(listOf("晨间瑜伽入门", "瑜伽进阶：呼吸与体式", "办公室肩颈瑜伽"), rooms(list).map { it.name })
        assertFalse(list.findViewById<TextView>(R.id.tv_empty).isShown)
    }

    @Test
    fun aFailedLoadIsShownAndKeepsTheListAndTheRosterClosesTheList() {
        val list = openLiveList()
        Screens.idleUntil("the first page") { rooms(list).size == 10 }

        val refresh = list.findViewById<RefreshLayout>(R.id.refresh_layout)
        val record = server.users.remove(alice)!! // the app server no longer knows the session
        refresh.autoRefresh()
        Screens.idleUntil("the error") { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
        assertEquals(10, rooms(list).size)
        server.users[alice] = record
        refresh.autoRefresh()
        Screens.idleUntil("the refreshed list") { !refresh.isRefreshing }

        server.users.remove(alice)
        val toasts = ShadowToast.shownToastCount()
        scrollToEnd(list)
        Screens.idleUntil("the failed next page") { ShadowToast.shownToastCount() == toasts + 1 }
        assertEquals(10, rooms(list).size)
        server.users[alice] = record
        scrollToEnd(list)
        Screens.idleUntil("page 2, asked again") { rooms(list).size == 20 }
        assertEquals((101L..120L).toList(), rooms(list).map { it.id })

        // The admin roster is on and Alice is not on it: a list started anyway closes at once.
        Helper.getInstance().dataModel.cacheAppConfigRaw(org.json.JSONObject()
            .put("liveListAdminEnabled", true).put("liveListAdminUserIds", org.json.JSONArray(listOf("carol"))).toString())
        val closed = Robolectric.buildActivity(LiveRoomListActivity::class.java).setup().get()
        assertTrue(closed.isFinishing)
    }
}
