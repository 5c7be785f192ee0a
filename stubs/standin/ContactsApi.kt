/* Stand-in for the app server's contact endpoints (user lookup, the IM contacts proxy handleHXApi, contact details). */
package standin

import com.hyphenate.chat.EMServerStandIn
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong

/**
 * Contacts on the app-server stand-in. A contact is an app user (in [AppServerStandIn.users]) seen from the
 * IM side: its IM id is the record's "im_user_id", else its user_id (as LoginApi makes users). Each contact
 * has a numeric contact id (its user_id if that is a number, else one given on first use), which the tag
 * service binds tags to.
 */
class ContactsApi(private val server: AppServerStandIn) {
    private val contactIds = linkedMapOf<String, Long>() // app user_id -> contact id
    private val nextContactId = AtomicLong(900001)

    init {
        server.route("/inside/app/user/", ::lookUpUser)
        server.route("/api/im/handleHXApi", ::handleHXApi)
        server.route("/api/app/user/getContactDetail", ::getContactDetail)
    }

    /** The app user whose IM id is [imUserId], or null. */
    fun appUserOf(imUserId: String): JSONObject? = synchronized(server.users) {
        server.users.values.firstOrNull { imIdOf(it) == imUserId }
    }

    /** The contact id of the app user with IM id [imUserId], or null if no app user has that IM id. */
    fun contactIdOf(imUserId: String): Long? {
        val user = appUserOf(imUserId) ?: return null
        val userId = user.getString("user_id")
        return synchronized(contactIds) {
            contactIds.getOrPut(userId) { userId.toLongOrNull() ?: nextContactId.getAndIncrement() }
        }
    }

    /** The IM id of the contact [contactId], or null for an unknown contact. */
    fun imUserIdOf(contactId: Long): String? {
        val userId = synchronized(contactIds) { contactIds.entries.firstOrNull { it.value == contactId }?.key }
            ?: contactId.toString().takeIf { server.users.containsKey(it) }
        return userId?.let { server.users[it] }?.let(::imIdOf)
    }

    private fun imIdOf(user: JSONObject): String = user.optString("im_user_id").ifEmpty { user.optString("user_id") }

    /**
     * GET /inside/app/user/{mobile or IM id}?operator={IM id}: the app user with that mobile or IM id, answered
     * as {"chatUserName": its IM id}; HTTP 404 {"errorInfo": "App user does not exist"} if there is none.
     */
    private fun lookUpUser(request: AppServerStandIn.Request): AppServerStandIn.Raw {
        val key = request.path.removePrefix("/inside/app/user/").trim()
        val user = synchronized(server.users) {
            server.users.values.firstOrNull { key.isNotEmpty() && (it.optString("mobile") == key || imIdOf(it) == key) }
        }
        val (status, body) = if (user == null) {
            404 to JSONObject().put("error", "not_found").put("errorInfo", "App user does not exist")
        } else {
            200 to JSONObject().put("chatUserName", imIdOf(user)).put("name", user.optString("name"))
        }
        return AppServerStandIn.Raw(body.toString().toByteArray(), "application/json; charset=utf-8", status)
    }

    /**
     * POST /api/im/handleHXApi: runs an IM server REST call for the app user user_id. Served:
     * "/users/{a}/contacts/users/{b}" with type "post" (a and b become contacts) or "delete" (they no longer are).
     */
    private fun handleHXApi(request: AppServerStandIn.Request): JSONObject {
        val body = request.body
        if (!server.users.containsKey(body.optString("user_id"))) throw AppServerStandIn.Failure(401, "unknown app user")
        val match = CONTACT_PATH.matchEntire(body.optString("path"))
            ?: throw AppServerStandIn.Failure(400, "unsupported path: ${body.optString("path")}")
        val (owner, friend) = match.destructured
        val im = EMServerStandIn.getInstance()
        if (!im.userExists(owner) || !im.userExists(friend)) throw AppServerStandIn.Failure(404, "IM user not found")
        if (owner == friend) throw AppServerStandIn.Failure(400, "can't add oneself as a contact")
        when (body.optString("type").lowercase()) {
            "post" -> im.addContact(owner, friend)
            "delete" -> im.removeContact(owner, friend)
            else -> throw AppServerStandIn.Failure(400, "unsupported type: ${body.optString("type")}")
        }
        return JSONObject().put("action", body.optString("type").lowercase()).put("path", "/users/$owner/contacts")
            .put("entities", JSONArray().put(JSONObject().put("username", friend)))
    }

    /**
     * GET /api/app/user/getContactDetail?id={IM id} (Authorization: an app user id): the contact's id, name
     * (its IM nickname, else its app name), avatar, mobile_str and tags [{app_tag_id, name}]; data null if no
     * app user has that IM id.
     */
    private fun getContactDetail(request: AppServerStandIn.Request): JSONObject? {
        if (!server.users.containsKey(request.authorization)) throw AppServerStandIn.Failure(401, "not logged in")
        val imUserId = request.query["id"].orEmpty()
        val user = appUserOf(imUserId) ?: return null
        val contactId = contactIdOf(imUserId)!!
        val info = EMServerStandIn.getInstance().getUserInfo(imUserId)
        val tags = JSONArray()
        server.tagService.tagsOf(contactId).forEach { tags.put(JSONObject().put("app_tag_id", it.id).put("name", it.name)) }
        return JSONObject()
            .put("id", contactId)
            .put("name", info?.nickname ?: user.optString("name"))
            .put("avatar", info?.avatarUrl ?: user.optString("avatar"))
            .put("mobile_str", user.optString("mobile"))
            .put("tags", tags)
    }

    private companion object {
        val CONTACT_PATH = Regex("^/users/([^/]+)/contacts/users/([^/]+)$")
    }
}
