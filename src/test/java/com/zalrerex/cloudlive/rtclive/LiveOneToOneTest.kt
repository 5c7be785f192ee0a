/*
 * Drives the one-to-one live room end to end under Robolectric. Each test starts AppServerStandIn
 * and LivePlatformStandIn, logs a user in and grants camera and microphone. It then opens
 * LiveOneToOneNativeActivity through ZalrerexLivePlayer with a LiveWatchSession. The platform
 * pushes room events such as page mode, RTC start and stage changes, votes, chats, notices, and
 * live stop and start. The room reacts asynchronously, so each check waits with Screens.idleUntil
 * for the screen to follow. tearDown releases HtSdk and destroys RtcEngine, then closes both
 * servers in reverse order of setUp.
 */
package com.zalrerex.cloudlive.rtclive

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.LiveScreens.start
import com.hyphenate.chat.LoggedIn
import com.hyphenate.chat.Screens
import com.hyphenate.chat.ui.live.player.LiveVendor
import com.hyphenate.chat.ui.live.player.LiveWatchSession
import com.hyphenate.chat.ui.live.player.ZalrerexLivePlayer
import com.zalrerex.cloudlive.rtclive.language.core.LanguageSetting
import com.zalrerex.cloudlive.rtclive.play.live.rtc.activity.LiveOneToOneNativeActivity
import com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter.SpeakerModeVideoAdapter
import com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment.RtcGalleryModeFragment
import com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment.RtcOneToOneCourseWareFragment
import com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment.RtcSpeakerModeFragment
import com.zalrerex.comon_ui.danmuku.DanmuItem
import com.zalrerex.sdk.HtSdk
import com.zalrerex.widget.MultipleStatusLayout
import io.agora.rtc.RtcEngine
import io.socket.client.IO
import io.socket.client.Socket
import master.flame.danmaku.ui.widget.DanmakuView
import org.json.JSONObject
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn
import standin.LivePlatformStandIn
import standin.activities
import standin.pageMode
import standin.publishVote
import standin.rtcStart
import standin.rtcUp
import standin.rtcKick
import standin.deleteVote
import standin.startVote

/** A phone set to Chinese, the rooms' first language (English is the other, by the room's settings). */
@Config(qualifiers = "zh-rCN")
@RunWith(RobolectricTestRunner::class)
class LiveOneToOneTest {
    private val server = AppServerStandIn()
    private val platform = LivePlatformStandIn()
    /**
     * Every platform push below goes to this key, and the activity opened with roomId 107 reacts
     * to it.
     */
    private val room = "9107"
    /**
     * Set only by the full-room test, which connects a second viewer's socket; tearDown closes it
     * when present.
     */
    private var other: Socket? = null

    @Before
    fun setUp() {
        server.start()
        platform.start()
        Screens.newProcess()
        LoggedIn.user(server, "alice", "Alice")
        // Some tests put the viewer on stage, which uses the camera and the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() {
        // Null in every test but the full-room one.
        other?.close()
        HtSdk.getInstance().release()
        RtcEngine.destroy()
        platform.close()
        server.close()
    }

