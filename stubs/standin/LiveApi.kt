/* Stand-in for the app server's live room endpoints (room list, detail, join, registrations, action logs) and the rooms' H5 pages. */
package standin

import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.WeakHashMap

/**
 * The live rooms (from a small data file), who joined or reserved which room, and the action logs
 * the app sent. Rooms with periods (a course of several sessions) list one registration row per
 * period.
 */
class LiveRooms(dataFile: File) {
    /** The rooms by id, in the data file's order. */
    val rooms = linkedMapOf<Long, JSONObject>()

    /** Registrations made by nextReservationAction (or put here by a test), oldest first. */
    val joins = mutableListOf<JSONObject>()

    /** Action logs received (addActionLog bodies plus user_id), oldest first. */
    val actionLogs = mutableListOf<JSONObject>()

    init {
        val list = JSONObject(dataFile.readText()).getJSONArray("rooms")
        for (i in 0 until list.length()) list.getJSONObject(i).let { rooms[it.getLong("id")] = it }
    }

    /** Registers [userId] for room [roomId]: a reservation while the room has not started, else a join. */
    fun join(userId: String, roomId: Long, body: JSONObject = JSONObject()): JSONObject {
        val room = rooms[roomId] ?: throw AppServerStandIn.Failure(404, "直播间不存在")
        val join = JSONObject(body.toString())
            .put("join_id", joins.size + 1L)
            .put("user_id", userId)
            .put("relation_id", roomId)
            .put("kind", if (room.optInt("status") == 1) "reservation" else "join")
        joins += join
        return join
    }

    fun joinsOf(userId: String, roomId: Long): List<JSONObject> =
        joins.filter { it.optString("user_id") == userId && it.optLong("relation_id") == roomId }
}

private val liveRooms = WeakHashMap<AppServerStandIn, LiveRooms>()

/** This server's live rooms and their state. */
val AppServerStandIn.live: LiveRooms
    get() = synchronized(liveRooms) {
        liveRooms.getOrPut(this) {
            LiveRooms(File(System.getProperty("standin.liverooms.data", "stubs/standin/live-rooms.json")))
        }
    }

/** The fields of a room that a list row carries. */
private val LIST_FIELDS = listOf(
    "id", "name", "start_time", "end_time", "status", "source", "cover", "course_type", "period_id",
    "corp_id", "tenant_id", "reality_start_time", "reality_end_time",
)

internal fun AppServerStandIn.liveRoutes() {
    val live = this.live

    /** The app user that the request's Authorization names. */
    fun user(request: AppServerStandIn.Request): String {
        val id = request.authorization.trim()
        if (id !in users) throw AppServerStandIn.Failure(401, "登录已失效，请重新登录")
        return id
    }

    fun room(id: Long): JSONObject = live.rooms[id] ?: throw AppServerStandIn.Failure(404, "直播间不存在")

    fun listRow(room: JSONObject): JSONObject = JSONObject().apply { LIST_FIELDS.forEach { put(it, room.opt(it)) } }

    /** One page of [rows] (page from 1) with the paging the app reads. */
    fun page(rows: List<JSONObject>, request: AppServerStandIn.Request): JSONObject {
        val perPage = request.query["perPage"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        val page = request.query["page"]?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val totalPage = (rows.size + perPage - 1) / perPage
        return JSONObject()
            .put("list", JSONArray(rows.drop((page - 1) * perPage).take(perPage)))
            .put("page", JSONObject().put("perPage", perPage).put("total", rows.size).put("totalPage", totalPage))
    }

    fun h5Page(title: String) = AppServerStandIn.Raw(
        "<!doctype html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><video></video></body></html>"
            .toByteArray(),
        "text/html; charset=utf-8",
    )

    for ((id, room) in live.rooms) {
        route("/live/h5/watch/$id") { h5Page(room.optString("name")) }
        route("/live/h5/playback/$id") { h5Page(room.optString("name")) }
    }

    route("/api/app/live/live/getSaleLiveRoomList") { request ->
        user(request)
        val name = request.query["name"].orEmpty().trim()
        val status = request.query["status"].orEmpty().trim()
        val rows = live.rooms.values
            .filter { status.isEmpty() || it.optInt("status").toString() == status }
            .filter { name.isEmpty() || it.optString("name").contains(name, ignoreCase = true) }
            .map(::listRow)
        page(rows, request)
    }

    route("/api/app/live/live/getUserJoinCourseList") { request ->
        val userId = user(request)
        val courseId = request.query["live_course_id"]?.toLongOrNull()
        val roomIds = live.joins.filter { it.optString("user_id") == userId }.map { it.optLong("relation_id") }.distinct()
            .filter { courseId == null || it == courseId }
        val rows = roomIds.mapNotNull { live.rooms[it] }.flatMap { room ->
            val periods = room.optJSONArray("periods") ?: return@flatMap listOf(listRow(room))
            (0 until periods.length()).map { i ->
                val p = periods.getJSONObject(i)
                listRow(room).put("period_id", p.opt("period_id")).put("start_time", p.opt("start_time"))
                    .put("end_time", p.opt("end_time")).put("status", p.opt("status"))
            }
        }
        page(rows, request)
    }

    route("/api/app/live/periodCourse/getDetail") { request ->
        user(request)
        val room = room(request.query["room_id"]?.toLongOrNull() ?: 0L)
        val id = room.getLong("id")
        JSONObject(room.toString()).apply {
            remove("periods")
            remove("access_token")
            put("webinar_playback_url", if (room.optInt("is_playback") == 1) "$baseUrl/live/h5/playback/$id" else "")
        }
    }

    route("/api/app/live/live/checkIsJoin") { request ->
        val userId = user(request)
        val roomId = request.query["relation_id"]?.toLongOrNull() ?: 0L
        room(roomId)
        val joins = live.joinsOf(userId, roomId)
        JSONObject()
            .put("is_reservation", if (joins.any { it.optString("kind") == "reservation" }) 1 else 0)
            .put("is_join", if (joins.any { it.optString("kind") == "join" }) 1 else 0)
    }

    route("/api/app/live/live/nextReservationAction") { request ->
        val userId = user(request)
        val roomId = request.body.optLong("relation_id")
        val room = room(roomId)
        val join = live.join(userId, roomId, request.body)
        val playback = room.optInt("is_playback") == 1
        JSONObject()
            .put("access_key", "key-$roomId")
            .put("access_token", room.optString("access_token"))
            .put("miniprogramUrl", "")
            .put("liveUrl", "$baseUrl/live/h5/watch/$roomId")
            .put("liveVideoUrl", "")
            .put("playbackUrl", if (playback) "$baseUrl/live/h5/playback/$roomId" else "")
            .put("playbackOutUrl", "")
            .put("join_id", join.getLong("join_id"))
    }

    route("/api/app/actions/actionLogs/addActionLog") { request ->
        val userId = user(request)
        if (request.body.optString("action_type").isEmpty()) throw AppServerStandIn.Failure(400, "action_type is empty")
        live.actionLogs += JSONObject(request.body.toString()).put("user_id", userId)
        null
    }
}
