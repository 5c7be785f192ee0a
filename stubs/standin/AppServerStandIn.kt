/* Stand-in for the app server (its hosts are placeholders, not reachable here): see README, Stand-ins. */
package standin

import android.util.Base64
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * A small HTTP server on 127.0.0.1 that answers the app's requests from its own state, loaded from
 * a data file. start() points the app's server setting (system property app.server.url) at it.
 */
class AppServerStandIn(
    dataFile: File = File(System.getProperty("standin.appserver.data", "stubs/standin/app-server.json")),
) : Closeable {
    /** One request: its query parameters, its JSON body (empty if it has none), its raw bytes, its Authorization header and its path. */
    class Request(
        val query: Map<String, String>,
        val body: JSONObject,
        val raw: ByteArray = ByteArray(0),
        val contentType: String = "",
        val authorization: String = "",
        val path: String = "",
    )

    /** A reply sent as it is (a file, or a body of another protocol), not wrapped in the JSON envelope. */
    class Raw(val bytes: ByteArray, val contentType: String, val status: Int = 200)

    /** A business error: answered as {"code": code, "msg": msg}. */
    class Failure(val code: Int, message: String) : Exception(message)

    private val data = JSONObject(dataFile.readText())

    /** App configs by the name the app asks for (getConfig?field=name&value=...). */
    val apps: JSONObject = data.getJSONObject("apps")

    /** The app's users by user_id: what getUserDetail answers (name, mobile, avatar, share_contact_id ...). */
    val users = linkedMapOf<String, JSONObject>()

    /** Feedback received (user_id, content), oldest first. */
    val feedback = mutableListOf<JSONObject>()

    /** Complaints and other options submitted (the request bodies of submitOptions), oldest first. */
    val submittedOptions = mutableListOf<JSONObject>()
    /** Files uploaded (upload), by the path they are served at. */
    val uploads = linkedMapOf<String, ByteArray>()

    /** Groups reported (reportGroup), by group id: group_id, group_name, owner, avatar, user_id. */
    val groups = linkedMapOf<String, JSONObject>()

    private val routes = mutableMapOf<String, (Request) -> Any?>()

    /**
     * Answers [path] with [handler]: its return value is the reply's data; a [Failure] is a business error.
     * A path ending in "/" also answers every path below it ([Request.path] is the whole path asked for).
     */
    fun route(path: String, handler: (Request) -> Any?) {
        routes[path] = handler
    }

    init {
        route("/api/app/getConfig", ::getConfig)
        settingsRoutes()
        meRoutes()
        groupsRoutes()
        liveRoutes()
    }

    /** Login: SMS codes, mobile and WeChat login, user detail (LoginApi.kt). */
    val login = LoginApi(this)

    /** Contacts: user lookup, the IM contacts proxy, contact details (ContactsApi.kt). */
    val contacts = ContactsApi(this)

    /** The contact tag service: the tag tree and the contacts bound to each tag (TagApi.kt). */
    val tagService = TagApi(this)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun start(): AppServerStandIn {
        server.start()
        System.setProperty("app.server.url", baseUrl)
        return this
    }

    override fun close() {
        server.stop(0)
    }

    private fun getConfig(request: Request): JSONObject {
        if (request.query["field"] != "name") throw Failure(400, "unsupported field")
        val app = apps.optJSONObject(request.query["value"].orEmpty())
            ?: throw Failure(404, "app config not found")
        val config = JSONObject(app.getJSONObject("config").toString())
        // The protocol carries these two Base64-encoded.
        for (key in listOf("hxImAppKey", "wechatAppId")) {
            config.optString(key).takeIf { it.isNotEmpty() }?.let {
                config.put(key, Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP))
            }
        }
        return JSONObject().put("corp_id", app.optInt("corp_id")).put("config_json", config.toString())
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val route = routes[path]
            ?: routes.entries.firstOrNull { it.key.endsWith("/") && path.startsWith(it.key) }?.value
        var contentType = "application/json; charset=utf-8"
        val (status, reply) = if (route == null) {
            404 to JSONObject().put("code", 404).put("msg", "no such endpoint")
        } else try {
            val raw = exchange.requestBody.readBytes()
            val text = raw.toString(Charsets.UTF_8)
            val body = if (text.trimStart().startsWith("{")) JSONObject(text) else JSONObject()
            val request = Request(
                query(exchange), body, raw, exchange.requestHeaders.getFirst("Content-Type").orEmpty(),
                exchange.requestHeaders.getFirst("Authorization").orEmpty(), path,
            )
            when (val data = route(request)) {
                is Raw -> data.status to data.also { contentType = it.contentType }
                else -> 200 to JSONObject().put("code", 200).put("msg", "success").put("data", data)
            }
        } catch (e: Failure) {
            200 to JSONObject().put("code", e.code).put("msg", e.message)
        }
        val bytes = if (reply is Raw) reply.bytes else reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
}