    /** A one-to-one class (webinarType 4) opened by the live player, as the room detail opens it. */
    private fun enter(token: String = "tok-107", launched: Boolean = true): LiveOneToOneNativeActivity {
        // A bare host activity; the player opens the room from it, and start(host) returns the
        // room activity it launched.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ZalrerexLivePlayer().open(host, LiveWatchSession(
            roomId = 107, title = "一对一辅导", sourceType = "course", vendor = LiveVendor.ZALREREX,
            accessToken = token, webinarType = 4, courseType = 3, isPlayback = false, fallbackUrl = "",
            periodId = 0, liveStatus = 2,
        ))
        val oto: LiveOneToOneNativeActivity = start(host)
        // With launched false the caller does its own waiting, for rooms that never go live (full,
        // bad token) or that are checked at once. Otherwise both the platform seeing the token
        // online and the bound title are required.
        if (launched) Screens.idleUntil("the room live") { platform.isOnline(token) && oto.text(R.id.title_tv) == "一对一辅导" }
        return oto
    }

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The fragment in the mode container tells which page mode is shown: courseware, speaker or
     * gallery.
     */
    private fun FragmentActivity.mode() = supportFragmentManager.findFragmentById(R.id.live_mode_layout_container)

    private fun FragmentActivity.openSettings(): View {
        findViewById<View>(R.id.iv_setting).performClick()
        // The settings dialog is added asynchronously under the tag rtc_setting, so its view is
        // awaited before being returned.
        Screens.idleUntil("the settings") { (supportFragmentManager.findFragmentByTag("rtc_setting") as? DialogFragment)?.view?.isShown == true }
        return (supportFragmentManager.findFragmentByTag("rtc_setting") as DialogFragment).requireView()
    }

    /**
     * Visibility of the row holding the view with this id, read from that view's parent.
     */
    private fun View.row(id: Int) = (findViewById<View>(id).parent as View).isShown

    private fun FragmentActivity.sendChat(text: String) {
        findViewById<View>(R.id.tv_chat).performClick()
        // The chat button opens an input dialog, taken here as the latest dialog shown.
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.edt_content).setText(text)
        input.findViewById<Button>(R.id.send_btn).performClick()
    }

    @Test
    fun theTeachersPageModeSwapsCoursewareSpeakerAndGallery() {
        val oto = enter()
        // Page mode starts as courseware, the only one of the three modes here that shows the
        // full-screen button.
        Screens.idleUntil("the courseware") { oto.mode() is RtcOneToOneCourseWareFragment && oto.findViewById<View>(R.id.whiteboard_fl).isShown }
        assertTrue(oto.findViewById<View>(R.id.iv_full_screen).isShown)

        // The teacher goes on stage; the speaker mode shows the teacher's video large.
        platform.rtcStart(room)
        // Uid 701 is this viewer's own, so its presence in the channel means the device joined
        // after rtcStart.
        Screens.idleUntil("the channel joined") { 701 in RtcEngine.members(room) }
        // Uid 700 goes on stage at the platform and also joins the channel as a remote user; its
        // name then shows as 周老师.
        platform.rtcUp(room, "700")
        RtcEngine.remoteJoin(room, 700)
        // Page mode 1 switches to the speaker view.
        platform.pageMode(room, 1)
        Screens.idleUntil("the speaker mode") { oto.mode() is RtcSpeakerModeFragment && oto.text(R.id.rtc_speaker_mode_tv_name) == "周老师" }
        // One child: the teacher's video alone in the large slot.
        assertEquals(1, oto.findViewById<android.view.ViewGroup>(R.id.video_layout).childCount)
        assertFalse(oto.findViewById<View>(R.id.iv_full_screen).isShown)

        // Page mode 2 is the gallery, whose single item is the teacher on stage.
        platform.pageMode(room, 2)
        Screens.idleUntil("the gallery") { oto.mode() is RtcGalleryModeFragment && oto.findViewById<RecyclerView?>(R.id.rv_gallery_video)?.adapter?.itemCount == 1 }
    }

    @Test
    fun theSpeakerModeTakesTheTeacherAndTheViewerGoingOnStageAfterIt() {
        val oto = enter()
        platform.rtcStart(room)
        Screens.idleUntil("the channel joined") { 701 in RtcEngine.members(room) }
        // Here the mode is set before the teacher arrives, so the speaker view has to pick up a
        // teacher who comes after it is shown.
        platform.pageMode(room, 1)
        Screens.idleUntil("the speaker mode") { oto.mode() is RtcSpeakerModeFragment }
        platform.rtcUp(room, "700")
        RtcEngine.remoteJoin(room, 700)
        Screens.idleUntil("the teacher large") { oto.text(R.id.rtc_speaker_mode_tv_name) == "周老师" && oto.findViewById<android.view.ViewGroup>(R.id.video_layout).childCount == 1 }
        // The viewer on stage: in the students' row, no longer "暂无学员上台".
        platform.rtcUp(room, "701")
        // The viewer's own uid on stage adds one row to the students' list, not to the large slot.
        val students = oto.mode()!!.requireView().findViewById<RecyclerView>(R.id.rv_video)
        Screens.idleUntil("the viewer on stage") { (students.adapter as SpeakerModeVideoAdapter).data.size == 1 }
    }

    @Test
    fun theCoursewareColumnShowsTheTeacherAndTheViewerOnStageAndLetsOneLeave() {
        val oto = enter()
        Screens.idleUntil("the courseware") { oto.mode() is RtcOneToOneCourseWareFragment }
        platform.rtcStart(room)
        Screens.idleUntil("the channel joined") { 701 in RtcEngine.members(room) }
        platform.rtcUp(room, "700")
        RtcEngine.remoteJoin(room, 700)
        platform.rtcUp(room, "701")
        val column = oto.mode()!!.requireView().findViewById<RecyclerView>(R.id.rv_video)
        // Both rows must be laid out, and the second must end within the column's height, so the
        // teacher and the viewer fit without scrolling.
        Screens.idleUntil("both in the column") { column.childCount == 2 && column.getChildAt(1).bottom <= column.height }
        // Kicking 701 removes its row from both the adapter and the layout.
        platform.rtcKick(room, "701")
        Screens.idleUntil("the viewer's row gone") { column.adapter!!.itemCount == 1 && column.childCount == 1 }
    }

    @Test
    fun aViewerEnteringLateFindsTheTeachersPageMode() {
        // The mode is set before the viewer enters, so the room has to read the current page mode
        // on joining.
        platform.pageMode(room, 2)
        val oto = enter()
        Screens.idleUntil("the gallery") { oto.mode() is RtcGalleryModeFragment }
        assertFalse(oto.findViewById<View>(R.id.iv_full_screen).isShown)
    }

    @Test
    fun aChatGoesToTheRoomAndOneTooSoonIsToldTheInterval() {
        val oto = enter()
        oto.sendChat("老师好")
        val chat = oto.findViewById<android.view.ViewGroup>(R.id.ll_container)
        Screens.idleUntil("the message in the chat") { Screens.texts(chat) == listOf("Alice: 老师好") }
        // Sent straight after the first, inside the 3-second interval that the toast names.
        oto.sendChat("再问一个")
        Screens.idleUntil("the interval told") { ShadowToast.getTextOfLatestToast() == "发言太频繁，请3秒后再发" }
        // The text stays for another try.
        assertEquals("再问一个", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edt_content).text.toString())
        // Only the first message reached the platform's room.
        assertEquals(1, platform.rooms.getValue(room).chats.size)
    }

    @Test
    fun aFullRoomShowsTheEmptyViewAndOtherFailuresTheErrorView() {
        // Another token connects to the room first, so the viewer finds it full.
        other = IO.socket(platform.socketUrl, IO.Options().apply { forceNew = true; query = "access_token=tok-107-ben" }).connect()
        Screens.idleUntil("Ben in the room") { platform.isOnline("tok-107-ben") }
        val full = enter(launched = false)
        val status = full.findViewById<MultipleStatusLayout>(R.id.ml_multi_status)
        // A full room ends on the empty status with a toast, not on the error status.
        Screens.idleUntil("the empty view") { status.status == MultipleStatusLayout.STATUS_EMPTY }
        assertEquals("房间已满", ShadowToast.getTextOfLatestToast())
        full.finish()

        // An unknown token counts as any other failure and ends on the error status.
        val unknown = enter(token = "tok-nope", launched = false)
        val status2 = unknown.findViewById<MultipleStatusLayout>(R.id.ml_multi_status)
        Screens.idleUntil("the error view") { status2.status == MultipleStatusLayout.STATUS_ERROR }
    }

    @Test
    fun theVoteEntryTakesAnAnswerAndFollowsPublishAndDelete() {
        val oto = enter()
        val entry = oto.findViewById<View>(R.id.iv_vote)
        platform.startVote(room, "v1", "今天的课难吗", listOf("难", "不难"))
        // isSelected on the entry marks the unseen red point.
        Screens.idleUntil("the vote entry with its red point") { entry.isShown && entry.isSelected }
        entry.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Picking the first vote in the list opens that vote's dialog, and doing so clears the red
        // point.
        val vote = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(entry.isSelected)
        // The second option, index 1, is sent as answer "2", so options count from one.
        vote.listView.performItemClick(null, 1, 1)
        vote.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idleUntil("the answer sent") { platform.activities.ballots["v1"]?.get("701") == listOf("2") }
        Screens.idleUntil("the success told") { ShadowToast.getTextOfLatestToast() == "投票成功" }

        // The result is published: unseen again, and its counts show; a deleted vote leaves the entry.
        platform.publishVote(room, "v1")
        // Publishing the result marks the entry unseen again.
        Screens.idleUntil("the result's red point") { entry.isSelected }
        platform.deleteVote(room, "v1")
        Screens.idleUntil("the entry gone") { !entry.isShown }
    }

    @Test
    fun chatsFlyAsDanmakuUntilTheViewerTurnsThemOff() {
        val oto = enter()
        val danmaku = oto.findViewById<DanmakuView>(R.id.dkv_danmu)
        platform.hostChat(room, "大家好")
        Screens.idleUntil("the danmaku") { danmaku.shownDanmakus.map { (it.tag as DanmuItem).content.toString() } == listOf("大家好") }
        // Turning danmaku off hides the view at once; later chats go only to the chat rows.
        oto.findViewById<View>(R.id.iv_danmu).performClick()
        assertFalse(danmaku.isShown)
        platform.hostChat(room, "第二条")
        // The chat list keeps both messages, though only the first one flew as danmaku.
        Screens.idleUntil("the chat row") { Screens.texts(oto.findViewById(R.id.ll_container)).size == 2 }
        assertTrue(danmaku.shownDanmakus.isEmpty())
    }

    @Test
    fun theSettingsTurnTheDanmakuOffAndChangeTheLanguage() {
        val oto = enter()
        // Chinese is set explicitly so the language switch starts from a known value.
        LanguageSetting.setLanguage(oto, Locale.SIMPLIFIED_CHINESE)
        val settings = oto.openSettings()
        // The settings switch hides the same danmaku view as the toolbar button does.
        settings.findViewById<CompoundButton>(R.id.sw_danmaku).performClick()
        assertFalse(oto.findViewById<View>(R.id.dkv_danmu).isShown)
        assertEquals("说点什么吧…", oto.findViewById<TextView>(R.id.tv_chat).hint.toString())
        settings.findViewById<CompoundButton>(R.id.sw_language).performClick()
        // One press turns Chinese into English; the stored setting is read with China as the
        // default.
        assertEquals("en", LanguageSetting.getLanguageWithDefault(oto, Locale.CHINA).language)
        // The room opened again speaks English.
        val again = enter(launched = false)
        assertEquals("Say something…", again.findViewById<TextView>(R.id.tv_chat).hint.toString())
        // Back asks for confirmation, in English as well.
        again.onBackPressed()
        val leave = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Cancel", "Leave"), listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE).map { leave.getButton(it).text.toString() })
    }

    @Test
    fun theDocumentsListTheRoomsCourseware() {
        val oto = enter()
        // The dialog is looked up by its tag, documents, until its view lists the room's
        // courseware title.
        oto.findViewById<View>(R.id.iv_document_download).performClick()
        Screens.idleUntil("the documents") {
            (oto.supportFragmentManager.findFragmentByTag("documents") as? DialogFragment)?.view?.let { Screens.texts(it).contains("辅导讲义") } == true
        }
    }

    @Test
    fun theRollNoticeOpensItsLinkInTheBrowserAfterConfirming() {
        val oto = enter()
        // The roll notice arrives as a raw room event carrying content, link and a duration of 10.
        platform.emitToRoom(room, "announce:roll", JSONObject().put("content", "课后作业见链接").put("link", "https://example.com/hw").put("duration", 10))
        Screens.idleUntil("the roll notice") { oto.findViewById<View>(R.id.otm_roll).isShown && oto.text(R.id.tv_roll_content) == "课后作业见链接" }
        // Tapping the text asks first; only the positive button goes on to start the browser.
        oto.findViewById<View>(R.id.tv_roll_content).performClick()
        Screens.idleUntil("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idleUntil("the browser") { shadowOf(oto).peekNextStartedActivity() != null }
        val browser = shadowOf(oto).nextStartedActivity
        // The browser is reached through an ACTION_VIEW intent with the notice's link as its data.
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/hw", browser.dataString)
    }

    @Test
    fun theCameraAndMicrophoneRowsShowOnStageWhereTheChoicesMadeBeforeApply() {
        val oto = enter()
        // Off stage: no camera or microphone rows; the speaker turned off waits for the stage.
        var settings = oto.openSettings()
        assertFalse(settings.row(R.id.fl_camera) || settings.row(R.id.fl_microphone))
        // The speaker switch can be changed off stage, but it takes effect only when the viewer
        // goes on stage, by muting all remote audio.
        settings.findViewById<CompoundButton>(R.id.sw_speaker).performClick()
        (oto.supportFragmentManager.findFragmentByTag("rtc_setting") as DialogFragment).dismiss()

        platform.rtcStart(room)
        Screens.idleUntil("the channel joined") { 701 in RtcEngine.members(room) }
        // The engine with uid 701 is this viewer's own.
        val engine = RtcEngine.engines().single { it.uid == 701 }
        platform.rtcUp(room, "701")
        Screens.idleUntil("on stage, the room's sound off") { engine.allRemoteAudioMuted }

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // past the double-click guard
        settings = oto.openSettings()
        // On stage, the camera and microphone rows appear.
        assertTrue(settings.row(R.id.fl_camera) && settings.row(R.id.fl_microphone))
        settings.findViewById<CompoundButton>(R.id.sw_camera).performClick()
        settings.findViewById<CompoundButton>(R.id.sw_microphone).performClick()
        // The camera switch disables local video, while the microphone switch mutes local audio
        // instead of disabling it.
        Screens.idleUntil("camera off, microphone muted") { !engine.localVideoEnabled && engine.localAudioMuted }
    }

    @Test
    fun theRoomsEndHidesTheLiveViewsAndItsStartShowsThemAgain() {
        val oto = enter()
        val time = oto.findViewById<TextView>(R.id.time_tv)
        // The prefix 0:00:0 matches the first ten seconds of the count, for example 0:00:03.
        Screens.idleUntil("the live time") { time.isShown && time.text.startsWith("0:00:0") }
        assertTrue(oto.findViewById<View>(R.id.iv_net_state).isShown)
        // Stopping the live hides the time, the full-screen button and the network state. Starting
        // it again with the title brings the time and the full-screen button back.
        platform.stopLive(room)
        Screens.idleUntil("the live views hidden") { !time.isShown && !oto.findViewById<View>(R.id.iv_full_screen).isShown }
        assertFalse(oto.findViewById<View>(R.id.iv_net_state).isShown)
        platform.startLive(room, "一对一辅导")
        Screens.idleUntil("the live views again") { time.isShown && oto.findViewById<View>(R.id.iv_full_screen).isShown }
    }
}
