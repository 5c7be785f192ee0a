/*
 * Tests contact tags under Robolectric: tagging a contact from the contact's detail screen, and
 * administering tags from the Me tab. The top-level helpers walk a view tree, and TagSheet wraps
 * the contact tags bottom sheet so a test reads its chips and uses its buttons and long-press
 * menus as a user would. setUp registers bob, carol and dave on both the IM and app servers, logs
 * alice in and makes them her contacts. It also builds one group with two tags and binds bob to
 * VIP. Tests drive the screens, confirm dialogs through confirmLatestDialog, and compare the
 * server's tag tree and bindings.
 */
package com.hyphenate.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.hyphenate.chat.ui.contact.ChatContactDetailActivity
import com.hyphenate.chat.ui.contact.ContactTagBottomSheetFragment
import com.hyphenate.chat.ui.me.TagFriendSelectActivity
import com.hyphenate.chat.ui.me.TagSettingsActivity
import com.hyphenate.chat.ui.me.TagUsersActivity
import com.hyphenate.easeui.feature.contact.ChatUIKitContactDetailsActivity
import org.json.JSONArray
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

/** [root] and every view below it, in drawing order. */
internal fun allViews(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

/** The views of type [V] in [root]'s tree. */
internal inline fun <reified V : View> viewsIn(root: View): List<V> = allViews(root).filterIsInstance<V>()

/** The contact tags sheet of a contact's details, as the user sees and works it. */
internal class TagSheet(private val fragment: ContactTagBottomSheetFragment) {
    // A getter, so it follows whatever dialog the fragment holds now; requireDialog throws if
    // there is none.
    private val root: View get() = fragment.requireDialog().window!!.decorView

    /** The tag chips, each with whether it shows as selected (outlined). */
    fun chips(): List<Pair<String, Boolean>> = viewsIn<Chip>(root).map { it.text.toString() to (it.chipStrokeWidth > 0f) }

    // first throws NoSuchElementException when no chip has exactly that text.
    fun chip(name: String): Chip = viewsIn<Chip>(root).first { it.text.toString() == name }

    fun save() = root.findViewById<View>(R.id.btn_save).performClick()

    fun reset() = root.findViewById<View>(R.id.btn_reset).performClick()

    /** Long-presses [text] (a tag or a group name) and picks menu item [item] (0: edit, 1: delete). */
    fun menu(text: String, item: Int) {
        // Long-pressing the first TextView with that exact text opens an AlertDialog list. The
        // item is clicked through that list, passing the adapter's id for the position.
        viewsIn<TextView>(root).first { it.text.toString() == text }.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(null, item, it.adapter.getItemId(item)) }
    }

    // False both when the fragment has no dialog and when its dialog is hidden.
    val isShown: Boolean get() = fragment.dialog?.isShowing == true

    companion object {
        fun shown(activity: FragmentActivity): TagSheet {
            var sheet: ContactTagBottomSheetFragment? = null
            Screens.idleUntil("the tags sheet") {
                sheet = activity.supportFragmentManager.fragments.filterIsInstance<ContactTagBottomSheetFragment>().firstOrNull()
                // Waits for at least one chip as well as the showing dialog, so the returned sheet
                // already has its tags drawn.
                sheet?.dialog?.isShowing == true && viewsIn<Chip>(sheet!!.requireDialog().window!!.decorView).isNotEmpty()
            }
            return TagSheet(sheet!!)
        }
    }
}

