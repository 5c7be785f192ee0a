/*
 * Checks the conversation list in MainActivity's first fragment: its ordering by latest message,
 * live updates, and a swipe-left menu that pins, unpins and deletes. setUp sends bob's message and
 * then carol's a few milliseconds later, so carol's row starts on top. Swipes are built as
 * MotionEvents dispatched to the RecyclerView. `frame` draws the list and advances the main looper
 * by 20 ms, so the menu, which moves its row during drawing, animates forward. `tapMenu` then taps
 * a point measured in dp from the row's shifted right edge, which is where the revealed menu
 * begins.
 */
package com.hyphenate.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import standin.AppServerStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    private val server = AppServerStandIn()
    private val im get() = EMServerStandIn.getInstance()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        im.registerUser("bob", "pw")
        im.registerUser("carol", "pw")
        LoggedIn.user(server, "alice", "Alice")
        im.sendTextMessage("bob", "alice", "hi Alice")
        // The pause gives the two messages distinct times, so carol's is the later one and the
        // list starts in the order carol, bob.
        Thread.sleep(5)
        im.sendTextMessage("carol", "alice", "lunch?")
    }

    @After
    fun tearDown() = server.close()

    /** The conversation list's rows, top down, by their first text (the peer). */
    private fun rows(list: RecyclerView): List<String> =
        (0 until list.childCount).map { Screens.texts(list.getChildAt(it)).first() }

    private fun row(list: RecyclerView, peer: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { Screens.texts(it).first() == peer }

    /** One frame: the list draws (the swipe menu moves its row as the list draws), then time passes. */
    private fun frame(list: RecyclerView) {
        // The bitmap is as large as the list, so the list must already be laid out; a zero width
        // or height makes `createBitmap` throw.
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun touch(list: RecyclerView, action: Int, x: Float, y: Float, downTime: Long) {
        // Every event of one gesture shares the same downTime so the list treats them as a single
        // gesture.
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
        list.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Drags [peer]'s row to the left by half its width and lets go; the menu stays open behind it. */
    private fun swipeOpen(list: RecyclerView, peer: String) {
        // The drag starts 10 px inside the row's right edge and makes ten moves of width/20 each,
        // reaching half the width. For a 1080 px row, each move is 54 px and the release is 540 px
        // left of the start.
        val child = row(list, peer)
        val y = (child.top + child.bottom) / 2f
        val start = child.right - 10f
        val down = SystemClock.uptimeMillis()
        touch(list, MotionEvent.ACTION_DOWN, start, y, down)
        for (step in 1..10) {
            touch(list, MotionEvent.ACTION_MOVE, start - step * child.width / 20f, y, down)
            frame(list)
        }
        touch(list, MotionEvent.ACTION_UP, start - child.width / 2f, y, down)
        // Fifteen frames (300 ms of looper time) let the menu settle open before the check that
        // the row has slid more than a quarter of its width left.
        repeat(15) { frame(list) }
        assertTrue("the menu of $peer opened", child.translationX < -child.width / 4f)
    }

    /** Taps the open menu of [peer]'s row [dpFromItsLeftEdge] in (pin is the first 72 dp, delete the next). */
    private fun tapMenu(list: RecyclerView, peer: String, dpFromItsLeftEdge: Float) {
        val child = row(list, peer)
        // Right edge plus translationX is where the slid row now ends and the menu begins. With
        // density 2, 36 dp lands 72 px into the pin button and 108 dp lands 216 px in, inside
        // delete.
        val x = child.right + child.translationX + dpFromItsLeftEdge * child.resources.displayMetrics.density
        val y = (child.top + child.bottom) / 2f
        val down = SystemClock.uptimeMillis()
        touch(list, MotionEvent.ACTION_DOWN, x, y, down)
        touch(list, MotionEvent.ACTION_UP, x, y, down)
    }

    @Test
    fun aMessageArrivingWhileTheListShowsBringsItsConversationUp() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idleUntil("the conversations") { Screens.screen(main).containsAll(listOf("bob", "carol", "lunch?")) }
        // The fragment's root view is the list itself.
        val list = main.supportFragmentManager.fragments.first().requireView() as RecyclerView
        im.sendTextMessage("bob", "alice", "still there?")
        // bob's new message moves his conversation above carol's while the list is on screen.
        Screens.idleUntil("bob's message on top") { rows(list) == listOf("bob", "carol") && Screens.screen(main).contains("still there?") }
    }

    @Test
    fun swipingAConversationLeftPinsUnpinsAndDeletesIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idleUntil("the conversations") { Screens.screen(main).containsAll(listOf("bob", "hi Alice", "carol", "lunch?")) }
        val list = main.supportFragmentManager.fragments.first().requireView() as RecyclerView
        // One frame first so the rows are drawn before their order is read.
        frame(list)
        assertEquals(listOf("carol", "bob"), rows(list))

        swipeOpen(list, "bob")
        tapMenu(list, "bob", 36f)
        // A pinned conversation goes to the top even though its last message is older.
        Screens.idleUntil("bob pinned on top") { rows(list) == listOf("bob", "carol") }
        assertTrue(im.isPinned("alice", "bob"))

        swipeOpen(list, "bob")
        // Tapping the same spot again unpins, and bob returns below carol.
        tapMenu(list, "bob", 36f)
        Screens.idleUntil("bob unpinned") { rows(list) == listOf("carol", "bob") }
        assertFalse(im.isPinned("alice", "bob"))

        swipeOpen(list, "carol")
        // Delete removes the row and the conversation from the local chat manager.
        tapMenu(list, "carol", 108f)
        Screens.idleUntil("carol's conversation gone") { rows(list) == listOf("bob") }
        assertFalse(EMClient.getInstance().chatManager().allConversationsBySort.any { it.conversationId() == "carol" })
    }
}
