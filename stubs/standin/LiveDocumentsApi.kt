/* Stand-in for the live platform's room documents (courseware listed for download, and the files themselves): see README, Stand-ins. */
package standin

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Each document's bytes (made once from its id and size), and the downloads asked for (document id, first byte). */
internal class Documents {
    val files = ConcurrentHashMap<String, ByteArray>()
    val downloads = CopyOnWriteArrayList<Pair<String, Long>>()
}

private val state = ConcurrentHashMap<LivePlatformStandIn, Documents>()
internal val LivePlatformStandIn.documents: Documents get() = state.getOrPut(this) { Documents() }

/** The documents of the viewer's room, as the data file lists them. */
private fun LivePlatformStandIn.roomDocuments(r: LivePlatformStandIn.Request): List<JSONObject> {
    val room = viewer(r).getString("roomId")
    val all = data.optJSONObject("documents")?.optJSONArray(room) ?: JSONArray()
    return (0 until all.length()).map { all.getJSONObject(it) }
}

private fun sizeText(bytes: Int): String = if (bytes < 1024 * 1024) "%.1fKB".format(bytes / 1024.0) else "%.1fMB".format(bytes / 1024.0 / 1024.0)

internal fun LivePlatformStandIn.documentRoutes() {
    route("/live/documents") { r ->
        val list = JSONArray()
        for (d in roomDocuments(r)) {
            list.put(JSONObject().put("id", d.getString("id")).put("name", d.getString("name")).put("ext", d.getString("ext"))
                .put("pages", d.getInt("pages")).put("size", sizeText(d.getInt("bytes"))).put("thumbnail", "")
                .put("url", "$baseUrl/live/document/file?access_token=${r.token}&id=${d.getString("id")}"))
        }
        JSONObject().put("list", list).put("total", list.length())
    }
    route("/live/document/file") { r ->
        val d = roomDocuments(r).firstOrNull { it.getString("id") == r.params["id"] } ?: throw LivePlatformStandIn.Failure(404, "课件不存在")
        val bytes = documents.files.getOrPut(d.getString("id")) {
            val seed = d.getString("id").hashCode()
            ByteArray(d.getInt("bytes")) { (it * 31 + seed).toByte() }
        }
        documents.downloads.add(d.getString("id") to (r.range ?: 0L))
        LivePlatformStandIn.Bytes(bytes)
    }
}
