/*
 * These Robolectric tests cover the input panel of the classic live watch activity. setUp opens a
 * course (courseType 3) through ZalrerexLivePlayer from a plain host activity. It builds
 * LiveWatchActivity from the intent the player started and binds the panel binding to input_bar's
 * first child. It then waits until the viewer is online. send types text and fires
 * IME_ACTION_SEND, the same path the keyboard's send key takes. tearDown sets ScreenSwitchUtils
 * back to portrait, because one test switches it to landscape, then releases the SDK and clears
 * listeners.
 */
package com.zalrerex.cloudlive.newclassiclive

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.Screens
import com.hyphenate.chat.ui.live.player.LiveVendor
import com.hyphenate.chat.ui.live.player.LiveWatchSession
import com.hyphenate.chat.ui.live.player.ZalrerexLivePlayer
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicLayoutInputPanelBinding
import com.zalrerex.cloudlive.newclassiclive.live.activity.LiveWatchActivity
import com.zalrerex.comon_ui.documentdownload.DocumentDownloadDialogFragment
import com.zalrerex.comon_ui.util.ScreenSwitchUtils
import com.zalrerex.sdk.HtSdk
import com.zalrerex.sdk.event.ListenerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.LivePlatformStandIn

@RunWith(RobolectricTestRunner::class)
class ClassicInputTest {
    private val platform = LivePlatformStandIn()
    private lateinit var live: LiveWatchActivity
    private lateinit var input: NewClassicLayoutInputPanelBinding

