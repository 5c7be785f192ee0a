/*
 * These Robolectric tests cover the full life room activity (liveMode = 1) and its error path
 * (liveMode = 2 with a token the platform does not know), using LifeRoomTest's setup and open.
 * Platform events drive the room's state. The tests check both the screen and the platform's own
 * record (chats, likes), so each action is seen on both ends. Dialogs and toasts are read from
 * Robolectric's shadows for the latest dialog and the latest toast.
 */
package com.zalrerex.cloudlive.lifelive

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.LiveScreens.start
import com.hyphenate.chat.Screens
import com.zalrerex.cloudlive.lifelive.activity.LifeLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.likes
import standin.notice

@RunWith(RobolectricTestRunner::class)
class LifeLiveTest : LifeRoomTest() {
    @Test
    fun theLifeRoomWaitsGoesLiveTakesChatLikesAndNoticesAndAsksBeforeLeaving() {
        val live: LifeLiveActivity = open(liveMode = 1)
        // Waiting: the start time, the chat entry (chat before class is on).
        Screens.idleUntil("the wait view") { live.shown(com.zalrerex.comon_ui.R.id.tv_live_wait_time) }
        assertTrue(live.shown(R.id.tvInput))
        platform.startLive(room, "Tea tasting live")
        // Both conditions are needed: the video must show and the wait view must be gone, so the
        // room has really switched out of waiting.
        Screens.idleUntil("the live video") { live.shown(R.id.videoContainer) && !live.shown(com.zalrerex.comon_ui.R.id.tv_live_wait_time) }

        // Chat through the input box: the room gets it and the list shows it.
        live.findViewById<View>(R.id.tvInput).performClick()
        live.findViewById<EditText>(R.id.editText).setText("Lovely tea")
        live.findViewById<View>(R.id.btnSend).performClick()
        val chat = live.findViewById<RecyclerView>(R.id.recycler_view)
        // The chat row shows the sender's display name and a colon before the message.
        Screens.idleUntil("the chat row") { Screens.texts(chat).contains("Bea: Lovely tea") }
        // The platform's chat list proves the message reached the room, not just the local list.
        assertEquals(listOf("Lovely tea"), platform.rooms.getValue(room).chats.map { it.getString("msg") })

        // Like: the room's total goes up and the counter shows it.
        live.findViewById<View>(R.id.ivFavor).performClick()
        // The first like takes the room total from 0 to 1. Both the platform count and the counter
        // text must agree.
        Screens.idleUntil("the like total") { platform.likes[room]?.get() == 1 && live.findViewById<TextView>(R.id.tvFavorNum).text == "1" }

        platform.notice(room, "Tasting starts at eight")
        Screens.idleUntil("the notice") { Screens.texts(live.findViewById(R.id.llNotice)) == listOf("Tasting starts at eight") }

        platform.stopLive(room)
        // The end text is looked for in the content area, where it replaces the video.
        Screens.idleUntil("the end view") { Screens.texts(live.findViewById(R.id.flContent)).contains("直播已结束") }

        live.findViewById<View>(R.id.ivClose).performClick()
        // Tapping close opens a confirm dialog rather than leaving at once.
        val exit = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Screens.screen(live).contains("确定退出直播间吗？"))
        // Confirming finishes the activity. This is polled because the finish may be posted rather
        // than done at once.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idleUntil("the screen closed") { live.isFinishing }
    }

    @Test
    fun theChatBoxSendsNothingEmptyAddsEmoticonsAndClosesOnATouchOutside() {
        val live: LifeLiveActivity = open(liveMode = 1)
        Screens.idleUntil("the room") { live.shown(com.zalrerex.comon_ui.R.id.tv_live_wait_time) }
        live.findViewById<View>(R.id.tvInput).performClick()
        val box = live.findViewById<View>(R.id.chatInputBox)
        val text = live.findViewById<EditText>(R.id.editText)
        // Send stays disabled while the edit text is empty.
        assertTrue(box.isShown && !live.findViewById<View>(R.id.btnSend).isEnabled)

        live.findViewById<View>(R.id.ivEmoticon).performClick()
        val emoticons = live.findViewById<RecyclerView>(R.id.rcvEmoticon)
        // The emoticon grid is expected to show 16 items.
        Screens.idleUntil("the emoticons") { emoticons.isShown && emoticons.childCount == 16 }
        // Tapping the first emoticon inserts its bracketed code into the text, which enables send.
        emoticons.getChildAt(0).performClick()
        assertEquals("[slime]", text.text.toString())
        assertTrue(live.findViewById<View>(R.id.btnSend).isEnabled)

        // A down touch at (1, 1), outside the box, closes it without sending. An empty chat list
        // on the platform shows that nothing went out.
        live.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(!box.isShown && platform.rooms.getValue(room).chats.isEmpty())
    }

    @Test
    fun aRoomThePlatformDoesNotKnowShowsTheErrorViewAndItsMessage() {
        val live: LifeLiveActivity = open(liveMode = 2, token = "tok-nobody")
        Screens.idleUntil("the error view") { live.shown(R.id.tvInitFailed) }
        assertEquals("房间不存在或token无效", ShadowToast.getTextOfLatestToast())
        // On the error the activity shows the error view and message but does not finish.
        assertTrue(!live.isFinishing)
    }
}
