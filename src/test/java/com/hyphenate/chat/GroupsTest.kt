package com.hyphenate.chat

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.ui.group.ChatCreateGroupActivity
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType
import com.hyphenate.easeui.feature.contact.ChatUIKitContactListLayout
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

/** G1: creating a group from the contacts tab's menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GroupsTest {
    private val server = AppServerStandIn()
    private val im get() = EMServerStandIn.getInstance()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        im.registerUser("bob", "pw")
        im.registerUser("carol", "pw")
        im.registerUser("dave", "pw")
        LoggedIn.user(server, "alice", "Alice")
        im.addContact("alice", "bob")
        im.addContact("alice", "carol")
        im.addContact("alice", "dave")
    }

    @After
    fun tearDown() = server.close()

    /** The contacts tab's "+" menu -> start a group chat: the screen it opens. */
    private fun createGroupFromContactsMenu(): ChatCreateGroupActivity {
        val intent = Intent(Helper.getInstance().context, MainActivity::class.java).putExtra("extra_start_tab", "friends")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.idleUntil("the contacts menu") { main.findViewById<View>(R.id.action_custom_add) != null }
        main.findViewById<View>(R.id.action_custom_add).performClick()
        val popup = Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views
            .last { it.findViewById<View>(R.id.ll_start_group_chat) != null }
        popup.findViewById<View>(R.id.ll_start_group_chat).performClick()
        return open(shadowOf(main).nextStartedActivity)
    }

    private fun open(intent: Intent): ChatCreateGroupActivity {
        assertEquals(ComponentName(RuntimeEnvironment.getApplication(), ChatCreateGroupActivity::class.java), intent.component)
        return Robolectric.buildActivity(ChatCreateGroupActivity::class.java, intent).setup().get()
    }

    private fun contactRows(screen: Activity): Map<String, View> {
        val list = find(screen.window.decorView) { it is ChatUIKitContactListLayout } as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
            .associateBy { (it.getChildAt(1) as TextView).text.toString() }
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun createButton(screen: ChatCreateGroupActivity) = screen.findViewById<TextView>(R.id.group_member_count)

    @Test
    fun startGroupChatFromTheContactsMenuCreatesTheGroupWithItsAvatarReportsItAndOpensItsChat() {
        val screen = createGroupFromContactsMenu()
        Screens.idleUntil("the contacts") { contactRows(screen).keys.containsAll(listOf("bob", "carol", "dave")) }
        screen.findViewById<TextView>(R.id.et_group_name).text = "Weekend hike"
        contactRows(screen).getValue("bob").performClick()
        contactRows(screen).getValue("carol").performClick()
        assertEquals("创建（2）", createButton(screen).text.toString())

        screen.findViewById<View>(R.id.iv_group_avatar).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        val picture = File(screen.cacheDir, "hike.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        createButton(screen).performClick()
        Screens.idleUntil("the chat to open") { screen.isFinishing }

        val groupId = im.groupIds.single()
        assertEquals("Weekend hike", im.getGroupName(groupId))
        assertEquals("alice", im.getGroupOwner(groupId))
        assertEquals(listOf("alice", "bob", "carol"), im.getGroupMembers(groupId))
        val avatar = im.getGroupAvatar(groupId)
        assertEquals(listOf(1, 2, 3, 4), URL(avatar).readBytes().map { it.toInt() })
        assertEquals(avatar, JSONObject(im.getGroupExtension(groupId)).getString("avatar"))
        Screens.idleUntil("the report") { server.groups.containsKey(groupId) }
        assertEquals("alice", server.groups.getValue(groupId).getString("owner"))

        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(UIKitChatActivity::class.java.name, chat.component?.className)
        assertEquals(groupId, chat.getStringExtra(UIKitChatActivity.KEY_CONVERSATION_ID))
        assertEquals(ChatUIKitType.GROUP_CHAT, chat.getSerializableExtra(UIKitChatActivity.KEY_CHAT_TYPE))
    }

    @Test
    fun aGroupNeedsANameAndAMemberAndPresetMembersLoseSelfBlanksAndRepeats() {
        val screen = open(Intent(RuntimeEnvironment.getApplication(), ChatCreateGroupActivity::class.java)
            .putStringArrayListExtra(ChatCreateGroupActivity.EXTRA_INITIAL_MEMBER_IDS, arrayListOf(" dave", "alice", "dave", " ")))
        Screens.idleUntil("the contacts") { contactRows(screen).size == 3 }
        Screens.idleUntil("dave checked") { (contactRows(screen)["dave"]?.let { (it as ViewGroup).getChildAt(0) as CheckBox })?.isChecked == true }
        assertEquals("创建（1）", createButton(screen).text.toString())
        assertFalse("no name yet", createButton(screen).isEnabled)

        screen.findViewById<TextView>(R.id.et_group_name).text = "  "
        assertFalse("a blank name", createButton(screen).isEnabled)
        screen.findViewById<TextView>(R.id.et_group_name).text = "Chess"
        assertTrue(createButton(screen).isEnabled)
        contactRows(screen).getValue("dave").performClick()
        assertEquals("创建（0）", createButton(screen).text.toString())
        assertFalse("no member", createButton(screen).isEnabled)

        contactRows(screen).getValue("carol").performClick()
        createButton(screen).performClick()
        Screens.idleUntil("the chat to open") { screen.isFinishing }
        assertEquals(listOf("alice", "carol"), im.getGroupMembers(im.groupIds.single()))
        assertEquals(null, im.getGroupAvatar(im.groupIds.single()))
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

        server.close()
        createButton(screen).performClick()
        Screens.idleUntil("the button back") { createButton(screen).isEnabled }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        assertFalse(screen.isFinishing)
        assertEquals(emptyList<String>(), im.groupIds)
    }
}
