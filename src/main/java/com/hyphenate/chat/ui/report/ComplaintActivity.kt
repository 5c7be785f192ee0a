/*
 * Runs a three-step complaint flow against a group or a user: pick a reason, pick an action, then,
 * for the team-submission action, type extra text and submit. The mutable step field drives the
 * flow: onOptionClicked and onBackPressed move it forward or back and then call render, which
 * refills the one shared option list and shows or hides the text area for that step. The second
 * action option instead asks for confirmation and then either leaves the group or blacklists the
 * user on the IO dispatcher. Each successful ending opens MainActivity with a start-tab extra and
 * finishes this screen.
 */
package com.hyphenate.chat.ui.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.Helper
import com.hyphenate.chat.MainActivity
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityComplaintBinding
import com.hyphenate.chat.repository.EMClientRepository
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.model.ChatUIKitEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ComplaintActivity : ChatUIKitBaseActivity<ActivityComplaintBinding>() {

    /**
     * Screens in the order the flow walks them; onOptionClicked steps forward through them and
     * onBackPressed steps back one at a time.
     */
    private enum class Step {
        Reason,
        Action,
        Extra
    }

    /**
     * The two action-step options by list position: SubmitTeam is 0 and LeaveGroup is 1, and
     * LeaveGroup also stands for blacklisting when the target is not a group.
     */
    private enum class Action {
        SubmitTeam,
        LeaveGroup
    }

    private var step: Step = Step.Reason
    /**
     * Position in reasonEntries chosen in the first step; -1 means none, which makes getOrNull
     * return null so submission falls back to the other reason.
     */
    private var selectedReasonIndex: Int = -1
    /**
     * Not cleared when a confirm dialog is cancelled, so a later render of the action step marks
     * that option as selected.
     */
    private var selectedAction: Action? = null
    /**
     * Only the literal "group" selects group behaviour, meaning the leave wording and dialog; any
     * other value, such as "user", takes the blacklist path.
     */
    private var targetType: String = "group"
    /**
     * Trimmed before every use; an empty id makes leaveGroup and blacklistUser stop with a failure
     * toast, while submitComplaint still sends it.
     */
    private var targetId: String = ""
    /**
     * Used only in the complaint text; when null or blank the id is written instead.
     */
    private var targetName: String? = null
    private lateinit var optionAdapter: ComplaintOptionAdapter
    private val repository = EMClientRepository()

    companion object {
        private const val EXTRA_TARGET_TYPE = "extra_target_type"
        private const val EXTRA_TARGET_ID = "extra_target_id"
        private const val EXTRA_TARGET_NAME = "extra_target_name"

        // Group targets carry no name extra, so their complaint text names them by id.
        fun createIntent(context: Context, groupId: String): Intent {
            return Intent(context, ComplaintActivity::class.java).apply {
                putExtra(EXTRA_TARGET_TYPE, "group")
                putExtra(EXTRA_TARGET_ID, groupId)
            }
        }

        // userName may be null; it is stored as a null extra and later replaced by the id.
        fun createUserIntent(context: Context, userId: String, userName: String? = null): Intent {
            return Intent(context, ComplaintActivity::class.java).apply {
                putExtra(EXTRA_TARGET_TYPE, "user")
                putExtra(EXTRA_TARGET_ID, userId)
                putExtra(EXTRA_TARGET_NAME, userName)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityComplaintBinding? {
        return ActivityComplaintBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or blank type falls back to "group", so an intent with no extras behaves like
        // a group complaint with an empty id.
        targetType = intent.getStringExtra(EXTRA_TARGET_TYPE).orEmpty().ifBlank { "group" }
        targetId = intent.getStringExtra(EXTRA_TARGET_ID).orEmpty()
        targetName = intent.getStringExtra(EXTRA_TARGET_NAME)
        // Order matters: render calls optionAdapter, which initList must create first.
        initToolbar()
        initList()
        initExtra()
        render()
    }

    private fun initToolbar() {
        // Tapping the arrow goes through the step-aware onBackPressed below rather than closing
        // the screen directly.
        binding.toolbar.setNavigationIcon(com.lxj.xpopup.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initList() {
        optionAdapter = ComplaintOptionAdapter { index -> onOptionClicked(index) }
        binding.rvOptions.layoutManager = LinearLayoutManager(this)
        binding.rvOptions.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.rvOptions.adapter = optionAdapter
    }

    private fun initExtra() {
        // Keeps the counter and submit button in step with edits; the button is enabled for any
        // length above zero, even whitespace only, which the click handler then rejects.
        binding.etExtra.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                binding.tvCounter.text = "$length/300"
                binding.btnSubmit.isEnabled = length > 0
            }
        })
        binding.btnSubmit.setOnClickListener {
            val content = binding.etExtra.text?.toString()?.trim().orEmpty()
            if (content.isBlank()) {
                showToast(getString(R.string.complaint_submit_empty))
                return@setOnClickListener
            }
            // Passes the visible label; submitComplaint looks up the same index again for the
            // machine value and uses this label only when the index matches no entry.
            val reason = reasonOptions().getOrNull(selectedReasonIndex).orEmpty()
            submitComplaint(reason, content)
        }
    }

    /**
     * Rebuilds the shared list for the current step and passes the position to mark as selected,
     * or -1 for none.
     */
    private fun render() {
        when (step) {
            Step.Reason -> {
                binding.tvStepTitle.setText(R.string.complaint_step1_title)
                binding.layoutExtra.visibility = View.GONE
                optionAdapter.submit(reasonOptions(), selectedReasonIndex)
            }
            Step.Action -> {
                binding.tvStepTitle.setText(R.string.complaint_step2_title)
                binding.layoutExtra.visibility = View.GONE
                // The second option's text depends on the target type, but its position stays 1
                // either way, which onOptionClicked relies on.
                val actions = listOf(
                    getString(R.string.complaint_action_submit_team),
                    if (targetType == "group") {
                        getString(R.string.complaint_action_leave_group)
                    } else {
                        getString(R.string.complaint_action_blacklist)
                    }
                )
                // Maps the stored action back to its list position so the highlight survives
                // moving back and forth between steps.
                optionAdapter.submit(actions, when (selectedAction) {
                    Action.SubmitTeam -> 0
                    Action.LeaveGroup -> 1
                    null -> -1
                })
            }
            Step.Extra -> {
                binding.tvStepTitle.setText(R.string.complaint_step3_title)
                binding.layoutExtra.visibility = View.VISIBLE
                // The Extra step shows no options, only the text area; counter and button are
                // recomputed here because the watcher fires only on edits, so text of 12
                // characters kept from an earlier visit shows 12/300 with the button enabled.
                optionAdapter.submit(emptyList(), -1)
                val content = binding.etExtra.text
                val length = content?.length ?: 0
                binding.tvCounter.text = "$length/300"
                binding.btnSubmit.isEnabled = length > 0
            }
        }
    }

    private fun onOptionClicked(index: Int) {
        when (step) {
            Step.Reason -> {
                selectedReasonIndex = index
                step = Step.Action
                render()
            }
            Step.Action -> {
                // Any position other than 1 counts as submitting to the team.
                val action = if (index == 1) Action.LeaveGroup else Action.SubmitTeam
                selectedAction = action
                // Both choices here wait for a confirm dialog and leave step unchanged, so
                // cancelling keeps the user on the action step.
                if (action == Action.LeaveGroup) {
                    if (targetType == "group") {
                        confirmLeaveGroup()
                    } else {
                        confirmBlacklistUser()
                    }
                } else {
                    step = Step.Extra
                    render()
                }
            }
            // No options are listed in this step, so clicks are ignored.
            Step.Extra -> Unit
        }
    }

    /**
     * The negative button has no listener, so cancel only dismisses the dialog.
     */
    private fun confirmLeaveGroup() {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(R.string.complaint_leave_confirm_title)
            .setMessage(R.string.complaint_leave_confirm_message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                leaveGroup()
            }
            .show()
    }

    private fun confirmBlacklistUser() {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(R.string.complaint_blacklist_title)
            .setMessage(R.string.complaint_blacklist_message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                blacklistUser()
            }
            .show()
    }

    /**
     * Blacklists the target user, deletes their conversation and tries to delete the contact, then
     * notifies subscribers and returns to the main list.
     */
    private fun blacklistUser() {
        val uid = targetId.trim()
        if (uid.isEmpty()) {
            showToast(getString(R.string.group_mgmt_operation_failed))
            return
        }
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // An exception from the blacklist or conversation delete skips the rest,
                    // including the events and navigation, and lands in the catch below as a
                    // toast.
                    EMClient.getInstance().contactManager().addUserToBlackList(uid, true)
                    EMClient.getInstance().chatManager().deleteConversation(uid, true)
                    // A failed contact removal does not fail the blacklist operation
                    runCatching {
                        EMClient.getInstance().contactManager().deleteContact(uid, false)
                    }
                }
                // Posts the user id first on the REMOVE key as a conversation event, then on the
                // contact info update key, so both kinds of subscriber receive it.
                ChatUIKitFlowBus.with<ChatUIKitEvent>("REMOVE")
                    .post(
                        lifecycleScope,
                        ChatUIKitEvent(
                            "REMOVE",
                            ChatUIKitEvent.TYPE.CONVERSATION,
                            uid
                        )
                    )
                ChatUIKitFlowBus.with<ChatUIKitEvent>(ChatUIKitEvent.EVENT.UPDATE + ChatUIKitEvent.TYPE.CONTACT + "/info")
                    .post(
                        lifecycleScope,
                        ChatUIKitEvent(
                            "/info",
                            ChatUIKitEvent.TYPE.CONTACT,
                            uid
                        )
                    )
                // Reached only when all the IO work finished without throwing.
                navigateBackToMainList("home")
            } catch (throwable: Exception) {
                this@ComplaintActivity.showToast(throwable.message ?: getString(R.string.group_mgmt_operation_failed))
            }
        }
    }

    /**
     * Follows the same pattern as blacklistUser, with a single SDK call and no events posted.
     */
    private fun leaveGroup() {
        val groupId = targetId.trim()
        if (groupId.isEmpty()) {
            showToast(getString(R.string.group_mgmt_operation_failed))
            return
        }
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    EMClient.getInstance().groupManager().leaveGroup(groupId)
                }
                navigateBackToMainList("home")
            } catch (throwable: Exception) {
                this@ComplaintActivity.showToast(throwable.message ?: getString(R.string.group_mgmt_operation_failed))
            }
        }
    }

    private fun submitComplaint(reason: String, extra: String) {
        val dataModel = Helper.getInstance().dataModel
        val appCorpId = dataModel.appCorpId
        val appUserId = dataModel.appUserId
        val businessType = "complaint"
        // These locals shadow the fields, so the trimmed targetId is what gets sent.
        val targetType = this.targetType
        val targetId = this.targetId.trim()
        val reasonEntry = reasonEntries().getOrNull(selectedReasonIndex)
        // Example: selectedReasonIndex 2 gives value fraud with its localized label; an index of
        // -1 gives value other and the label passed in, which from the submit button is empty.
        val reasonValue = reasonEntry?.value ?: "other"
        val reasonLabel = reasonEntry?.label ?: reason
        val notice = extra.trim()
        val optionName = "team"
        // Builds three labelled lines: the target's name or id, the reason label and the trimmed
        // text, with no newline after the last.
        val contentLines = buildString {
            appendLine("投诉对象:${targetName?.takeIf { it.isNotBlank() } ?: targetId}")
            appendLine("投诉原因:${reasonLabel}")
            append("投诉内容:$notice")
        }

        lifecycleScope.launch {
            repository.submitOptions(
                appCorpId,
                appUserId,
                businessType,
                targetType,
                targetId,
                reasonValue,
                optionName,
                contentLines
            )
                .onSuccess {
                    // Only a success leaves the screen; on failure the typed text stays so the
                    // user can submit again.
                    this@ComplaintActivity.showToast(getString(R.string.complaint_submit_success))
                    navigateBackToMainList("home")
                }
                .onFailure {
                    this@ComplaintActivity.showToast(it.message ?: getString(R.string.group_mgmt_operation_failed))
                }
        }
    }

    private fun navigateBackToMainList(startTab: String) {
        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and closes the
            // activities above it, so the start-tab extra reaches that instance as a new intent.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("extra_start_tab", startTab)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Labels in the same order as reasonEntries, so one list position indexes both.
     */
    private fun reasonOptions(): List<String> {
        return reasonEntries().map { it.label }
    }

    private data class ReasonEntry(val value: String, val label: String)

    /**
     * Rebuilt from string resources on each call; the order defines what selectedReasonIndex
     * means, so reordering changes which value a stored index sends.
     */
    private fun reasonEntries(): List<ReasonEntry> {
        return listOf(
            ReasonEntry("harass", getString(R.string.complaint_reason_harass)),
            ReasonEntry("porn", getString(R.string.complaint_reason_porn)),
            ReasonEntry("fraud", getString(R.string.complaint_reason_fraud)),
            ReasonEntry("ads", getString(R.string.complaint_reason_ads)),
            ReasonEntry("illegal", getString(R.string.complaint_reason_illegal)),
            ReasonEntry("minor", getString(R.string.complaint_reason_minor)),
            ReasonEntry("infringe", getString(R.string.complaint_reason_infringe)),
            ReasonEntry("other", getString(R.string.complaint_reason_other))
        )
    }

    /**
     * Back moves one step up the flow and only leaves the activity from the first step; selections
     * are kept, so returning shows them highlighted.
     */
    override fun onBackPressed() {
        when (step) {
            Step.Reason -> super.onBackPressed()
            Step.Action -> {
                step = Step.Reason
                render()
            }
            Step.Extra -> {
                step = Step.Action
                render()
            }
        }
    }
}
