/* Stand-in for the app server's contact tag service (tag tree, tags bound to contacts). */
package standin

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The corp's contact tags: a tree of groups (pid 0), each holding tags (pid: the group's id), and the
 * tags bound to each contact (by contact id, see [ContactsApi]). Every request is made by an app user
 * (Authorization: its user_id, no Bearer).
 */
class TagApi(private val server: AppServerStandIn) {
    /** A group (pid 0) or a tag (pid: its group). */
    class Tag(val id: Int, var name: String, val pid: Int)

    private val tags = linkedMapOf<Int, Tag>()
    private val bindings = linkedMapOf<Long, MutableSet<Int>>() // contact id -> tag ids
    private val nextId = AtomicInteger(1)

    init {
        server.route("/api/app/tag/getTagList") { request -> caller(request); tagTree() }
        server.route("/api/app/tag/addTag") { request ->
            caller(request)
            JSONObject().put("id", add(request.body.optInt("pid", -1), request.body.optString("name")))
        }
        server.route("/api/app/tag/updateTag") { request ->
            caller(request)
            rename(request.body.optInt("id"), request.body.optString("name"))
            null
        }
        server.route("/api/app/tag/delTag") { request ->
            caller(request)
            delete(request.body.optInt("id"))
            null
        }
        server.route("/api/app/tag/getTagUsers") { request ->
            caller(request)
            val tagId = request.query["tag_id"]?.toIntOrNull() ?: throw AppServerStandIn.Failure(400, "tag_id is missing")
            usersOf(tagId)
        }
        server.route("/api/app/tag/handleUserTags") { request ->
            caller(request)
            val ids = request.body.optJSONArray("tag_ids") ?: JSONArray()
            bind(request.body.optLong("contact_id"), (0 until ids.length()).map { ids.getInt(it) })
            null
        }
    }

    /** Adds a group (pid 0) or a tag in the group pid; returns its id. */
    @Synchronized
    fun add(pid: Int, name: String): Int {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) throw AppServerStandIn.Failure(400, "标签名称不能为空")
        if (pid != 0 && tags[pid]?.pid != 0) throw AppServerStandIn.Failure(400, "分组不存在")
        if (tags.values.any { it.pid == pid && it.name == trimmed }) throw AppServerStandIn.Failure(400, "名称已存在")
        val id = nextId.getAndIncrement()
        tags[id] = Tag(id, trimmed, pid)
        return id
    }

    /** The tags bound to the contact, in tree order. */
    @Synchronized
    fun tagsOf(contactId: Long): List<Tag> = bindings[contactId].orEmpty().let { ids -> tags.values.filter { it.id in ids } }

    /** The names of the tags bound to the contact with IM id [imUserId] (none if it is no contact). */
    fun tagNamesOf(imUserId: String): List<String> =
        server.contacts.contactIdOf(imUserId)?.let { id -> tagsOf(id).map { it.name } }.orEmpty()

    /** The tree as getTagList answers it: the groups, each with its tags in sub_list. */
    @Synchronized
    fun tagTree(): JSONArray = JSONArray(tags.values.filter { it.pid == 0 }.map { group ->
        node(group).put("sub_list", JSONArray(tags.values.filter { it.pid == group.id }.map(::node)))
    })

    private fun node(tag: Tag) = JSONObject().put("id", tag.id).put("name", tag.name).put("pid", tag.pid)

    @Synchronized
    private fun rename(id: Int, name: String) {
        val tag = tags[id] ?: throw AppServerStandIn.Failure(404, "标签不存在")
        val trimmed = name.trim()
        if (trimmed.isEmpty()) throw AppServerStandIn.Failure(400, "标签名称不能为空")
        if (tags.values.any { it.id != id && it.pid == tag.pid && it.name == trimmed }) {
            throw AppServerStandIn.Failure(400, "名称已存在")
        }
        tag.name = trimmed
    }

    /** A tag goes with its bindings; a group only once it holds no tags. */
    @Synchronized
    private fun delete(id: Int) {
        val tag = tags[id] ?: throw AppServerStandIn.Failure(404, "标签不存在")
        if (tag.pid == 0 && tags.values.any { it.pid == id }) throw AppServerStandIn.Failure(400, "请先删除分组下的标签")
        tags.remove(id)
        bindings.values.forEach { it.remove(id) }
    }

    /** The contacts bound to the tag: [{id, im_user_id, name}]. */
    @Synchronized
    private fun usersOf(tagId: Int): JSONArray {
        val tag = tags[tagId]?.takeIf { it.pid != 0 } ?: throw AppServerStandIn.Failure(404, "标签不存在")
        return JSONArray(bindings.filterValues { tag.id in it }.keys.mapNotNull { contactId ->
            server.contacts.imUserIdOf(contactId)?.let { imId ->
                JSONObject().put("id", contactId).put("im_user_id", imId).put("name", server.contacts.appUserOf(imId)?.optString("name"))
            }
        })
    }

    /** Makes [tagIds] (tags, not groups) the contact's tags, replacing those it had. */
    @Synchronized
    fun bind(contactId: Long, tagIds: List<Int>) {
        if (server.contacts.imUserIdOf(contactId) == null) throw AppServerStandIn.Failure(404, "联系人不存在")
        val bad = tagIds.firstOrNull { tags[it]?.pid?.let { pid -> pid != 0 } != true }
        if (bad != null) throw AppServerStandIn.Failure(400, "标签不存在: $bad")
        bindings[contactId] = tagIds.toMutableSet()
    }

    private fun caller(request: AppServerStandIn.Request): String =
        request.authorization.takeIf { server.users.containsKey(it) } ?: throw AppServerStandIn.Failure(401, "not logged in")
}
