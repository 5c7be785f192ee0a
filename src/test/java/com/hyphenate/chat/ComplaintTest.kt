/*
 * Drives ComplaintActivity under Robolectric through its steps. The screen first shows a reason
 * list, then an action list, and then either a free-text entry submitted to the app server or a
 * confirm dialog that acts on the IM server. Before each test, setUp starts the server, resets
 * Screens for a new process and logs alice in. The screen is then opened either from a group id or
 * from a contact's details menu. The assertions read back what reached `server.submittedOptions`
 * and the groups, contacts and blacklist held by EMServerStandIn.
 */
package com.hyphenate.chat

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.ui.contact.ChatContactDetailActivity
import com.hyphenate.chat.ui.report.ComplaintActivity
import com.hyphenate.easeui.feature.contact.ChatUIKitContactDetailsActivity
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

@RunWith(RobolectricTestRunner::class)
class ComplaintTest {
    /**
     * A new server for each test instance; setUp starts it and tearDown closes it, so
     * `submittedOptions` only holds this test's requests.
     */
    private val server = AppServerStandIn()
    /**
     * A getter, so every use calls `getInstance()` again rather than keeping the object seen when
     * the test class was built.
     */
    private val im get() = EMServerStandIn.getInstance()

    @Before
    fun setUp() {
        // The server is started before LoggedIn.user logs alice in against it, and bob is
        // registered so that groups and contacts can name him.
        server.start()
        Screens.newProcess()
        LoggedIn.user(server, "alice", "alice", appUserId = "alice")
        im.registerUser("bob", "secret")
    }

    @After
    fun tearDown() = server.close()

    /**
     * `setup()` takes the activity through create, start and resume, and idling the looper then
     * lets the first step's rows bind before any assertion.
     */
    private fun open(intent: Intent): ComplaintActivity =
        Robolectric.buildActivity(ComplaintActivity::class.java, intent).setup().get().also {
            shadowOf(Looper.getMainLooper()).idle()
        }

