/* Stand-in for the app server's login endpoints, and for WeChat's OAuth server behind wechatOAuth: see README, Stand-ins. */
package standin

import com.hyphenate.chat.EMServerStandIn
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random

/**
 * Login on the app-server stand-in: SMS codes (sendMsg), mobile login, WeChat login, the user detail.
 * A login finds or creates the app user in [AppServerStandIn.users], gives it an IM account on
 * [EMServerStandIn] and answers a fresh IM token for it.
 */
class LoginApi(private val server: AppServerStandIn) {
    /** The last SMS code sent to each mobile, until a login uses it: what the phone's owner reads. */
    val sentCodes = ConcurrentHashMap<String, String>()

    /** WeChat auth codes handed out and not used yet: code -> the WeChat user (openid, nickname, avatar). */
    private val weChatCodes = ConcurrentHashMap<String, JSONObject>()

    private val nextUserId = AtomicLong(10001)

    init {
        server.route("/api/h5/aliMsg/sendMsg", ::sendMsg)
        server.route("/api/app/users/mobileLogin", ::mobileLogin)
        server.route("/api/app/users/wechatOAuth", ::wechatOAuth)
    }

    /** WeChat's side of an authorisation: [openId] allowed the app, which receives [code] (once usable). */
    fun issueWeChatCode(code: String, openId: String, nickname: String, avatar: String = "") {
        weChatCodes[code] = JSONObject().put("openid", openId).put("nickname", nickname).put("avatar", avatar)
    }

    /** A new app user (its user_id is also its IM user id) with an IM account; [fields] are its data. */
    fun createUser(fields: JSONObject): JSONObject = synchronized(server.users) {
        val userId = nextUserId.getAndIncrement().toString()
        val user = JSONObject(fields.toString()).put("user_id", userId)
        EMServerStandIn.getInstance().registerUser(userId, UUID.randomUUID().toString())
        server.users[userId] = user
        user
    }

    private fun sendMsg(request: AppServerStandIn.Request): Any? {
        val mobile = request.body.optString("mobile")
        if (!mobile.matches(MOBILE)) throw AppServerStandIn.Failure(400, "手机号格式不正确")
        sentCodes[mobile] = Random.nextInt(100000, 1000000).toString()
        return null
    }

    private fun mobileLogin(request: AppServerStandIn.Request): JSONObject {
        val body = request.body
        val mobile = body.optString("mobile")
        if (!mobile.matches(MOBILE)) throw AppServerStandIn.Failure(400, "手机号格式不正确")
        val sent = sentCodes[mobile] ?: throw AppServerStandIn.Failure(400, "请先获取短信验证码")
        if (body.optString("code") != sent) throw AppServerStandIn.Failure(400, "验证码不正确")
        sentCodes.remove(mobile)
        val user = findUser("mobile", mobile)
            ?: createUser(JSONObject().put("mobile", mobile).put("name", "用户" + mobile.takeLast(4)))
        return loginAnswer(user, body)
    }

    private fun wechatOAuth(request: AppServerStandIn.Request): JSONObject {
        val body = request.body
        val weChatUser = weChatCodes.remove(body.optString("code"))
            ?: throw AppServerStandIn.Failure(400, "微信授权码无效或已使用")
        val openId = weChatUser.getString("openid")
        val user = findUser("wechat_openid", openId) ?: createUser(
            JSONObject().put("wechat_openid", openId).put("mobile", "")
                .put("name", weChatUser.optString("nickname")).put("avatar", weChatUser.optString("avatar"))
        )
        return loginAnswer(user, body)
    }


    private fun findUser(field: String, value: String): JSONObject? = synchronized(server.users) {
        server.users.values.firstOrNull { it.optString(field) == value }
    }

    /** The login reply: the user's data, its corp and a new IM token. An inviter given is kept if it has none. */
    private fun loginAnswer(user: JSONObject, body: JSONObject): JSONObject {
        val userId = user.getString("user_id")
        synchronized(server.users) {
            val inviter = body.optString("share_contact_id").toLongOrNull() ?: 0L
            if (inviter > 0 && user.optLong("share_contact_id", 0L) == 0L && inviter.toString() != userId) {
                user.put("share_contact_id", inviter)
            }
            body.optString("corp_id").toIntOrNull()?.let { user.put("corp_id", it) }
        }
        return JSONObject()
            .put("user_id", userId)
            .put("corp_id", user.optInt("corp_id"))
            .put("mobile", user.optString("mobile"))
            .put("name", user.optString("name"))
            .put("share_contact_id", user.optLong("share_contact_id", 0L))
            .put("im_token", EMServerStandIn.getInstance().issueToken(userId))
    }

    private companion object {
        val MOBILE = Regex("^1\\d{10}$")
    }
}
