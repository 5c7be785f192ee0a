/*
 * Runs the splash screen's startup chain. After a fade-in it checks network permissions and
 * connectivity, then either shows the privacy agreement or, once the agreement is accepted,
 * fetches remote config, asks for notification permissions and starts SDK login. Each step passes
 * the next one on as a lambda. Steps that must outlive a trip out of the activity, such as the
 * Settings screen or a permission prompt, are parked in nullable fields and replayed from onResume
 * or a result launcher. Along the way it caches an invite suid from a deep link or a Base64
 * clipboard payload, and tryAutoAddFriendIfNeeded later uses the cached ids to add friends.
 */
package com.hyphenate.chat.ui.login

import android.Manifest
import android.animation.Animator
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.base.BaseInitActivity
import com.hyphenate.chat.common.AppStartupPermissions
import com.hyphenate.chat.common.NotificationPermissionUiHelper
import com.hyphenate.chat.common.dialog.AgreementDialogFragment
import com.hyphenate.chat.common.dialog.DialogFragment
import com.hyphenate.chat.common.dialog.SimpleDialog
import com.hyphenate.chat.databinding.SplashActivityBinding
import com.hyphenate.chat.repository.EMClientRepository
import com.hyphenate.chat.utils.ToastUtils
import com.hyphenate.chat.viewmodel.SplashViewModel
import com.hyphenate.chat.wechat.WeChatSdk
import com.hyphenate.easeui.common.extensions.catchChatException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONObject

