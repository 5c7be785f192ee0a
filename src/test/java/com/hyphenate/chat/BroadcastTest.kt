/*
 * Tests the broadcast feature under Robolectric: choosing recipients by friend or by tag,
 * composing text with pictures, videos and voice clips within their limits, and sending one copy
 * of each item to every recipient. setUp starts AppServerStandIn, opens a fresh process, registers
 * three IM users, logs a user in and makes two of the three contacts; tearDown closes the server.
 * The helpers walk view trees, build the activity a screen started, tap list rows, answer the
 * media picker and record voice clips. Results are checked against EMServerStandIn's stored
 * messages.
 */
package com.hyphenate.chat

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.ui.chat.BroadcastSendCoordinator
import com.hyphenate.chat.ui.chat.ChatBroadcastComposeActivity
import com.hyphenate.chat.ui.contact.ChatBroadcastFriendSelectActivity
import com.hyphenate.chat.ui.contact.ChatBroadcastTagSelectActivity
import com.hyphenate.easeui.common.dialog.SimpleListSheetDialog
import com.hyphenate.easeui.feature.chat.widgets.ChatUIKitVoiceRecorderDialog
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BroadcastTest {
    /**
     * A new server for each test instance, started in setUp and closed in tearDown.
     */
    private val server = AppServerStandIn()
    private val im = EMServerStandIn.getInstance()
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        // The third user is registered but never made a contact; the tag test relies on that.
        for (user in listOf("bob", "carol", "dave")) im.registerUser(user, "pw")
        LoggedIn.user(server, "alice", "Alice")
        im.addContact("alice", "bob")
        im.addContact("alice", "carol")
    }

    @After
    fun tearDown() = server.close()

    /**
     * Depth first, with each parent before its children, starting with v itself.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun Activity.views() = views(window.decorView)

    /** The activity that [from] started last, created and shown. */
    private fun <A : Activity> follow(from: Activity, type: Class<A>): A {
        // The intent is taken off the shadow's list, so each started activity can be followed only
        // once. Checking the class name first makes a wrong screen fail with both names shown.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun tapRow(screen: Activity, title: String) {
        Screens.idleUntil("the row $title") { screen.views().any { it is TextView && it.text.toString() == title } }
        // Climbs from the text to the RecyclerView's direct child, the item view, and clicks that.
        // The text has to sit inside a RecyclerView item.
        var row = screen.views().first { it is TextView && it.text.toString() == title }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    /**
     * Written to the app's cache directory, replacing any file of the same name.
     */
    private fun file(name: String, bytes: ByteArray) = File(app.cacheDir, name).apply { writeBytes(bytes) }

    /** Opens the add-material sheet and picks [choice] (图片, 视频 or 语音). */
    private fun addMaterial(compose: ChatBroadcastComposeActivity, choice: String) {
        compose.binding.btnAddMaterial.performClick()
        var sheet: SimpleListSheetDialog? = null
        // The sheet is a fragment, and its entries can be found only once its view exists.
        Screens.idleUntil("the material sheet") {
            sheet = compose.supportFragmentManager.fragments.filterIsInstance<SimpleListSheetDialog>().firstOrNull()
            sheet?.view != null
        }
        // Matches the entry text exactly, so if the choice is not shown, first throws.
        views(sheet!!.requireView()).first { it is TextView && it.text.toString() == choice }.performClick()
    }

    /** Answers the media picker that [compose] opened with these files. */
    private fun pick(compose: ChatBroadcastComposeActivity, vararg files: File) {
        val request = shadowOf(compose).nextStartedActivityForResult
        // The first file goes in the data URI and the rest go in ClipData. With three files, data
        // holds file 0 and the clip holds files 1 and 2.
        val result = Intent().setData(Uri.fromFile(files.first()))
        if (files.size > 1) {
            result.clipData = android.content.ClipData.newRawUri("", Uri.fromFile(files[1])).apply {
                files.drop(2).forEach { addItem(android.content.ClipData.Item(Uri.fromFile(it))) }
            }
        }
        // Delivers the result against the recorded request, so the activity receives it as the
        // answer to that picker.
        shadowOf(compose).receiveResult(request.intent, Activity.RESULT_OK, result)
    }

    /** Records a voice clip in the recorder sheet (hold, then let go). */
    private fun recordVoice(compose: ChatBroadcastComposeActivity) {
        addMaterial(compose, "语音")
        var recorder: DialogFragment? = null
        Screens.idleUntil("the recorder") {
            recorder = compose.supportFragmentManager.fragments.filterIsInstance<ChatUIKitVoiceRecorderDialog>().firstOrNull()
            recorder?.view != null
        }
        val button = recorder!!.requireView()
        // Down and up are one second apart, and SystemClock.sleep moves Robolectric's clock on by
        // the same second. The clip therefore has a length of at least 1, which the first test
        // asserts.
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        SystemClock.sleep(1000)
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The recorder leaving the fragment manager marks the clip as finished.
        Screens.idleUntil("the recorder to close") { recorder !in compose.supportFragmentManager.fragments }
    }

    private fun openCompose(vararg recipients: String): ChatBroadcastComposeActivity {
        // A bare activity serves only as the context that actionStart launches from; follow then
        // builds the compose screen from the intent it started.
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ChatBroadcastComposeActivity.actionStart(launcher, arrayListOf(*recipients), false)
        return follow(launcher, ChatBroadcastComposeActivity::class.java)
    }

    /**
     * The messages stored on the given user's side of the conversation with the logged-in sender.
     */
    private fun received(user: String) = im.messagesOf(user, "alice")

    @Test
    fun aBroadcastFromTheContactsMenuSendsTextPictureVideoAndVoiceToEachFriendPicked() {
        // The extra opens the home screen on the friends tab, where the title bar's add menu is.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_START_TAB, MainActivity.TAB_FRIENDS)).setup().get()
        Screens.idleUntil("the contacts") { Screens.screen(main).containsAll(listOf("bob", "carol")) }
        // The menu action opens a popup whose broadcast entry opens the choice of mode; item 0 is
        // choosing by friend.
        main.views().filterIsInstance<ChatUIKitTitleBar>().single().menu.performIdentifierAction(R.id.action_custom_add, 0)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.ll_broadcast).performClick()
        val modes = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("按好友选择", "按标签选择"), (0 until modes.listView.adapter.count).map { modes.listView.adapter.getItem(it).toString() })
        modes.listView.performItemClick(null, 0, 0)

        val select = follow(main, ChatBroadcastFriendSelectActivity::class.java)
        // Next stays disabled until at least one friend is picked, and pressing it closes the
        // picker.
        assertFalse(select.binding.btnNext.isEnabled)
        tapRow(select, "bob")
        tapRow(select, "carol")
        select.binding.btnNext.performClick()
        assertTrue(select.isFinishing)

        val compose = follow(select, ChatBroadcastComposeActivity::class.java)
        assertTrue(Screens.screen(compose).containsAll(listOf("群发消息", "按好友选择", "共 2 位收件人")))
        compose.binding.editContent.setText("周末聚餐")
        val photo = file("photo.jpg", "jpeg bytes".toByteArray())
        addMaterial(compose, "图片")
        pick(compose, photo)
        addMaterial(compose, "视频")
        val clip = file("clip.mp4", ByteArray(256) { it.toByte() })
        // The retriever shadow reports 12500 ms for this file. The video body later holds 12, so
        // only whole seconds are kept.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(clip)), MediaMetadataRetriever.METADATA_KEY_DURATION, "12500")
        pick(compose, clip)
        recordVoice(compose)
        // One item of each kind, against limits of 9, 3 and 5.
        assertEquals("图片 1/9 · 视频 1/3 · 语音 1/5", compose.binding.tvCounters.text.toString())

        compose.binding.btnSend.performClick()
        // Waits for the screen to close and for the second recipient to hold all four messages.
        Screens.idleUntil("the broadcast") { compose.isFinishing && received("carol").size == 4 }
        assertEquals("已发送给 2 人", ShadowToast.getTextOfLatestToast())
        for (user in listOf("bob", "carol")) {
            val messages = received(user)
            // Each recipient gets four separate messages, in the order text, picture, video,
            // voice.
            assertEquals(listOf(EMMessage.Type.TXT, EMMessage.Type.IMAGE, EMMessage.Type.VIDEO, EMMessage.Type.VOICE), messages.map { it.type })
            assertEquals("周末聚餐", (messages[0].body as EMTextMessageBody).message)
            // The stored picture file still holds the bytes that were picked.
            assertEquals("jpeg bytes", File((messages[1].body as EMImageMessageBody).localUrl).readText())
            assertEquals(12, (messages[2].body as EMVideoMessageBody).duration)
            assertTrue(messages[3].body.let { it is EMVoiceMessageBody && it.length >= 1 })
        }
        // Each recipient's attachment is a file of their own; the copies don't carry the list of them.
        assertFalse(received("carol")[1].ext().containsKey(BroadcastSendCoordinator.ATTR_BROADCAST_IMAGE_PATHS))
        assertNotEquals((received("bob")[1].body as EMImageMessageBody).localUrl, (received("carol")[1].body as EMImageMessageBody).localUrl)
    }

    @Test
    fun theFriendPickStillLeadsOnAfterTheScreenIsRecreated() {
        // recreate rebuilds the screen after setup, and a pick on the new instance must still
        // enable Next.
        val select = Robolectric.buildActivity(ChatBroadcastFriendSelectActivity::class.java).setup().recreate().get()
        tapRow(select, "bob")
        assertTrue(select.binding.btnNext.isEnabled)
    }

    @Test
    fun composingNeedsContentAndTakesAtMostNineImagesThreeVideosAndFiveVoiceClips() {
        val compose = openCompose("bob")
        // With no text and no material, send is refused with a toast and nothing reaches the
        // recipient.
        compose.binding.btnSend.performClick()
        assertEquals("请输入内容或添加素材", ShadowToast.getTextOfLatestToast())
        assertTrue(received("bob").isEmpty())

        addMaterial(compose, "图片")
        // Twelve pictures and, below, four videos are offered; the counters show that only 9 and 3
        // are kept.
        pick(compose, *Array(12) { file("p$it.jpg", byteArrayOf(it.toByte())) })
        addMaterial(compose, "视频")
        pick(compose, *Array(4) { file("v$it.mp4", byteArrayOf(it.toByte())) })
        // Five clips reach the voice limit.
        repeat(5) { recordVoice(compose) }
        assertEquals("图片 9/9 · 视频 3/3 · 语音 5/5", compose.binding.tvCounters.text.toString())

        // Each further add at a full limit is refused with its own toast.
        for ((choice, refusal) in listOf("图片" to "最多添加 9 张图片", "视频" to "最多添加 3 个视频", "语音" to "最多添加 5 条语音")) {
            addMaterial(compose, choice)
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        // Drains the remaining picker requests. The refused picture add opened no picker, and no
        // recorder opened for the refused voice add.
        val started = generateSequence { shadowOf(compose).nextStartedActivityForResult }.toList()
        assertTrue(started.none { it.intent.action == MediaStore.ACTION_PICK_IMAGES })
        assertTrue(compose.supportFragmentManager.fragments.none { it is ChatUIKitVoiceRecorderDialog })
    }

    @Test
    fun aTagLeadsToComposeWithItsSendableContactsOnly() {
        // A local function, so each call builds a fresh tag screen that loads the current tags.
        fun openTags() = Robolectric.buildActivity(ChatBroadcastTagSelectActivity::class.java).setup().get()
        val empty = openTags()
        Screens.idleUntil("the empty tag list") { ShadowToast.getTextOfLatestToast() == "暂无标签" }
        // With no tags the list is empty and a toast says so.
        assertEquals(0, empty.binding.recyclerTags.adapter?.itemCount)

        // The corp's tag library: 同事 > 项目组 (bob, carol, dave), 外部 (dave); dave is not Alice's contact.
        val colleagues = server.tagService.add(0, "同事")
        val team = server.tagService.add(colleagues, "项目组")
        val outside = server.tagService.add(colleagues, "外部")
        for (imId in listOf("bob", "carol", "dave")) {
            // An app-side user record for each IM id, linking its app id to that IM id.
            server.users["$imId|app"] = JSONObject().put("user_id", "$imId|app").put("name", imId).put("im_user_id", imId)
            // The non-contact user is bound to both tags, while the two contacts are bound to the
            // team tag only.
            server.tagService.bind(server.contacts.contactIdOf(imId)!!, if (imId == "dave") listOf(team, outside) else listOf(team))
        }
        // With one team member blacklisted and another not a contact, the team tag leaves a single
        // sendable recipient, which the compose screen reports.
        EMClient.getInstance().contactManager().addUserToBlackList("carol", false)
        val tags = openTags()
        // The outside tag holds only the non-contact, so it is refused and the tag screen stays
        // open.
        tapRow(tags, "外部")
        Screens.idleUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "没有可发送的联系人" }
        assertFalse(tags.isFinishing)

        tapRow(tags, "项目组")
        Screens.idleUntil("the compose screen") { tags.isFinishing }
        val compose = follow(tags, ChatBroadcastComposeActivity::class.java)
        assertTrue(Screens.screen(compose).containsAll(listOf("按标签选择", "共 1 位收件人")))
    }

    @Test
    fun aFailedSendToTheFirstRecipientStopsTheBroadcastAndKeepsTheDraft() {
        // The first recipient blacklists the sender, so the send to them fails.
        im.addToBlacklist("bob", "alice")
        val compose = openCompose("bob", "carol")
        compose.binding.editContent.setText("还在吗")
        compose.binding.btnSend.performClick()
        // The failure stops the broadcast before the second recipient. The screen stays open, Send
        // is enabled again and the typed text is kept.
        Screens.idleUntil("the failure") { ShadowToast.getTextOfLatestToast() == "发送失败" }
        assertFalse(compose.isFinishing)
        assertTrue(compose.binding.btnSend.isEnabled)
        assertEquals("还在吗", compose.findViewById<EditText>(R.id.edit_content).text.toString())
        assertTrue(received("bob").isEmpty() && received("carol").isEmpty())
    }
}
