/* Stand-in for the app server's upload endpoint: see README, Stand-ins. */
package standin

import org.json.JSONObject
import java.util.UUID

/**
 * upload keeps the file of a multipart request (its part with a filename) and serves it at the URL
 * it answers.
 */
internal fun AppServerStandIn.meRoutes() {
    route("/api/common/upload/upload") { request ->
        val file = filePart(request) ?: throw AppServerStandIn.Failure(400, "no file uploaded")
        val name = UUID.randomUUID().toString() + "-" + file.first.substringAfterLast('/')
        val path = "/uploads/$name"
        uploads[path] = file.second
        route(path) { AppServerStandIn.Raw(file.second, "application/octet-stream") }
        JSONObject().put("url", baseUrl + path)
    }
}

/** The (file name, bytes) of the first part of a multipart/form-data request that carries a file. */
private fun filePart(request: AppServerStandIn.Request): Pair<String, ByteArray>? {
    val boundary = request.contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() }
        ?: return null
    // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
    val text = String(request.raw, Charsets.ISO_8859_1)
    for (part in text.split("--$boundary")) {
        val headers = part.substringBefore("\r\n\r\n")
        val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        return fileName to content.toByteArray(Charsets.ISO_8859_1)
    }
    return null
}
