/*
 * Takes a logged-in user from the room list through the small-class room's detail into
 * LiveOneToMultiNativeActivity. Room events are then sent to "9105" through the live platform
 * object. The first test covers RTC joining and a member on stage, chat from an input dialog, two
 * votes with their entry and red point, draw power, the back confirmation and a kick. The second
 * test covers a timed sign-in, one ended by the host, and a roll notice that hides after its
 * duration. Dialogs are reached through ShadowDialog.getLatestDialog, so each step must look up
 * the dialog right after the action that opens it.
 */
package com.zalrerex.cloudlive.rtclive

import android.Manifest
import android.app.Activity
import android.os.Looper
import java.time.Duration
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.LiveScreens.openLiveList
import com.hyphenate.chat.LiveScreens.start
import com.hyphenate.chat.LiveScreens.tapRow
import com.hyphenate.chat.LoggedIn
import com.hyphenate.chat.Screens
import com.hyphenate.chat.ui.live.LiveRoomDetailActivity
import com.zalrerex.cloudlive.rtclive.play.live.rtc.activity.LiveOneToMultiNativeActivity
import com.zalrerex.sdk.HtSdk
import io.agora.rtc.RtcEngine
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn
import standin.LivePlatformStandIn
import standin.activities
import standin.drawPower
import standin.endSign
import standin.startSign
import standin.rtcStart
import standin.rtcUp
import standin.publishVote
import standin.startVote

/** A phone set to Chinese, the rooms' first language (English is the other, by the room's settings). */
@Config(qualifiers = "zh-rCN")
@RunWith(RobolectricTestRunner::class)
class LiveOneToMultiTest {
    private val server = AppServerStandIn()
    private val platform = LivePlatformStandIn()