    /** Taps the option row [index] of the list that the current step shows. */
    private fun ComplaintActivity.choose(index: Int) {
        // Idling first lays the rows out; `findViewHolderForAdapterPosition` gives null for an
        // unbound row and the `!!` would fail the test. The idle after the click lets the step
        // change it posts run.
        shadowOf(Looper.getMainLooper()).idle()
        findViewById<RecyclerView>(R.id.rv_options)!!.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns false while the screen is still open, so `Screens.idleUntil` keeps waiting. Once the
     * screen is finishing, it asserts that the next started activity is MainActivity with
     * `extra_start_tab` set to "home".
     */
    private fun ComplaintActivity.wentHome(): Boolean {
        if (!isFinishing) return false
        val next = shadowOf(this).nextStartedActivity
        assertEquals(ComponentName(this, MainActivity::class.java), next.component)
        assertEquals("home", next.getStringExtra("extra_start_tab"))
        return true
    }

    /**
     * Presses the positive button of the most recently shown dialog; the cast fails if that dialog
     * is not an AlertDialog.
     */
    private fun confirm() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    @Test
    fun aComplaintWithItsReasonAndTextReachesTheAppServerAndLeadsHome() {
        // bob owns the group and alice is only a member, so the group id is the complaint target
        // here.
        val groupId = im.createGroup("bob", "读书会", listOf("alice"), false)
        val screen = open(ComplaintActivity.createIntent(RuntimeEnvironment.getApplication(), groupId))
        assertTrue(Screens.screen(screen).containsAll(listOf("请选择投诉原因", "骚扰", "诈骗")))
        screen.choose(2)
        assertTrue(Screens.screen(screen).containsAll(listOf("请选择处理方式", "提交给平台处理", "退出该群聊")))
        screen.choose(0)
        screen.findViewById<EditText>(R.id.et_extra)!!.setText(" 群里有人冒充客服收款 ")
        screen.findViewById<android.view.View>(R.id.btn_submit)!!.performClick()
        Screens.idleUntil("the main screen") { screen.wentHome() }

        // `single()` also asserts that exactly one submission was made.
        val sent = server.submittedOptions.single()
        assertEquals(listOf(1001, "alice", "complaint", "group", groupId, "fraud", "team"),
            listOf("corp_id", "user_id", "type", "target_type", "target_id", "reason", "action_type").map { sent.get(it) })
        assertEquals("投诉对象:$groupId\n投诉原因:诈骗\n投诉内容:群里有人冒充客服收款", sent.getString("opinion"))
        assertEquals("投诉已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast())
        // Handing the complaint to the platform leaves alice's membership untouched.
        assertTrue(im.getGroupMembers(groupId).contains("alice"))
    }

    @Test
    fun leavingTheGroupOrBlacklistingTheUserActsOnTheImServerAndLeadsHome() {
        val groupId = im.createGroup("bob", "读书会", listOf("alice"), false)
        val group = open(ComplaintActivity.createIntent(RuntimeEnvironment.getApplication(), groupId))
        group.choose(0)
        // The second action row leaves the group, but only after `confirm()` accepts the dialog.
        group.choose(1)
        confirm()
        Screens.idleUntil("the main screen") { group.wentHome() }
        assertEquals(listOf("bob"), im.getGroupMembers(groupId))

        // bob becomes a contact with a conversation, so the test can see blacklisting drop both
        // the contact and the local conversation.
        im.addContact("alice", "bob")
        im.sendTextMessage("bob", "alice", "加我微信")
        val detail = Robolectric.buildActivity(ChatContactDetailActivity::class.java,
            Intent().putExtra(ChatUIKitContactDetailsActivity.KEY_USER_ID, "bob")).setup().get()
        val menu = detail.findViewById<ChatUIKitTitleBar>(R.id.title_bar)!!.menu
        assertEquals(detail.getString(R.string.report_title), menu.findItem(R.id.contact_complaint).title)
        // The detail screen's complaint menu item starts ComplaintActivity, and that started
        // intent is opened as a user complaint.
        menu.performIdentifierAction(R.id.contact_complaint, 0)
        val user = open(shadowOf(detail).nextStartedActivity)
        // For a user target, the fourth reason leads to an action list that offers blacklisting as
        // its second row.
        user.choose(3)
        assertTrue(Screens.screen(user).contains("将对方加入黑名单"))
        user.choose(1)
        confirm()
        Screens.idleUntil("the main screen") { user.wentHome() }
        assertEquals(listOf("bob"), im.getBlacklist("alice"))
        assertFalse(im.getContacts("alice").contains("bob"))
        assertNull(EMClient.getInstance().chatManager().getConversation("bob", EMConversation.EMConversationType.Chat))
        // Neither leaving nor blacklisting posts anything to the app server.
        assertTrue(server.submittedOptions.isEmpty())
    }

    @Test
    fun blankTextIsRefusedAndTheOwnerCannotLeave() {
        // alice owns this group, so the IM server refuses her attempt to leave.
        val owned = im.createGroup("alice", "我的群", listOf("bob"), false)
        val screen = open(ComplaintActivity.createIntent(RuntimeEnvironment.getApplication(), owned))
        screen.choose(0)
        screen.choose(0)
        // Text made only of spaces counts as blank and is refused with a toast.
        screen.findViewById<EditText>(R.id.et_extra)!!.setText("   ")
        screen.findViewById<android.view.View>(R.id.btn_submit)!!.performClick()
        assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast())

        // The toolbar's back arrow also steps back, here to the action step, without closing the screen.
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
        // Waits until the action list is back on screen, which shows the back arrow stepped back
        // only one step.
        Screens.idleUntil("the action step") { Screens.screen(screen).contains("提交给平台处理") }
        assertFalse(screen.isFinishing)
        screen.choose(0)
        // After the text step was reopened, the system back press also returns to the action step,
        // where the second row (leave) is chosen.
        screen.onBackPressed()
        screen.choose(1)
        confirm()
        // Waits until a toast other than the earlier blank-text one appears.
        Screens.idleUntil("the error") { ShadowToast.getTextOfLatestToast() != "请填写投诉内容" }
        // The IM server's error text is shown as is, the screen stays open and alice remains in
        // the group.
        assertEquals("The owner can't leave group $owned", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertTrue(im.getGroupMembers(owned).contains("alice"))
        assertTrue(server.submittedOptions.isEmpty())
    }
}
