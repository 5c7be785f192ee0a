/* Stand-in for the live platform's life-live side (room config with tabs, switches, goods and questionnaire form; likes, recommended goods, notices): see README, Stand-ins. */
package standin

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Like totals by room, kept per stand-in. */
private val likeTotals = ConcurrentHashMap<LivePlatformStandIn, ConcurrentHashMap<String, AtomicInteger>>()
val LivePlatformStandIn.likes: ConcurrentHashMap<String, AtomicInteger> get() = likeTotals.getOrPut(this) { ConcurrentHashMap() }

/** A life room's config as the room init carries it (null for other rooms), with the room's questionnaire form. */
internal fun LivePlatformStandIn.lifeConfigOf(viewer: JSONObject): JSONObject? =
    viewer.optJSONObject("lifeConfig")?.let { JSONObject(it.toString()).put("questionnaire", activities.questionnaire) }

internal fun LivePlatformStandIn.lifeRoutes() {
    // A viewer's likes add to the room's total, which the room hears ("like:total") and the viewer gets back.
    route("/live/like") { r ->
        val roomId = viewer(r).getString("roomId")
        val total = likes.getOrPut(roomId) { AtomicInteger() }.addAndGet(r.params["times"]?.toIntOrNull() ?: 1)
        emitToRoom(roomId, "like:total", JSONObject().put("total", total))
        JSONObject().put("times", total)
    }
}

/** The host's notice to the room. */
fun LivePlatformStandIn.notice(roomId: String, content: String, link: String = "") =
    emitToRoom(roomId, "notice", JSONObject().put("content", content).put("link", link))

/** The host recommends a goods of the room (putaway 2): the room hears its goods ("goods:update"). */
fun LivePlatformStandIn.recommendGoods(roomId: String, goodsId: String) {
    val goods = viewers.values.first { it.getString("roomId") == roomId }.getJSONObject("lifeConfig").getJSONArray("goods")
    for (i in 0 until goods.length()) if (goods.getJSONObject(i).getString("id") == goodsId) goods.getJSONObject(i).put("putaway", 2)
    emitToRoom(roomId, "goods:update", JSONObject().put("goods", goods))
}
