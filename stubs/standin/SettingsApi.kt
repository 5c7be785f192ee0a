/* Stand-in for the app server's user settings endpoints (feedback, complaints, user fields, account removal). */
package standin

import org.json.JSONObject

/** The routes the settings and complaint screens use; they read and change [AppServerStandIn.users]. */
internal fun AppServerStandIn.settingsRoutes() {
    fun user(body: JSONObject): Pair<String, JSONObject> {
        val userId = body.optString("user_id")
        return userId to (users[userId] ?: throw AppServerStandIn.Failure(404, "user not found"))
    }

    route("/api/app/user/getUserDetail") { request ->
        users[request.query["user_id"].orEmpty()] ?: throw AppServerStandIn.Failure(404, "user not found")
    }
    route("/api/app/users/updateUser") { request ->
        val (_, record) = user(request.body)
        for (key in listOf("name", "avatar", "share_contact_id")) {
            if (request.body.has(key)) record.put(key, request.body.get(key))
        }
        record
    }
    route("/api/app/user/feedback") { request ->
        val (userId, _) = user(request.body)
        val content = request.body.optString("content").trim()
        if (content.isEmpty()) throw AppServerStandIn.Failure(400, "content is empty")
        feedback += JSONObject().put("user_id", userId).put("content", content)
        null
    }
    route("/api/v2/users/user/submitOptions") { request ->
        user(request.body)
        submittedOptions += JSONObject(request.body.toString())
        null
    }
    route("/api/app/users/appUserLogOut") { request ->
        val (userId, _) = user(request.body)
        users.remove(userId)
        null
    }
}