    @Before
    fun setUp() {
        platform.start()
        Screens.newProcess()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ZalrerexLivePlayer().open(from, LiveWatchSession(roomId = 0, title = "Chapter 1", sourceType = "1", vendor = LiveVendor.ZALREREX,
            accessToken = "tok-live-1", webinarType = 0, courseType = 3, isPlayback = false, fallbackUrl = "", periodId = 0, liveStatus = 2))
        // The player starts the watch activity by intent, and nextStartedActivity gives that
        // intent to Robolectric to build the activity.
        live = Robolectric.buildActivity(LiveWatchActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The panel is the first child of input_bar, and the generated binding is bound to that
        // view.
        input = NewClassicLayoutInputPanelBinding.bind(live.findViewById<View>(R.id.input_bar).let { (it as android.view.ViewGroup).getChildAt(0) })
        Screens.idleUntil("the room joined") { platform.isOnline("tok-live-1") }
    }

    @After
    fun tearDown() {
        ScreenSwitchUtils.getInstance(live).setIsPortrait(true)
        HtSdk.getInstance().release()
        ListenerManager.getInstance().clear()
        platform.close()
    }

    private fun send(text: String) {
        input.etContent.setText(text)
        input.etContent.onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    /**
     * This getter looks the room up on each read, so it always shows the platform's latest record.
     */
    private val room get() = platform.rooms.getValue("9001")

    @Test
    fun aViewerChatsAndAsksButNeitherBlankTextNorAMutedViewerGetsThrough() {
        // Before the live starts, sending is refused with a toast and nothing reaches the room.
        send("Too early")
        Screens.idleUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "还没上课哦!" }
        platform.startLive("9001", "Chapter 1")
        Screens.idleUntil("the live") { HtSdk.getInstance().isLiving }

        send("Hello")
        Screens.idleUntil("the chat sent") { room.chats.any { it.getString("msg") == "Hello" } }
        // A successful send clears the edit text.
        assertEquals("", input.etContent.text.toString())
        // Blank text is not sent. btnChat then switches the panel to question mode, which the hint
        // shows.
        send("   ")
        input.btnChat.performClick()
        assertEquals("说说你的问题....", input.etContent.hint)
        send("Why?")
        Screens.idleUntil("the question sent") { room.questions.any { it.getString("msg") == "Why?" } }
        // Only "Hello" is in chats: the blank text was dropped and the question went to the
        // questions list.
        assertEquals(listOf("Hello"), room.chats.map { it.getString("msg") })

        // Muting everyone hides the chat content and shows the all-mute status text. Lifting the
        // mute shows the content again.
        platform.muteAll("9001", true)
        Screens.idleUntil("the all-mute text") { input.tvChatStatus.isShown && input.tvChatStatus.text == "全体禁言中" }
        assertEquals(View.GONE, input.llChatContent.visibility)
        platform.muteAll("9001", false)
        Screens.idleUntil("chat open again") { input.llChatContent.isShown }
        // The personal mute text is expected after muting member 501, so 501 must be this viewer's
        // member id in the room.
        platform.muteMember("9001", "501", true)
        Screens.idleUntil("the personal mute text") { input.tvChatStatus.isShown && input.tvChatStatus.text == "禁言中" }
    }

    @Test
    fun theMorePanelListsTheRoomsEntriesAndOpensItsDocuments() {
        platform.startLive("9001", "Chapter 1")
        Screens.idleUntil("the live") { HtSdk.getInstance().isLiving }
        input.btnMore.performClick()
        val items = input.morePanel.findViewById<RecyclerView>(R.id.recyclerview)
        // In portrait the more panel lists 4 entries.
        Screens.idleUntil("the more panel") { input.morePanel.isShown && items.childCount == 4 }
        val rows = (0 until items.childCount).map { items.getChildAt(it) }
        assertEquals(listOf("公告", "网络选择", "课件下载", "举报"), rows.map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        // Index 2 is the document download entry, which opens the fragment tagged
        // DocumentDownloadDialogFragment.
        rows[2].performClick()
        Screens.idleUntil("the room's documents") {
            val documents = live.supportFragmentManager.findFragmentByTag("DocumentDownloadDialogFragment") as DocumentDownloadDialogFragment?
            documents?.view?.let { Screens.texts(it).containsAll(listOf("Lesson 1 slides", "Homework")) } == true
        }
    }

    @Test
    fun inLandscapeTheMorePanelShowsTheQuestionsSwitchesTheLineAndReports() {
        platform.startLive("9001", "Chapter 1")
        Screens.idleUntil("the live") { HtSdk.getInstance().isLiving }
        // This switches to question mode, so the next send becomes a question.
        input.btnChat.performClick()
        send("Why?")
        Screens.idleUntil("the question back") { Screens.texts(live.window.decorView).any { "Why?" in it } }
        // Landscape adds the question records entry, so the panel lists 5 entries.
        ScreenSwitchUtils.getInstance(live).setIsPortrait(false)
        input.btnMore.performClick()
        val items = input.morePanel.findViewById<RecyclerView>(R.id.recyclerview)
        Screens.idleUntil("the more panel") { items.childCount == 5 }
        // Maps each entry's name to its row index. associateBy keeps insertion order, so keys come
        // out in display order.
        val rows = (0 until items.childCount).associateBy { items.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf("公告", "提问记录", "网络选择", "课件下载", "举报"), rows.keys.toList())

        items.getChildAt(rows.getValue("提问记录")).performClick()
        // The question records dialog must list the question sent above.
        Screens.idleUntil("the question records") { ShadowDialog.getLatestDialog()?.let { "Why?" in Screens.texts(it.window!!.decorView).joinToString() } == true }

        items.getChildAt(rows.getValue("网络选择")).performClick()
        // The line dialog lists the room's 3 lines.
        Screens.idleUntil("the lines") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.count == 3 }
        val lines = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(listOf("cdn-a auto", "cdn-a telecom", "cdn-b auto"), (0 until 3).map { lines.adapter.getItem(it).toString() })
        // The first line is checked when the dialog opens.
        assertEquals(0, lines.checkedItemPosition)
        // Picking position 2 chooses the third line. The platform then records index 2 with
        // "auto", and the dialog closes.
        lines.performItemClick(lines.adapter.getView(2, null, lines), 2, 2)
        Screens.idleUntil("the line switched") { platform.selectedLine["tok-live-1"] == (2 to "auto") && !lines.isShown }

        items.getChildAt(rows.getValue("举报")).performClick()
        Screens.idleUntil("the report sheet") { live.supportFragmentManager.findFragmentByTag("reportDialog")?.view != null }
        val sheet = live.supportFragmentManager.findFragmentByTag("reportDialog")!!.requireView()
        // The report sheet's views use the lifelive module's ids.
        sheet.findViewById<TextView>(com.zalrerex.cloudlive.lifelive.R.id.tvOtherReasons).performClick()
        sheet.findViewById<TextView>(com.zalrerex.cloudlive.lifelive.R.id.btnConfirm).performClick()
        Screens.idleUntil("the report") { platform.reports.any { it.getString("token") == "tok-live-1" } }
        // With the other-reasons field left empty, the report sends the option's own label as the
        // reason.
        assertEquals("其他", platform.reports.last().getString("reason"))
        Screens.idleUntil("the toast") { ShadowToast.getTextOfLatestToast() == "举报成功" }
    }
}