    @Before
    fun setUp() {
        server.start()
        platform.start()
        Screens.newProcess()
        LoggedIn.user(server, "alice", "Alice")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() {
        HtSdk.getInstance().release()
        RtcEngine.destroy()
        platform.close()
        server.close()
    }

    /** The room list -> the small-class room's detail -> its RTC room, as a person goes. */
    private fun enterRoom(): LiveOneToMultiNativeActivity {
        // Follows the path a person takes: tap the row by its title, wait for the detail's button
        // text, press it, and wait for the detail to finish once it has launched the room.
        val list = openLiveList()
        tapRow(list, "小班互动答疑", com.hyphenate.chat.R.id.content_row)
        val detail = start<LiveRoomDetailActivity>(list)
        val button = detail.findViewById<TextView>(com.hyphenate.chat.R.id.btn_action)
        Screens.idleUntil("the detail") { button.text == "立即报名" }
        button.performClick()
        Screens.idleUntil("the room opened") { detail.isFinishing }
        // LiveScreens.start builds the activity the finished detail screen launched, typed by the
        // function's return type.
        return start(detail)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theSmallClassJoinsShowsTheStageChatsVotesDrawsAndIsKicked() {
        val room = enterRoom()
        Screens.idleUntil("the room launched") { room.text(R.id.title_tv) == "小班互动答疑" && platform.isOnline("tok-105") }

        // RTC on: the viewer's engine joins the room's channel; another member goes on stage.
        platform.rtcStart("9105")
        // Joining is checked on the RTC engine's member list for the channel, with 601 as this
        // viewer's uid.
        Screens.idleUntil("the channel joined") { 601 in RtcEngine.members("9105") }
        platform.rtcUp("9105", "602")
        // The platform puts "602" on stage and the engine reports uid 602 joining. After both, the
        // list holds one row showing "Ben".
        RtcEngine.remoteJoin("9105", 602)
        val videos = room.findViewById<RecyclerView>(R.id.rv_video)
        Screens.idleUntil("Ben's video in the list") { videos.adapter!!.itemCount == 1 && videos.childCount == 1 }
        assertEquals("Ben", Screens.texts(videos).single())

        // Chat: an empty text is refused on the spot, a text goes to the room and comes back in the list.
        room.findViewById<View>(R.id.chat_message_tv).performClick()
        val input = ShadowDialog.getLatestDialog()
        // Sending with an empty field shows a refusal toast and leaves the dialog open, so the
        // same dialog is reused for the real message.
        input.findViewById<Button>(R.id.send_btn).performClick()
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast())
        input.findViewById<EditText>(R.id.edt_content).setText("老师好")
        input.findViewById<Button>(R.id.send_btn).performClick()
        val chat = room.findViewById<LinearLayout>(R.id.chat_layout)
        // The message returns from the room prefixed with the sender's name, and the input dialog
        // is dismissed.
        Screens.idleUntil("the message in the chat") { Screens.texts(chat) == listOf("Alice: 老师好") && !input.isShowing }

        // Two votes: the entry lists them and the second takes a ballot; the first, seen and then
        // published, keeps the entry and brings its red point back.
        platform.startVote("9105", "v1", "今天的课难吗", listOf("难", "不难"))
        platform.startVote("9105", "v2", "作业多吗", listOf("多", "不多"))
        val entry = room.findViewById<View>(R.id.iv_vote)
        // The entry's content description is the title of the newest vote, "v2".
        Screens.idleUntil("the vote entry") { entry.isShown && entry.contentDescription == "作业多吗" }
        entry.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Choosing list item 1 opened the second vote's ballot dialog, which is now the latest
        // dialog.
        val vote = ShadowDialog.getLatestDialog() as AlertDialog
        // Option 0 is sent as the ballot "1", as the platform's record for "v2" and user "601"
        // shows.
        vote.listView.performItemClick(null, 0, 0)
        vote.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idleUntil("the ballot sent") { platform.activities.ballots["v2"]?.get("601") == listOf("1") }
        // Lets one second of main-looper time pass before the entry is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        entry.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Opening the first vote's list item marks it seen and clears the entry's red point;
        // publishing its result sets the point again.
        assertEquals(false, entry.isSelected)
        platform.publishVote("9105", "v1")
        Screens.idleUntil("the result's red point") { entry.isShown && entry.isSelected }

        platform.drawPower("9105", "601", 1)
        Screens.idleUntil("the pen given") { room.text(R.id.tv_tips) == "老师已授权你使用画笔" }
        platform.drawPower("9105", "601", 2)
        Screens.idleUntil("the pen taken") { room.text(R.id.tv_tips) == "老师已收回你的画笔" }

        // Back asks first; cancel stays.
        room.onBackPressed()
        // Pressing back opens a confirmation dialog first; its negative button leaves the room
        // open.
        val back = ShadowDialog.getLatestDialog() as AlertDialog
        back.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(false, room.isFinishing)

        platform.emitToRoom("9105", "member:kick", JSONObject().put("xid", "601"))
        // The wait requires a dialog other than the back dialog, because the back dialog would
        // otherwise still count as the latest.
        Screens.idleUntil("the kick dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true && ShadowDialog.getLatestDialog() != back }
        val kicked = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您已被移出直播间", kicked.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the kick dialog finishes the room.
        kicked.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idleUntil("the room closed") { room.isFinishing }
    }

    @Test
    fun theSignInCountsDownAndSignsAndTheRollNoticeScrollsForItsDuration() {
        val room = enterRoom()
        Screens.idleUntil("the room launched") { platform.isOnline("tok-105") && room.text(R.id.title_tv) == "小班互动答疑" }

        // A 30-second sign-in starts at "00:30". After five seconds of looper time the label reads
        // "00:25".
        platform.startSign("9105", "s1", 30)
        Screens.idleUntil("the sign-in dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sign = ShadowDialog.getLatestDialog()
        val left = sign.findViewById<TextView>(R.id.tv_count_down_time)
        Screens.idleUntil("the countdown") { left.text == "00:30" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("00:25", left.text.toString())
        // Signing records "601" on the platform, shows a toast and dismisses the dialog.
        sign.findViewById<View>(R.id.sign_text).performClick()
        Screens.idleUntil("signed in") { "601" in platform.activities.signed && ShadowToast.getTextOfLatestToast() == "签到成功" }
        assertEquals(false, sign.isShowing)

        // A sign-in the host ends closes the dialog unsigned.
        platform.startSign("9105", "s2", 30)
        // The same dialog object is shown again for the second sign-in, so the earlier reference
        // is polled.
        Screens.idleUntil("the second sign-in") { sign.isShowing }
        platform.endSign("9105")
        Screens.idleUntil("the dialog closed") { !sign.isShowing }
        // The host ending the sign-in closes the dialog without adding "601" to the signed list.
        assertEquals(false, "601" in platform.activities.signed)

        // The roll notice carries its content, an empty link and a 10-second duration; after 10
        // seconds of looper time it is hidden.
        platform.emitToRoom("9105", "announce:roll", JSONObject().put("content", "今晚八点加课").put("link", "").put("duration", 10))
        val roll = room.findViewById<View>(R.id.otm_roll)
        Screens.idleUntil("the roll notice") { roll.isShown && room.text(R.id.tv_roll_content) == "今晚八点加课" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(false, roll.isShown)
    }
}