/** Contact tags: the tags sheet of a contact's details and tag administration. */
@RunWith(RobolectricTestRunner::class)
class TagsTest {
    private val server = AppServerStandIn()
    /**
     * Getters, so each read goes to the current instance.
     */
    private val im get() = EMServerStandIn.getInstance()
    private val tags get() = server.tagService
    /**
     * Ids the tag service returned in setUp; they are reused to build the expected tag tree JSON.
     */
    private var group = 0
    private var vip = 0
    private var lead = 0

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        for ((id, name) in listOf("bob" to "Bob", "carol" to "Carol", "dave" to "Dave")) {
            im.registerUser(id, "pw")
            im.setUserInfo(id, EMUserInfo.EMUserInfoType.NICKNAME, name)
            // Each contact's app record uses the IM id with "|app" appended and points back to the
            // IM id. erin, added later, gets no such record.
            server.users["$id|app"] = JSONObject().put("user_id", "$id|app").put("name", name).put("im_user_id", id)
        }
        LoggedIn.user(server, "alice", "Alice")
        for (id in listOf("bob", "carol", "dave")) im.addContact("alice", id)
        // Parent 0 creates a top-level group; both tags hang under the group's returned id.
        group = tags.add(0, "客户")
        vip = tags.add(group, "VIP")
        lead = tags.add(group, "潜在")
        // bob starts bound to VIP, looked up on the server by his contact id.
        tags.bind(server.contacts.contactIdOf("bob")!!, listOf(vip))
    }

    @After
    fun tearDown() = server.close()

    private fun detailOf(contact: String): ChatContactDetailActivity {
        val intent = Intent(Helper.getInstance().context, ChatContactDetailActivity::class.java)
            .putExtra(ChatUIKitContactDetailsActivity.KEY_USER_ID, contact)
        return Robolectric.buildActivity(ChatContactDetailActivity::class.java, intent).setup().get()
    }

    private fun openSheet(detail: ChatContactDetailActivity): TagSheet {
        // Waits until the detail screen has drawn the contact's tag pills before opening the
        // sheet.
        Screens.idleUntil("the contact's tags") { detail.findViewById<ViewGroup>(R.id.tag_pills_container).childCount > 0 }
        detail.findViewById<View>(R.id.row_tag).performClick()
        return TagSheet.shown(detail)
    }

    /**
     * With text given, fills the dialog's only EditText (single throws on none or several),
     * presses OK, and idles the main looper so the work the press starts gets to run.
     */
    private fun confirmLatestDialog(text: String? = null) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        if (text != null) viewsIn<EditText>(dialog.window!!.decorView).single().setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theTagsSheetResetsRenamesAndDeletesTagsAndGroups() {
        // A second group with one tag, so the sheet shows tags from two groups.
        val other = tags.add(0, "来源")
        tags.add(other, "展会")
        val sheet = openSheet(detailOf("bob"))
        // The chips of all groups in order; only VIP is outlined because only VIP is bound to bob.
        assertEquals(listOf("VIP" to true, "潜在" to false, "展会" to false), sheet.chips())

        // Toggling changes only the sheet's selection. Reset brings back the bound state without
        // saving.
        sheet.chip("VIP").performClick()
        sheet.chip("展会").performClick()
        assertEquals(listOf("VIP" to false, "潜在" to false, "展会" to true), sheet.chips())
        sheet.reset()
        assertEquals(listOf("VIP" to true, "潜在" to false, "展会" to false), sheet.chips())

        sheet.menu("潜在", 0)
        // The new name has spaces at both ends and a newline inside; it shows trimmed, with the
        // newline turned into a space.
        confirmLatestDialog("  意向\n客户 ")
        Screens.idleUntil("the renamed tag") { sheet.chips().map { it.first }.contains("意向 客户") }

        // Menu item 1 deletes. Deleting VIP also removes bob's only binding, as the empty tag list
        // below confirms.
        sheet.menu("VIP", 1)
        confirmLatestDialog()
        Screens.idleUntil("the deleted tag") { sheet.chips() == listOf("意向 客户" to false, "展会" to false) }

        // Deleting a group takes its tag with it, so 展会 leaves the chips.
        sheet.menu("来源", 1)
        confirmLatestDialog()
        Screens.idleUntil("the deleted group") { sheet.chips() == listOf("意向 客户" to false) }
        // Only the first group remains on the server, holding the renamed tag. The ids are the
        // ones captured in setUp.
        assertEquals("""[{"id":$group,"name":"客户","pid":0,"sub_list":[{"id":$lead,"name":"意向 客户","pid":$group}]}]""",
            tags.tagTree().toString())
        assertEquals(emptyList<String>(), tags.tagNamesOf("bob"))
        // Every edit happened inside the sheet, which is still open.
        assertTrue(sheet.isShown)
    }

    @Test
    fun tagsCannotBeSavedForAContactWithoutAnAppAccount() {
        // erin exists only on the IM side, with no app server record, so saving tags for her is
        // refused with a toast and the sheet stays open.
        im.registerUser("erin", "pw")
        im.addContact("alice", "erin")
        val sheet = openSheet(detailOf("erin"))
        sheet.chip("VIP").performClick()
        sheet.save()
        assertEquals("该好友暂不支持设置标签", ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.isShown)
    }

    private fun tagSettingsFromTheMeTab(): TagSettingsActivity {
        // Caches a config that lists alice in liveListAdminUserIds with the flag on; the Me tab is
        // then expected to show the tag settings entry clicked below.
        Helper.getInstance().dataModel.cacheAppConfigRaw(
            JSONObject().put("liveListAdminEnabled", true).put("liveListAdminUserIds", JSONArray(listOf("alice"))).toString()
        )
        // The extra opens MainActivity on the me tab.
        val intent = Intent(Helper.getInstance().context, MainActivity::class.java).putExtra("extra_start_tab", "me")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.idleUntil("the tag settings entry") { main.findViewById<View>(R.id.cl_tag_settings)?.isShown == true }
        main.findViewById<View>(R.id.cl_tag_settings).performClick()
        return started(main)
    }

    /**
     * Takes the intent that the from activity started, checks it targets A, and builds A from that
     * same intent.
     */
    private inline fun <reified A : Activity> started(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Names from the RecyclerView's attached children in layout order; only rows already laid out
     * are counted.
     */
    private fun rows(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }

    @Test
    fun anAdminBindsContactsToATagFromTheTagSettings() {
        val settings = tagSettingsFromTheMeTab()
        Screens.idleUntil("the tag tree") { Screens.screen(settings).containsAll(listOf("标签管理", "客户", "VIP", "潜在")) }

        // The click goes to the parent of the VIP label, the row view that holds it.
        viewsIn<TextView>(settings.window.decorView).first { it.text.toString() == "VIP" }.let { it.parent as View }.performClick()
        val users = started<TagUsersActivity>(settings)
        val bound = users.findViewById<RecyclerView>(R.id.recycler_users)
        Screens.idleUntil("the bound users") { rows(bound) == listOf("Bob") }

        users.findViewById<View>(R.id.btn_add).performClick()
        // The add button starts the picker for a result; the request is kept so the result can be
        // delivered back below.
        val request = shadowOf(users).nextStartedActivityForResult
        val select = Robolectric.buildActivity(TagFriendSelectActivity::class.java, request.intent).setup().get()
        val contacts = select.findViewById<RecyclerView>(R.id.recycler_contacts)
        Screens.idleUntil("the contacts") { contacts.childCount == 3 }
        val bob = (0 until contacts.childCount).map { contacts.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name).text.toString().equals("bob", ignoreCase = true) }
        // bob is marked as already bound, so clicking him selects nothing and only carol comes
        // back in the result.
        assertTrue(Screens.texts(bob).contains("已绑定"))
        bob.performClick()
        (0 until contacts.childCount).map { contacts.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name).text.toString().equals("carol", ignoreCase = true) }.performClick()
        select.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(select.isFinishing)
        assertEquals(arrayListOf("carol"), shadowOf(select).resultIntent.getStringArrayListExtra("selected_ids"))

        // The picker's result code and intent are handed to the users screen by hand, since the
        // two activities were built separately.
        shadowOf(users).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        Screens.idleUntil("carol bound") { rows(bound) == listOf("Bob", "Carol") }
        assertEquals(listOf("VIP"), tags.tagNamesOf("carol"))
        // The toast counts only newly bound friends: 1, for carol.
        assertEquals("已为 1 位好友添加标签", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tagSettingsAddGroupsAndTagsAndTheTagScreensCheckTheirInput() {
        val settings = tagSettingsFromTheMeTab()
        Screens.idleUntil("the tag tree") { Screens.screen(settings).contains("VIP") }
        settings.findViewById<View>(R.id.btn_add_group).performClick()
        // A blank name is refused with a toast and no group is added.
        confirmLatestDialog("   ")
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast())
        settings.findViewById<View>(R.id.btn_add_group).performClick()
        confirmLatestDialog("来源")
        Screens.idleUntil("the new group") { Screens.screen(settings).contains("来源") }
        // Every group has its own add-tag link; the last one belongs to the newest group.
        val addTagLinks = viewsIn<TextView>(settings.window.decorView).filter { it.text.toString() == "添加标签" }
        addTagLinks.last().performClick()
        confirmLatestDialog("展会")
        Screens.idleUntil("the new tag") { Screens.screen(settings).contains("展会") }
        // Read from the server's tag tree, so the new group is stored there, after 客户.
        assertEquals(listOf("客户", "来源"), (0 until tags.tagTree().length()).map { tags.tagTree().getJSONObject(it).getString("name") })

        // A tag screen without a valid tag closes at once.
        val noTag = Robolectric.buildActivity(TagUsersActivity::class.java, TagUsersActivity.intent(settings, 0, "")).setup().get()
        // Tag id 0 with an empty name is not a valid tag. The screen finishes during setup and
        // shows a load-failure toast.
        assertTrue(noTag.isFinishing)
        assertEquals("标签加载失败", ShadowToast.getTextOfLatestToast())

        // The friend picker confirms only with someone picked, and those bound already can't be picked.
        val select = Robolectric.buildActivity(TagFriendSelectActivity::class.java, TagFriendSelectActivity.intent(settings, listOf("bob"))).setup().get()
        val contacts = select.findViewById<RecyclerView>(R.id.recycler_contacts)
        Screens.idleUntil("the contacts") { contacts.childCount == 3 }
        val confirm = select.findViewById<View>(R.id.btn_confirm)
        // Nothing is picked yet, so confirm is disabled.
        assertFalse(confirm.isEnabled)
        (0 until contacts.childCount).map { contacts.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name).text.toString().equals("bob", ignoreCase = true) }.performClick()
        // bob is passed in as already bound; clicking him picks nothing, so confirm stays disabled
        // and the picker stays open.
        assertFalse(confirm.isEnabled)
        assertFalse(select.isFinishing)
    }
}
