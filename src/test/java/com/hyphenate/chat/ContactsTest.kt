/*
 * Exercises the contacts tab of MainActivity and the screens it opens. These cover adding a
 * contact by phone or IM id, answering friend requests, and a contact's detail screen with remark,
 * tags and blacklist. setUp gives bob and dave an account on both the IM server and the app
 * server, logs alice in and makes bob her only contact. Each test opens the tab, finds rows by
 * their exact text, and follows the intent a tap produced with `started`, which rebuilds the next
 * activity from that intent. Outcomes are checked on EMServerStandIn and on the app server's
 * users, contacts and tagService, as well as on screen text and toasts.
 */
package com.hyphenate.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.hyphenate.chat.ui.contact.ChatContactCheckActivity
import com.hyphenate.chat.ui.contact.ChatContactDetailActivity
import com.hyphenate.chat.ui.contact.ChatNewRequestActivity
import com.hyphenate.easeui.feature.contact.ChatUIKitContactsListFragment
import com.hyphenate.easeui.widget.ChatUIKitSwitchItemView
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn

/** The contacts tab, new friend requests and a contact's details. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    /**
     * A new server for each test instance, started in setUp and closed in tearDown.
     */
    private val server = AppServerStandIn()
    private val im get() = EMServerStandIn.getInstance()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        // dave has accounts but is not alice's contact, so he can be added; bob already is a
        // contact.
        person("bob", "Bob", "13900000001")
        person("dave", "Dave", "13900000004")
        LoggedIn.user(server, "alice", "Alice")
        im.addContact("alice", "bob")
    }

    @After
    fun tearDown() = server.close()

    /** Someone with an IM account and an app account (mobile [mobile]). */
    private fun person(imId: String, name: String, mobile: String) {
        // The nickname set here is the name that contact rows and request rows display.
        im.registerUser(imId, "pw")
        im.setUserInfo(imId, EMUserInfo.EMUserInfoType.NICKNAME, name)
        // The app user is keyed "<imId>|app". Its mobile lets the add screen find the user by
        // phone, and `im_user_id` links back to the IM account.
        server.users["$imId|app"] = JSONObject().put("user_id", "$imId|app").put("name", name).put("mobile", mobile)
            .put("im_user_id", imId)
    }

    private fun contactsTab(): MainActivity {
        // The "friends" extra opens MainActivity on its contacts tab. The wait ends once the
        // new-requests row is visible.
        val intent = Intent(Helper.getInstance().context, MainActivity::class.java).putExtra("extra_start_tab", "friends")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.idleUntil("the contacts tab") { Screens.screen(main).contains("新的请求") }
        return main
    }

    /**
     * `single()` asserts that exactly one contacts list fragment is attached.
     */
    private fun contactList(main: MainActivity): View =
        main.supportFragmentManager.fragments.filterIsInstance<ChatUIKitContactsListFragment>().single().requireView()

    /** Taps the row of the contacts tab that shows [text]. */
    private fun tapRow(main: MainActivity, text: String) {
        // Waits until the text appears, because the list fills asynchronously after the tab opens.
        Screens.idleUntil("the row $text") { Screens.texts(contactList(main)).contains(text) }
        // The first TextView whose text equals the given text exactly is taken, and its
        // grandparent is treated as the clickable row.
        views<TextView>(contactList(main)).first { it.text.toString() == text }.let { it.parent.parent as View }.performClick()
    }

    /** The activity that [from] started, created as Android would (the intent as the route left it). */
    private inline fun <reified A : Activity> started(from: Activity): A {
        // `nextStartedActivity` removes the intent from the queue. The class-name check fails
        // clearly when the tap routed to some other screen, before an activity is built from it.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Collects the views of type V under the root, with V taken from the call site.
     */
    private inline fun <reified V : View> views(root: View): List<V> = viewsIn(root)

    private fun openAddContact(main: MainActivity): ChatContactCheckActivity {
        // The title bar's add action opens a popup window, and its add-contact entry starts
        // ChatContactCheckActivity.
        val titleBar = views<ChatUIKitTitleBar>(contactList(main)).single()
        titleBar.menu.performIdentifierAction(R.id.action_custom_add, 0)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.ll_add_contact).performClick()
        return started(main)
    }

    private fun ChatContactCheckActivity.add(phoneOrId: String) {
        // The input field and add button of the check screen are reached through the activity's
        // own properties.
        etInput.setText(phoneOrId)
        btnAdd.performClick()
    }

    @Test
    fun addAContactByPhoneFromTheContactsTab() {
        val main = contactsTab()
        val check = openAddContact(main)
        assertTrue(Screens.screen(check).containsAll(listOf("添加联系人", "[请输入手机号或用户ID]")))

        // The spaces around dave's mobile are trimmed before the lookup.
        check.add(" 13900000004 ")
        Screens.idleUntil("the screen to close") { check.isFinishing }
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast())
        // The list is sorted so the check does not depend on the order the IM server returns.
        assertEquals(listOf("bob", "dave"), im.getContacts("alice").sorted())
        Screens.idleUntil("Dave on the contacts tab") { Screens.texts(contactList(main)).contains("Dave") }
    }

    @Test
    fun addingAContactChecksThatTheUserExistsAndIsNoContactYet() {
        val check = openAddContact(contactsTab())
        check.add("13900000001")
        Screens.idleUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("对方已经是你的好友", ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        // A number that no app user has is refused, the screen stays open and the contacts are
        // unchanged.
        check.add("13911112222")
        Screens.idleUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast())
        assertFalse(check.isFinishing)
        assertEquals(listOf("bob"), im.getContacts("alice"))

        // By IM id, too.
        check.add("dave")
        // An IM id is accepted as well as a phone number.
        Screens.idleUntil("the screen to close") { check.isFinishing }
        assertTrue(im.getContacts("alice").contains("dave"))
    }

    @Test
    fun acceptAndDeclineNewFriendRequests() {
        person("erin", "Erin", "13900000005")
        person("frank", "Frank", "13900000006")
        // Two requests, one of them with an empty message; the contacts tab shows their count, 2,
        // next to the new-requests row.
        im.sendFriendRequest("erin", "alice", "我是Erin")
        im.sendFriendRequest("frank", "alice", "")
        val main = contactsTab()
        Screens.idleUntil("two requests") { Screens.texts(contactList(main)).containsAll(listOf("新的请求", "2")) }

        tapRow(main, "新的请求")
        val requests = started<ChatNewRequestActivity>(main)
        Screens.idleUntil("the requests") { Screens.screen(requests).containsAll(listOf("新的请求", "Erin", "我是Erin", "Frank")) }

        // Finds the request row as the grandparent of the sender's name, presses its button by
        // label, and waits until the name leaves the screen.
        fun answer(from: String, button: String) {
            val row = views<TextView>(requests.window.decorView).first { it.text.toString() == from }.parent.parent as ViewGroup
            views<Button>(row).first { it.text.toString() == button }.performClick()
            Screens.idleUntil("$from answered") { !Screens.screen(requests).contains(from) }
        }
        answer("Erin", "同意")
        answer("Frank", "拒绝")
        assertEquals(listOf("bob", "erin"), im.getContacts("alice").sorted())
        // Accepting and declining each clear the request, leaving alice with none pending.
        assertEquals(emptyMap<String, String>(), im.getFriendRequests("alice"))
        Screens.idleUntil("Erin on the contacts tab") { Screens.texts(contactList(main)).contains("Erin") }
    }

    private fun openDetail(main: MainActivity, contact: String): ChatContactDetailActivity {
        tapRow(main, contact)
        return started(main)
    }

    @Test
    fun contactDetailShowsTheProfileSetsTheRemarkAndTagsAndBlacklists() {
        // The tag added under parent 0 serves as the group for the next two tags. bob is bound to
        // one of them through his contact id, and the `!!` fails the test if he has none.
        val group = server.tagService.add(0, "客户")
        val vip = server.tagService.add(group, "VIP")
        server.tagService.add(group, "潜在")
        server.tagService.bind(server.contacts.contactIdOf("bob")!!, listOf(vip))

        val main = contactsTab()
        val detail = openDetail(main, "Bob")
        // The ID line uses a full-width colon.
        Screens.idleUntil("the profile and tags") { Screens.screen(detail).containsAll(listOf("Bob", "ID：bob", "VIP")) }

        detail.findViewById<View>(R.id.row_remark).performClick()
        val remarkDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The remark dialog holds exactly one EditText; saving it writes the remark to the IM
        // server and updates the detail row.
        views<EditText>(remarkDialog.window!!.decorView).single().setText("老同学")
        remarkDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.idleUntil("the remark") { detail.findViewById<TextView>(R.id.tv_remark_value).text.toString() == "老同学" }
        assertEquals("老同学", im.getRemark("alice", "bob"))

        detail.findViewById<View>(R.id.row_tag).performClick()
        val sheet = TagSheet.shown(detail)
        // Toggling VIP off and the other tag on, then saving, replaces bob's tags with that single
        // tag on the server and on screen.
        sheet.chip("VIP").performClick()
        sheet.chip("潜在").performClick()
        sheet.save()
        Screens.idleUntil("the new tags") { server.tagService.tagNamesOf("bob") == listOf("潜在") }
        Screens.idleUntil("the new pill") { Screens.screen(detail).contains("潜在") && !Screens.screen(detail).contains("VIP") }

        // Turning the blacklist switch on closes the detail screen.
        detail.findViewById<ChatUIKitSwitchItemView>(R.id.switch_item_black).switch.performClick()
        Screens.idleUntil("the screen to close") { detail.isFinishing }
        assertEquals(listOf("bob"), im.getBlacklist("alice"))
    }

    @Test
    fun aBlacklistedContactCanBeTakenOffTheBlacklist() {
        im.addToBlacklist("alice", "bob")
        val detail = openDetail(contactsTab(), "Bob")
        val switch = detail.findViewById<ChatUIKitSwitchItemView>(R.id.switch_item_black).switch
        // The switch starts checked because bob was blacklisted before the screen opened.
        assertTrue(switch.isChecked)
        // Turning it off removes bob from the blacklist and shows a saved toast. Unlike adding,
        // this leaves the screen open.
        switch.performClick()
        Screens.idleUntil("the blacklist change") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(emptyList<String>(), im.getBlacklist("alice"))
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        assertFalse(detail.isFinishing)
    }
}