class SplashActivity : BaseInitActivity<SplashActivityBinding>() {
    /**
     * Counts clipboard reads. It is reset to 0 each time the agreed path starts, so onResume can
     * retry only while it is below 2.
     */
    private var clipboardParseAttemptCount: Int = 0
    /**
     * Set once the first config fetch finishes, whether or not it succeeded. After that,
     * bootstrapRemoteConfigThen runs its continuation at once and never fetches again in this
     * instance.
     */
    private var hasBootstrappedRemoteConfig: Boolean = false
    /**
     * Continuation stored by requestStartupPermissionsThen. Both the permission result and the
     * declined-rationale path invoke it and then clear it, so each request runs it at most once.
     */
    private var proceedAfterStartupPermission: (() -> Unit)? = null
    /**
     * Action parked while the user is sent to wireless settings. onResume clears it before
     * retrying, so a second failed check parks it again instead of running it twice.
     */
    private var pendingNetworkReadyAction: (() -> Unit)? = null
    private val networkPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Runs whatever the grant result. The lambda given to the failed ensureNetworkReady
            // call is not kept, so the flow always resumes at checkIfAgreePrivacy and skips the
            // config bootstrap branch.
            ensureNetworkReady { checkIfAgreePrivacy() }
        }
    private val startupPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            proceedAfterStartupPermission?.invoke()
            proceedAfterStartupPermission = null
        }

    /**
     * Assigned in initData. loginSDK, bootstrapRemoteConfigThen and tryAutoAddFriendIfNeeded all
     * use it, so they must not run before initData.
     */
    private lateinit var model: SplashViewModel

    override fun getViewBinding(inflater: LayoutInflater): SplashActivityBinding? {
        return SplashActivityBinding.inflate(inflater)
    }

    override fun setActivityTheme() {
        setFitSystemForTheme(false, ContextCompat.getColor(this, R.color.transparent), true)
    }

    override fun initData() {
        super.initData()
        model = ViewModelProvider(this)[SplashViewModel::class.java]

        // Runs before any clipboard read. Because the clipboard path returns early when
        // pendingInviteSuid is already set, an invite from the launching deep link takes
        // precedence.
        intent?.data?.let { cacheSuidFromDeepLink(it) }

        binding.ivSplash.animate().alpha(1f).setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }
                // The whole startup chain starts only after the 200 ms logo fade has ended.
                override fun onAnimationEnd(animation: Animator) {
                    ensureNetworkReady {
                        // Already-agreed users fetch config first, which may initialise the SDK,
                        // and then go to the clipboard and permission steps. New users see the
                        // dialog first, and its confirm handler runs the fetch.
                        if (Helper.instance.dataModel.isAgreeAgreement) {
                            bootstrapRemoteConfigThen { checkIfAgreePrivacy() }
                        } else {
                            checkIfAgreePrivacy()
                        }
                    }
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            }).start()
        binding.tvProduct.animate().alpha(1f).setDuration(200).start()
    }

    override fun onResume() {
        super.onResume()
        // Cleared before the call, so ensureNetworkReady can park the action again if the network
        // is still down.
        pendingNetworkReadyAction?.let { action ->
            pendingNetworkReadyAction = null
            ensureNetworkReady(action)
        }
        // Retry reading the invite from the clipboard (at most twice) while no invite is pending
        if (Helper.instance.dataModel.isAgreeAgreement && clipboardParseAttemptCount < 2
            && Helper.instance.dataModel.pendingInviteSuid.isEmpty()
        ) {
            // Worked example: the first onResume reads the clipboard as attempt 1.
            // checkIfAgreePrivacy then resets the count and reads again as attempt 1. The next
            // resume makes attempt 2, and after that no more resume retries happen.
            cacheSuidFromClipboardIfNeeded()
        }
    }

    private fun checkIfAgreePrivacy() {
        // Agreed users reach login only through the permission step. Declining or granting both
        // continue into checkSDKValid.
        if(!Helper.instance.dataModel.isAgreeAgreement) showPrivacyDialog()
        else {
            clipboardParseAttemptCount = 0
            cacheSuidFromClipboardIfNeeded()
            requestStartupPermissionsThen { checkSDKValid() }
        }
    }

    private fun requestStartupPermissionsThen(onDone: () -> Unit) {
        // With nothing missing, the continuation runs at once and no rationale is shown.
        val missing = AppStartupPermissions.missingNotificationPermissions(this)
        if (missing.isEmpty()) {
            onDone()
            return
        }
        proceedAfterStartupPermission = onDone
        // The first lambda launches the system request, whose callback runs the stored
        // continuation. The second lambda runs the continuation directly without asking.
        NotificationPermissionUiHelper.showRationaleThen(
            this,
            { startupPermissionLauncher.launch(missing) },
            {
                proceedAfterStartupPermission?.invoke()
                proceedAfterStartupPermission = null
            },
        )
    }

    /**
     * Has three outcomes: request permissions and return, send the user to wireless settings with
     * onReady parked for onResume, or run onReady now.
     */
    private fun ensureNetworkReady(onReady: () -> Unit) {
        if (!hasNetworkPermissions()) {
            networkPermissionLauncher.launch(arrayOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE))
            return
        }
        if (!isNetworkAvailable()) {
            ToastUtils.showToast("当前网络不可用，请检查网络设置")
            pendingNetworkReadyAction = onReady
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            return
        }
        onReady()
    }

    private fun hasNetworkPermissions(): Boolean {
        val hasInternet = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.INTERNET
        ) == PackageManager.PERMISSION_GRANTED
        val hasNetworkState = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_NETWORK_STATE
        ) == PackageManager.PERMISSION_GRANTED
        return hasInternet && hasNetworkState
    }

    private fun isNetworkAvailable(): Boolean {
        // A missing service, no active network, or no capabilities all count as offline.
        val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi, cellular or Ethernet transports count. A network offering only some other
        // transport is treated as unavailable.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    private fun checkSDKValid() {
        // The app key is checked before initialisation. Either failure shows a dialog whose only
        // button ends the process, so login is never reached.
        if (!Helper.instance.hasAppKey) {
            showAlertDialog(R.string.splash_not_appkey)
            return
        }
        if (!Helper.instance.isSDKInited()) {
            showAlertDialog(R.string.splash_not_init)
            return
        }
        loginSDK()
    }

    private fun showPrivacyDialog() {
        AgreementDialogFragment
            .Builder(mContext as AppCompatActivity)
            .setTitle(R.string.login_dialog_title)
            .setOnConfirmClickListener(R.string.login_dialog_confirm, object : DialogFragment.OnConfirmClickListener {
                override fun onConfirmClick(v: View?) {
                    // The agreement is persisted before the bootstrap, because
                    // bootstrapRemoteConfigThen only initialises the SDK when isAgreeAgreement is
                    // true.
                    Helper.instance.dataModel.isAgreeAgreement = true
                    // Reset so this read counts as attempt 1 and leaves one onResume retry.
                    clipboardParseAttemptCount = 0
                    cacheSuidFromClipboardIfNeeded()
                    bootstrapRemoteConfigThen {
                        requestStartupPermissionsThen { checkSDKValid() }
                    }
                }
            }).setOnCancelClickListener(R.string.login_dialog_cancel,PrivacyCancelClickListener())
            .show()
    }

    private fun showAlertDialog(res: Int) {
        SimpleDialog.Builder(mContext)
            .setTitle(getString(res))
            .setPositiveButton(getString(R.string.confirm)) {
                // Exits the whole process with status 1 rather than finishing the activity. The
                // negative button is removed, so this is the only way out of the dialog.
                kotlin.system.exitProcess(1)
            }.dismissNegativeButton()
            .show()
    }

    private fun loginSDK() {
        lifecycleScope.launch {
            // Errors from the login flow go to LoginErrorHandler. stateIn starts from false and
            // keeps upstream alive for 5 s after the last collector leaves. LoginStateCollector
            // receives each state, and everything is cancelled with lifecycleScope.
            model.loginData()
                .catchChatException(LoginErrorHandler(this@SplashActivity))
                .stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000),false)
                .collect(LoginStateCollector(this@SplashActivity))
        }
    }

    private fun bootstrapRemoteConfigThen(onDone: () -> Unit) {
        if (hasBootstrappedRemoteConfig) {
            onDone()
            return
        }
        lifecycleScope.launch {
            runCatching {
                // A failed fetch is only logged. The flag is still set and the chain continues, so
                // startup goes on with whatever config the data model already holds.
                model.fetchAppConfig().collect(AppConfigCollector)
            }.onFailure { e ->
                EMLog.e("SplashActivity", "bootstrapRemoteConfig failed: ${e.message}")
            }
            hasBootstrappedRemoteConfig = true
            val dm = Helper.instance.dataModel
            EMLog.d(
                "SplashActivity",
                "bootstrapRemoteConfig done: corpId=${dm.appCorpId} hxImAppKeyLen=${dm.hxImAppKeyRuntime.length} wechatAppId='${dm.weChatAppIdRuntime}'"
            )
            // 配置拉取完成后，若已同意协议且 SDK 未初始化，则初始化 SDK
            if (Helper.instance.dataModel.isAgreeAgreement && !Helper.instance.isSDKInited()) {
                Helper.instance.initSDK()
                WeChatSdk.init(this@SplashActivity)
            }
            // Always reached on the lifecycle coroutine, even after a failure, unless the scope is
            // cancelled.
            onDone()
        }
    }

    private fun cacheSuidFromClipboardIfNeeded() {
        // The agreement check comes before the increment, so calls made before agreement do not
        // use up an attempt.
        if (!Helper.instance.dataModel.isAgreeAgreement) return
        clipboardParseAttemptCount++
        EMLog.d("SplashActivity", "cacheSuidFromClipboardIfNeeded: start, attempt=$clipboardParseAttemptCount")
        val dm = Helper.instance.dataModel
        // An invite that is already cached is never replaced by clipboard content.
        if (dm.pendingInviteSuid.isNotEmpty()) {
            EMLog.d("SplashActivity", "cacheSuidFromClipboardIfNeeded: skipped, pendingInviteSuid already exists")
            return
        }
        val cm = getSystemService(ClipboardManager::class.java)
        if (cm == null) {
            EMLog.d("SplashActivity", "cacheSuidFromClipboardIfNeeded: ClipboardManager is null")
            return
        }
        EMLog.d(
            "SplashActivity",
            "cacheSuidFromClipboardIfNeeded: hasPrimaryClip=${cm.hasPrimaryClip()}, desc=${cm.primaryClipDescription}"
        )
        val clip = cm.primaryClip
        if (clip == null) {
            EMLog.d("SplashActivity", "cacheSuidFromClipboardIfNeeded: primaryClip is null")
            return
        }
        EMLog.d("SplashActivity", "cacheSuidFromClipboardIfNeeded: primaryClip itemCount=${clip.itemCount}")
        val text = if (clip.itemCount > 0) {
            // Only the first clip item is used. coerceToText also turns non-text items into text,
            // and a null at any step becomes an empty string.
            clip.getItemAt(0)?.coerceToText(this)?.toString()?.trim().orEmpty()
        } else {
            ""
        }
        if (text.isEmpty()) {
            EMLog.d("SplashActivity", "cacheSuidFromClipboardIfNeeded: clipboard text empty")
            return
        }
        EMLog.d(
            "SplashActivity",
            "cacheSuidFromClipboardIfNeeded: got clipboard text, len=${text.length}, head='${text.take(12)}'"
        )
        val suid = parseInviteSuidFromClipboardPayload(text)
        if (suid == null) {
            EMLog.d("SplashActivity", "cacheSuidFromClipboardIfNeeded: parseInviteSuidFromClipboardPayload -> null")
            return
        }
        EMLog.d("SplashActivity", "cacheSuidFromClipboardIfNeeded: parsed suid='$suid', caching")
        dm.cachePendingInviteSuid(suid)
        EMLog.d("SplashActivity", "cacheSuidFromClipboardIfNeeded: cached pendingInviteSuid success")
    }

    private fun parseInviteSuidFromClipboardPayload(payload: String): String? {
        EMLog.d("SplashActivity", "parseInviteSuidFromClipboardPayload: start, payloadLen=${payload.length}")
        // Pipeline: Base64 decode, then UTF-8, then require the fixed prefix, then parse the rest
        // as JSON and read suid. Any exception, such as malformed JSON, is logged and returns
        // null.
        return try {
            val decoded = decodeInviteClipboardBase64(payload) ?: return null
            val deciphered = decoded.toString(Charsets.UTF_8)
            EMLog.d(
                "SplashActivity",
                "parseInviteSuidFromClipboardPayload: base64 decoded ok, decodedLen=${deciphered.length}, decodedHead='${deciphered.take(16)}'"
            )
            if (!deciphered.startsWith("shenmangtalk")) {
                EMLog.d("SplashActivity", "parseInviteSuidFromClipboardPayload: prefix mismatch")
                return null
            }
            EMLog.d("SplashActivity", "parseInviteSuidFromClipboardPayload: prefix matched")
            val jsonStr = deciphered.removePrefix("shenmangtalk").trim()
            EMLog.d(
                "SplashActivity",
                "parseInviteSuidFromClipboardPayload: jsonStrLen=${jsonStr.length}, jsonHead='${jsonStr.take(24)}'"
            )
            val json = JSONObject(jsonStr)
            EMLog.d("SplashActivity", "parseInviteSuidFromClipboardPayload: json parsed ok, hasSuid=${json.has("suid")}")
            // opt returns null for an absent key. A JSON null comes back as JSONObject.NULL and
            // falls to the else branch below.
            val suidRaw = json.opt("suid") ?: run {
                EMLog.d("SplashActivity", "parseInviteSuidFromClipboardPayload: suid missing")
                return null
            }
            // Numbers are truncated to Long, so 12.9 becomes "12", and zero or negative values
            // give null. Strings are trimmed, and an empty result gives null.
            when (suidRaw) {
                is Number -> suidRaw.toLong().takeIf { it > 0L }?.toString()
                is String -> suidRaw.trim().takeIf { it.isNotEmpty() }
                else -> null
            }.also {
                EMLog.d("SplashActivity", "parseInviteSuidFromClipboardPayload: suidRawType=${suidRaw::class.java.simpleName}, normalized=$it")
            }
        } catch (t: Throwable) {
            EMLog.d("SplashActivity", "parseInviteSuidFromClipboardPayload: failed -> ${t::class.java.simpleName}: ${t.message}")
            null
        }
    }

    private fun decodeInviteClipboardBase64(raw: String): ByteArray? {
        // All whitespace is removed, including line breaks inside the text, which copied payloads
        // can contain.
        val normalized = raw.trim().replace(Regex("\\s+"), "")
        if (normalized.isEmpty()) return null
        val variants = buildList {
            add(normalized)
            // Worked example: a normalized length of 10 gives mod 2 and pad 2, so "…==" is tried
            // as a second variant after the raw string.
            val mod = normalized.length % 4
            if (mod != 0) {
                val pad = 4 - mod
                if (pad in 1..3) {
                    add(normalized + "=".repeat(pad))
                }
            }
        }.distinct()
        // Flags are tried in this order for each variant, so the standard alphabet is tried first.
        // The URL-safe sets cover text that uses - and _.
        val flagSets = intArrayOf(
            Base64.DEFAULT,
            Base64.URL_SAFE,
            Base64.URL_SAFE or Base64.NO_WRAP,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        for (v in variants) {
            for (flags in flagSets) {
                // Base64.decode throws IllegalArgumentException on bad input. runCatching turns
                // that into null, and the next combination is tried. The first non-empty result
                // wins.
                val bytes = runCatching { Base64.decode(v, flags) }.getOrNull()
                if (bytes != null && bytes.isNotEmpty()) return bytes
            }
        }
        return null
    }

    private fun cacheSuidFromDeepLink(data: Uri) {
        // The link must match the expected scheme and host. The suid is trimmed but not validated,
        // and unlike the clipboard path there is no agreement check.
        if (data.scheme != "shenmangtalk" || data.host != "share") return
        val suid = data.getQueryParameter("suid")?.trim().orEmpty()
        if (suid.isNotEmpty()) {
            Helper.instance.dataModel.cachePendingInviteSuid(suid)
        }
    }

    internal suspend fun tryAutoAddFriendIfNeeded() {
        // A failed refresh is only logged, and the invite steps below still run.
        runCatching { EMClientRepository().refreshCachedAppUserDetail() }
            .onFailure { EMLog.e("SplashActivity", "refreshCachedAppUserDetail failed: ${it.message}") }
            .onSuccess { EMLog.d("SplashActivity", "refreshCachedAppUserDetail refreshed=$it") }
        val dm = Helper.instance.dataModel
        val suid = dm.pendingInviteSuid
        // The cached invite suid and the shared contact id are handled separately. Each is skipped
        // once the data model reports it as handled.
        if (suid.isNotEmpty() && !dm.isInviteSuidHandled(suid)) {
            model.tryAutoAddFriendBySuid(suid)
                .collect { added ->
                    if (added) {
                        ToastUtils.showToast("已自动添加好友")
                    }
                    // Marked for every emitted result with the added flag passed along, including
                    // when the add did not happen.
                    dm.markInviteSuidHandled(suid, added)
                }
        }
        // App 端分享：用缓存的 contactId 自动加好友
        val shareTid = dm.parseAppUserShareContactId()
        // Only positive ids are used. The id is sent as its decimal string through the same add
        // call as a suid.
        if (shareTid > 0L && !dm.isShareContactInviteHandled(shareTid)) {
            model.tryAutoAddFriendBySuid(shareTid.toString())
                .collect { added ->
                    if (added) {
                        ToastUtils.showToast("已自动添加好友")
                    }
                    dm.markShareContactInviteHandled(shareTid, added)
                }
        }
    }
}
