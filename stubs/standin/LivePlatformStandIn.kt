/* Stand-in for the live platform (the live SDK's HTTP API and its socket.io room server): see README, Stand-ins. */
package standin

import com.corundumstudio.socketio.AckRequest
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The live platform on 127.0.0.1: an HTTP server that answers the SDK's requests from its own state
 * (viewers by room token, rooms by id, loaded from a data file), and a socket.io server where each
 * viewer joins its room, sends chat and questions, and hears the room's events
 * ({"cmd": name, "args": {...}}). start() points the SDK's setting (live.platform.url) at it.
 * The host's side (start/stop the live, mute, broadcast ...) is this class's public methods.
 */
class LivePlatformStandIn(
    dataFile: File = File(System.getProperty("standin.liveplatform.data", "stubs/standin/live-platform.json")),
) : Closeable {
    /** One request: its query and form parameters, and the first byte its Range header asks for. */
    class Request(val token: String, val params: Map<String, String>, val range: Long? = null)

    /** A file answered as bytes, from the Range's first byte when the request names one. */
    class Bytes(val data: ByteArray)

    /** An answer sent as it is (playback data files), not wrapped in {"code", "data"}. */
    class Raw(val text: String)

    /** A business error: answered as {"code": code, "msg": msg}. */
    class Failure(val code: Int, message: String) : Exception(message)

    /** A room's shared state. */
    class Room(val id: String, var status: String, var title: String) {
        val chats = CopyOnWriteArrayList<JSONObject>()
        val questions = CopyOnWriteArrayList<JSONObject>()
        val mutedXids: MutableSet<String> = ConcurrentHashMap.newKeySet()
        var allMuted = false
    }

    internal val data = JSONObject(dataFile.readText())

    /** Viewers by room token: their room, user, course, modules and video lines. */
    val viewers = linkedMapOf<String, JSONObject>()
    val rooms = linkedMapOf<String, Room>()

    /** The line (sourceType) and operator key each viewer has selected. */
    val selectedLine = ConcurrentHashMap<String, Pair<Int, String>>()
    val reports = CopyOnWriteArrayList<JSONObject>()
    val statistics = CopyOnWriteArrayList<Map<String, String>>()
    private val routes = mutableMapOf<String, (Request) -> Any?>()
    private val ids = AtomicInteger(1000)

    fun route(path: String, handler: (Request) -> Any?) {
        routes[path] = handler
    }

    init {
        val all = data.getJSONObject("rooms")
        for (token in all.keys()) {
            val v = all.getJSONObject(token)
            viewers[token] = v
            rooms.getOrPut(v.getString("roomId")) { Room(v.getString("roomId"), v.optString("liveStatus", "wait"), v.optString("title")) }
        }
        route("/live/room/init", ::roomInit)
        route("/live/operators", ::operators)
        route("/live/operator/set", ::setOperator)
        route("/live/media/url", ::mediaUrl)
        route("/live/report") { r ->
            reports.add(JSONObject().put("token", r.token).put("reason", r.params["reason"].orEmpty())); null
        }
        route("/live/stat") { r -> statistics.add(r.params); null }
        route("/live/playback/init", ::playbackInit)
        activityRoutes()
        documentRoutes()
        rtcRoutes()
        lifeRoutes()
        route("/live/playback/popups") { r -> Raw(JSONObject().put("list", playback(r).getJSONArray("popups")).toString()) }
        route("/live/playback/broadcasts") { r -> Raw(playback(r).getJSONArray("broadcasts").toString()) }
        // The recording itself, one file per line (its bytes stand for the video).
        route("/live/playback/media") { r ->
            val recording = playback(r).getJSONObject("recording")
            Bytes(ByteArray(recording.getInt("bytes")) { (it + (r.params["line"] ?: "").hashCode()).toByte() })
        }
    }

    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    private val socketPort = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
    internal val io = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        port = socketPort
    })

    /** Which viewer (token) each socket client is. */
    internal val clients = ConcurrentHashMap<java.util.UUID, String>()

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"
    val socketUrl: String get() = "http://127.0.0.1:$socketPort"

    fun start(): LivePlatformStandIn {
        io.addConnectListener { client ->
            val token = client.handshakeData.getSingleUrlParam("access_token").orEmpty()
            val viewer = viewers[token]
            if (viewer == null) {
                client.disconnect()
            } else {
                clients[client.sessionId] = token
                client.joinRoom(viewer.getString("roomId"))
            }
        }
        io.addDisconnectListener { client -> clients.remove(client.sessionId) }
        io.addEventListener("chat:send", Map::class.java) { client, msg, ack -> chatSend(client, JSONObject(msg), ack) }
        io.addEventListener("question:ask", Map::class.java) { client, msg, ack -> questionAsk(client, JSONObject(msg), ack) }
        rtcEvents()
        io.addEventListener("sign:in", Map::class.java) { client, msg, ack ->
            val token = clients[client.sessionId]
            ack.sendAckData(toMap(signIn(token, JSONObject(msg).optString("sign_id"))))
        }
        io.start()
        http.start()
        System.setProperty("live.platform.url", baseUrl)
        return this
    }

    override fun close() {
        io.stop()
        http.stop(0)
    }

    // ---- the host's side ----

    internal fun roomOf(token: String): Room = rooms.getValue(viewers.getValue(token).getString("roomId"))

    /** Whether the viewer of this token is in its room (connected to the socket). */
    fun isOnline(token: String): Boolean = token in clients.values

    /** Sends one event to everyone in the room. */
    fun emitToRoom(roomId: String, cmd: String, args: JSONObject) {
        io.getRoomOperations(roomId).sendEvent(cmd, toMap(JSONObject().put("cmd", cmd).put("args", args)))
    }

    fun startLive(roomId: String, title: String) {
        val room = rooms.getValue(roomId)
        room.status = "start"
        room.title = title
        emitToRoom(roomId, "live:start", JSONObject().put("c", title))
    }

    fun stopLive(roomId: String) {
        rooms.getValue(roomId).status = "stop"
        emitToRoom(roomId, "live:stop", JSONObject())
    }

    fun muteMember(roomId: String, xid: String, muted: Boolean) {
        val room = rooms.getValue(roomId)
        if (muted) room.mutedXids.add(xid) else room.mutedXids.remove(xid)
        emitToRoom(roomId, if (muted) "chat:disable" else "chat:enable", JSONObject().put("xid", xid.toInt()))
    }

    fun muteAll(roomId: String, muted: Boolean) {
        rooms.getValue(roomId).allMuted = muted
        emitToRoom(roomId, "chat:disable:all", JSONObject().put("status", if (muted) 1 else 0))
    }

    fun broadcast(roomId: String, message: String) =
        emitToRoom(roomId, "broadcast", JSONObject().put("message", message).put("time", System.currentTimeMillis() / 1000))

    /** The host writes in the room's chat. */
    fun hostChat(roomId: String, text: String) {
        val chat = JSONObject().put("id", ids.incrementAndGet().toString()).put("xid", "1").put("nickname", "Host")
            .put("role", "spadmin").put("msg", text).put("time", System.currentTimeMillis() / 1000)
        rooms.getValue(roomId).chats.add(chat)
        emitToRoom(roomId, "chat:send", chat)
    }

    fun deleteQuestion(roomId: String, qid: String) {
        val room = rooms.getValue(roomId)
        room.questions.removeIf { it.optString("id") == qid }
        emitToRoom(roomId, "question:delete", JSONObject().put("qid", qid))
    }

    /** Whether the room lets this viewer chat now: before class and after it only if the module is on. */
    private fun chatRefusal(token: String): String? {
        val viewer = viewers.getValue(token)
        val room = roomOf(token)
        val xid = viewer.getJSONObject("user").getString("xid")
        val modules = viewer.optJSONObject("modules") ?: JSONObject()
        fun on(key: String) = modules.optJSONObject(key)?.optInt("enable") == 1
        return when {
            room.allMuted -> "全体禁言中"
            xid in room.mutedXids -> "你已被禁言"
            room.status == "wait" && !on("mod_beforeclass_live_chat") -> "还没上课哦!"
            room.status == "stop" && !on("mod_afterclass_live_chat") -> "直播已结束，不允许互动哦!"
            else -> chatTooSoon(token)
        }
    }

    internal fun entity(token: String, text: String): JSONObject {
        val user = viewers.getValue(token).getJSONObject("user")
        return JSONObject().put("id", ids.incrementAndGet().toString()).put("xid", user.getString("xid"))
            .put("nickname", user.optString("nickname")).put("role", user.optString("role"))
            .put("msg", text).put("content", text).put("time", System.currentTimeMillis() / 1000)
    }

    private fun chatSend(client: SocketIOClient, msg: JSONObject, ack: AckRequest) {
        val token = clients[client.sessionId] ?: return
        val text = msg.optString("msg")
        val refusal = if (text.isBlank()) "内容不能为空" else chatRefusal(token)
        if (refusal != null) {
            ack.sendAckData(toMap(JSONObject().put("code", 1).put("msg", refusal)))
            return
        }
        val chat = entity(token, text)
        roomOf(token).chats.add(chat)
        ack.sendAckData(toMap(JSONObject().put("code", 0).put("msg", "ok").put("data", chat)))
        emitToRoom(roomOf(token).id, "chat:send", chat)
    }

    private fun questionAsk(client: SocketIOClient, msg: JSONObject, ack: AckRequest) {
        val token = clients[client.sessionId] ?: return
        val text = msg.optString("msg")
        if (text.isBlank()) {
            ack.sendAckData(toMap(JSONObject().put("code", 1).put("msg", "内容不能为空")))
            return
        }
        val question = entity(token, text)
        roomOf(token).questions.add(question)
        ack.sendAckData(toMap(JSONObject().put("code", 0).put("msg", "ok").put("data", question)))
        // A question is shown to the one who asked it (the host answers with question:reply).
        client.sendEvent("question:ask", toMap(JSONObject().put("cmd", "question:ask").put("args", question)))
    }

    // ---- HTTP ----

    internal fun viewer(r: Request): JSONObject = viewers[r.token] ?: throw Failure(1001, "房间不存在或token无效")

    private fun playback(r: Request): JSONObject =
        data.optJSONObject("playbacks")?.optJSONObject(r.token) ?: throw Failure(1001, "回放不存在或token无效")

    /** A playback's init: its title, its ad clips, its recording's lines, and where its popups and broadcasts lie. */
    private fun playbackInit(r: Request): JSONObject {
        val pb = playback(r)
        val q = "?access_token=" + r.token
        val lines = JSONArray()
        val names = pb.optJSONObject("recording")?.optJSONArray("lines") ?: JSONArray()
        for (i in 0 until names.length()) lines.put(JSONObject().put("name", names.getString(i))
            .put("url", "$baseUrl/live/playback/media$q&line=${names.getString(i)}"))
        return JSONObject().put("title", pb.optString("title")).put("tipVideo", pb.getJSONObject("tipVideo")).put("lines", lines)
            .put("commands", JSONObject()
                .put("popUps", JSONArray().put(JSONObject().put("loc", "$baseUrl/live/playback/popups$q")))
                .put("broadcast", "$baseUrl/live/playback/broadcasts$q"))
    }

    private fun lines(v: JSONObject): JSONArray = v.getJSONObject("video").getJSONArray("lines")

    private fun selected(token: String, v: JSONObject): Pair<Int, String> =
        selectedLine[token] ?: lines(v).getJSONObject(0).let { it.getInt("sourceType") to "auto" }

    private fun selectedLineOf(token: String, v: JSONObject): JSONObject {
        val (type, _) = selected(token, v)
        val all = lines(v)
        return (0 until all.length()).map { all.getJSONObject(it) }.first { it.getInt("sourceType") == type }
    }

    private fun roomInit(r: Request): JSONObject {
        val v = viewer(r)
        checkSeat(r.token)
        val room = roomOf(r.token)
        val line = selectedLineOf(r.token, v)
        return JSONObject()
            .put("liveStatus", room.status)
            .put("liveState", JSONObject().put("c", room.title))
            .put("sessionId", "s-" + r.token)
            .put("socketUrl", socketUrl)
            .put("whiteboardUrl", v.optString("whiteboardUrl"))
            .put("room", JSONObject().put("roomId", room.id).put("title", room.title).put("user", v.getJSONObject("user"))
                .put("pptDisplay", 1).put("disableall", if (room.allMuted) 1 else 0))
            .put("course", v.getJSONObject("course"))
            .put("modules", v.optJSONObject("modules") ?: JSONObject())
            .put("lifeConfig", lifeConfigOf(v))
            .put("video", JSONObject().put("mode", v.getJSONObject("video").optInt("mode")).put("urls", line.getJSONArray("urls")))
    }

    private fun operators(r: Request): JSONObject {
        val v = viewer(r)
        val (type, key) = selected(r.token, v)
        val cdn = JSONArray()
        val all = lines(v)
        for (i in 0 until all.length()) {
            val line = all.getJSONObject(i)
            val ops = JSONArray()
            val lineOps = line.getJSONArray("operators")
            for (j in 0 until lineOps.length()) {
                val op = lineOps.getJSONObject(j)
                ops.put(JSONObject().put("key", op.getString("key")).put("name", op.getString("name"))
                    .put("selected", line.getInt("sourceType") == type && op.getString("key") == key))
            }
            cdn.put(JSONObject().put("sourceName", line.getString("sourceName")).put("sourceType", line.getInt("sourceType"))
                .put("host", line.optString("host")).put("isSelected", line.getInt("sourceType") == type).put("operators", ops))
        }
        return JSONObject().put("cdn", cdn)
    }

    private fun setOperator(r: Request): Any? {
        val v = viewer(r)
        val type = r.params["sourceType"]?.toIntOrNull() ?: throw Failure(400, "sourceType missing")
        val key = r.params["key"].orEmpty()
        val all = lines(v)
        val line = (0 until all.length()).map { all.getJSONObject(it) }.firstOrNull { it.getInt("sourceType") == type }
            ?: throw Failure(404, "线路不存在")
        val ops = line.getJSONArray("operators")
        if ((0 until ops.length()).none { ops.getJSONObject(it).getString("key") == key }) throw Failure(404, "运营商不存在")
        selectedLine[r.token] = type to key
        return null
    }

    private fun mediaUrl(r: Request): JSONObject = JSONObject().put("urls", selectedLineOf(r.token, viewer(r)).getJSONArray("urls"))

    private fun answer(exchange: HttpExchange) {
        val params = HashMap(parse(exchange.requestURI.rawQuery.orEmpty()))
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (body.isNotBlank()) params.putAll(parse(body))
        val route = routes[exchange.requestURI.path]
        val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toLongOrNull()
        val reply: Any = if (route == null) {
            JSONObject().put("code", 404).put("msg", "no such endpoint")
        } else try {
            val result = route(Request(params["access_token"].orEmpty(), params, range))
            if (result is Bytes) {
                val from = (range ?: 0L).toInt().coerceIn(0, result.data.size)
                exchange.responseHeaders.add("Content-Type", "application/octet-stream")
                exchange.sendResponseHeaders(if (range != null) 206 else 200, (result.data.size - from).toLong())
                exchange.responseBody.write(result.data, from, result.data.size - from)
                return
            }
            if (result is Raw) result.text else JSONObject().put("code", 0).put("msg", "success").put("data", result ?: JSONObject.NULL)
        } catch (e: Failure) {
            JSONObject().put("code", e.code).put("msg", e.message)
        }
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (route == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parse(s: String): Map<String, String> =
        s.split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    companion object {
        /** org.json to plain maps and lists, as the socket server sends them. */
        fun toMap(o: JSONObject): Map<String, Any?> = o.keys().asSequence().associateWith { plain(o.opt(it)) }

        private fun plain(v: Any?): Any? = when (v) {
            is JSONObject -> toMap(v)
            is JSONArray -> (0 until v.length()).map { plain(v.opt(it)) }
            JSONObject.NULL -> null
            else -> v
        }
    }
}
