/*
 * The app server's login answer, with every field mutable and defaulted, so a field left unset
 * reads as 0 for numbers and null for text.
 */
package com.hyphenate.chat.bean

/** What the app server's login (mobile or WeChat) returns. */
class LoginResult {
    var code: Int = 0
    var corpId: Int = 0
    var clientIp: String? = null
    var saleUserId: Int = 0
    var imUuid: String? = null
    var mobile: String? = null
    var name: String? = null
    var imToken: String? = null
    var userId: String? = null
    var userImId: String? = null
    var phone: String? = null
    var username: String? = null
    var token: String? = null
}
