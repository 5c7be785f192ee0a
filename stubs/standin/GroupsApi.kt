/* Stand-in for the app server's group endpoints: see README, Stand-ins. */
package standin

import com.hyphenate.chat.EMServerStandIn
import org.json.JSONObject

/**
 * reportGroup keeps the record of a group just created (group_id, group_name, owner, avatar, user_id),
 * for a group that the IM server has; getGroupAvatar answers the avatar that a record keeps.
 */
internal fun AppServerStandIn.groupsRoutes() {
    route("/api/app/group/reportGroup") { request ->
        val groupId = request.body.optString("group_id").trim()
        if (groupId.isEmpty()) throw AppServerStandIn.Failure(400, "group_id is required")
        if (!EMServerStandIn.getInstance().groupExists(groupId)) throw AppServerStandIn.Failure(404, "group not found")
        groups[groupId] = JSONObject(request.body.toString()).put("group_id", groupId)
        null
    }
    route("/api/app/group/getGroupAvatar") { request ->
        val record = groups[request.query["group_id"].orEmpty()] ?: throw AppServerStandIn.Failure(404, "group not found")
        JSONObject().put("avatar", record.optString("avatar"))
    }
}
