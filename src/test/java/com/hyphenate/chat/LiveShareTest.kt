/*
 * Drives the live-room share flows on Robolectric. Each test logs alice in, opens a screen, taps
 * through it, and then reads the messages that EMServerStandIn holds for the recipients. setUp
 * starts the app server, calls Screens.newProcess, registers bob, carol and dave, and makes only
 * bob and carol alice's contacts, so dave exists but is never her contact. The private helpers tap
 * views by their shown text, give IM users app accounts so tags can be bound to them, find the
 * open dialog, and keep only the custom messages whose event is xt_live_share.
 */
package com.hyphenate.chat

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hyphenate.chat.LiveScreens.openLiveList
import com.hyphenate.chat.LiveScreens.start
import com.hyphenate.chat.LiveScreens.tapRow
import com.hyphenate.chat.ui.chat.ChatLiveShareViewHolder
import com.hyphenate.chat.ui.chat.ChatRowLiveShare
import com.hyphenate.chat.ui.live.LiveRoomDetailActivity
import com.hyphenate.chat.ui.live.LiveSharePayload
import com.hyphenate.chat.ui.live.LiveShareSingleContactActivity
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn

@RunWith(RobolectricTestRunner::class)
class LiveShareTest {
    private val server = AppServerStandIn()
    private val im = EMServerStandIn.getInstance()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        im.registerUser("bob", "pw")
        im.registerUser("carol", "pw")
        im.registerUser("dave", "pw")
        // LoggedIn.user is what registers alice, so the addContact calls that name her must come
        // after it.
        LoggedIn.user(server, "alice", "Alice")
        im.addContact("alice", "bob")
        im.addContact("alice", "carol")
    }

    @After
    fun tearDown() = server.close()

    /** Taps the row or button that shows [text] in [root]. */
    private fun tap(root: View, text: String) {
        // The search is depth-first in child order. The first shown TextView whose text equals
        // [text] exactly wins, so when several views show the same text, the earliest in the tree
        // is tapped.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View = find(root) ?: throw AssertionError("nothing shows $text")
        // Climbs from the label to the nearest clickable ancestor, so a label inside a row taps
        // the row. If no ancestor is clickable, the cast fails once the parent is no longer a
        // View.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    /** Gives IM user [imId] an app account; its contact id, which tags bind to. */
    private fun appContact(imId: String): Long {
        // The app user is keyed "<imId>|app", the same form LoggedIn.user defaults to, and
        // im_user_id links it back to the IM id. The !! fails the test if server.contacts has no
        // id for imId.
        server.users["$imId|app"] = JSONObject().put("user_id", "$imId|app").put("name", imId).put("im_user_id", imId)
        return server.contacts.contactIdOf(imId)!!
    }

    /**
     * Dialogs shown earlier in the test stay in the shown list, so the last one still showing is
     * taken; last throws if none is showing.
     */
    private fun dialogRoot() = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView

    /** The live shares in [user]'s conversation with alice: their params. */
    private fun sharesTo(user: String): List<Map<String, String>> =
        im.messagesOf(user, "alice").mapNotNull { (it.body as? EMCustomMessageBody)?.takeIf { b -> b.event() == "xt_live_share" }?.params }

    @Test
    fun aRoomSharedToFriendsArrivesAsACardThatOpensTheRoom() {
        val list = openLiveList()
        tapRow(list, "春季养生直播课", R.id.btn_share)
        Screens.idleUntil("the share sheet") { Screens.screen(list).containsAll(listOf("分享给好友", "按标签分享")) }
        tap(dialogRoot(), "分享给好友")
        val pick = start<Activity>(list)
        Screens.idleUntil("the contacts") { Screens.screen(pick).containsAll(listOf("bob", "carol")) }
        // With no contact ticked, Next is disabled.
        assertFalse(pick.findViewById<View>(R.id.btn_next).isEnabled)
        tap(pick.window.decorView, "bob")
        tap(pick.window.decorView, "carol")
        pick.findViewById<View>(R.id.btn_next).performClick()
        // Sending finishes the picker, so isFinishing marks the send as done before the toast and
        // the messages are checked.
        Screens.idleUntil("the share sent") { pick.isFinishing }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        // The wait is on carol's copy. Bob's is then read with single(), which fails on zero or
        // several messages.
        Screens.idleUntil("carol's copy") { sharesTo("carol").size == 1 }
        val share = sharesTo("bob").single()
        // Every param value is a string, so the room id, start time and period id are compared as
        // text.
        assertEquals(listOf("101", "春季养生直播课", "1772362800", "10101"),
            listOf(share["room_id"], share["name"], share["start_time"], share["period_id"]))
        // Carol's params equal bob's, so one payload went to both.
        assertEquals(share, sharesTo("carol").single())

        // Bob's chat shows the card as the chat binds it; a tap on it opens the room.
        EMClient.getInstance().logout(false, null)
        // The card is bound while bob, the receiving side, is logged in.
        EMClient.getInstance().login("bob", "pw", null)
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A bare Activity hosts the row, which is built and bound directly without a chat screen.
        val card = ChatRowLiveShare(chat, null, 0, false)
        val holder = ChatLiveShareViewHolder(card)
        holder.setData(im.messagesOf("bob", "alice").last(), 0)
        assertTrue(Screens.texts(card).containsAll(listOf("春季养生直播课", "03-01 19:00 - 21:00", "Alice")))
        card.findViewById<View>(R.id.bubble).performClick()
        // The room id travels as a long extra. The 0 default would make the assertion fail if the
        // extra were absent.
        val detail = shadowOf(chat).nextStartedActivity
        assertEquals(LiveRoomDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(101L, detail.getLongExtra("extra_live_room_id", 0))
    }

    @Test
    fun aTagShareSendsToTheTagsContactsOnly() {
        // The corp's tag library: 客户 > VIP (bob, dave), 冷门 (dave); dave is not Alice's contact.
        val tags = server.tagService
        // The first argument is the parent tag's id and the call returns the new tag's id, which
        // VIP and 冷门 then use as their parent.
        val customers = tags.add(0, "客户")
        val vip = tags.add(customers, "VIP")
        val cold = tags.add(customers, "冷门")
        // Bindings take app contact ids, so each IM user first gets an app account.
        tags.bind(appContact("bob"), listOf(vip))
        tags.bind(appContact("dave"), listOf(vip, cold))
        val list = openLiveList()
        tapRow(list, "亲子阅读公开课", R.id.btn_share)
        Screens.idleUntil("the share sheet") { "按标签分享" in Screens.screen(list) }
        tap(dialogRoot(), "按标签分享")
        val pick = start<Activity>(list)
        Screens.idleUntil("the tags") { Screens.screen(pick).containsAll(listOf("VIP", "冷门")) }

        // 冷门 is bound only to dave, who is not alice's contact, so the tag leaves nobody to send
        // to. A toast shows and the picker stays open.
        tap(pick.window.decorView, "冷门")
        Screens.idleUntil("nobody to send to") { ShadowToast.getTextOfLatestToast() == "没有可发送的联系人" }
        assertFalse(pick.isFinishing)

        // VIP covers bob and dave, yet only bob, alice's contact, receives room 102.
        tap(pick.window.decorView, "VIP")
        Screens.idleUntil("the share sent") { pick.isFinishing }
        assertEquals(listOf("102"), sharesTo("bob").map { it["room_id"] })
        assertTrue(sharesTo("dave").isEmpty())
    }

    @Test
    fun aSingleContactShareSkipsBlockedContacts() {
        // carol stays in alice's contacts and is listed, but she is blacklisted, so the send to
        // her is dropped.
        im.addToBlacklist("alice", "carol")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The payload is built by hand. Its first and last arguments come back in the message as
        // room_id and anchor_name.
        val payload = LiveSharePayload(106, "企业微信员工直播", "", 1772362800, 1772370000, 2, 2, 1, null, "人事部")
        LiveShareSingleContactActivity.start(host, payload)
        val pick = start<LiveShareSingleContactActivity>(host)
        Screens.idleUntil("the contacts") { "carol" in Screens.screen(pick) }

        // In this picker a tap on a contact starts the send. With only the blocked carol picked,
        // nothing goes out.
        tap(pick.window.decorView, "carol")
        Screens.idleUntil("nobody to send to") { ShadowToast.getTextOfLatestToast() == "没有可发送的联系人" }
        assertFalse(pick.isFinishing)
        assertTrue(sharesTo("carol").isEmpty())

        tap(pick.window.decorView, "carol") // untick
        // With carol unticked, bob alone is picked and the share is sent.
        tap(pick.window.decorView, "bob")
        Screens.idleUntil("the share sent") { pick.isFinishing }
        assertEquals(listOf("106" to "人事部"), sharesTo("bob").map { it["room_id"] to it["anchor_name"] })
    }
}
