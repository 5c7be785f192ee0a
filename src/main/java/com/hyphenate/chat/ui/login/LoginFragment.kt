/*
 * Runs the login screen, which signs in either with a phone number plus SMS code or through WeChat
 * authorization. Text watchers keep trimmed copies of the phone and code in mUserPhone and mCode,
 * and the login button follows them. getVerificationCode and loginToServer validate these values
 * and then collect flows from LoginFragmentViewModel inside lifecycleScope. The WeChat path
 * registers a random state with WeChatAuthBridge, sends the SDK request and observes results while
 * the view is STARTED. requestNotificationThenOpenMain asks for any missing notification
 * permission and then opens MainActivity. The agreement text spans are built lazily and removed,
 * together with the countdown timer, in onDestroyView.
 */
package com.hyphenate.chat.ui.login

import android.content.Intent
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.Helper
import com.hyphenate.chat.MainActivity
import com.hyphenate.chat.R
import com.hyphenate.chat.common.AppStartupPermissions
import com.hyphenate.chat.common.CustomCountDownTimer
import com.hyphenate.chat.common.NotificationPermissionUiHelper
import com.hyphenate.chat.common.extensions.internal.clearEditTextListener
import com.hyphenate.chat.common.extensions.internal.showRightDrawable
import com.hyphenate.chat.databinding.FragmentLoginBinding
import com.hyphenate.chat.ui.me.WebViewActivity
import com.hyphenate.chat.ui.me.WebViewLoadType
import com.hyphenate.chat.utils.PhoneNumberUtils
import com.hyphenate.chat.utils.ToastUtils
import com.hyphenate.chat.viewmodel.LoginFragmentViewModel
import com.hyphenate.chat.wechat.WeChatAuthBridge
import com.hyphenate.chat.wechat.WeChatSdk
import com.hyphenate.easeui.base.ChatUIKitBaseFragment
import com.hyphenate.easeui.common.extensions.catchChatException
import com.hyphenate.easeui.common.extensions.hideSoftKeyboard
import com.tencent.mm.opensdk.modelmsg.SendAuth

