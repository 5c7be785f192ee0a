/*
 * Robolectric tests for the group members list, reached the way the group detail screen's
 * view-all-members link opens it. setUp registers bob, carol and dave, logs alice in and makes the
 * three her contacts. group() then builds a group through im with a chosen owner and admins, and
 * stores its id for members(). Helpers read the RecyclerView's laid-out rows by their shown name,
 * click buttons inside a row and confirm the newest AlertDialog. launched() builds a screen
 * started for a result, runs the test's steps on it, waits for it to finish and passes its result
 * code back. Each check is made twice: on the row texts the user sees and on the group state im
 * holds.
 */
package com.hyphenate.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.hyphenate.chat.ui.group.ChatGroupAddMembersActivity
import com.hyphenate.chat.ui.group.ChatGroupDetailActivity
import com.hyphenate.chat.ui.group.ChatGroupMembersDirectActionActivity
import com.hyphenate.chat.ui.group.ChatGroupRemoveMembersActivity
import com.hyphenate.chat.ui.group.GroupMembersActivity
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
import standin.AppServerStandIn

/** A group's members: mute, admins, add and remove. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GroupMembersTest {
    /**
     * A new instance per test method, because JUnit builds a new test object for each test; it is
     * started in setUp and closed in tearDown.
     */
    private val server = AppServerStandIn()
    /**
     * A getter, so each use reads whatever getInstance returns at that moment instead of a value
     * captured when the test object was built.
     */
    private val im get() = EMServerStandIn.getInstance()
    /**
     * Written by group() and read by members(); calling members() before group() throws, because
     * the lateinit field is still unset.
     */
    private lateinit var groupId: String

    @Before
    fun setUp() {
        server.start()
        // Runs after the server starts and before the login below.
        Screens.newProcess()
        // Only these three are registered here; alice comes from the LoggedIn.user call below.
        for (user in listOf("bob", "carol", "dave")) im.registerUser(user, "pw")
        LoggedIn.user(server, "alice", "Alice")
        for (user in listOf("bob", "carol", "dave")) im.addContact("alice", user)
    }

    @After
    fun tearDown() = server.close()

    /** A group of alice, bob and carol owned by [owner], with [admins]. */
    private fun group(owner: String, vararg admins: String) {
        // minus(owner) keeps the owner out of the member list passed in: for owner alice it passes
        // bob and carol, and for owner carol it passes alice and bob. The false is the argument
        // GroupsTest.hikers names memberAllowToInvite.
        groupId = im.createGroup(owner, "Hikers", listOf("alice", "bob", "carol").minus(owner), false)
        // Admins are added after creation, one call per name; for example, group("carol", "alice",
        // "bob") makes alice and bob admins.
        admins.forEach { im.addGroupAdmin(groupId, it) }
    }

    /** The group detail screen (as the kit's group detail route opens it) -> view all members. */
    private fun members(): GroupMembersActivity {
        // Builds the detail screen with only the groupId extra, then clicks its link so the
        // members screen gets the exact intent the app makes.
        val detail = Robolectric.buildActivity(ChatGroupDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatGroupDetailActivity::class.java).putExtra("groupId", groupId))
            .setup().get()
        detail.findViewById<View>(R.id.tv_view_all_members).performClick()
        // The click only queues the intent; checking its class before building from it means a
        // wrong target fails here and not later.
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(GroupMembersActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(GroupMembersActivity::class.java, intent).setup().get()
    }

    /** The rows of a list by the name they show: each row's visible texts. */
    private fun rows(screen: Activity): Map<String, View> {
        // childCount counts only rows that are laid out, so rows scrolled out of view are missing
        // from the map; with a repeated name, associateBy keeps the last row.
        val list = screen.findViewById<RecyclerView>(R.id.rv_members)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    /**
     * Keys are the names shown on screen: the signed-in user appears as "Alice", the display name
     * given to LoggedIn.user, while the others show their im ids.
     */
    private fun texts(screen: Activity): Map<String, List<String>> = rows(screen).mapValues { Screens.texts(it.value) }

    /**
     * getValue throws if no laid-out row shows that name, so a missing row fails the test at this
     * point.
     */
    private fun click(screen: Activity, name: String, button: Int) = rows(screen).getValue(name).findViewById<View>(button).performClick()

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles the main looper so the work queued by the dialog's button runs before the next
        // step reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the screen that the members screen launches for a result, runs [work] on it and hands its result back. */
    private fun <T : AppCompatActivity> launched(from: GroupMembersActivity, type: Class<T>, work: (T) -> Unit) {
        // Takes the next queued start-for-result; the intent it returns is reused below so the
        // result matches the original request.
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component?.className)
        val screen = Robolectric.buildActivity(type, started.intent).setup().get()
        work(screen)
        // Waits until the screen has called finish, which gives it time to set its result code.
        Screens.idleUntil("${type.simpleName} to finish") { screen.isFinishing }
        // Passes back only the result code, with null data, so the members screen has no extras to
        // read and must reload on its own.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).resultCode, null)
    }

    @Test
    fun theOwnerMutesMembersChangesAdminsAndAddsAndRemovesMembers() {
        // alice owns the group and bob is an admin, so the rows show her owner controls.
        group("alice", "bob")
        val screen = members()
        // Rows load asynchronously; three rows means alice, bob and carol are all laid out.
        Screens.idleUntil("the members") { texts(screen).size == 3 }
        // The owner row carries one badge. The admin row carries a badge, the mute button and the
        // demote button. The member row carries the mute button and the promote button.
        assertEquals(mapOf(
            "Alice" to listOf("Alice", "群主"),
            "bob" to listOf("bob", "管理员", "禁言", "取消管理员"),
            "carol" to listOf("carol", "禁言", "设为管理员"),
        ), texts(screen))

        click(screen, "carol", R.id.btn_mute_action)
        // The mute button's label changes once the mute succeeds; the check below confirms carol
        // is in im's muted list.
        Screens.idleUntil("carol muted") { texts(screen)["carol"]?.contains("解除禁言") == true }
        assertEquals(listOf("carol"), im.getGroupMuted(groupId))
        click(screen, "carol", R.id.btn_mute_action)
        // List contains compares whole strings, so this waits for the exact original label and
        // does not match the longer muted label that contains it.
        Screens.idleUntil("carol unmuted") { texts(screen)["carol"]?.contains("禁言") == true }
        assertEquals(emptyList<String>(), im.getGroupMuted(groupId))

        click(screen, "carol", R.id.btn_admin_action)
        // Each admin change needs its own confirmation dialog: the first promotes carol and the
        // second demotes bob.
        confirm()
        click(screen, "bob", R.id.btn_admin_action)
        confirm()
        // Exact-element matching again: bob's demote and carol's promote buttons are separate
        // strings, so the check only matches the plain badge.
        Screens.idleUntil("the new admins") { texts(screen)["carol"]?.contains("管理员") == true && texts(screen)["bob"]?.contains("管理员") == false }
        assertEquals(listOf("carol"), im.getGroupAdmins(groupId))

        // Fires the toolbar's add item as if the user had picked it from the menu.
        screen.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_group_members_add, 0)
        launched(screen, ChatGroupAddMembersActivity::class.java) { add ->
            Screens.idleUntil("the contacts") { texts(add).keys == setOf("bob", "carol", "dave") }
            assertEquals(listOf("bob", "已在群内"), texts(add)["bob"])
            rows(add).getValue("dave").performClick()
            add.findViewById<View>(R.id.btn_done).performClick()
        }
        Screens.idleUntil("dave in the list") { texts(screen).containsKey("dave") }
        // dave is appended after the existing members in im's order.
        assertEquals(listOf("alice", "bob", "carol", "dave"), im.getGroupMembers(groupId))

        screen.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_group_members_remove, 0)
        launched(screen, ChatGroupRemoveMembersActivity::class.java) { remove ->
            Screens.idleUntil("the removable members") { texts(remove).keys == setOf("carol", "bob", "dave") }
            rows(remove).getValue("dave").performClick()
            remove.findViewById<View>(R.id.btn_done).performClick()
        }
        Screens.idleUntil("dave gone") { !texts(screen).containsKey("dave") }
        assertEquals(listOf("alice", "bob", "carol"), im.getGroupMembers(groupId))
    }

    @Test
    fun anAdminMutesMembersButNotAdminsNorChangesAdminsAndMustPickSomeoneToAdd() {
        // carol owns the group and alice is only an admin, so her view lacks the owner's controls.
        group("carol", "alice", "bob")
        // dave is added after creation as a plain member.
        im.addGroupMember(groupId, "dave")
        val screen = members()
        Screens.idleUntil("the members") { texts(screen).size == 4 }
        // As an admin, alice gets no buttons on the owner's or the other admin's row and only a
        // mute button on dave's row; no row offers to change admins.
        assertEquals(mapOf(
            "carol" to listOf("carol", "群主"),
            "Alice" to listOf("Alice", "管理员"),
            "bob" to listOf("bob", "管理员"),
            "dave" to listOf("dave", "禁言"),
        ), texts(screen))

        screen.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_group_members_add, 0)
        // The add screen is built by hand instead of with launched(), because it never finishes in
        // this test.
        val started = shadowOf(screen).nextStartedActivityForResult
        val add = Robolectric.buildActivity(ChatGroupAddMembersActivity::class.java, started.intent).setup().get()
        Screens.idleUntil("the contacts") { texts(add).size == 3 }
        // The done button starts disabled, before anything is picked.
        assertFalse("nothing picked", add.findViewById<View>(R.id.btn_done).isEnabled)
        rows(add).getValue("bob").performClick()
        // Clicking an existing member's row leaves its check box clear, so done stays disabled.
        assertFalse("a member can't be picked", rows(add).getValue("bob").findViewById<CheckBox>(R.id.cb_select).isChecked)
        assertFalse(add.findViewById<View>(R.id.btn_done).isEnabled)
    }

    @Test
    fun theDirectActionOpensTheKitsMemberListInAddOrRemoveMode() {
        // alice owns the group, so bob and carol are removable and dave is the only contact who
        // can be added.
        group("alice")
        // Builds the direct-action screen from its own createIntent, passing the group id and the
        // add or remove action.
        fun direct(action: String): ChatGroupMembersDirectActionActivity = Robolectric.buildActivity(
            ChatGroupMembersDirectActionActivity::class.java,
            ChatGroupMembersDirectActionActivity.createIntent(RuntimeEnvironment.getApplication(), groupId, action),
        ).setup().get()

        fun pick(screen: Activity, names: Set<String>, name: String) {
            // The kit's list has no known ids, so the done button and the rows are found by
            // searching the content view.
            val list = screen.findViewById<ViewGroup>(android.R.id.content)
            // find returns the first match in depth-first order; !! fails the test if no view
            // shows that text.
            val done = find(list) { it is TextView && it.text.toString() == "完成" }!!
            // The plain list may show the same names before the action turns it into a picking list.
            Screens.idleUntil("the list of $names") { rowTexts(list).keys == names && done.isShown }
            rowTexts(list).getValue(name).performClick()
            done.performClick()
        }

        // In add mode only dave, the contact outside the group, is offered.
        pick(direct(ChatGroupMembersDirectActionActivity.ACTION_ADD), setOf("dave"), "dave")
        Screens.idleUntil("dave added") { im.getGroupMembers(groupId).contains("dave") }
        // In remove mode the three non-owner members are offered, now including dave.
        pick(direct(ChatGroupMembersDirectActionActivity.ACTION_REMOVE), setOf("bob", "carol", "dave"), "bob")
        Screens.idleUntil("bob removed") { !im.getGroupMembers(groupId).contains("bob") }
    }

    /** The kit list's rows (a check box and a name each) by name. */
    private fun rowTexts(root: View): Map<String, View> {
        val list = find(root) { it is RecyclerView } as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
            .associateBy { (it.getChildAt(1) as TextView).text.toString() }
    }

    /**
     * Depth-first pre-order search: it checks the root itself first and returns null when no view
     * matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
