/*
 * Tests chat, questions, mutes and broadcasts travelling between the SDK and LivePlatformStandIn
 * over the room socket. setUp only starts the platform, and each test calls enter itself. That
 * lets the second test try sending before the live begins. send emits a socket event with a Result
 * callback and waits until the callback answers, returning "ok" or "failed:<message>". Room pushes
 * reach listeners set on the SDK or raw sdk.on handlers, and Screens.idleUntil waits until they
 * have been recorded.
 */
package com.zalrerex.sdk

import com.hyphenate.chat.Screens
import com.zalrerex.sdk.consts.TFMode
import com.zalrerex.sdk.event.Callback
import com.zalrerex.sdk.event.HtBroadcastListener
import com.zalrerex.sdk.event.HtDispatchChatMessageListener
import com.zalrerex.sdk.event.HtDispatchQuestionListener
import com.zalrerex.sdk.module.BroadcastEntity
import com.zalrerex.sdk.module.ChatEntity
import com.zalrerex.sdk.module.QuestionEntity
import io.socket.emitter.Emitter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LivePlatformStandIn

@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    private val platform = LivePlatformStandIn()
    private val sdk get() = HtSdk.getInstance()

    /** What one send's callback heard: "ok" or "failed:<message>". */
    private class Result : Callback<Any?> {
        // Stays null until a callback fires, which is what send waits on.
        var said: String? = null
        override fun success(result: Any?) { said = "ok" }
        override fun failed(msg: String) { said = "failed:$msg" }
    }

    @Before
    fun setUp() {
        platform.start()
    }

    @After
    fun tearDown() {
        sdk.release()
        platform.close()
    }

    /**
     * Inits the SDK for the viewer token and waits until the room has launched and the platform
     * sees the token online.
     */
    private fun enter(): LiveRoomRecorder {
        val room = LiveRoomRecorder()
        sdk.init(room.activity, room.video, room.board, "tok-live-1", TFMode.LIVE_NORMAL)
        sdk.setLiveListener(room)
        sdk.onResume()
        Screens.idleUntil("the room to launch and join") { "launch" in room.events && platform.isOnline("tok-live-1") }
        return room
    }

    private fun send(event: String, text: String): String {
        val r = Result()
        // Emits the raw socket event name with plain text, so chat and questions both go through
        // this single path.
        sdk.emit(event, text, r)
        Screens.idleUntil("the answer to $event") { r.said != null }
        return r.said!!
    }

    @Test
    fun chatQuestionsMutesAndBroadcastsGoThroughTheRoomSocket() {
        val room = enter()
        val chats = mutableListOf<ChatEntity>()
        val questions = mutableListOf<QuestionEntity>()
        val broadcasts = mutableListOf<String>()
        val muteEvents = mutableListOf<String>()
        sdk.setHtDispatchChatMessageListener(HtDispatchChatMessageListener { chats += it })
        sdk.setHtDispatchQuestionListener(HtDispatchQuestionListener { questions += it })
        sdk.setHtBroadcastListener(HtBroadcastListener { broadcasts += it.message })
        for (e in listOf("chat:disable", "chat:enable", "question:delete")) {
            // Three raw handlers each read the payload's args object. Mutes carry xid and question
            // deletions carry qid, and optString yields "" for a missing key, so an empty xid
            // falls back to qid.
            sdk.on(e, Emitter.Listener { args ->
                val a = (args[0] as JSONObject).getJSONObject("args")
                // muteEvents is locked because these handlers add to it while the waits below read
                // it.
                synchronized(muteEvents) { muteEvents += e + ":" + (a.optString("xid").ifEmpty { a.optString("qid") }) }
            })
        }
        platform.startLive("9001", "Chapter 1")
        Screens.idleUntil("the live to start") { "start" in room.events }

        assertEquals("ok", send("chat:send", "hello all"))
        platform.hostChat("9001", "welcome")
        Screens.idleUntil("both chats") { chats.size == 2 }
        // The viewer's own chat comes back with xid 501 and the host's with 1, in the order they
        // were sent.
        assertEquals(listOf("501:hello all", "1:welcome"), chats.map { it.xid + ":" + it.msg })
        // The platform keeps the room's chats, so this confirms that the viewer's chat actually
        // reached it.
        assertEquals(listOf("hello all", "welcome"), platform.rooms.getValue("9001").chats.map { it.getString("msg") })
        // A chat whose tag id is no number still arrives, with the rest of its attributes.
        platform.emitToRoom("9001", "chat:send", JSONObject().put("id", "77").put("xid", "1").put("nickname", "Host")
            .put("msg", "tagged").put("attr", JSONObject().put("ctagid", "").put("audit", 1)))
        Screens.idleUntil("the tagged chat") { chats.size == 3 }
        // The chat's other attributes are still parsed even though its ctagid is empty.
        assertEquals(1, chats[2].attr.audit)

        platform.muteMember("9001", "501", true)
        Screens.idleUntil("the mute") { synchronized(muteEvents) { "chat:disable:501" in muteEvents } }
        // While muted, the send is refused and the callback carries the mute message.
        assertEquals("failed:你已被禁言", send("chat:send", "still here?"))
        platform.muteMember("9001", "501", false)
        Screens.idleUntil("the unmute") { synchronized(muteEvents) { "chat:enable:501" in muteEvents } }
        assertEquals("ok", send("chat:send", "back"))

        assertEquals("ok", send("question:ask", "What is a lambda?"))
        Screens.idleUntil("the question") { questions.isNotEmpty() }
        assertEquals("What is a lambda?", questions[0].content)
        // Deletes by the id the received question carried, and the handler above records it under
        // qid.
        platform.deleteQuestion("9001", questions[0].id)
        Screens.idleUntil("the deletion") { synchronized(muteEvents) { "question:delete:${questions[0].id}" in muteEvents } }

        platform.broadcast("9001", "Break in 5 minutes")
        Screens.idleUntil("the broadcast") { broadcasts.isNotEmpty() }
        assertEquals(listOf("Break in 5 minutes"), broadcasts)
    }

    @Test
    fun chatIsGatedByTheRoomStatusAndItsBeforeAndAfterClassModules() {
        val room = enter()
        // Before class, with the before-class chat module off, nothing is sent.
        assertEquals("failed:还没上课哦!", send("chat:send", "early"))
        // Questions are refused before class in the same way as chat.
        assertEquals("failed:还没上课哦!", send("question:ask", "early?"))
        platform.startLive("9001", "Chapter 1")
        Screens.idleUntil("the live to start") { "start" in room.events }
        // Result is a Callback<Any?> cast to the callback type sendChatMessage takes, and with
        // erased generics the cast does not fail. said is read with no wait, so the empty-text
        // refusal has to reach the callback during the call.
        assertEquals("failed:内容不能为空", Result().also { sdk.sendChatMessage("", it as Callback<ChatEntity>) }.said)
        platform.stopLive("9001")
        Screens.idleUntil("the live to stop") { "stop" in room.events }
        // After class the after-class chat module is on: chat goes on.
        assertEquals("ok", send("chat:send", "thanks"))
        // Only "thanks" is stored. The messages refused before class never reached the platform.
        assertEquals(listOf("thanks"), platform.rooms.getValue("9001").chats.map { it.getString("msg") })
    }
}
