/*
 * Builds the details screen for one IM user id and keeps it in step with several sources. The
 * locally stored profile is drawn at once; the IM server's nickname and avatar are then fetched
 * and handed to UserInfoCollector, while the app server's contact record supplies the tag pills.
 * That record is held in contactDetail, which the tag sheet needs, and it is reloaded when the
 * sheet reports saved tags. The blacklist switch and the remark dialog write through the IM SDK
 * and report failures with a toast; a failed blacklist change also puts the switch back.
 */
package com.hyphenate.chat.ui.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.bean.ContactFriendDetail
import com.hyphenate.chat.common.room.entity.parse
import com.hyphenate.chat.databinding.EaseLayoutContactDetailsBinding
import com.hyphenate.chat.repository.ProfileInfoRepository
import com.hyphenate.chat.repository.TagRepository
import com.hyphenate.chat.ui.report.ComplaintActivity
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.extensions.catchChatException
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.feature.contact.ChatUIKitContactDetailsActivity
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A contact's details (the kit's contact details screen, routed here; extra: the contact's IM id): name,
 * id and avatar from the IM user info, the remark (editable), the contact's tags from the app server
 * (opening [ContactTagBottomSheetFragment]), the blacklist switch and the report entry ([ComplaintActivity]).
 */
class ChatContactDetailActivity : ChatUIKitBaseActivity<EaseLayoutContactDetailsBinding>(),
    ContactTagBottomSheetFragment.ContactTagSheetListener {

    /**
     * Assigned in onCreate only after the id check, so nothing may read it on the early-finish
     * path.
     */
    private lateinit var user: ChatUIKitUser
    private val tagRepository = TagRepository()
    private val profileRepository = ProfileInfoRepository()

    /** The contact as the app server has it; null until loaded (or when loading failed). */
    private var contactDetail: ContactFriendDetail? = null

    override fun getViewBinding(inflater: LayoutInflater): EaseLayoutContactDetailsBinding =
        EaseLayoutContactDetailsBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started without the id extra, the screen has nothing to show and closes before any view
        // is wired or any request is made.
        val userId = intent.getStringExtra(ChatUIKitContactDetailsActivity.KEY_USER_ID).orEmpty()
        if (userId.isEmpty()) {
            finish()
            return
        }
        user = ChatUIKitUser(userId)
        // initView wires the listeners before the local profile is drawn. The two network loads
        // start last, each in its own coroutine, so their results arrive in no fixed order.
        initView()
        updateUserInfo()
        loadContactTags()
        fetchUserInfo()
    }

    private fun initView() {
        binding.titleBar.title = getString(R.string.chat_title_friend_detail)
        binding.titleBar.setNavigationOnClickListener { finish() }
        binding.titleBar.menu.add(0, R.id.contact_complaint, 0, R.string.report_title)
        // The listener ignores which item was tapped and always opens the complaint screen with
        // the name currently shown, so any further menu item would need an id check here.
        binding.titleBar.setOnMenuItemClickListener {
            startActivity(ComplaintActivity.createUserIntent(this, user.userId, binding.tvName.text.toString()))
            true
        }
        binding.rowRemark.setOnClickListener { showRemarkDialog() }
        binding.rowTag.setOnClickListener { openTagSheet() }

        binding.switchItemBlack.setTitle(getString(R.string.complaint_blacklist_title))
        // The switch starts from the SDK's local blacklist, and it is set through the guarded
        // setter so that this first value never counts as a user action.
        setBlacklistSwitch(EMClient.getInstance().contactManager().blackListUsernames.contains(user.userId))
        binding.switchItemBlack.switch.setOnCheckedChangeListener { _, isChecked ->
            if (settingBlacklistSwitch) return@setOnCheckedChangeListener
            // The request runs in lifecycleScope, so it is cancelled if the screen is destroyed
            // mid-request.
            lifecycleScope.launch {
                if (isChecked) {
                    performAddToBlacklist(user.userId)
                    // Still here: adding failed (on success the screen closes).
                    if (!isFinishing) setBlacklistSwitch(false)
                } else {
                    // Removal runs on the IO dispatcher. On failure the guarded setter puts the
                    // switch back to checked, so the revert does not start another request.
                    runCatching { withContext(Dispatchers.IO) { removeUserFromBlacklist(user.userId) } }
                        .onSuccess { showToast(getString(R.string.group_mgmt_saved)) }
                        .onFailure {
                            setBlacklistSwitch(true)
                            showToast(it.message ?: getString(R.string.group_mgmt_operation_failed))
                        }
                }
            }
        }
    }

    /**
     * True only while setBlacklistSwitch is changing the switch; the change listener returns at
     * once while it is set. This relies on the listener being called during the isChecked
     * assignment itself.
     */
    private var settingBlacklistSwitch = false

    /** Sets the blacklist switch without acting on it. */
    private fun setBlacklistSwitch(checked: Boolean) {
        settingBlacklistSwitch = true
        binding.switchItemBlack.switch.isChecked = checked
        settingBlacklistSwitch = false
    }

    /** Shows the contact as the app keeps it locally: name, id, avatar and remark. */
    internal fun updateUserInfo() {
        // With no stored row, or a blank name, the raw IM id stands in as the name, and the remark
        // shows as empty.
        val profile = Helper.getInstance().dataModel.getUser(user.userId)?.parse()
        binding.tvName.text = profile?.name?.takeIf { it.isNotBlank() } ?: user.userId
        binding.tvNumber.text = getString(R.string.contact_detail_id_format, user.userId)
        binding.tvRemarkValue.text = profile?.remark.orEmpty()
        // A blank avatar becomes null, so coil has nothing to load and the default avatar drawable
        // is shown.
        binding.ivAvatar.load(profile?.avatar?.takeIf { it.isNotBlank() }) {
            placeholder(R.drawable.uikit_default_avatar)
            error(R.drawable.uikit_default_avatar)
        }
    }

    /** Tells the kit's lists that the contact's profile (its remark) changed. */
    internal fun notifyUpdateRemarkEvent() {
        // The event is posted under the key built from UPDATE and CONTACT and carries the
        // contact's id.
        ChatUIKitFlowBus.with<ChatUIKitEvent>(ChatUIKitEvent.EVENT.UPDATE + ChatUIKitEvent.TYPE.CONTACT)
            .post(lifecycleScope, ChatUIKitEvent(ChatUIKitEvent.EVENT.UPDATE.name, ChatUIKitEvent.TYPE.CONTACT, user.userId))
    }

    /** The contact's nickname and avatar from the IM server, kept locally with the remark. */
    private fun fetchUserInfo() {
        lifecycleScope.launch {
            // The fetch is wrapped in a one-shot flow so that catchChatException can send a
            // failure to logFetchUserInfoError. On success the single result, a map keyed by user
            // id, goes to UserInfoCollector.
            flow {
                emit(
                    profileRepository.getUserInfoAttribute(
                        listOf(user.userId),
                        listOf(EMUserInfo.EMUserInfoType.NICKNAME, EMUserInfo.EMUserInfoType.AVATAR_URL),
                    )
                )
            }.catchChatException { logFetchUserInfoError(it) }
                .collect(UserInfoCollector(user, this@ChatContactDetailActivity))
        }
    }

    private fun showRemarkDialog() {
        // The editor starts from the remark currently displayed. Confirming trims the text, and an
        // empty result is still sent.
        val input = AppCompatEditText(this).apply {
            setText(binding.tvRemarkValue.text)
            hint = getString(R.string.contact_remark)
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.contact_edit_remark)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val remark = input.text?.toString()?.trim().orEmpty()
                // The steps run in order: the remark is saved first, then refreshRemarkFromSdk
                // runs, and only then is the change announced. A HyphenateException from any step
                // skips the rest and shows its description.
                lifecycleScope.launch {
                    try {
                        setRemark(remark)
                        refreshRemarkFromSdk(user.userId)
                        notifyUpdateRemarkEvent()
                    } catch (e: HyphenateException) {
                        showToast(e.description ?: getString(R.string.group_mgmt_operation_failed))
                    }
                }
            }
            .show()
    }

    /**
     * Turns the SDK callback into a suspend call. Success resumes with Unit, and an error resumes
     * with a HyphenateException carrying the SDK's code and message, which showRemarkDialog
     * catches.
     */
    private suspend fun setRemark(remark: String) = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            EMClient.getInstance().contactManager().asyncSetContactRemark(user.userId, remark, object : EMCallBack {
                override fun onSuccess() = continuation.resume(Unit)
                override fun onError(code: Int, error: String?) =
                    continuation.resumeWithException(HyphenateException(code, error))
            })
        }
    }

    /** The contact's tags from the app server, shown as pills. */
    private fun loadContactTags() {
        lifecycleScope.launch {
            try {
                // On success the record is kept for the tag sheet, and an empty tag list becomes
                // null so the empty text appears. Any exception clears the record, which makes
                // openTagSheet refuse to open, and shows the load-error text instead.
                val detail = tagRepository.getContactDetail(user.userId)
                contactDetail = detail
                showTagPills(detail.tags.map { it.name }.ifEmpty { null })
            } catch (e: Exception) {
                contactDetail = null
                showTagPills(null, getString(R.string.contact_detail_tag_load_error))
            }
        }
    }

    /**
     * Each call rebuilds the container. Null names give a single grey line of emptyText instead of
     * pills.
     */
    private fun showTagPills(names: List<String>?, emptyText: String = getString(R.string.contact_detail_tag_empty)) {
        val container = binding.tagPillsContainer
        container.removeAllViews()
        if (names == null) {
            container.addView(TextView(this).apply {
                text = emptyText
                setTextColor(ContextCompat.getColor(context, R.color.message_item_name))
            })
            return
        }
        // Spacing scales with screen density. At density 3.0, 6dp gives a gap of 18px, so each
        // pill gets 36px side padding, 9px top and bottom padding, and an 18px end margin.
        val gap = (6 * resources.displayMetrics.density).toInt()
        names.forEach { name ->
            container.addView(TextView(this).apply {
                text = name
                setBackgroundResource(R.drawable.bg_contact_detail_tag_pill)
                setPadding(gap * 2, gap / 2, gap * 2, gap / 2)
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { marginEnd = gap }
            })
        }
    }

    private fun openTagSheet() {
        // The sheet needs the app server's contact id and the current tag ids, so it cannot open
        // until loadContactTags has succeeded.
        val detail = contactDetail
        if (detail == null) {
            showToast(getString(R.string.contact_tag_open_need_detail))
            return
        }
        ContactTagBottomSheetFragment.newInstance(detail.id, detail.tags.map { it.appTagId })
            .show(supportFragmentManager, "contact_tags")
    }

    /**
     * The tag sheet calls this after saving. Reloading replaces both the pills and contactDetail,
     * so the next sheet opens with the saved tags.
     */
    override fun onFriendContactTagsSaved() {
        loadContactTags()
    }
}
