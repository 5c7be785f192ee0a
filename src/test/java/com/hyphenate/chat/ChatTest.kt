/*
 * Tests chats under Robolectric against EMServerStandIn. It covers texts both ways in one-to-one
 * and group chats; texts held back for mutes, non-friends and the blacklist; blacklisting from
 * contact details; and the rows and long-press menus for call records, call invites and live
 * shares. It also covers muting from an avatar and a group call that invites picked members. setUp
 * registers three users with nicknames, logs a user in and makes one of them a contact. openChat
 * reaches a chat through the home list, chat builds ChatActivity from its extras, and send types
 * into the single input and taps Send.
 */
package com.hyphenate.chat

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.callkit.views.ChatRowConferenceInvite
import com.hyphenate.chat.callkit.views.ChatRowVoiceCall
import com.hyphenate.chat.ui.chat.ChatActivity
import com.hyphenate.chat.ui.chat.ChatRowLiveShare
import com.hyphenate.chat.ui.contact.ChatContactDetailActivity
import com.hyphenate.easeui.feature.contact.ChatUIKitContactDetailsActivity
import com.hyphenate.easeui.widget.ChatUIKitSwitchItemView
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType
import com.hyphenate.easeui.widget.chatrow.ChatUIKitRow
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val server = AppServerStandIn()
    /**
     * A getter, so the singleton is fetched on each use.
     */
    private val im get() = EMServerStandIn.getInstance()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        // Nicknames are set on the IM side so that rows and titles can show them instead of ids.
        for ((id, name) in listOf("bob" to "Bob", "carol" to "Carol", "dave" to "Dave")) {
            im.registerUser(id, "pw")
            im.setUserInfo(id, EMUserInfo.EMUserInfoType.NICKNAME, name)
        }
        LoggedIn.user(server, "alice", "Alice")
        // Only one contact is added; the other users serve the group and non-friend cases.
        im.addContact("alice", "bob")
    }

    @After
    fun tearDown() = server.close()

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Every view of type T under root, in depth-first order.
     */
    private inline fun <reified T : View> views(root: View): List<T> = all(root).filterIsInstance<T>()

    /**
     * True when each given text is among the lines that Screens.screen returns.
     */
    private fun shows(activity: android.app.Activity, vararg texts: String) = Screens.screen(activity).containsAll(texts.toList())

    /** Taps the conversation [title] on the home tab; the kit starts its chat activity, which the app's route sends to ChatActivity. */
    private fun openChat(main: MainActivity, title: String): ChatActivity {
        Screens.idleUntil("the conversation $title") { shows(main, title) }
        // The conversation list is the root view of the home screen's first fragment. Only rows
        // laid out on screen are searched, each by its first text.
        val list = main.supportFragmentManager.fragments.first().requireView() as RecyclerView
        (0 until list.childCount).map { list.getChildAt(it) }.first { Screens.texts(it).first() == title }.performClick()
        val started = shadowOf(main).nextStartedActivity
        // The kit's start is routed to ChatActivity, and the test builds that activity from the
        // same intent.
        assertEquals(ComponentName(main, ChatActivity::class.java), started.component)
        return Robolectric.buildActivity(ChatActivity::class.java, started).setup().get()
    }

    /** The chat screen as the route starts it for [id]. */
    private fun chat(id: String, type: ChatUIKitType = ChatUIKitType.SINGLE_CHAT): ChatActivity =
        Robolectric.buildActivity(
            ChatActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
                .putExtra(UIKitChatActivity.KEY_CONVERSATION_ID, id)
                .putExtra(UIKitChatActivity.KEY_CHAT_TYPE, type),
        ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Waits until the latest toast has exactly this text.
     */
    private fun toastShows(text: String) = Screens.idleUntil("the toast $text") { ShadowToast.getTextOfLatestToast() == text }

    private fun send(chat: ChatActivity, text: String) {
        // single() fails if the screen has more than one input or more than one Send button.
        views<EditText>(chat.window.decorView).single().setText(text)
        views<Button>(chat.window.decorView).single { it.text == "发送" }.performClick()
        // Runs the queued main-thread work, so the send and its checks finish before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only the row views present in the list, not every message of the conversation.
     */
    private fun rows(chat: ChatActivity): List<ChatUIKitRow> = views(chat.window.decorView)

    /**
     * A null entry stands for a message that is not text.
     */
    private fun texts(owner: String, peer: String) = im.messagesOf(owner, peer).map { (it.body as? EMTextMessageBody)?.message }

    /** The items of the list dialog that shows last. */
    private fun dialogItems(): List<String> =
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { list -> (0 until list.count).map { list.adapter.getItem(it).toString() } }

    @Test
    fun textMessagesGoBothWaysInAOneToOneAndAGroupChat() {
        // The incoming messages exist before the home screen is built, so the conversations are
        // listed when it opens.
        im.sendTextMessage("bob", "alice", "hi Alice")
        val groupId = im.createGroup("carol", "读书会", listOf("alice", "bob"), false)
        im.sendGroupTextMessage("carol", groupId, "welcome")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The row and the chat it opens show the peer's nickname, asked of the app before the contacts tab is seen.
        val withBob = openChat(main, "Bob")
        Screens.idleUntil("bob's message") { shows(withBob, "Bob", "hi Alice") }
        send(withBob, "hello Bob")
        Screens.idleUntil("the sent message") { shows(withBob, "hi Alice", "hello Bob") }
        // The peer's side holds the received text and the sent text, in order.
        assertEquals(listOf("hi Alice", "hello Bob"), texts("bob", "alice"))

        val inGroup = openChat(main, "读书会")
        // The members' profiles are fetched ahead: carol's message shows her nickname.
        Screens.idleUntil("the group's message by Carol") { shows(inGroup, "读书会", "Carol", "welcome") }
        send(inGroup, "hi all")
        Screens.idleUntil("the sent group message") { shows(inGroup, "welcome", "hi all") }
        // Both other members hold both texts, in order.
        assertEquals(listOf("welcome", "hi all"), texts("bob", groupId))
        assertEquals(listOf("welcome", "hi all"), texts("carol", groupId))
    }

    @Test
    fun aTextIsHeldBackWhileTheGroupMutesTheUserOrThePeerIsNoFriendOrBlacklisted() {
        val groupId = im.createGroup("dave", "群", listOf("alice"), false)
        // With every member muted, the app refuses the text with a toast.
        im.setAllMuted("dave", groupId, true)
        val group = chat(groupId, ChatUIKitType.GROUP_CHAT)
        send(group, "one")
        toastShows("本群已开启全员禁言")

        // A personal mute holds back even an admin.
        im.setAllMuted("dave", groupId, false)
        im.addGroupAdmin(groupId, "alice")
        im.muteMembers("dave", groupId, listOf("alice"), -1)
        send(group, "two")
        toastShows("你已被禁言")

        im.unmuteMembers("dave", groupId, listOf("alice"))
        send(group, "three")
        // Only the third text arrived, so the two refused ones were never sent.
        Screens.idleUntil("the group message") { texts("dave", groupId) == listOf("three") }

        // This user is not a contact, so the text is refused.
        send(chat("carol"), "hi")
        toastShows("对方还不是你的好友，无法发送消息")
        // The logged-in user blacklists the contact, which refuses the next text.
        im.addToBlacklist("alice", "bob")
        send(chat("bob"), "hi")
        toastShows("对方在你的黑名单中，无法发送消息")
        assertTrue(texts("carol", "alice").isEmpty() && texts("bob", "alice").isEmpty())
    }

    @Test
    fun aPeerBlacklistedAndTakenOffAgainOnHisDetailsCanBeMessaged() {
        // A fresh details screen on each call, returning the switch of its blacklist item.
        fun blacklistSwitch() = Robolectric.buildActivity(ChatContactDetailActivity::class.java,
            Intent().putExtra(ChatUIKitContactDetailsActivity.KEY_USER_ID, "bob")).setup().get()
            .findViewById<ChatUIKitSwitchItemView>(R.id.switch_item_black).switch
        blacklistSwitch().performClick()
        // The first tap adds the peer to the logged-in user's blacklist.
        Screens.idleUntil("bob blacklisted") { im.getBlacklist("alice") == listOf("bob") }
        // The second screen waits until its switch shows the blacklisting before tapping, so the
        // tap turns it off rather than on.
        blacklistSwitch().apply { Screens.idleUntil("the switch on") { isChecked } }.performClick()
        Screens.idleUntil("bob off the blacklist") { im.getBlacklist("alice").isEmpty() }
        send(chat("bob"), "hi again")
        // With the peer off the blacklist, the text reaches the peer.
        Screens.idleUntil("the message to bob") { texts("bob", "alice") == listOf("hi again") }
    }

    @Test
    fun aMutedPlainMembersGroupTextIsRefusedByTheServerAndShowsAsFailed() {
        val groupId = im.createGroup("dave", "群", listOf("alice", "bob"), false)
        im.muteMembers("dave", groupId, listOf("alice"), -1)
        // A plain member can't read the mute list: the app lets the text through to the server.
        val group = chat(groupId, ChatUIKitType.GROUP_CHAT)
        send(group, "hello")
        // The server's refusal marks the sent row as failed, while the text still shows.
        Screens.idleUntil("the failed text") { rows(group).any { it.message?.status() == EMMessage.Status.FAIL } }
        assertTrue(shows(group, "hello"))
        // Neither the owner nor the other member received the text.
        assertTrue(texts("dave", groupId).isEmpty() && texts("bob", groupId).isEmpty())
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun callRecordsInvitesAndLiveSharesHaveTheirRowsAndACallRecordOffersOnlyDelete() {
        im.sendTextMessage("bob", "alice", "hi")
        // The ext marks this text as a call record, type 1; the next one, type 2, is a group call
        // invite.
        im.sendTextMessage("bob", "alice", "通话时长 00:35", mapOf("msgType" to "rtcCallWithAgora", "type" to 1))
        im.sendTextMessage("bob", "alice", "邀请你加入多人通话", mapOf("msgType" to "rtcCallWithAgora", "type" to 2))
        // A custom message whose event and parameters make a live share row.
        im.sendCustomMessage("bob", "alice", "xt_live_share", mapOf("room_id" to "7", "name" to "周五读书会", "anchor_name" to "Bob"))
        val chat = chat("bob")
        Screens.idleUntil("the rows") { rows(chat).size == 4 }
        // The rows come in the order the messages were sent.
        val (text, call, invite, live) = rows(chat)
        // Only the first row is a plain text row.
        assertEquals(listOf(false, true, true, true), listOf(text, call, invite, live).map { it is ChatRowVoiceCall || it is ChatRowConferenceInvite || it is ChatRowLiveShare })
        assertTrue(call is ChatRowVoiceCall && Screens.texts(call).contains("通话时长 00:35"))
        assertTrue(invite is ChatRowConferenceInvite && Screens.texts(invite).contains("邀请你加入多人通话"))
        assertTrue(live is ChatRowLiveShare && Screens.texts(live).containsAll(listOf("周五读书会", "Bob")))

        text.bubbleView.performLongClick()
        // A plain text offers three actions, while the call record below offers delete only.
        assertEquals(listOf("复制", "回复", "删除"), dialogItems())
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        call.bubbleView.performLongClick()
        assertEquals(listOf("删除"), dialogItems())
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Deleting the call record removes its row and also removes the message from the logged-in
        // user's store.
        Screens.idleUntil("the call record gone") { rows(chat).size == 3 }
        assertFalse(texts("alice", "bob").contains("通话时长 00:35"))
    }

    @Test
    fun aGroupManagerMutesAndUnmutesAMemberFromHisAvatar() {
        // The logged-in user owns the group and so may mute members.
        val groupId = im.createGroup("alice", "群", listOf("bob"), false)
        im.sendGroupTextMessage("bob", groupId, "hi")
        val chat = chat(groupId, ChatUIKitType.GROUP_CHAT)

        fun choose(item: String) {
            // The sheet is found by its fragment tag once it has been added.
            Screens.idleUntil("the mute sheet") { chat.supportFragmentManager.findFragmentByTag("group_avatar_mute_sheet") != null }
            val sheet = chat.supportFragmentManager.findFragmentByTag("group_avatar_mute_sheet") as DialogFragment
            views<TextView>(sheet.requireDialog().window!!.decorView).single { it.text == item }.performClick()
            sheet.dismiss() // a tap beside the sheet
            // Runs the queued work, so the choice's request and its toast finish.
            shadowOf(Looper.getMainLooper()).idle()
        }
        Screens.idleUntil("bob's message") { rows(chat).isNotEmpty() }
        // Long-pressing the member's avatar opens the mute sheet.
        rows(chat).single().avatarView!!.performLongClick()
        choose("禁言")
        toastShows("已禁言")
        // The member now appears on the mute list as the owner reads it.
        assertTrue(im.muteList("alice", groupId, 1, 10).containsKey("bob"))

        rows(chat).single().avatarView!!.performLongClick()
        choose("解除禁言")
        toastShows("已解除禁言")
        // After the second choice the mute list is empty.
        assertTrue(im.muteList("alice", groupId, 1, 10).isEmpty())
    }

    @Test
    fun aGroupCallFromTheGroupChatInvitesOnlyThePickedMembers() {
        val groupId = im.createGroup("alice", "读书会", listOf("bob", "carol"), false)
        im.sendGroupTextMessage("bob", groupId, "call?")
        // The controller is kept so that the home screen can be paused and resumed later.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = home.get()
        val inGroup = openChat(main, "读书会")

        // The group call entry is found by its exact text.
        views<TextView>(inGroup.window.decorView).single { it.text == "多人通话" }.performClick()
        // The call permissions: their rationale first, then the system's request.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(inGroup).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        // A new IntArray holds zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
        // permission is reported as granted.
        inGroup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_PHONE_STATE))

        // The picker lists the other members, not the caller.
        assertEquals(listOf("bob", "carol"), dialogItems())
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Checks the item at position 1, the second member, then confirms.
        picker.listView.performItemClick(picker.listView.getChildAt(1), 1, 1)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The invite goes to the picked member as a one-to-one message whose ext carries call type
        // 2 and the group id.
        val invite = im.messagesOf("carol", "alice").single()
        assertEquals(listOf("rtcCallWithAgora", 2, groupId), listOf("msgType", "type", "groupId").map { invite.ext()[it] })
        // The member left unpicked gets no conversation at all.
        assertFalse(im.hasConversation("bob", "alice"))
        // Back on the home tab, the new conversation with carol (her nickname known since the group chat) opens.
        inGroup.finish()
        // The home screen is paused and resumed before the new conversation is opened from its
        // list.
        home.pause().resume()
        val withCarol = openChat(main, "Carol")
        Screens.idleUntil("the invitation row") { rows(withCarol).singleOrNull() is ChatRowConferenceInvite }
        assertTrue(shows(withCarol, "邀请你加入多人通话"))
    }
}