import java.util.UUID

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LoginFragment : ChatUIKitBaseFragment<FragmentLoginBinding>(), View.OnClickListener,
    TextWatcher, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    /** ViewModel for authentication operations */
    private lateinit var mFragmentViewModel: LoginFragmentViewModel

    /**
     * Last status-bar top inset in pixels. The insets listener writes it and
     * applyDynamicLogoLayout converts it back to dp so the logo offset can subtract it.
     */
    private var statusTopInsetPx: Int = 0

    /** User's phone number with whitespace trimmed */
    private var mUserPhone: String? = null

    /** SMS verification code entered by user with whitespace trimmed */
    private var mCode: String? = null

    /** Drawable icon for clearing phone number input field */
    private var clear: Drawable? = null

    /** Countdown timer, cancelled when the view is destroyed */
    internal var countDownTimer: CustomCountDownTimer? = null

    /** Overridden and called on the fragment creation */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so fields such as mUserPhone
        // and mCode survive while the view itself is still recreated.
        retainInstance = true
        // 获取ViewModel
        mFragmentViewModel = ViewModelProvider(this).get(LoginFragmentViewModel::class.java)
    }

    /**
     * Inflate the view with viewBinding.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(inflater)
    }

    /* Set a listener to all views requires user interaction. Editable field, button or checkbox... */
    override fun initListener() {
        super.initListener()
        binding?.let { binding ->
            binding.etLoginPhone.addTextChangedListener(this)
            binding.etLoginCode.addTextChangedListener(this)
            binding.btnLogin.setOnClickListener(this)
            binding.tvGetCode.setOnClickListener(this)
            binding.cbSelect.setOnCheckedChangeListener(this)
            binding.ivWechat.setOnClickListener(this)
            binding.etLoginCode.setOnEditorActionListener(this)
            binding.etLoginPhone.clearEditTextListener()
            // A tap on any empty area of the root view dismisses the keyboard.
            binding.root.setOnClickListener { mContext.hideSoftKeyboard() }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        bindInsetsAndLogoLayout()
        applyGlowFrostedEffect()
        observeWeChatAuthResults()
    }

    /* Initialize the data for other widgets in the fragment */
    override fun initData() {
        super.initData()
        binding?.let { binding ->
            binding.etLoginPhone.setText(EMClient.getInstance().currentUser)
            val preSuid = Helper.getInstance().getDataModel().pendingInviteSuid
            // The pending invite id is copied only into an empty inviter field, so text already
            // there is not overwritten.
            if (binding.etInviter.text.isNullOrBlank() && preSuid.isNotEmpty()) {
                binding.etInviter.setText(preSuid)
            }
            // getSpannable returns the cached instance, and LinkMovementMethod is needed for its
            // ClickableSpans to receive taps.
            binding.tvAgreement.text = getSpannable()
            binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            binding.tvAgreement.setHintTextColor(Color.TRANSPARENT)
        }
        clear = ContextCompat.getDrawable(mContext, R.drawable.d_clear)
        binding?.etLoginPhone?.showRightDrawable(clear)
        // Each initData call wipes the code field and switches custom settings and developer mode
        // off in the shared data model.
        resetView()
    }

    /* Override the click event method in the View.onClickListener interface to set different listeners to different views */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_get_code -> getVerificationCode()
            R.id.btn_login -> {
                mContext?.hideSoftKeyboard()
                loginToServer()
            }
            R.id.iv_wechat -> {
                startWeChatLogin()
            }
        }
    }

    private fun startWeChatLogin() {
        // Comparing with true also treats a missing binding as an unaccepted agreement.
        if (binding?.cbSelect?.isChecked != true) {
            ToastUtils.showToast(mContext.getString(R.string.em_login_not_select_agreement))
            return
        }
        if (!WeChatSdk.isConfigured()) {
            ToastUtils.showToast(mContext.getString(R.string.login_wechat_appid_missing))
            return
        }
        // apiOrNull is checked on its own even after isConfigured, and both failures show the same
        // toast.
        val api = WeChatSdk.apiOrNull()
        if (api == null) {
            ToastUtils.showToast(mContext.getString(R.string.login_wechat_appid_missing))
            return
        }
        if (!api.isWXAppInstalled) {
            ToastUtils.showToast(mContext.getString(R.string.login_wechat_not_installed))
            return
        }
        // A UUID string is 36 characters, and removing its 4 hyphens gives a 32-character state.
        // It is registered with WeChatAuthBridge before the request that carries it is sent.
        val sessionState = UUID.randomUUID().toString().replace("-", "")
        WeChatAuthBridge.startAuthSession(sessionState)
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = sessionState
        }
        api.sendReq(req)
    }

    private fun observeWeChatAuthResults() {
        // Uses the view lifecycle, so the observer is cancelled on STOP, restarted on each START
        // and ends with the view.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                WeChatAuthResultsObserver(this@LoginFragment)()
            }
        }
    }

    /**
     * 使用微信授权 code 登录 app-server
     */
    internal fun loginWithWeChatCodeInternal(authCode: String) {
        // A blank inviter becomes null. For example, "  " trims to "", which takeIf rejects.
        val shareId = binding?.etInviter?.text?.toString()?.trim().takeIf { !it.isNullOrEmpty() }
        // The fragment's lifecycleScope outlives the view, so this collection can continue after
        // onDestroyView until the fragment is destroyed.
        lifecycleScope.launch {
            // The catch steps end the flow on failure, and stateIn starts with null. So collect first
            // sees null, and only a non-null result counts as a successful login.
            mFragmentViewModel.loginWithWeChatCode(authCode, shareId)
                .onStart {
                    showLoading(true)
                }
                .onCompletion {
                    showLoading(false)
                }
                .catchChatException { loginWeChatCatchException(it) }
                .catch { loginWeChatCatchThrowable(it, this@LoginFragment) }
                .stateIn(
                    lifecycleScope,
                    started = SharingStarted.WhileSubscribed(stopTimeoutMillis),
                    initialValue = null
                )
                .collect(LoginWithWeChatCodeCollector(this@LoginFragment))
        }
    }

    /* login to the app server with phone and verification code. */
    private fun loginToServer() {
        // Checks run in order: phone empty, phone format, code empty, code numeric, agreement. The
        // first failure shows a toast and stops. mUserPhone and mCode come from afterTextChanged.
        if (mUserPhone.isNullOrEmpty()) {
            ToastUtils.showToast(mContext.getString(R.string.em_login_phone_empty))
            return
        }
        if (!PhoneNumberUtils.isPhoneNumber(mUserPhone)) {
            ToastUtils.showToast(mContext.getString(R.string.em_login_phone_illegal))
            return
        }
        if (mCode.isNullOrEmpty()) {
            ToastUtils.showToast(R.string.em_login_code_empty)
            return
        }
        if (!PhoneNumberUtils.isNumber(mCode)) {
            ToastUtils.showToast(mContext.getString(R.string.em_login_illegal_code))
            return
        }
        if (binding?.cbSelect?.isChecked == false) {
            ToastUtils.showToast(mContext.getString(R.string.em_login_not_select_agreement))
            return
        }
        val shareId = binding?.etInviter?.text?.toString()?.trim().takeIf { !it.isNullOrEmpty() }
        lifecycleScope.launch {
            // Non-null asserted because the empty checks above have already returned on null.
            mFragmentViewModel.loginFromAppServer(mUserPhone!!, mCode!!, shareId)
                .onStart {
                    showLoading(true)
                }
                .onCompletion {
                    showLoading(false)
                }
                .catchChatException { loginToServerCatchException(it) }
                .catch { loginToServerCatchThrowable(it, this@LoginFragment) }
                .stateIn(
                    lifecycleScope,
                    started = SharingStarted.WhileSubscribed(stopTimeoutMillis),
                    initialValue = null
                ).collect { loginToServerCollect(it, this@LoginFragment) }
        }
    }

    /**
     * Registered in a property initializer, during construction, as the Activity Result API
     * requires. The callback ignores the grant results and opens the main screen either way.
     */
    private val startupPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ -> openMainActivityAfterLogin() }

    /**
     * If nothing is missing it navigates at once. Otherwise the rationale's first action launches
     * the permission request and the second skips straight to the main screen.
     */
    internal fun requestNotificationThenOpenMain() {
        val activity = requireActivity()
        val missing = AppStartupPermissions.missingNotificationPermissions(activity)
        if (missing.isEmpty()) {
            openMainActivityAfterLogin()
            return
        }
        NotificationPermissionUiHelper.showRationaleThen(
            activity,
            { startupPermissionLauncher.launch(missing) },
            { openMainActivityAfterLogin() }
        )
    }

    private fun openMainActivityAfterLogin() {
        startActivity(Intent(mContext, MainActivity::class.java))
        // Finishing the host activity removes the login screen from the back stack.
        mContext.finish()
    }

    /* obtain the verification code which send to your phone. */
    private fun getVerificationCode() {
        Log.e("SMS_DEBUG", "LoginFragment getVerificationCode clicked")
        // Reads the field directly instead of the cached value and overwrites mUserPhone with it.
        val phoneInput = binding?.etLoginPhone?.text?.toString()?.trim() ?: ""
        mUserPhone = phoneInput
        Log.e("SMS_DEBUG", "phone input=$phoneInput, mUserPhone=$mUserPhone")
        if (mUserPhone.isNullOrEmpty()) {
            Log.e("SMS_DEBUG", "blocked: phone empty")
            ToastUtils.showToast(mContext.getString(R.string.em_login_phone_empty))
            return
        }
        if (!PhoneNumberUtils.isPhoneNumber(mUserPhone)) {
            Log.e("SMS_DEBUG", "blocked: phone illegal=$mUserPhone")
            ToastUtils.showToast(mContext.getString(R.string.em_login_phone_illegal))
            return
        }
        mUserPhone?.let { currentPhone ->
            val codeView = binding?.tvGetCode ?: return
            codeView.apply {
                // Clickability doubles as a guard against repeated send requests. It is restored
                // in the two error handlers below, or after a successful send when the countdown
                // ends.
                if (!isClickable) {
                    Log.e("SMS_DEBUG", "blocked: tvGetCode not clickable")
                    return
                }
                // The view is disabled before the coroutine starts, so a second tap made during
                // the request stops at the isClickable check above.
                isClickable = false
            }

            Log.e("SMS_DEBUG", "start sendCode, phone=$currentPhone")

            lifecycleScope.launch {
                mFragmentViewModel.sendCode(currentPhone)
                    .onStart { verificationCodeOnStart() }
                    .catchChatException { verificationCodeCatchException(it, codeView, this@LoginFragment) }
                    .catch { verificationCodeCatchThrowable(it, codeView, this@LoginFragment) }
                    .collect { verificationCodeCollect(it, codeView, this@LoginFragment) }
            }

            // Runs right after the launch, without waiting for the send to finish.
            mContext.hideSoftKeyboard()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        binding?.let { binding ->
            mUserPhone = binding.etLoginPhone.text.toString().trim { it <= ' ' }
            mCode = binding.etLoginCode.text.toString().trim { it <= ' ' }
            binding.etLoginPhone.showRightDrawable(clear)
            // The agreement checkbox is not part of this condition. onCheckedChanged includes it,
            // and loginToServer checks it again.
            setButtonEnable(!TextUtils.isEmpty(mUserPhone) && !TextUtils.isEmpty(mCode))
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.cb_select) {
            setButtonEnable(!TextUtils.isEmpty(mUserPhone) && !TextUtils.isEmpty(mCode) && isChecked)
        }
    }

    /* set button can or cannot click state and keyboard show which style */
    private fun setButtonEnable(enable: Boolean) {
        binding?.let { binding ->
            binding.btnLogin.isEnabled = enable
            // DONE lets onEditorAction submit from the keyboard. NEXT is used while the inputs are
            // incomplete.
            binding.etLoginCode.imeOptions =
                if (enable) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
        }
    }

    /**
     * Cache for getSpannable. onDestroyView clears it so the next view builds fresh spans.
     */
    private var spannable: SpannableString? = null

    private fun bindInsetsAndLogoLayout() {
        binding?.root?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                val statusTopInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                statusTopInsetPx = statusTopInset
                // Top padding is 8dp plus the status-bar inset, and the bottom is a fixed 40dp.
                binding?.loginScrollContainer?.setPadding(0, dpToPx(8f) + statusTopInsetPx, 0, dpToPx(40f))
                applyDynamicLogoLayout()
                insets
            }
            // Posting applies the layout once after the first layout pass, even if the insets
            // listener has not fired yet.
            binding?.root?.post {
                applyDynamicLogoLayout()
            }
        }
    }

    /**
     * Scales the logo against a 390x816 dp reference screen. For example, screen 390x816dp at
     * density 3 with a 24px inset gives topPaddingDp = 8 + 8 = 16, logo 86x86dp, start margin 22 −
     * 32 = −10dp and top margin 84 − 16 = 68dp.
     */
    private fun applyDynamicLogoLayout() {
        val cfg = resources.configuration
        // The floor of 1dp keeps the ratios from working on a zero-sized configuration.
        val screenW = cfg.screenWidthDp.toFloat().coerceAtLeast(1f)
        val screenH = cfg.screenHeightDp.toFloat().coerceAtLeast(1f)
        val topPaddingDp = statusTopInsetPx / resources.displayMetrics.density + 8f
        // Width and height use the same ratio of screen width, so the logo stays square.
        val logoW = screenW * (86f / 390f)
        val logoH = screenW * (86f / 390f)
        val logoLeft = screenW * (22f / 390f) - 32f
        val logoTop = (screenH * (84f / 816f) - topPaddingDp).coerceAtLeast(0f)

        binding?.ivLoginLogo?.layoutParams =
            (binding?.ivLoginLogo?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                width = dpToPx(logoW)
                height = dpToPx(logoH)
                topMargin = dpToPx(logoTop)
                marginStart = dpToPx(logoLeft)
            }
    }

    private fun applyGlowFrostedEffect() {
        // RenderEffect exists only from API 31 (S). Older devices keep the glow views unblurred.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        // The 24px blur uses DECAL tiling, so pixels outside the view's bounds count as
        // transparent.
        val blur = RenderEffect.createBlurEffect(24f, 24f, Shader.TileMode.DECAL)
        binding?.vGlowPeach?.setRenderEffect(blur)
        binding?.vGlowBlue?.setRenderEffect(blur)
    }

    /**
     * Truncates toward zero. For example, 8dp at density 2.75 gives 22px.
     */
    private fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

    private fun getSpannable(): SpannableString? {
        if (spannable == null) {
            spannable = createSpannable()
        }
        return spannable
    }

    /**
     * Makes each 《…》 group in the agreement string clickable and tinted. The first group opens
     * jumpToAgreement, and every later group opens jumpToProtocol.
     */
    private fun createSpannable(): SpannableString {
        val str = getString(R.string.em_login_agreement)
        val spannable = SpannableString(str)

        // find all 《 》 locations
        // 查找所有《 》的位置
        val bracketPairs = mutableListOf<Pair<Int, Int>>()
        var startIndex = 0
        // Each pass finds the next 《 and the first 》 after it. The loop stops when either bracket
        // is missing, so an unclosed 《 adds no span.
        while (startIndex < str.length) {
            val startBracket = str.indexOf('《', startIndex)
            if (startBracket == -1) break

            val endBracket = str.indexOf('》', startBracket + 1)
            if (endBracket == -1) break

            // The stored end is exclusive and covers both brackets. For "read 《A》 and 《B》", the
            // pairs are (5, 8) and (13, 16).
            startIndex = endBracket + 1
            if (startIndex <= startBracket) break
            bracketPairs.add(startBracket to startIndex)
        }

        // set spans for each pair of brackets
        // 为每对《》设置span
        bracketPairs.forEachIndexed { index, (start, end) ->
            if (start >= 0 && end <= spannable.length && start < end) {
                // first set is user agreement，second set is privacy policy
                // 第一组是用户协议，第二组是隐私政策
                val spanObject = if (index == 0) {
                    // 用户协议
                    object : MyClickableSpan() {
                        override fun onClick(widget: View) {
                            jumpToAgreement()
                        }
                    }
                } else {
                    // 隐私政策
                    object : MyClickableSpan() {
                        override fun onClick(widget: View) {
                            jumpToProtocol()
                        }
                    }
                }

                // The clickable span and the colour span cover the same range, brackets included.
                spannable.setSpan(spanObject, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            mContext,
                            R.color.ease_color_primary
                        )
                    ), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannable
    }

    /**
     * An inner class, so it can read mContext. It keeps the parent's draw state but paints the
     * link text transparent and drops any shadow.
     */
    private abstract inner class MyClickableSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(mContext, R.color.transparent)
            ds.clearShadowLayer()
        }
    }

    /**
     * Returns true only when it starts a login, so the IME falls back to its default handling for
     * other actions or incomplete input.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Only emptiness is checked here. Format and agreement are checked inside
            // loginToServer.
            if (!TextUtils.isEmpty(mUserPhone) && !TextUtils.isEmpty(mCode)) {
                mContext.hideSoftKeyboard()
                loginToServer()
                return true
            }
        }
        return false
    }

    /* Clear the code input, restore hints and turn off custom settings and developer mode */
    private fun resetView() {
        // Clears the code and restores hints. The code field shows no clear icon, unlike the phone
        // field.
        binding?.let { binding ->
            binding.etLoginCode.setText("")
            binding.etLoginCode.setHint(R.string.em_login_input_verification_code)
            binding.etLoginPhone.setHint(R.string.register_phone_number)
            binding.tvGetCode.visibility = View.VISIBLE
            binding.etLoginCode.showRightDrawable(null)
            binding.etLoginCode.clearEditTextListener()
            Helper.getInstance().getDataModel().enableCustomSet(false)
            Helper.getInstance().getDataModel().setDeveloperMode(false)
        }
    }

    override fun onDestroyView() {
        // getSpannable builds the spans if they are not cached, and then every span of any type is
        // removed. The anonymous spans refer to this fragment through the inner class.
        getSpannable()?.let { spannable ->
            // 移除所有相关的span
            val spans = spannable.getSpans(0, spannable.length, Any::class.java)
            for (span in spans) {
                spannable.removeSpan(span)
            }
        }
        this.spannable = null
        // Cancels any running countdown so it does not act on the destroyed view.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun jumpToAgreement() {
        // 跳转到协议webView
        WebViewActivity.actionStart(mContext,WebViewLoadType.LocalHtml)
    }

    /**
     * Opens the same local HTML page as jumpToAgreement.
     */
    private fun jumpToProtocol() {
        WebViewActivity.actionStart(mContext,WebViewLoadType.LocalHtml)
    }

    /**
     * 尝试自动添加好友：
     * 1) 处理 pendingInviteSuid
     * 2) 处理 parseAppUserShareContactId（直接作为 suid 查询）
     */
    internal suspend fun tryAutoAddFriendIfNeeded() {
        // Runs the two paths one after the other in this coroutine: the invite path completes
        // before the share path starts.
        val dataModel = Helper.getInstance().getDataModel()

        // ---> 1. pendingInviteSuid 路径
        val suidStr = dataModel.pendingInviteSuid
        // An invite id is skipped once handled. It is marked only when the add succeeds (the
        // pending id itself is cleared after each login).
        if (suidStr.isNotEmpty() && !dataModel.isInviteSuidHandled(suidStr)) {
            mFragmentViewModel.tryAutoAddFriendBySuid(suidStr).collect(InviteSuidHandledCollector(dataModel, suidStr))
        }

        // ---> 2. shareContactId 路径（当作 suid 直接查询）
        val shareId = dataModel.parseAppUserShareContactId()
        // Only a positive share id counts, so zero or a negative value skips this path.
        if (shareId > 0 && !dataModel.isShareContactInviteHandled(shareId)) {
            mFragmentViewModel.tryAutoAddFriendBySuid(shareId.toString())
                .collect(ShareContactInviteCollector(dataModel, shareId))
        }
    }

    companion object {
        /**
         * Grace period for SharingStarted.WhileSubscribed in both login flows.
         */
        private const val stopTimeoutMillis = 5000L
    }
}
