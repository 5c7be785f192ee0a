/*
 * Robolectric tests for the live-room screens: the paged and filtered room list, a room's
 * registration records, the detail screen's action button and where that button leads. Rooms 101
 * to 123 and their sessions come from the app server's live data; server.live records joins and
 * action logs for the assertions. LiveScreens helpers open the list, read its rooms and tap rows;
 * detail(), action() and enter() open a room's detail the way the app does and read or press its
 * action button. Each test logs alice in against a new server, so joins and logs start empty.
 */
package com.hyphenate.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.bean.LiveRoomItem
import com.hyphenate.chat.ui.live.LiveRegistrationRecordActivity
import com.hyphenate.chat.ui.live.LiveRoomDetailActivity
import com.hyphenate.chat.ui.live.LiveRoomListActivity
import com.hyphenate.chat.ui.live.LiveRoomListAdapter
import com.hyphenate.chat.ui.live.LiveWatchActivity
import com.hyphenate.chat.ui.live.player.ZalrerexLivePlayer
import com.zalrerex.sdk.consts.TFMode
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn
import standin.live
import com.hyphenate.chat.LiveScreens.openLiveList
import com.hyphenate.chat.LiveScreens.rooms
import com.hyphenate.chat.LiveScreens.scrollToEnd
import com.hyphenate.chat.LiveScreens.search
import com.hyphenate.chat.LiveScreens.start
import com.hyphenate.chat.LiveScreens.tapRow

@RunWith(RobolectricTestRunner::class)
class LiveRoomsTest {
    private val server = AppServerStandIn()
    /**
     * alice's key on the app server; used both for server.users and for server.live joins.
     */
    private val alice = "alice|app"

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        LoggedIn.user(server, "alice", "Alice")
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun theLiveListPagesTenAtATimeFiltersByStatusAndSearchesByName() {
        val list = openLiveList()
        // The list loads ten rooms per page.
        Screens.idleUntil("the first page") { rooms(list).size == 10 }
        assertTrue(Screens.screen(list).containsAll(listOf("春季养生直播课", "2026-03-01 19:00 - 21:00", "直播中")))

        scrollToEnd(list)
        // Each scroll to the end asks for the next page: 10, then 20, then the last 3, making 23.
        Screens.idleUntil("the second page") { rooms(list).size == 20 }
        scrollToEnd(list)
        Screens.idleUntil("the last page") { rooms(list).size == 23 }
        // Pages append in id order with no gaps or repeats.
        assertEquals((101L..123L).toList(), rooms(list).map { it.id })

        list.findViewById<Spinner>(R.id.spinner_status).setSelection(2) // 直播中
        // Selecting this status keeps five rooms, all with status 2.
        Screens.idleUntil("the living rooms") { rooms(list).size == 5 }
        assertTrue(rooms(list).all { it.status == 2 })

        search(list, "瑜伽")
        // The search applies on top of the status filter; no room matches both, so the empty view
        // shows.
        Screens.idleUntil("no living yoga room") { list.findViewById<TextView>(R.id.tv_empty).isShown }
        assertTrue("暂无直播" in Screens.screen(list))

        list.findViewById<Spinner>(R.id.spinner_status).setSelection(0) // 全部
        // With the filter reset the search term still applies, so three rooms match.
        Screens.idleUntil("the yoga rooms") { rooms(list).size == 3 }
        assertEquals(listOf("晨间瑜伽入门", "瑜伽进阶：呼吸与体式", "办公室肩颈瑜伽"), rooms(list).map { it.name })
        assertFalse(list.findViewById<TextView>(R.id.tv_empty).isShown)
    }

