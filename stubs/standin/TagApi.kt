/* Stand-in for the app server's contact tag endpoints (tag list, tag members) that the broadcast, live share and group screens read. */
package standin

import org.json.JSONArray
import org.json.JSONObject

/**
 * A user's tags are groups {id, name, pid 0, sub_list}, each leaf tag {id, name, pid, users: IM ids};
 * the user is the request's Authorization (the app user id, no Bearer).
 */
internal fun AppServerStandIn.tagRoutes() {
    fun owner(request: AppServerStandIn.Request): String =
        request.authorization.takeIf { users.containsKey(it) } ?: throw AppServerStandIn.Failure(401, "not logged in")

    route("/api/app/tag/getTagList") { request ->
        JSONArray(tags[owner(request)].orEmpty().map { group ->
            JSONObject(group.toString()).put("sub_list", JSONArray(group.getJSONArray("sub_list").let { leaves ->
                (0 until leaves.length()).map { JSONObject(leaves.getJSONObject(it).toString()).apply { remove("users") } }
            }))
        })
    }
    route("/api/app/tag/getTagUsers") { request ->
        val tagId = request.query["tag_id"]?.toIntOrNull() ?: throw AppServerStandIn.Failure(400, "tag_id is missing")
        val leaf = tags[owner(request)].orEmpty().flatMap { group ->
            group.getJSONArray("sub_list").let { leaves -> (0 until leaves.length()).map { leaves.getJSONObject(it) } }
        }.firstOrNull { it.getInt("id") == tagId } ?: throw AppServerStandIn.Failure(404, "tag not found")
        JSONArray(leaf.getJSONArray("users").toString())
    }
}

/** Gives [owner] the tag [tagName] in its group [groupName] (made if missing) on [imUserIds]; returns the tag's id. */
fun AppServerStandIn.tagContacts(owner: String, groupName: String, tagName: String, imUserIds: List<String>): Int {
    val groups = tags.getOrPut(owner) { mutableListOf() }
    fun nextId() = 1 + tags.values.flatten().flatMap { group ->
        val leaves = group.getJSONArray("sub_list")
        listOf(group.getInt("id")) + (0 until leaves.length()).map { leaves.getJSONObject(it).getInt("id") }
    }.fold(0, ::maxOf)
    val group = groups.firstOrNull { it.getString("name") == groupName }
        ?: JSONObject().put("id", nextId()).put("name", groupName).put("pid", 0).put("sub_list", JSONArray()).also { groups += it }
    val id = nextId()
    group.getJSONArray("sub_list").put(
        JSONObject().put("id", id).put("name", tagName).put("pid", group.getInt("id")).put("users", JSONArray(imUserIds))
    )
    return id
}
