/*
 * Exercises sign-in from a first start. SplashActivity shows the agreement dialog, and confirming
 * it starts LoginActivity. From there the tests drive the phone and SMS-code form, WeChat login,
 * invite links, a clipboard invite and the privacy link, then check the server, the IM session and
 * the main screen. Every activity is built through open, which records its controller so tearDown
 * can close them newest first before closing the app server. Extension helpers on LoginActivity
 * type into fields, tap by id and fetch the code the server recorded. toastAfter compares toast
 * counts before and after an action to read only the new toast.
 */
package com.hyphenate.chat

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.hyphenate.chat.common.dialog.AgreementDialogFragment
import com.hyphenate.chat.ui.login.LoginActivity
import com.hyphenate.chat.ui.login.SplashActivity
import com.hyphenate.chat.ui.me.WebViewActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = AppServerStandIn()
    /**
     * These are getters, so each use reads whatever instance the singletons return at that moment
     * rather than one captured when the test object was built.
     */
    private val im get() = EMServerStandIn.getInstance()
    private val dataModel get() = Helper.getInstance().dataModel

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
    }

    /** The screens a test opened: closed after it, so that none of them still listens in the next test. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // Screens are closed in reverse order, so later ones close before the ones that opened
        // them. runCatching keeps one failing close from stopping the rest or the server close.
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.close()
    }

    /**
     * The controller is recorded before setup, so a screen whose setup throws is still closed in
     * tearDown.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    /** The start as a first-time user, opened with [intent]: agreement accepted, on to the login screen. */
    private fun startToLogin(intent: Intent? = null): LoginActivity {
        val splash = open(SplashActivity::class.java, intent)
        var agreement: AgreementDialogFragment? = null
        Screens.idleUntil("the agreement dialog") {
            // The fragment is looked up again on every check because it may not exist yet. The var
            // keeps the last match for the click below.
            agreement = splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialogFragment>().firstOrNull()
            agreement?.dialog?.isShowing == true
        }
        agreement!!.requireDialog().findViewById<Button>(R.id.btn_dialog_confirm)!!.performClick()
        var next: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so the first non-null
        // one is saved in next instead of being read again.
        Screens.idleUntil("the login screen") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val login = open(LoginActivity::class.java, next)
        Screens.idleUntil("the login form") { login.findViewById<Button>(R.id.btn_login) != null }
        return login
    }

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun LoginActivity.tap(id: Int) {
        findViewById<View>(id)!!.performClick()
    }

    /** The text of the toast that [action] makes show (the app's toast layout or a plain toast). */
    private fun toastAfter(action: () -> Unit): String {
        // Counting toasts, instead of reading the latest one, stops an older toast with the same
        // text from satisfying the wait.
        val before = ShadowToast.shownToastCount()
        action()
        Screens.idleUntil("a toast") { ShadowToast.shownToastCount() > before }
        // A toast with a custom view yields the last text inside that view. A plain toast has no
        // view, so its own text is read instead.
        return ShadowToast.getLatestToast().view?.let { Screens.texts(it).last() } ?: ShadowToast.getTextOfLatestToast()
    }

    /** Asks for an SMS code for [mobile] and reads it from the message (what the stand-in sent). */
    private fun LoginActivity.getCode(mobile: String): String {
        type(R.id.et_login_phone, mobile)
        // The success toast shows that a code was requested. The code itself comes from
        // server.login.sentCodes, and getValue throws if none was recorded for the number.
        assertEquals(getString(R.string.em_login_post_code), toastAfter { tap(R.id.tv_get_code) })
        return server.login.sentCodes.getValue(mobile)
    }

    private fun LoginActivity.logIn(code: String) {
        type(R.id.et_login_code, code)
        // performClick toggles the checkbox, so logIn ticks the agreement only if it starts
        // unticked.
        tap(R.id.cb_select)
        tap(R.id.btn_login)
    }

    /** The name that the Me tab shows. */
    private fun meTabName(): String {
        // Each call builds a fresh MainActivity opened on the Me tab, so the name is read as that
        // start shows it.
        val main = open(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("extra_start_tab", "me"))
        Screens.idleUntil("the Me tab") { main.findViewById<TextView>(R.id.tv_name)?.isShown == true }
        return main.findViewById<TextView>(R.id.tv_name).text.toString()
    }

    private fun LoginActivity.awaitMainScreen() {
        var next: Intent? = null
        Screens.idleUntil("the main screen") { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        // The login screen must have started MainActivity and finished itself.
        assertEquals(ComponentName(this, MainActivity::class.java), next!!.component)
        assertTrue(isFinishing)
    }

    @Test
    fun aPhoneAndItsSmsCodeLogInToTheImAndOpenTheMainScreen() {
        // The user_id from createUser is later asserted as the IM current user, so the app's user
        // id doubles as the IM id.
        val user = server.login.createUser(
            JSONObject().put("mobile", "13800138000").put("name", "小芒").put("avatar", "https://img.example/a.png")
        ).getString("user_id")
        val login = startToLogin()

        val code = login.getCode("13800138000")
        // After a code request, the label switches to a countdown ending in 秒后重新获取.
        assertTrue(login.findViewById<TextView>(R.id.tv_get_code)!!.text.endsWith("秒后重新获取"))
        login.logIn(code)
        login.awaitMainScreen()

        assertEquals(user, EMClient.getInstance().currentUser)
        // The name and avatar of the app account reach the IM user info.
        assertEquals("小芒", im.getUserInfo(user).nickname)
        assertEquals("https://img.example/a.png", im.getUserInfo(user).avatarUrl)
        assertEquals("小芒", meTabName())
        // The name still shows after restartApp, so it comes from saved state and not only from
        // memory.
        LoggedIn.restartApp()
        assertEquals("小芒", meTabName())
    }

    @Test
    fun withTheAppServerUnreachableGetCodeShowsTheErrorAndStartsNoCountdown() {
        val login = startToLogin()
        val getCode = login.findViewById<TextView>(R.id.tv_get_code)!!
        val label = getCode.text.toString()
        login.type(R.id.et_login_phone, "13800138000")
        // With the server closed, the code request fails. The toast differs from the success text,
        // and the label and clickability stay unchanged, so no countdown started.
        server.close()
        assertNotEquals(login.getString(R.string.em_login_post_code), toastAfter { login.tap(R.id.tv_get_code) })
        assertEquals(label, getCode.text.toString())
        assertTrue(getCode.isClickable)
    }

    @Test
    fun badPhoneNumbersAndCodesAndAnUntickedAgreementStopOnTheLoginScreen() {
        val login = startToLogin()
        // With no phone typed, the empty-phone check fires first.
        assertEquals(login.getString(R.string.em_login_phone_empty), toastAfter { login.tap(R.id.tv_get_code) })
        login.type(R.id.et_login_phone, "12345")
        assertEquals(login.getString(R.string.em_login_phone_illegal), toastAfter { login.tap(R.id.tv_get_code) })

        // Log in needs both fields; then the phone, the code and the agreement are checked in turn.
        login.type(R.id.et_login_code, "1234")
        // Both fields are filled, so the button acts, and the phone, still 12345, is rejected
        // before the code is looked at.
        assertEquals(login.getString(R.string.em_login_phone_illegal), toastAfter { login.tap(R.id.btn_login) })
        login.type(R.id.et_login_phone, "13800138000")
        login.type(R.id.et_login_code, "12a4")
        assertEquals(login.getString(R.string.em_login_illegal_code), toastAfter { login.tap(R.id.btn_login) })
        login.type(R.id.et_login_code, "1234")
        assertEquals(login.getString(R.string.em_login_not_select_agreement), toastAfter { login.tap(R.id.btn_login) })
        // An empty code disables Log in, which is why the checks above kept both fields filled.
        login.type(R.id.et_login_code, "")
        assertFalse(login.findViewById<Button>(R.id.btn_login)!!.isEnabled)

        // None of the rejected steps reached the server or logged anyone in to the IM.
        assertTrue(server.login.sentCodes.isEmpty())
        assertNull(EMClient.getInstance().currentUser)
    }

    @Test
    fun aWrongCodeShowsTheServersErrorAndLogsNobodyIn() {
        val login = startToLogin()
        val code = login.getCode("13800138000")
        // The wrong code is whichever of two fixed codes differs from the one sent, so it can
        // never match by chance. The expected text is the server's error message.
        assertEquals("验证码不正确", toastAfter { login.logIn(if (code == "111111") "222222" else "111111") })
        assertNull(EMClient.getInstance().currentUser)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun weChatLoginGoesThroughWeChatAndTheAppServerToTheMainScreen() {
        FakeWeChat.install()
        val login = startToLogin()
        login.tap(R.id.cb_select)
        login.tap(R.id.iv_wechat)

        val request = FakeWeChat.takeAuthRequest()
        assertEquals("snsapi_userinfo", request.scope)
        // The server must know the code before WeChat answers with it. The answer echoes the
        // request's state so the app accepts it.
        server.login.issueWeChatCode("wx-code-1", "openid-1", "微信小芒", "https://img.example/wx.png")
        FakeWeChat.answer(BaseResp.ErrCode.ERR_OK, request.state, "wx-code-1")
        login.awaitMainScreen()

        val user = EMClient.getInstance().currentUser
        // The account created for this WeChat login stores the openid under wechat_openid.
        assertEquals("openid-1", server.users.getValue(user).getString("wechat_openid"))
        assertEquals("微信小芒", im.getUserInfo(user).nickname)
        assertEquals("微信小芒", meTabName())
    }

    @Test
    fun weChatLoginNeedsTheAgreementAndWeChatAndTellsWhatWeChatAnswered() {
        val login = startToLogin()
        val wechat = { login.tap(R.id.iv_wechat) }
        // Without the tick, the agreement check comes before the WeChat-installed check.
        assertEquals(login.getString(R.string.em_login_not_select_agreement), toastAfter(wechat))
        login.tap(R.id.cb_select)
        assertEquals(login.getString(R.string.login_wechat_not_installed), toastAfter(wechat))

        FakeWeChat.install()
        val answers = listOf(
            Triple(BaseResp.ErrCode.ERR_USER_CANCEL, true, R.string.login_wechat_cancelled),
            Triple(BaseResp.ErrCode.ERR_AUTH_DENIED, true, R.string.login_wechat_denied),
            Triple(BaseResp.ErrCode.ERR_OK, false, R.string.login_wechat_state_error),
        )
        // WeChat echoes the request's state; the last answer carries another one.
        for ((errCode, sameState, message) in answers) {
            wechat()
            // takeIf keeps the real state for answers meant to match. Otherwise a state the app
            // never sent is used, which gives the state error even with ERR_OK.
            val state = FakeWeChat.takeAuthRequest().state.takeIf { sameState } ?: "another-state"
            assertEquals(login.getString(message), toastAfter { FakeWeChat.answer(errCode, state, "wx-code") })
        }
        // A code that WeChat never issued: the app server's error.
        wechat()
        val state = FakeWeChat.takeAuthRequest().state
        // wx-code was never passed to issueWeChatCode, so the server rejects it and nobody is
        // logged in.
        assertEquals("微信授权码无效或已使用", toastAfter { FakeWeChat.answer(BaseResp.ErrCode.ERR_OK, state, "wx-code") })
        assertNull(EMClient.getInstance().currentUser)
    }

    @Test
    fun withoutAWeChatAppIdInTheConfigWeChatIsNotOpened() {
        // wechatAppId is removed from the app's config on the server before the app starts, so the
        // WeChat button only shows a toast.
        server.apps.getJSONObject("cn.xingtu.shenmangtalk").getJSONObject("config").remove("wechatAppId")
        FakeWeChat.install()
        val login = startToLogin()
        login.tap(R.id.cb_select)
        assertEquals(login.getString(R.string.login_wechat_appid_missing), toastAfter { login.tap(R.id.iv_wechat) })
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun anInviteLinkMakesInviterAndInviteeContactsAtLoginAndAtALaterStart() {
        val inviter = server.login.createUser(JSONObject().put("mobile", "13900000000").put("name", "邀请人"))
            .getString("user_id")
        // The link's suid query parameter is the inviter's user id, and the login screen shows it
        // in et_inviter.
        val login = startToLogin(Intent(Intent.ACTION_VIEW, Uri.parse("shenmangtalk://share?suid=$inviter")))
        assertEquals(inviter, login.findViewById<EditText>(R.id.et_inviter)!!.text.toString())

        login.logIn(login.getCode("13800138000"))
        login.awaitMainScreen()

        val me = EMClient.getInstance().currentUser
        // The contact is made in both directions, and the server records the inviter on the new
        // user's account.
        assertEquals(listOf(inviter), im.getContacts(me))
        assertEquals(listOf(me), im.getContacts(inviter))
        assertEquals(inviter.toLong(), server.users.getValue(me).getLong("share_contact_id"))
        assertTrue(dataModel.isInviteSuidHandled(inviter))
        assertTrue(dataModel.isShareContactInviteHandled(inviter.toLong()))
        // Once the invite is handled, the pending suid is cleared to an empty string.
        assertEquals("", dataModel.pendingInviteSuid)

        // Logged in, the user opens another inviter's link: the start makes them contacts.
        val second = server.login.createUser(JSONObject().put("mobile", "13900000001")).getString("user_id")
        // After the restart the saved session remains, and a start with a second link adds that
        // inviter to the existing contacts.
        LoggedIn.restartApp()
        val splash = open(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("shenmangtalk://share?suid=$second")))
        Screens.idleUntil("the main screen") { shadowOf(splash).nextStartedActivity != null }
        assertEquals(setOf(inviter, second), im.getContacts(me).toSet())
    }

    @Test
    fun anInviteCopiedToTheClipboardFillsTheInviterField() {
        // The clipboard holds Base64 of the shenmangtalk prefix followed by JSON with suid. The
        // login screen reads it at start and keeps it as the pending suid.
        val invite = Base64.encodeToString("shenmangtalk{\"suid\":10001}".toByteArray(), Base64.NO_WRAP)
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
            .setPrimaryClip(ClipData.newPlainText("invite", invite))
        val login = startToLogin()
        assertEquals("10001", login.findViewById<EditText>(R.id.et_inviter)!!.text.toString())
        assertEquals("10001", dataModel.pendingInviteSuid)
    }

    @Test
    fun theAgreementsPrivacyLinkShowsThePolicyFromTheConfigAndRefusesLinksOut() {
        val login = startToLogin()
        val agreement = login.findViewById<TextView>(R.id.tv_agreement)!!
        val text = agreement.text as Spanned
        // Picks the single clickable span covering 《隐私政策》 and calls its onClick directly, as a tap
        // on that span would.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "《隐私政策》" }
            .onClick(agreement)
        val next = shadowOf(login).nextStartedActivity
        assertEquals(ComponentName(login, WebViewActivity::class.java), next.component)

        val page = open(WebViewActivity::class.java, next)
        val web = page.findViewById<WebView>(R.id.wb_view)!!
        assertTrue(Screens.screen(page).contains(page.getString(R.string.about_privacy_policy)))
        // The policy text is loaded as data with loadDataWithBaseURL and not fetched from a URL.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("本应用仅为提供聊天与直播服务收集必要的信息"))

        @Suppress("DEPRECATION")
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, "https://example.com/"))
        assertEquals(page.getString(R.string.webview_external_link_disabled), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }
}
