/* Stand-in for the live platform's RTC side (channel tokens, the stage, media and draw power, the shared desktop, the one-to-one room's page mode, seats and chat interval): see README, Stand-ins. */
package standin

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/** The RTC state of each room: whether RTC is on, who applied, who is on stage. */
internal class RtcRooms {
    val open: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val applied: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val onStage: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The page mode the teacher set for each room (0 courseware, 1 speaker, 2 gallery). */
    val pageMode = ConcurrentHashMap<String, Int>()
    /** When each viewer (token) last chatted, for the rooms with a chat interval. */
    val lastChatAt = ConcurrentHashMap<String, Long>()
}

private val rtcState = ConcurrentHashMap<LivePlatformStandIn, RtcRooms>()
internal val LivePlatformStandIn.rtc: RtcRooms get() = rtcState.getOrPut(this) { RtcRooms() }

/** The engine's app id the platform hands out. */
const val RTC_APP_ID = "rtc-app-1"

/** The channel token of a member: only this one joins the room's channel. */
fun rtcToken(channel: String, xid: String) = "rtc-$channel-$xid"

private fun LivePlatformStandIn.member(xid: String): JSONObject {
    val user = viewers.values.map { it.getJSONObject("user") }.first { it.getString("xid") == xid }
    return JSONObject().put("xid", xid.toInt()).put("nickname", user.optString("nickname")).put("role", user.optString("role"))
        .put("audio", 11).put("video", 11)
}

internal fun LivePlatformStandIn.rtcRoutes() {
    route("/live/rtc/init") { r ->
        val v = viewer(r)
        val channel = r.params["channel"].orEmpty()
        if (channel != v.getString("roomId")) throw LivePlatformStandIn.Failure(403, "频道不属于该房间")
        if (channel !in rtc.open) throw LivePlatformStandIn.Failure(409, "连麦未开启")
        JSONObject().put("appid", RTC_APP_ID).put("token", rtcToken(channel, v.getJSONObject("user").getString("xid")))
    }
}

internal fun LivePlatformStandIn.rtcEvents() {
    // A viewer entering a one-to-one room hears the page mode the teacher set, if any.
    io.addConnectListener { client ->
        val v = viewers[client.handshakeData.getSingleUrlParam("access_token").orEmpty()] ?: return@addConnectListener
        val mode = rtc.pageMode[v.getString("roomId")] ?: return@addConnectListener
        client.sendEvent("rtc:layout", LivePlatformStandIn.toMap(JSONObject().put("cmd", "rtc:layout").put("args", JSONObject().put("mode", mode))))
    }
    io.addEventListener("rtc:apply", Map::class.java) { client, _, ack ->
        val token = clients[client.sessionId] ?: return@addEventListener
        val roomId = viewers.getValue(token).getString("roomId")
        val reply = if (roomId !in rtc.open) {
            JSONObject().put("code", 409).put("msg", "连麦未开启")
        } else {
            rtc.applied.add(viewers.getValue(token).getJSONObject("user").getString("xid"))
            JSONObject().put("code", 0).put("msg", "已申请")
        }
        ack.sendAckData(LivePlatformStandIn.toMap(reply))
    }
    io.addEventListener("rtc:down", Map::class.java) { client, _, ack ->
        val token = clients[client.sessionId] ?: return@addEventListener
        val xid = viewers.getValue(token).getJSONObject("user").getString("xid")
        rtc.onStage.remove(xid)
        ack.sendAckData(LivePlatformStandIn.toMap(JSONObject().put("code", 0)))
        emitToRoom(viewers.getValue(token).getString("roomId"), "rtc:down", member(xid))
    }
    io.addEventListener("rtc:media", Map::class.java) { client, msg, _ ->
        val token = clients[client.sessionId] ?: return@addEventListener
        val xid = viewers.getValue(token).getJSONObject("user").getString("xid")
        emitToRoom(viewers.getValue(token).getString("roomId"), "rtc:media", JSONObject(msg).put("xid", xid.toInt()).put("status", 10))
    }
}

// ---- the host's side ----

fun LivePlatformStandIn.rtcStart(roomId: String) {
    rtc.open.add(roomId)
    emitToRoom(roomId, "rtc:start", JSONObject())
}

fun LivePlatformStandIn.rtcStop(roomId: String) {
    rtc.open.remove(roomId)
    rtc.onStage.clear()
    rtc.applied.clear()
    emitToRoom(roomId, "rtc:stop", JSONObject())
}

/** Puts a member on stage (approving their application, if any). */
fun LivePlatformStandIn.rtcUp(roomId: String, xid: String) {
    rtc.applied.remove(xid)
    rtc.onStage.add(xid)
    emitToRoom(roomId, "rtc:up", member(xid))
}

fun LivePlatformStandIn.rtcKick(roomId: String, xid: String) {
    rtc.onStage.remove(xid)
    emitToRoom(roomId, "rtc:kick", member(xid))
}

/** The host opens (1 video, 3 audio) or closes (2 video, 4 audio) a member's media. */
fun LivePlatformStandIn.rtcMedia(roomId: String, xid: String, job: Int) =
    emitToRoom(roomId, "rtc:media", JSONObject().put("xid", xid.toInt()).put("job", job).put("status", if (job % 2 == 1) 11 else 10))

/** Gives (job 1) or takes (job 2) a member's whiteboard draw power. */
fun LivePlatformStandIn.drawPower(roomId: String, xid: String, job: Int) =
    emitToRoom(roomId, "rtc:power", JSONObject().put("xid", xid.toInt()).put("job", job))

/** The host starts or stops sharing the desktop. */
fun LivePlatformStandIn.shareDesktop(roomId: String, on: Boolean) =
    emitToRoom(roomId, "rtc:desktop", JSONObject().put("t", 151).put("c", if (on) "0|1" else "1|0"))

/** The teacher sets the one-to-one room's page mode (0 courseware, 1 speaker, 2 gallery). */
fun LivePlatformStandIn.pageMode(roomId: String, mode: Int) {
    rtc.pageMode[roomId] = mode
    emitToRoom(roomId, "rtc:layout", JSONObject().put("mode", mode))
}

/** A room with seats (one-to-one) lets a student in only while fewer students than its seats are online. */
internal fun LivePlatformStandIn.checkSeat(token: String) {
    val v = viewers.getValue(token)
    val seats = v.optInt("seats")
    fun student(t: String) = viewers[t]?.let { it.getString("roomId") == v.getString("roomId") && it.getJSONObject("user").optString("role") == "user" } == true
    if (seats > 0 && student(token) && clients.values.toSet().count { it != token && student(it) } >= seats) {
        throw LivePlatformStandIn.Failure(1003, "房间已满")
    }
}

/** A room with a chat interval refuses a viewer's chat sooner than that after their last one. */
internal fun LivePlatformStandIn.chatTooSoon(token: String): String? {
    val interval = viewers.getValue(token).optInt("chatInterval")
    val now = System.currentTimeMillis()
    val last = rtc.lastChatAt[token]
    if (interval > 0 && last != null && now - last < interval * 1000L) return "聊天间隔${interval}秒"
    rtc.lastChatAt[token] = now
    return null
}
