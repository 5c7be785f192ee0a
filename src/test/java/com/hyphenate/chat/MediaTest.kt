package com.hyphenate.chat

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.ui.chat.ChatActivity
import com.hyphenate.chat.ui.chat.ChatHistoryActivity
import com.hyphenate.chat.ui.chat.ChatRowLiveShare
import com.hyphenate.chat.ui.chat.ChatShowBigImageActivity
import com.hyphenate.chat.ui.chat.ChatShowLocalVideoActivity
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitHistoryActivity
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitShowBigImageActivity
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitShowLocalVideoActivity
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryImage
import com.hyphenate.easeui.widget.chatrow.ChatUIKitRow
import com.hyphenate.easeui.widget.photoview.ChatUIKitPhotoView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MediaTest {
    private val server = AppServerStandIn()
    /**
     * A getter, so each use asks the current application for its cache directory.
     */
    private val cache: File get() = RuntimeEnvironment.getApplication().cacheDir

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        EMServerStandIn.getInstance().registerUser("bob", "pw")
        LoggedIn.user(server, "alice", "Alice")
        EMServerStandIn.getInstance().addContact("alice", "bob")
        // Registering under MediaStore.AUTHORITY sends the app's media store inserts and file
        // opens to PicturesProvider.
        Robolectric.setupContentProvider(PicturesProvider::class.java, MediaStore.AUTHORITY)
        // saved lives in the companion object and outlives a single test, so it is emptied here.
        PicturesProvider.saved.clear()
    }

    @After
    fun tearDown() = server.close()

    /**
     * An 8 by 6 PNG. Its width of 8 is how the tests tell that the picture was loaded.
     */
    private fun png(name: String): File = File(cache, name).also { file ->
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file)
    }

    /** Alice sends [file] to bob as an image message; returns its id. */
    private fun sendImage(file: File): String {
        val message = EMMessage.createImageSendMessage(file.absolutePath, true, "bob")
        EMClient.getInstance().chatManager().sendMessage(message)
        return message.msgId
    }

    /** The app's screen that the installed route gives for the kit's screen [kit], created with the routed intent. */
    private inline fun <reified A : Activity> viaRoute(kit: Class<*>, extras: Intent.() -> Unit): A {
        // Fails the test with a NullPointerException if no custom route is installed.
        val intent = ChatUIKitClient.getCustomActivityRoute()!!
            .getActivityRoute(Intent(RuntimeEnvironment.getApplication(), kit).apply(extras))
        // Proves that the route replaced the kit's screen with the app's own class A.
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** The big image screen as the kit starts it for a message, with its picture view. */
    private fun showBigImage(msgId: String): Pair<ChatShowBigImageActivity, ChatUIKitPhotoView> {
        val screen = viaRoute<ChatShowBigImageActivity>(ChatUIKitShowBigImageActivity::class.java) {
            putExtra(ChatShowBigImageActivity.EXTRA_MESSAGE_ID, msgId)
        }
        return screen to (screen.window.decorView as View).findViewOfType()
    }

    /**
     * Returns the first match in pre-order, so the outermost matching view wins. It throws
     * NoSuchElementException if no view matches.
     */
    private inline fun <reified V : View> View.findViewOfType(): V = viewsOf(this).filterIsInstance<V>().first()

    /**
     * Lists the view and all its descendants in pre-order, hidden ones included, unlike
     * Screens.texts.
     */
    private fun viewsOf(v: View): List<View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { viewsOf(v.getChildAt(it)) } else emptyList()

    private fun saveByLongPress(image: View) {
        image.performLongClick()
        // The long press is expected to open a dialog that has a save-to-gallery button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_save_to_gallery).performClick()
    }

    @Test
    fun theBigImageShowsTheMessagesPictureAndALongPressSavesItToPictures() {
        val picture = png("beach.png")
        val (_, image) = showBigImage(sendImage(picture))
        Screens.idleUntil("the picture") { image.drawable?.intrinsicWidth == 8 }

        saveByLongPress(image)
        Screens.idleUntil("the save") { ShadowToast.getTextOfLatestToast() == "已保存到相册" }
        val saved = PicturesProvider.saved.values.single()
        // The file must land under Pictures in the album directory, named IMG_ followed by an
        // eight-digit date, an underscore, six digits and .jpg, relative to the provider's root.
        assertTrue(Regex("Pictures/聊天直播/IMG_\\d{8}_\\d{6}\\.jpg").matches(saved.relativeTo(PicturesProvider.root).path))
        // The saved file must hold exactly the original PNG bytes, even though its name ends in
        // .jpg.
        assertArrayEquals(picture.readBytes(), saved.readBytes())
    }

    @Test
    fun aMessageWithoutPictureHasNothingToSaveAndAPictureGoneFromDiskFailsToSave() {
        val text = EMMessage.createTxtSendMessage("no picture here", "bob")
        EMClient.getInstance().chatManager().sendMessage(text)
        val (_, noPicture) = showBigImage(text.msgId)
        noPicture.performLongClick()
        // A message with no picture gets only a toast, and no dialog stays showing.
        assertEquals("没有可保存的图片", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        val gone = png("gone.png")
        val msgId = sendImage(gone)
        // The file is deleted after sending, so the message still points at a path that no longer
        // exists.
        gone.delete()
        val (_, image) = showBigImage(msgId)
        saveByLongPress(image)
        Screens.idleUntil("the failed save") { ShadowToast.getTextOfLatestToast() == "保存失败" }
        assertTrue(PicturesProvider.saved.isEmpty())
    }

    @Test
    fun aCombinedMessageOpensItsHistoryWithARowForEachMessage() {
        fun send(message: EMMessage) = message.msgId.also { EMClient.getInstance().chatManager().sendMessage(message) }
        // 2048 bytes is expected to show as "2.0 kB".
        val plan = File(cache, "plan.pdf").apply { writeBytes(ByteArray(2048)) }
        val share = EMMessage.createSendMessage(EMMessage.Type.CUSTOM).apply {
            to = "bob"
            body = EMCustomMessageBody("xt_live_share").apply {
                // The times are passed as strings of epoch seconds.
                params = mapOf("room_id" to "101", "name" to "春季养生直播课", "start_time" to "1772362800", "end_time" to "1772370000")
            }
        }
        val ids = listOf(
            send(EMMessage.createTxtSendMessage("周六一起去爬山吧", "bob")),
            sendImage(png("hill.png")),
            send(EMMessage.createFileSendMessage(plan.absolutePath, "bob")),
            send(share),
        )
        // The combined message lists the four ids above, so its history should hold four rows.
        val combined = send(EMMessage.createCombinedSendMessage("Alice和Bob的聊天记录", "周六一起去爬山吧", "[聊天记录]", ids, "bob"))

        val history = viaRoute<ChatHistoryActivity>(ChatUIKitHistoryActivity::class.java) {
            putExtra(ChatUIKitHistoryActivity.EXTRA_MESSAGE_ID, combined)
        }
        val root = history.window.decorView as View
        val list = root.findViewOfType<RecyclerView>()
        Screens.idleUntil("the rows") { list.adapter?.itemCount == 4 }
        val picture = root.findViewOfType<ChatUIKitRowHistoryImage>().findViewOfType<ImageView>()
        assertEquals(8, picture.drawable.intrinsicWidth)
        val texts = Screens.texts(root).toMutableList()
        // A RecyclerView creates only the rows in view, so the list scrolls to the fourth row (the
        // live share card). Texts are gathered both before and after the scroll.
        list.scrollToPosition(3)
        Screens.idleUntil("the live share card") { viewsOf(root).any { it is ChatRowLiveShare } }
        texts += Screens.texts(root)
        // The collected texts are used as the failure message, so a failure shows what was found.
        assertTrue(texts.toString(), texts.containsAll(listOf("Alice和Bob的聊天记录", "周六一起去爬山吧", "plan.pdf", "2.0 kB", "春季养生直播课")))
    }

    /** Taps [row]'s bubble in [chat]: the app's screen that the route gives for the kit's screen the row starts. */
    private inline fun <reified A : Activity> tapOpens(chat: Activity, row: ChatUIKitRow): A {
        // The chat starts the kit's screen, and the route applied on the way is expected to turn
        // the intent into the app's class A.
        row.bubbleView.performClick()
        val intent = shadowOf(chat).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun aChatsImageVideoAndCombinedRowsOpenTheBigImageTheVideoAndTheHistory() {
        val clip = File(cache, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        val plan = File(cache, "plan.pdf").apply { writeBytes(ByteArray(2048)) }
        val picture = sendImage(png("hill.png"))
        for (message in listOf(EMMessage.createVideoSendMessage(clip.absolutePath, "", 5, "bob"), EMMessage.createFileSendMessage(plan.absolutePath, "bob"),
            EMMessage.createCombinedSendMessage("Alice和Bob的聊天记录", "", "[聊天记录]", listOf(picture), "bob"))) {
            EMClient.getInstance().chatManager().sendMessage(message)
        }
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra(UIKitChatActivity.KEY_CONVERSATION_ID, "bob")).setup().get()
        val root = chat.window.decorView as View
        Screens.idleUntil("the rows") { viewsOf(root).count { it is ChatUIKitRow } == 4 }
        // Destructuring relies on the rows appearing in the tree in send order: image, video,
        // file, combined.
        val (image, video, file, combined) = viewsOf(root).filterIsInstance<ChatUIKitRow>()
        assertTrue(Screens.texts(file).containsAll(listOf("plan.pdf", "2.0 kB")))
        assertTrue(Screens.texts(combined).contains("Alice和Bob的聊天记录"))

        val bigImage = tapOpens<ChatShowBigImageActivity>(chat, image)
        Screens.idleUntil("the picture") { (bigImage.window.decorView as View).findViewOfType<ChatUIKitPhotoView>().drawable?.intrinsicWidth == 8 }
        val player = tapOpens<ChatShowLocalVideoActivity>(chat, video)
        assertTrue((player.window.decorView as View).findViewOfType<VideoView>().isPlaying)
        val history = tapOpens<ChatHistoryActivity>(chat, combined)
        // The combined message here lists only the picture, so its history has one row.
        Screens.idleUntil("the history") { (history.window.decorView as View).findViewOfType<RecyclerView>().adapter?.itemCount == 1 }
    }

    @Test
    fun theLocalVideoScreenPlaysTheVideoAndClosesWhenTheFileIsMissing() {
        val clip = File(cache, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        fun open(path: String) = viaRoute<ChatShowLocalVideoActivity>(ChatUIKitShowLocalVideoActivity::class.java) {
            putExtra(ChatUIKitShowLocalVideoActivity.EXTRA_PATH, path)
        }

        val player = open(clip.absolutePath)
        val video = (player.window.decorView as View).findViewOfType<VideoView>()
        // The player must be given the clip's file Uri and start playing it.
        assertEquals(Uri.fromFile(clip), shadowOf(video).videoURIString.let(Uri::parse))
        assertTrue(video.isPlaying)

        val missing = open(File(cache, "missing.mp4").absolutePath)
        // With no file at the path, the screen finishes itself and shows a toast.
        assertTrue(missing.isFinishing)
        assertEquals("找不到视频文件", ShadowToast.getTextOfLatestToast())
    }
}

/** The system's media store, as far as saving a picture goes: an insert becomes a file under [root], by relative path and name. */
class PicturesProvider : ContentProvider() {
    companion object {
        /**
         * The directory is deleted once, when the companion object is first initialized, so files
         * saved by earlier runs do not remain.
         */
        val root: File = File(System.getProperty("java.io.tmpdir"), "media-store").apply { deleteRecursively() }
        /**
         * Maps each inserted content Uri to its file, in insert order.
         */
        val saved = linkedMapOf<Uri, File>()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Both RELATIVE_PATH and DISPLAY_NAME must be present. The file path is root, then the
        // relative path, then the name.
        val file = File(root, values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" +
            values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // Only the directories are made here. The file itself is created when it is opened for
        // writing.
        file.parentFile!!.mkdirs()
        // Ids count up from 1 within a test, for example the first insert returns an id of 1
        // appended to the given Uri.
        return ContentUris.withAppendedId(uri, saved.size + 1L).also { saved[it] = file }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(saved.getValue(uri), ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)

    /**
     * Returning true lets the provider be set up.
     */
    override fun onCreate() = true
    /**
     * The remaining operations do nothing: query and getType return null, and delete and update
     * report zero rows.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
