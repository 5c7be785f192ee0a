/*
 * Robolectric tests for creating a group from the contacts tab's "+" popup and for the group
 * detail screen. contactsMenu opens MainActivity on the friends tab, clicks a popup row and
 * returns the intent it starts; open() checks that intent targets ChatCreateGroupActivity and
 * builds the screen. On the create screen the group_member_count view is both the create button
 * and the picked-count label. Creation is checked three ways: in im's group record, in the avatar
 * bytes the app server serves and in the report the app server receives. Detail tests build groups
 * with hikers(), reach the detail screen through the group chat's title bar and act on its rows,
 * dialogs, switches and more sheet.
 */
package com.hyphenate.chat

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.hyphenate.chat.ui.group.ChatGroupDetailActivity
import com.hyphenate.chat.ui.report.ComplaintActivity
import com.hyphenate.easeui.ChatUIKitClient
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.ui.chat.ChatActivity
import com.hyphenate.chat.ui.group.ChatCreateGroupActivity
import com.hyphenate.chat.ui.group.ChatGroupTagSelectActivity
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import standin.AppServerStandIn
import java.io.File
import java.net.URL

/** Creating a group from the contacts tab's menu, and the group detail screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GroupsTest {
    /**
     * A new instance per test method; started in setUp and closed in tearDown.
     */
    private val server = AppServerStandIn()
    /**
     * A getter, so each access reads the current getInstance result.
     */
    private val im get() = EMServerStandIn.getInstance()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        im.registerUser("bob", "pw")
        im.registerUser("carol", "pw")
        im.registerUser("dave", "pw")
        // alice logs in only after the others are registered, and she adds them as contacts
        // afterwards.
        LoggedIn.user(server, "alice", "Alice")
        im.addContact("alice", "bob")
        im.addContact("alice", "carol")
        im.addContact("alice", "dave")
    }

    @After
    fun tearDown() = server.close()

    /** The contacts tab's "+" menu -> its row [rowId]: the intent of the screen it opens. */
    private fun contactsMenu(rowId: Int): Intent {
        // The extra opens MainActivity on the contacts tab, where the "+" action lives.
        val intent = Intent(Helper.getInstance().context, MainActivity::class.java).putExtra("extra_start_tab", "friends")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The action view appears only once the tab is set up, so the test waits for it before
        // clicking.
        Screens.idleUntil("the contacts menu") { main.findViewById<View>(R.id.action_custom_add) != null }
        main.findViewById<View>(R.id.action_custom_add).performClick()
        // The popup is a separate window; of the windows the window manager holds, the last one
        // containing rowId is taken, which is the popup just opened.
        val popup = Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views.last { it.findViewById<View>(rowId) != null }
        popup.findViewById<View>(rowId).performClick()
        // Returns the intent the row queued; the caller decides which screen to build from it.
        return shadowOf(main).nextStartedActivity
    }

    /** The contacts tab's "+" menu -> start a group chat: the screen it opens. */
    private fun createGroupFromContactsMenu(): ChatCreateGroupActivity = open(contactsMenu(R.id.ll_start_group_chat))

    private fun open(intent: Intent): ChatCreateGroupActivity {
        // Compares the whole component, so an intent aimed at another screen fails here.
        assertEquals(ComponentName(RuntimeEnvironment.getApplication(), ChatCreateGroupActivity::class.java), intent.component)
        return Robolectric.buildActivity(ChatCreateGroupActivity::class.java, intent).setup().get()
    }

    /** The rows of the contact list on the create screen, by the name they show. */
    private fun contactRows(screen: Activity): Map<String, ViewGroup> {
        // Takes the first RecyclerView inside the fragment container. Rows not laid out are
        // missing from the map.
        val list = find(screen.findViewById(R.id.fragment)) { it is RecyclerView } as RecyclerView
        // A row is keyed by its first text, which is the contact's name; rows with the same first
        // text collapse to the last one.
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
            .associateBy { Screens.texts(it).first() }
    }

    /**
     * Reads the first CheckBox in the row; if the row has none, the cast of the null result
     * throws.
     */
    private fun ticked(row: ViewGroup) = (find(row) { it is CheckBox } as CheckBox).isChecked

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * The count shown follows the number of picked contacts: 2 after bob and carol, 1 with dave
     * preset and 0 after unticking him.
     */
    private fun createButton(screen: ChatCreateGroupActivity) = screen.findViewById<TextView>(R.id.group_member_count)

    @Test
    fun startGroupChatFromTheContactsMenuCreatesTheGroupWithItsAvatarReportsItAndOpensItsChat() {
        val screen = createGroupFromContactsMenu()
        Screens.idleUntil("the contacts") { contactRows(screen).keys.containsAll(listOf("bob", "carol", "dave")) }
        // Names the group before picking members, so the create button can become enabled.
        screen.findViewById<TextView>(R.id.et_group_name).text = "Weekend hike"
        contactRows(screen).getValue("bob").performClick()
        contactRows(screen).getValue("carol").performClick()
        assertEquals("创建（2）", createButton(screen).text.toString())

        // Tapping the avatar starts a picker for a result; the test answers it itself.
        screen.findViewById<View>(R.id.iv_group_avatar).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        // Four known bytes, so the uploaded avatar can be compared byte for byte below.
        val picture = File(screen.cacheDir, "hike.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        createButton(screen).performClick()
        // The create screen finishes once it has opened the chat.
        Screens.idleUntil("the chat to open") { screen.isFinishing }

        // single() throws unless exactly one group exists, which also shows that one create makes
        // one group.
        val groupId = im.groupIds.single()
        assertEquals("Weekend hike", im.getGroupName(groupId))
        assertEquals("alice", im.getGroupOwner(groupId))
        assertEquals(listOf("alice", "bob", "carol"), im.getGroupMembers(groupId))
        val avatar = im.getGroupAvatar(groupId)
        // Downloads the avatar URL and checks it serves the picked file's bytes unchanged.
        assertEquals(listOf(1, 2, 3, 4), URL(avatar).readBytes().map { it.toInt() })
        // The same URL is stored under "avatar" in the group's extension JSON.
        assertEquals(avatar, JSONObject(im.getGroupExtension(groupId)).getString("avatar"))
        // The report to the app server arrives asynchronously, so the test waits for it before
        // reading the owner.
        Screens.idleUntil("the report") { server.groups.containsKey(groupId) }
        assertEquals("alice", server.groups.getValue(groupId).getString("owner"))

        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals(groupId, chat.getStringExtra(UIKitChatActivity.KEY_CONVERSATION_ID))
        // The chat opens as a group chat on the new group's id.
        assertEquals(ChatUIKitType.GROUP_CHAT, chat.getSerializableExtra(UIKitChatActivity.KEY_CHAT_TYPE, ChatUIKitType::class.java))
    }

    @Test
    fun aGroupNeedsANameAndAMemberAndPresetMembersLoseSelfBlanksAndRepeats() {
        // Preset ids " dave", "alice", "dave" and " ": trimming, dropping the user herself,
        // dropping blanks and merging repeats leaves only dave ticked.
        val screen = open(Intent(RuntimeEnvironment.getApplication(), ChatCreateGroupActivity::class.java)
            .putStringArrayListExtra(ChatCreateGroupActivity.EXTRA_INITIAL_MEMBER_IDS, arrayListOf(" dave", "alice", "dave", " ")))
        // Three rows (bob, carol and dave); alice is not offered.
        Screens.idleUntil("the contacts") { contactRows(screen).size == 3 }
        Screens.idleUntil("dave ticked") { contactRows(screen)["dave"]?.let(::ticked) == true }
        // The count is 1 because only dave is preset.
        assertEquals("创建（1）", createButton(screen).text.toString())
        assertFalse("no name yet", createButton(screen).isEnabled)

        // A name of only spaces counts as no name.
        screen.findViewById<TextView>(R.id.et_group_name).text = "  "
        assertFalse("a blank name", createButton(screen).isEnabled)
        screen.findViewById<TextView>(R.id.et_group_name).text = "Chess"
        assertTrue(createButton(screen).isEnabled)
        contactRows(screen).getValue("dave").performClick()
        // Unticking dave gives a count of 0, so the button is disabled even with a valid name.
        assertEquals("创建（0）", createButton(screen).text.toString())
        assertFalse("no member", createButton(screen).isEnabled)

        contactRows(screen).getValue("carol").performClick()
        createButton(screen).performClick()
        Screens.idleUntil("the chat to open") { screen.isFinishing }
        // Only carol was picked, so the group is alice and carol.
        assertEquals(listOf("alice", "carol"), im.getGroupMembers(im.groupIds.single()))
        // No avatar was picked, so none is stored.
        assertEquals(null, im.getGroupAvatar(im.groupIds.single()))
        Screens.idleUntil("the report") { server.groups.containsKey(im.groupIds.single()) }
    }

    @Test
    fun aGroupByTagStartsWithTheTagsOtherMembersAfterEmptyTagsAreRefused() {
        // The tag row of the same popup leads to the tag picker and not to the create screen.
        val intent = contactsMenu(R.id.ll_group_by_tag)
        assertEquals(ChatGroupTagSelectActivity::class.java.name, intent.component?.className)
        val empty = Robolectric.buildActivity(ChatGroupTagSelectActivity::class.java, intent).setup().get()
        // With no tags on the app server, the picker shows a toast and its adapter stays empty.
        Screens.idleUntil("the empty tag list") { ShadowToast.getTextOfLatestToast() == "暂无标签" }
        assertEquals(0, empty.binding.recyclerTags.adapter?.itemCount)

        // The corp's tag library: 同事 > 项目组 (alice, bob, carol), 外部 (alice only).
        val colleagues = server.tagService.add(0, "同事")
        val team = server.tagService.add(colleagues, "项目组")
        val outside = server.tagService.add(colleagues, "外部")
        // bob and carol get app-side user records that link to their im ids, and both are bound to
        // the team tag.
        for (imId in listOf("bob", "carol")) {
            server.users["$imId|app"] = JSONObject().put("user_id", "$imId|app").put("name", imId).put("im_user_id", imId)
            server.tagService.bind(server.contacts.contactIdOf(imId)!!, listOf(team))
        }
        // alice's existing record gets her im id, so her binding can be matched to her.
        server.users.getValue("alice|app").put("im_user_id", "alice")
        server.tagService.bind(server.contacts.contactIdOf("alice")!!, listOf(team, outside))

        // A new picker is built, because the first one loaded the empty tag library.
        val tags = Robolectric.buildActivity(ChatGroupTagSelectActivity::class.java, intent).setup().get()
        fun tap(name: String) {
            // Tags load asynchronously, so each tap first waits for the tag's text to appear.
            Screens.idleUntil("the tag $name") { find(tags.binding.recyclerTags) { it is TextView && it.text.toString() == name } != null }
            find(tags.binding.recyclerTags) { it is TextView && it.text.toString() == name }!!.performClick()
        }
        // This tag holds only alice herself, so it is refused with a toast and the picker stays
        // open.
        tap("外部")
        Screens.idleUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "该标签下暂无成员" }
        assertFalse(tags.isFinishing)
        tap("项目组")
        // Picking the team tag closes the picker and starts the create screen.
        Screens.idleUntil("the create screen") { tags.isFinishing }

        val screen = open(shadowOf(tags).nextStartedActivity)
        // The tag's other members, bob and carol, arrive ticked; alice is not among the rows.
        Screens.idleUntil("bob and carol ticked") { contactRows(screen).filterValues(::ticked).keys == setOf("bob", "carol") }
        screen.findViewById<TextView>(R.id.et_group_name).text = "Team"
        createButton(screen).performClick()
        Screens.idleUntil("the chat to open") { screen.isFinishing }
        // alice still joins as owner, so the group is the three of them.
        assertEquals(listOf("alice", "bob", "carol"), im.getGroupMembers(im.groupIds.single()))
        Screens.idleUntil("the report") { server.groups.containsKey(im.groupIds.single()) }
    }

    @Test
    fun aFailedAvatarUploadCreatesNoGroup() {
        val screen = createGroupFromContactsMenu()
        Screens.idleUntil("the contacts") { contactRows(screen).containsKey("bob") }
        screen.findViewById<TextView>(R.id.et_group_name).text = "Book club"
        contactRows(screen).getValue("bob").performClick()
        screen.findViewById<View>(R.id.iv_group_avatar).performClick()
        val picture = File(screen.cacheDir, "club.png").apply { writeBytes(byteArrayOf(9, 9)) }
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture)))

        // Closing the server before create makes the avatar upload fail.
        server.close()
        createButton(screen).performClick()
        // The button is enabled again after the failure, so the user can retry.
        Screens.idleUntil("the button back") { createButton(screen).isEnabled }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        assertFalse(screen.isFinishing)
        // No group exists in im, so creation waits for a successful upload.
        assertEquals(emptyList<String>(), im.groupIds)
    }

    // ---- group detail ----

    /** alice's group Hikers: bob is its admin, carol a member. */
    private fun hikers(owner: String = "alice", memberAllowToInvite: Boolean = false): String =
        im.createGroup(owner, "Hikers", listOf("alice", "bob", "carol").minus(owner), memberAllowToInvite).also {
            // bob is made admin after creation, whoever the owner is.
            im.addGroupAdmin(it, "bob")
        }

    /** The group's chat (as the conversation list opens it) -> its title bar -> the detail screen. */
    private fun detail(groupId: String): ChatGroupDetailActivity {
        // Opens the group chat the way the conversation list does, with the conversation id and
        // the group chat type.
        val chat = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
                .putExtra(UIKitChatActivity.KEY_CONVERSATION_ID, groupId)
                .putExtra(UIKitChatActivity.KEY_CHAT_TYPE, ChatUIKitType.GROUP_CHAT))
            .setup().get()
        (find(chat.window.decorView) { it is ChatUIKitTitleBar } as ChatUIKitTitleBar).performClick()
        // The title bar click queues the detail intent, which is checked and then built.
        val intent = shadowOf(chat).nextStartedActivity
        assertEquals(ChatGroupDetailActivity::class.java.name, intent.component?.className)
        // Waits until the group name is shown, so callers start with the group loaded.
        return Robolectric.buildActivity(ChatGroupDetailActivity::class.java, intent).setup().get().also { screen ->
            Screens.idleUntil("the group") { screen.findViewById<TextView>(R.id.tv_group_name).text.toString() == "Hikers" }
        }
    }

    /** A PNG that the app server serves; its URL. */
    private fun picture(name: String): String {
        // A real 4×4 PNG, so the image loader can decode it into a bitmap.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The app server answers this path with the PNG bytes, and the returned URL points at it.
        server.route("/uploads/$name") { AppServerStandIn.Raw(png, "image/png") }
        return server.baseUrl + "/uploads/$name"
    }

    /**
     * True only when the ImageView holds a BitmapDrawable, which here means an image was loaded
     * into it.
     */
    private fun showsAvatar(screen: Activity) = screen.findViewById<ImageView>(R.id.iv_group_avatar).drawable is BitmapDrawable

    /**
     * The visible texts of the member preview, in on-screen order.
     */
    private fun preview(screen: Activity) = Screens.texts(screen.findViewById(R.id.rv_members))

    /**
     * The toolbar item shows a fragment tagged "group_more_dialog"; once its view exists, the item
     * whose text equals title is clicked.
     */
    private fun moreSheetItem(screen: ChatGroupDetailActivity, title: String) {
        screen.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_group_more_sheet, 0)
        Screens.idleUntil("the more sheet") { screen.supportFragmentManager.findFragmentByTag("group_more_dialog")?.view != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("group_more_dialog")!!.requireView()
        find(sheet) { it is TextView && it.text.toString() == title }!!.performClick()
    }

    @Test
    fun theOwnerSeesTheGroupEditsTheAnnouncementMutesAllSilencesItAndReportsIt() {
        val groupId = hikers()
        // The avatar is set on the im group as a URL the app server serves.
        im.setGroupAvatar(groupId, picture("hikers.png"))
        val screen = detail(groupId)
        // Owner first with her badge, then bob with his admin badge, then carol, and an add cell
        // last because alice owns the group.
        Screens.idleUntil("the members") { preview(screen) == listOf("Alice", "群主", "bob", "管理员", "carol", "添加") }
        Screens.idleUntil("the avatar") { showsAvatar(screen) }
        assertEquals("暂无群公告", screen.findViewById<TextView>(R.id.tv_announcement_preview).text.toString())

        screen.findViewById<View>(R.id.row_announcement).performClick()
        // As owner, alice's announcement row opens a dialog with an editable field.
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        (find(edit.window!!.decorView) { it is EditText } as EditText).setText("Meet at 8")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The preview updates after the positive button is pressed; im's copy is checked below.
        Screens.idleUntil("the announcement") { screen.findViewById<TextView>(R.id.tv_announcement_preview).text.toString() == "Meet at 8" }
        assertEquals("Meet at 8", im.getGroupAnnouncement(groupId))

        screen.findViewById<SwitchMaterial>(R.id.switch_mute_all).performClick()
        Screens.idleUntil("all muted") { im.isGroupAllMuted(groupId) }
        screen.findViewById<SwitchMaterial>(R.id.switch_disturb).performClick()
        // The disturb switch silences the group for alice only.
        Screens.idleUntil("no alerts") { im.isSilenced("alice", groupId) }

        moreSheetItem(screen, "举报")
        val report = shadowOf(screen).nextStartedActivity
        assertEquals(ComplaintActivity::class.java.name, report.component?.className)
        // The report screen gets the group id as its target.
        assertEquals(groupId, report.getStringExtra("extra_target_id"))
    }

    @Test
    fun anAvatarOnlyInTheGroupsExtensionOrOnlyOnTheAppServerShowsToo() {
        val inExtension = hikers(owner = "bob")
        // The avatar lives only in the group's extension JSON, and the screen still loads it.
        im.setGroupExtension(inExtension, JSONObject().put("avatar", picture("ext.png")).toString())
        val first = detail(inExtension)
        Screens.idleUntil("the extension's avatar") { showsAvatar(first) }

        val reported = hikers(owner = "bob")
        // The avatar lives only in the app server's group record; the detail screen fetches it and
        // caches it on the kit's group.
        server.groups[reported] = JSONObject().put("group_id", reported).put("avatar", picture("reported.png"))
        val second = detail(reported)
        Screens.idleUntil("the app server's avatar") { showsAvatar(second) }
        assertEquals(server.groups.getValue(reported).getString("avatar"), ChatUIKitClient.getCachedGroup(reported)?.avatar)
    }

    @Test
    fun aMemberOnlyReadsTheAnnouncementAndAnOverlongOneIsRefused() {
        // bob owns the group and alice is a plain member.
        val groupId = hikers(owner = "bob")
        im.setGroupAnnouncement(groupId, "bob", "Bring water")
        val screen = detail(groupId)
        Screens.idleUntil("the members") { preview(screen).containsAll(listOf("bob", "群主", "Alice", "carol")) }
        // A plain member gets no add cell and no permissions card.
        assertFalse("no add cell", preview(screen).contains("添加"))
        assertFalse("no mute-all switch", screen.findViewById<View>(R.id.card_permissions).isShown)
        screen.findViewById<View>(R.id.row_announcement).performClick()
        val view = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Screens.texts(view.window!!.decorView).contains("Bring water"))
        // The dialog shows the announcement text but has no editable field.
        assertEquals(null, find(view.window!!.decorView) { it is EditText })
        view.dismiss()

        im.addGroupAdmin(groupId, "alice")
        // A new detail screen is opened so alice's new admin role is loaded.
        val asAdmin = detail(groupId)
        asAdmin.findViewById<View>(R.id.row_announcement).performClick()
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        (find(edit.window!!.decorView) { it is EditText } as EditText).setText("x".repeat(513))
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles the looper so the refusal's toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("群公告不能超过 512 字", ShadowToast.getTextOfLatestToast())
        // The refused text never reaches im.
        assertEquals("Bring water", im.getGroupAnnouncement(groupId))
    }

    @Test
    fun theScreenClosesWhenTheUserLeavesIsRemovedOrTheGroupIsDissolved() {
        val left = hikers(owner = "bob")
        val screen = detail(left)
        moreSheetItem(screen, "退出群聊")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.idleUntil("the screen to close") { screen.isFinishing }
        assertFalse(im.getGroupMembers(left).contains("alice"))

        val removed = hikers(owner = "bob")
        val second = detail(removed)
        // Removal through im closes the screen; it is checked right after the call, without idling
        // the looper.
        im.removeGroupMember(removed, "alice")
        assertTrue(second.isFinishing)

        val dissolved = hikers(owner = "bob")
        val third = detail(dissolved)
        // Destroying the group closes the screen the same way.
        im.destroyGroup(dissolved)
        assertTrue(third.isFinishing)
    }
}
