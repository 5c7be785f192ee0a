/*
 * These tests drive LifeLiveViewModel directly against the platform, with no activity. enter calls
 * init, then loadLive, then waits for the first liveStatus, and every check on status follows that
 * order. The currentStatus values seen are 1 while waiting, 2 when live, 3 when ended and 4 on
 * error, where data holds the SDK's message. tearDown releases the view model before closing the
 * platform.
 */
package com.zalrerex.cloudlive.lifelive

import org.robolectric.RuntimeEnvironment
import com.hyphenate.chat.Screens
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel
import com.zalrerex.sdk.module.ChatEntity
import com.zalrerex.sdk.module.InitParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LivePlatformStandIn

@RunWith(RobolectricTestRunner::class)
class LifeLiveViewModelTest {
    private val platform = LivePlatformStandIn()
    /**
     * The view model is built from the Robolectric application.
     */
    private val vm = LifeLiveViewModel(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        platform.start()
    }

    @After
    fun tearDown() {
        vm.release()
        platform.close()
    }

    private fun enter(token: String) {
        vm.init(InitParams().apply { this.token = token })
        vm.loadLive()
        Screens.idleUntil("the room status") { vm.liveStatus.value != null }
    }

    @Test
    fun theRoomWaitsGoesLiveTakesChatAndEnds() {
        enter("tok-live-1")
        Screens.idleUntil("the viewer to join the room") { platform.isOnline("tok-live-1") }
        // Status 1 is waiting, before the platform starts the live.
        assertEquals(1, vm.liveStatus.value!!.currentStatus)
        assertEquals("Morning class", vm.roomInfo.value!!.title)
        // The course began in the past: no countdown is left.
        assertEquals(0, vm.waitForStartTime.value)

        platform.startLive("9001", "Chapter 1")
        Screens.idleUntil("the live") { vm.liveStatus.value!!.currentStatus == 2 }
        var sent: Any? = null
        // Success and error are both stored in sent. The test does not read it and instead checks
        // the chat echo and the platform's record.
        vm.sendChatMessage("hello all").subscribe({ sent = it }, { sent = it })
        Screens.idleUntil("the chat echo") { vm.chatList.value.orEmpty().isNotEmpty() }
        assertEquals("hello all", (vm.chatList.value!!.last() as ChatEntity).msg)
        assertEquals(listOf("hello all"), platform.rooms.getValue("9001").chats.map { it.getString("msg") })

        platform.stopLive("9001")
        // Stopping the live moves the status to 3.
        Screens.idleUntil("the end") { vm.liveStatus.value!!.currentStatus == 3 }
    }

    @Test
    fun anUnknownTokenIsAnErrorWithTheSdkMessage() {
        enter("tok-nobody")
        // An unknown token gives status 4 instead of any room state.
        assertEquals(4, vm.liveStatus.value!!.currentStatus)
        assertEquals("房间不存在或token无效", vm.liveStatus.value!!.data)
    }
}