    @Test
    fun aFailedLoadIsShownAndKeepsTheListAndTheRosterClosesTheList() {
        val list = openLiveList()
        Screens.idleUntil("the first page") { rooms(list).size == 10 }

        val refresh = list.findViewById<RefreshLayout>(R.id.refresh_layout)
        // remove returns the record so it can be put back later in the test.
        val record = server.users.remove(alice)!! // the app server no longer knows the session
        refresh.autoRefresh()
        Screens.idleUntil("the error") { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
        // A failed refresh keeps the ten rooms already shown.
        assertEquals(10, rooms(list).size)
        server.users[alice] = record
        refresh.autoRefresh()
        // Waits for the restored refresh to finish before testing paging.
        Screens.idleUntil("the refreshed list") { !refresh.isRefreshing }

        server.users.remove(alice)
        // The count before the scroll, so exactly one new toast can be told apart.
        val toasts = ShadowToast.shownToastCount()
        scrollToEnd(list)
        Screens.idleUntil("the failed next page") { ShadowToast.shownToastCount() == toasts + 1 }
        // The failed next page adds nothing.
        assertEquals(10, rooms(list).size)
        server.users[alice] = record
        scrollToEnd(list)
        Screens.idleUntil("page 2, asked again") { rooms(list).size == 20 }
        // The retry loads page 2 and not page 3: ids run 101 to 120, so the failure did not move
        // the page forward.
        assertEquals((101L..120L).toList(), rooms(list).map { it.id })

        // The admin roster is on and Alice is not on it: a list started anyway closes at once.
        Helper.getInstance().dataModel.cacheAppConfigRaw(org.json.JSONObject()
            .put("liveListAdminEnabled", true).put("liveListAdminUserIds", org.json.JSONArray(listOf("carol"))).toString())
        val closed = Robolectric.buildActivity(LiveRoomListActivity::class.java).setup().get()
        // Built with no extras, the screen is already finishing by the end of setup.
        assertTrue(closed.isFinishing)
    }

    @Test
    fun registrationRecordsListARoomsSessionsTenAtATimeAndOpenTheRoom() {
        server.live.join(alice, 103) // a course of 12 sessions
        val list = openLiveList()
        tapRow(list, "职场沟通训练营", R.id.btn_registration)
        val records = start<LiveRegistrationRecordActivity>(list)
        // Records also come ten per page.
        Screens.idleUntil("the first page") { rooms(records, R.id.recycler_records).size == 10 }
        assertTrue(Screens.screen(records).containsAll(listOf("职场沟通训练营", "2026-02-17 19:00 - 20:00", "已结束")))
        // The registration button is hidden on record rows.
        assertFalse(records.findViewById<View>(R.id.btn_registration).isShown)
        scrollToEnd(records, R.id.recycler_records)
        Screens.idleUntil("the last page") { rooms(records, R.id.recycler_records).size == 12 }
        // Ten sessions with status 3 come first, then two with status 1.
        assertEquals(listOf(3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 1, 1), rooms(records, R.id.recycler_records).map { it.status })

        val recycler = records.findViewById<RecyclerView>(R.id.recycler_records)
        // Position 11 is the twelfth and last record; its content row is clicked.
        recycler.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<View>(R.id.content_row).performClick()
        val detail = shadowOf(records).nextStartedActivity
        assertEquals(LiveRoomDetailActivity::class.java.name, detail.component!!.className)
        // The detail opens with the room's id, 103, not a session id.
        assertEquals(103L, detail.getLongExtra("extra_live_room_id", 0))
    }

    @Test
    fun aRoomWithoutSessionsIsOneRecordAndAnUnjoinedRoomNone() {
        // Room 101 has no sessions, so joining it yields one record, the room itself.
        server.live.join(alice, 101)
        val list = openLiveList()
        tapRow(list, "春季养生直播课", R.id.btn_registration)
        val joined = start<LiveRegistrationRecordActivity>(list)
        Screens.idleUntil("the record") { rooms(joined, R.id.recycler_records).map { it.id } == listOf(101L) }

        // alice never joined this room, so its records screen shows the empty view.
        tapRow(list, "亲子阅读公开课", R.id.btn_registration)
        val none = start<LiveRegistrationRecordActivity>(list)
        Screens.idleUntil("no records") { none.findViewById<TextView>(R.id.tv_empty).isShown }
        assertTrue("暂无报名记录" in Screens.screen(none))
    }

    /**
     * The room's logged actions as (action_type, sub_relation_id) pairs, for example ("enter_h5",
     * 10101) for a visit to room 101; optLong gives 0 when a field is missing.
     */
    private fun actions(roomId: Long) =
        server.live.actionLogs.filter { it.optLong("relation_id") == roomId }.map { it.optString("action_type") to it.optLong("sub_relation_id") }

    @Test
    fun theRoomDetailJoinsALiveRoomAndOpensItsPage() {
        val list = openLiveList()
        tapRow(list, "春季养生直播课", R.id.content_row)
        val detail = start<LiveRoomDetailActivity>(list)
        val button = detail.findViewById<TextView>(R.id.btn_action)
        Screens.idleUntil("the detail") { button.text == "立即报名" }
        assertTrue(Screens.screen(detail).containsAll(listOf("春季养生直播课", "王医生", "03-01 19:00 - 21:00")))
        // Just opening the detail logs an H5 visit for the room.
        Screens.idleUntil("the visit logged") { actions(101) == listOf("enter_h5" to 10101L) }

        button.performClick()
        // Pressing the action closes the detail once the room is opened.
        Screens.idleUntil("the room opened") { detail.isFinishing }
        val watch = shadowOf(detail).nextStartedActivity
        assertEquals(LiveWatchActivity::class.java.name, watch.component!!.className)
        assertEquals("${server.baseUrl}/live/h5/watch/101", watch.getStringExtra("extra_live_watch_url"))
        // The default passed is true, so a false result shows the extra was set to false.
        assertFalse(watch.getBooleanExtra("extra_live_is_playback", true))
        // The press registered alice: one join, whose kind is "join".
        assertEquals(listOf("join"), server.live.joinsOf(alice, 101).map { it.optString("kind") })
        Screens.idleUntil("the entry logged") { actions(101).contains("enter_live_room" to 10101L) }
    }

    /** The detail of [roomId], opened the way the app opens it. */
    private fun detail(roomId: Long): LiveRoomDetailActivity {
        // A bare Activity hosts the launch, so the detail is opened only by
        // LiveRoomDetailActivity.start.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveRoomDetailActivity.start(host, roomId)
        return start(host)
    }

    private fun action(roomId: Long): Pair<String, Boolean> {
        val detail = detail(roomId)
        val button = detail.findViewById<TextView>(R.id.btn_action)
        // The label is empty until the room loads, so a non-empty label means it is ready.
        Screens.idleUntil("the action of $roomId") { button.text.isNotEmpty() }
        return button.text.toString() to button.isEnabled
    }

    @Test
    fun theDetailActionFollowsTheRoomStatusAndTheUsersRegistration() {
        assertEquals("立即报名" to true, action(102)) // not started
        server.live.join(alice, 102)
        // After joining, the same upcoming room shows a different, enabled label.
        assertEquals("进入直播间" to true, action(102))
        // Room 110 has ended with playback, but alice has not joined, so its action is disabled.
        assertEquals("可回放" to false, action(110)) // ended with playback, not joined
        assertEquals("已下架" to false, action(107))
        server.live.join(alice, 110)
        // Once alice has joined, the playback action is enabled.
        assertEquals("观看回放" to true, action(110))

        val playback = detail(110)
        Screens.idleUntil("the playback action") { playback.findViewById<TextView>(R.id.btn_action).text == "观看回放" }
        playback.findViewById<View>(R.id.btn_action).performClick()
        Screens.idleUntil("the playback opened") { playback.isFinishing }
        val watch = shadowOf(playback).nextStartedActivity
        assertEquals("${server.baseUrl}/live/h5/playback/110", watch.getStringExtra("extra_live_watch_url"))
        assertTrue(watch.getBooleanExtra("extra_live_is_playback", false))

        // Id 0 closes the screen at once.
        assertTrue(detail(0).isFinishing) // no room id: closes without asking the server
        val unknown = detail(999)
        Screens.idleUntil("the error") { ShadowToast.getTextOfLatestToast() == "直播间不存在" }
        // An unknown id leaves the action label empty after the error toast.
        assertTrue(unknown.findViewById<TextView>(R.id.btn_action).text.isEmpty())
        // An unknown room logs no actions.
        assertTrue(actions(999).isEmpty())
    }

    /** Opens [roomId]'s detail, waits for [label] and taps it: the detail closes and what it started is returned. */
    private fun enter(roomId: Long, label: String): Intent {
        val detail = detail(roomId)
        val button = detail.findViewById<TextView>(R.id.btn_action)
        // Waits for the exact label, so a wrong state times out here.
        Screens.idleUntil("the action $label") { button.text == label }
        button.performClick()
        Screens.idleUntil("the room opened") { detail.isFinishing }
        return shadowOf(detail).nextStartedActivity
    }

    @Test
    fun anInteractiveRoomOpensTheLiveSdkScreenThatTheResolverNames() {
        // Granting camera and microphone first means the interactive room opens directly, without
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val list = openLiveList()
        tapRow(list, "小班互动答疑", R.id.content_row)
        val detail = start<LiveRoomDetailActivity>(list)
        val button = detail.findViewById<TextView>(R.id.btn_action)
        Screens.idleUntil("the detail") { button.text == "立即报名" }
        button.performClick()
        Screens.idleUntil("the room opened") { detail.isFinishing }

        val room = shadowOf(detail).nextStartedActivity
        // The launched activity is in the live SDK's package, chosen by its class name.
        assertEquals("com.zalrerex.cloudlive.rtclive.play.live.rtc.activity.LiveOneToMultiNativeActivity", room.component!!.className)
        // The token and id the SDK screen needs come from the server's data for room 105.
        assertEquals("tok-105", room.getStringExtra(ZalrerexLivePlayer.EXTRA_TOKEN))
        assertEquals("zr-105", room.getStringExtra(ZalrerexLivePlayer.EXTRA_ID))
        assertEquals(TFMode.LIVE_RTC.ordinal, room.getIntExtra(ZalrerexLivePlayer.EXTRA_TF_MODE, -1))
        // The H5 watch URL is passed to the SDK screen too.
        assertEquals("${server.baseUrl}/live/h5/watch/105", room.getStringExtra("extra_live_watch_url"))
        Screens.idleUntil("the entry logged") { actions(105).contains("enter_live_room" to 10501L) }
    }

    @Test
    fun otherRoomsGoToTheirOwnScreensOrTheH5Page() {
        server.live.join(alice, 115)
        // The first part, class 115's playback, opens the SDK's playback screen with normal mode.
        val playback = enter(115, "观看回放") // a class's playback: the SDK's playback screen
        assertEquals("com.zalrerex.cloudlive.newclassiclive.playback.activity.PlaybackActivity", playback.component!!.className)
        assertEquals(TFMode.LIVE_NORMAL.ordinal, playback.getIntExtra(ZalrerexLivePlayer.EXTRA_TF_MODE, -1))

        // A life live room needs the user's bound suid; without it the H5 page opens.
        assertEquals(LiveWatchActivity::class.java.name, enter(104, "立即报名").component!!.className)
        // Caching the detail with a bind_user_id of 7 gives alice a bound suid; put also changes
        // the server's record itself.
        Helper.getInstance().dataModel.cacheAppUserDetailDataJson(server.users[alice]!!.put("bind_user_id", 7).toString())
        // The earlier press joined alice, so the label now reads as entering the room, and the
        // SDK's life-live screen opens.
        val lifeLive = enter(104, "进入直播间")
        assertEquals("com.zalrerex.cloudlive.lifelive.activity.LifeLiveActivity", lifeLive.component!!.className)
        assertEquals(1, lifeLive.getIntExtra("pageViewMode", 0))
        // The life-live screen gets no H5 URL.
        assertFalse(lifeLive.hasExtra("extra_live_watch_url"))

        // Another vendor's room (WeChat Work) is always the H5 page.
        assertEquals("${server.baseUrl}/live/h5/watch/106", enter(106, "立即报名").getStringExtra("extra_live_watch_url"))

        // Without camera and microphone an interactive room asks for them first.
        val detail = detail(105)
        Screens.idleUntil("the detail") { detail.findViewById<TextView>(R.id.btn_action).text == "立即报名" }
        detail.findViewById<View>(R.id.btn_action).performClick()
        Screens.idleUntil("the permission request") { shadowOf(detail).lastRequestedPermission != null }
        // The request uses the player's own code and asks for camera, then microphone.
        assertEquals(ZalrerexLivePlayer.REQUEST_CODE_ZALREREX_PERMISSIONS, shadowOf(detail).lastRequestedPermission.requestCode)
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            shadowOf(detail).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun theH5PageHidesInvitationsAndPlaybackGoesFullScreen() {
        // Joins room 110 so its playback action is enabled below.
        server.live.join(alice, 110)
        // Builds the H5 screen from the intent the detail started.
        val live = Robolectric.buildActivity(LiveWatchActivity::class.java, enter(106, "立即报名")).setup().get()
        val web = shadowOf(live.findViewById<WebView>(R.id.web_view))
        assertEquals("${server.baseUrl}/live/h5/watch/106", web.lastLoadedUrl)
        // The client's onPageFinished is called by hand, so its script injection runs without a
        // real page load.
        web.webViewClient.onPageFinished(live.findViewById(R.id.web_view), web.lastLoadedUrl)
        // For live pages, the injected script carries the style that hides invitations, and the
        // title stays shown.
        assertTrue(web.lastEvaluatedJavascript.contains("xt-live-hide-invite"))
        assertTrue(live.findViewById<View>(R.id.tv_title).isShown)
        Screens.idleUntil("the entry logged") { actions(106).contains("enter_live_room" to 10601L) }

        val playback = Robolectric.buildActivity(LiveWatchActivity::class.java, enter(110, "观看回放")).setup().get()
        val playbackWeb = shadowOf(playback.findViewById<WebView>(R.id.web_view))
        playbackWeb.webViewClient.onPageFinished(playback.findViewById(R.id.web_view), playbackWeb.lastLoadedUrl)
        // For playback, a full-screen style is injected instead, and the title and back icon are
        // hidden.
        assertTrue(playbackWeb.lastEvaluatedJavascript.contains("xt-playback-fullscreen-style"))
        assertFalse(playback.findViewById<View>(R.id.tv_title).isShown)
        assertFalse(playback.findViewById<View>(R.id.icon_back).isShown)
    }
}
