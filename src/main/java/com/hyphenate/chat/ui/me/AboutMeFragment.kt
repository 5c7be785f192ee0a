/*
 * Shows the signed-in user's profile header and hosts three personal tools: a to-do list, a
 * free-text memo and a focus timer. To-dos and memo text live in one SharedPreferences file under
 * keys suffixed with an account id, so each account keeps its own data. On resume, or when the
 * fragment is shown again, the current id is compared with the one the data was loaded for, and
 * both are reloaded when they differ. The header picks an avatar URL from several sources in
 * priority order and loads it with Coil. The timer is a coroutine that counts seconds while a flag
 * stays set.
 */
package com.hyphenate.chat.ui.me

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.FragmentAboutMeBinding
import com.hyphenate.chat.ui.live.LiveRoomListActivity
import com.hyphenate.chat.ui.me.settings.SettingsActivity
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.base.ChatUIKitBaseFragment
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.extensions.dpToPx
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.util.EMLog

import java.util.UUID

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class AboutMeFragment : ChatUIKitBaseFragment<FragmentAboutMeBinding>() {

    companion object {
        /**
         * Base keys only; accountScopedKey appends the account id before every read or write.
         */
        private const val KEY_TODO_LIST = "todo_list"
        private const val KEY_MEMO_CONTENT = "memo_content"
    }

    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Account id that the displayed to-dos and memo were loaded for.
     * reloadPersonalDataIfAccountChanged compares it with the live id to decide whether to reload.
     */
    private var personalStorageAccountId: String = ""

    // --- 待办数据逻辑 ---
    private val todoList = mutableListOf<TodoItem>()
    /**
     * Created in initTodo, so reloadPersonalDataIfAccountChanged checks isInitialized before
     * notifying it.
     */
    private lateinit var todoAdapter: TodoAdapter
    
    // --- 专注计时器逻辑 ---
    private var timerJob: Job? = null
    /**
     * Loop condition of the timer coroutine; clearing it ends the loop at its next check.
     */
    private var isTimerRunning = false
    /**
     * Elapsed seconds since the timer started, reset to 0 by stopTimer.
     */
    private var timerSeconds = 0

    // --- 备忘录逻辑：防止切换用户时回写 ---
    private var suppressMemoSave = false

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAboutMeBinding {
        return FragmentAboutMeBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        sharedPreferences = mContext.getSharedPreferences("personal_profile_prefs", Context.MODE_PRIVATE)
        personalStorageAccountId = currentAccountStorageId()
        initUserInfo()
        updateAdminFeatureVisibility()
        initTodo()
        initMemo()
        initTimer()
    }

    override fun initListener() {
        super.initListener()
        binding?.ivSettings?.setOnClickListener {
            startActivity(Intent(mContext, SettingsActivity::class.java))
        }
        binding?.clUserInfo?.setOnClickListener {
            startActivity(Intent(mContext, UserInformationActivity::class.java))
        }
        binding?.clTagSettings?.setOnClickListener {
            startActivity(Intent(mContext, TagSettingsActivity::class.java))
        }
        binding?.clLiveList?.setOnClickListener {
            startActivity(Intent(mContext, LiveRoomListActivity::class.java))
        }

        // Sticky subscription bound to the view lifecycle. It refreshes the header only for
        // contact-change events named event_update_self.
        ChatUIKitFlowBus.withStick<ChatUIKitEvent>(ChatUIKitEvent.EVENT.UPDATE.plus(ChatUIKitEvent.TYPE.CONTACT))
            .register(viewLifecycleOwner) { event ->
                if (event.isContactChange && event.event == "event_update_self") {
                    initUserInfo()
                }
            }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initUserInfo()
            updateAdminFeatureVisibility()
            // Reloads the to-dos and memo only when the storage account id has changed since the
            // last load.
            reloadPersonalDataIfAccountChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        initUserInfo()
        updateAdminFeatureVisibility()
        reloadPersonalDataIfAccountChanged()
    }

    /**
     * Tag settings follows the admin flag, and the live list follows its own data-model check.
     */
    private fun updateAdminFeatureVisibility() {
        val appDataModel = Helper.getInstance().dataModel
        val isAdmin = appDataModel.isAdminAccount()
        binding?.clTagSettings?.isVisible = isAdmin
        val showLiveEntry = appDataModel.canShowLiveListEntry()
        binding?.clLiveList?.isVisible = showLiveEntry
    }

    /**
     * 个人中心自己头像：依次按 IM 账号、ChatUIKitClient id 从仓库查用户头像，
     * 再以 [ChatUIKitClient.getCurrentUser] 的头像和应用详情头像兜底。
     */
    private fun resolveSelfAvatarUrl(uikitSelf: ChatUIKitProfile?): String {
        val appDataModel = Helper.getInstance().dataModel
        // Falls back to the EMClient current user when the data model returns an empty IM id.
        val imAccountId = appDataModel.getImUserId().ifEmpty {
            EMClient.getInstance().currentUser.orEmpty()
        }
        val userFromImId = appDataModel.getUser(imAccountId)?.avatar?.trim().orEmpty()
        val userFromUiKitId = uikitSelf?.id?.let { appDataModel.getUser(it)?.avatar?.trim().orEmpty() }.orEmpty()
        val uikitAvatar = uikitSelf?.avatar?.trim().orEmpty()
        val appDetailAvatar = appDataModel.parseAppUserDetailAvatar().trim()
        // Takes the first non-empty candidate. For example, with both database lookups empty and a
        // non-empty UIKit avatar, the UIKit avatar is chosen and source becomes "uikit". If all
        // four are empty, the result is empty.
        val chosen = listOf(userFromImId, userFromUiKitId, uikitAvatar, appDetailAvatar).firstOrNull { it.isNotEmpty() }.orEmpty()
        // Checks the same order as the candidate list, so the logged label names the value that
        // was chosen.
        val source = when {
            userFromImId.isNotEmpty() -> "db_imId"
            userFromUiKitId.isNotEmpty() -> "db_uikitId"
            uikitAvatar.isNotEmpty() -> "uikit"
            appDetailAvatar.isNotEmpty() -> "appDetailJson"
            else -> "none"
        }
        EMLog.d(
            "AppEntrySelfAvatar",
            "AboutMe.resolveSelfAvatarUrl source=$source chosenLen=${chosen.length} chosenUrl=$chosen " +
                "imId=$imAccountId profileId=${uikitSelf?.id} " +
                "fromDbUrl=$userFromImId fromDbByUIKitUrl=$userFromUiKitId fromUIKitUrl=$uikitAvatar fromAppUrl=$appDetailAvatar",
        )
        return chosen
    }

    /**
     * 解析出头像 URL 后，用 [ImageView.post] + **Coil** 直接加载到头像控件。
     */
    private fun initUserInfo() {
        // Returns when the view has been destroyed and the binding is null.
        val currentBinding = binding ?: return
        // Defaults to the IM user id and is replaced by remark-or-name only when UIKit has a
        // current user.
        var nickname: String? = EMClient.getInstance().currentUser
        val number = getString(R.string.main_about_me_id, EMClient.getInstance().currentUser)
        // Forces the avatar to 64dp square. Assigning the params back makes the view pick up the
        // new size.
        currentBinding.epPresence.userAvatar.layoutParams.apply {
            width = 64.dpToPx(mContext)
            height = 64.dpToPx(mContext)
        }.also { lp ->
            currentBinding.epPresence.userAvatar.layoutParams = lp
        }
        val placeholder = AppCompatResources.getDrawable(mContext, R.drawable.uikit_default_avatar)
        ChatUIKitClient.getCurrentUser()?.let { uikitSelf ->
            var selfUser = uikitSelf
            val resolvedUrl = resolveSelfAvatarUrl(selfUser)
            if (resolvedUrl.isNotEmpty()) {
                // Copies the profile with only the avatar swapped for the resolved URL; id, name
                // and remark are kept.
                selfUser = ChatUIKitProfile(
                    id = selfUser.id,
                    name = selfUser.name,
                    avatar = resolvedUrl,
                    remark = selfUser.remark,
                )
            }
            EMLog.d(
                "AppEntrySelfAvatar",
                "AboutMe.initUserInfo display profileId=${selfUser.id} name=${selfUser.getRemarkOrName()} " +
                    "useCoil=${resolvedUrl.isNotEmpty()} avatarUrl=${selfUser.avatar ?: ""}",
            )
            // 先写入 EPPresence，再用 Coil 直接加载头像
            currentBinding.epPresence.setUserAvatarData(selfUser)
            if (resolvedUrl.isNotEmpty()) {
                val userAvatar = currentBinding.epPresence.userAvatar
                // Queues the Coil request behind the current UI work, so it runs after
                // setUserAvatarData has filled the view.
                userAvatar.post {
                    userAvatar.load(resolvedUrl) {
                        placeholder(placeholder)
                        // The same default drawable serves as the placeholder and as the error
                        // image.
                        error(placeholder)
                        crossfade(true)
                    }
                }
            } else {
                // With no URL from any source, the default avatar is shown directly.
                currentBinding.epPresence.userAvatar.setImageDrawable(placeholder)
            }
            nickname = selfUser.getRemarkOrName()
        } ?: run {
            EMLog.d(
                "AppEntrySelfAvatar",
                "AboutMe.initUserInfo ChatUIKitClient.getCurrentUser() is null, default avatar",
            )
            // Without a UIKit profile, the nickname stays the raw IM user id.
            currentBinding.epPresence.userAvatar.setImageDrawable(placeholder)
        }
        currentBinding.tvName.text = nickname
        currentBinding.tvNumber.text = number
    }

    private fun initTodo() {
        loadTodos()
        // Both callbacks receive adapter positions. A check toggle updates the item and persists
        // the list. A delete removes the item, animates the removal, persists, and re-evaluates
        // the empty state.
        todoAdapter = TodoAdapter(todoList, { position, isChecked ->
            todoList[position].isChecked = isChecked
            saveTodos()
        }, { position ->
            todoList.removeAt(position)
            // Rows after the removed one shift position, which is why the adapter reads
            // holder.adapterPosition at click time.
            todoAdapter.notifyItemRemoved(position)
            saveTodos()
            updateTodoEmptyState()
        })
        
        binding?.rvTodo?.let { rvTodo ->
            rvTodo.layoutManager = LinearLayoutManager(mContext)
            rvTodo.adapter = todoAdapter
        }

        updateTodoEmptyState()

        binding?.tvAddTodo?.setOnClickListener {
            showAddTodoDialog()
        }
    }

    private fun loadTodos() {
        // The "[]" default gives an account with no saved key an empty list.
        val json = sharedPreferences.getString(accountScopedKey(KEY_TODO_LIST), "[]")
        // Clearing first makes a reload replace the list rather than append to it.
        todoList.clear()
        try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                val id = obj.getString("id")
                val content = obj.getString("content")
                val isChecked = obj.getBoolean("isChecked")
                todoList.add(TodoItem(id, content, isChecked))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveTodos() {
        val array = JSONArray()
        todoList.forEach { item ->
            val obj = JSONObject().apply {
                put("id", item.id)
                put("content", item.content)
                put("isChecked", item.isChecked)
            }
            array.put(obj)
        }
        // The whole list is rewritten on every change, and apply writes asynchronously.
        sharedPreferences.edit().putString(accountScopedKey(KEY_TODO_LIST), array.toString()).apply()
    }

    private fun updateTodoEmptyState() {
        // The empty-state text and the list are shown exclusively of each other.
        if (todoList.isEmpty()) {
            binding?.tvEmptyTodo?.isVisible = true
            binding?.rvTodo?.isVisible = false
        } else {
            binding?.tvEmptyTodo?.isVisible = false
            binding?.rvTodo?.isVisible = true
        }
    }

    private fun showAddTodoDialog() {
        val input = EditText(mContext).apply {
            hint = "请输入待办事项"
            setPadding(16.dpToPx(mContext), 16.dpToPx(mContext), 16.dpToPx(mContext), 16.dpToPx(mContext))
        }
        
        AlertDialog.Builder(mContext)
            .setTitle("添加待办")
            .setView(input)
            .setPositiveButton("确定") { _, _ ->
                val content = input.text.toString().trim()
                // Blank or whitespace-only input is dropped without feedback.
                if (content.isNotEmpty()) {
                    // A random UUID gives each item a stored id; new items start unchecked.
                    val newItem = TodoItem(UUID.randomUUID().toString(), content, false)
                    todoList.add(newItem)
                    // The item was appended, so its position is the last index.
                    todoAdapter.notifyItemInserted(todoList.size - 1)
                    saveTodos()
                    updateTodoEmptyState()
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun initMemo() {
        loadMemoIntoView()

        binding?.etMemo?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (suppressMemoSave) return
                // Every edit writes the full text to the key of whichever account is current at
                // that moment.
                sharedPreferences.edit().putString(accountScopedKey(KEY_MEMO_CONTENT), s.toString()).apply()
            }
        })

        // A touch-down anywhere on the root clears memo focus and hides the keyboard. Returning
        // false lets the touch continue to other views.
        binding?.root?.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_DOWN) {
                dismissMemoFocus()
            }
            v.performClick()
            false // 不拦截事件，让其他组件也能正常工作
        }
    }

    private fun loadMemoIntoView() {
        // An absent key yields an empty memo.
        val memo = sharedPreferences.getString(accountScopedKey(KEY_MEMO_CONTENT), "")
        // Keeps the TextWatcher from writing the loaded text back while setText fires it.
        suppressMemoSave = true
        binding?.etMemo?.setText(memo)
        suppressMemoSave = false
    }

    private fun reloadPersonalDataIfAccountChanged() {
        val latestAccountId = currentAccountStorageId()
        // Same account: nothing is reloaded, so in-memory edits and the adapter state are left
        // untouched.
        if (latestAccountId == personalStorageAccountId) return
        personalStorageAccountId = latestAccountId
        loadTodos()
        if (::todoAdapter.isInitialized) {
            // The whole list was replaced, so a full refresh is needed instead of item-level
            // notifications.
            todoAdapter.notifyDataSetChanged()
        }
        updateTodoEmptyState()
        loadMemoIntoView()
    }

    private fun accountScopedKey(baseKey: String): String {
        return "${baseKey}_${currentAccountStorageId()}"
    }

    private fun currentAccountStorageId(): String {
        val appDataModel = Helper.getInstance().dataModel
        // Tries the app user id, the IM id, the EMClient current user and the UIKit profile id,
        // each trimmed. If every one is empty, it uses "anonymous", so all such sessions share one
        // set of keys.
        val id = appDataModel.getAppUserId().trim()
            .ifEmpty { appDataModel.getImUserId().trim() }
            .ifEmpty { EMClient.getInstance().currentUser?.trim().orEmpty() }
            .ifEmpty { ChatUIKitClient.getCurrentUser()?.id?.trim().orEmpty() }
            .ifEmpty { "anonymous" }
        return id
    }

    private fun dismissMemoFocus() {
        val etMemo = binding?.etMemo ?: return
        // Without focus there is nothing to clear, and the keyboard is left alone.
        if (!etMemo.hasFocus()) return
        etMemo.clearFocus()
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Hiding uses the memo's window token and does nothing if the service is unavailable.
        imm?.hideSoftInputFromWindow(etMemo.windowToken, 0)
    }

    private fun initTimer() {
        // A single button toggles between start and stop according to the running flag.
        binding?.btnTimerAction?.setOnClickListener {
            if (isTimerRunning) {
                stopTimer()
            } else {
                startTimer()
            }
        }
        // Shows "00:00" before the timer is first started.
        updateTimerText()
    }

    private fun startTimer() {
        isTimerRunning = true
        binding?.btnTimerAction?.text = "停止专注"
        // Runs on the fragment's lifecycleScope. Text updates go through the nullable binding, so
        // ticks while the view is gone change nothing on screen.
        timerJob = lifecycleScope.launch {
            while (isTimerRunning) {
                // The count is bumped once after each one-second wait, so the first tick lands one
                // second after start.
                delay(1000)
                timerSeconds++
                updateTimerText()
            }
        }
    }

    private fun stopTimer() {
        isTimerRunning = false
        // Cancelling interrupts the pending delay at once instead of waiting for the flag check.
        timerJob?.cancel()
        binding?.btnTimerAction?.text = "开始专注"
        // Stopping resets the count, so the next start begins again at zero.
        timerSeconds = 0
        updateTimerText()
    }

    private fun updateTimerText() {
        // For example, 125 seconds gives 2 minutes and 5 seconds, shown as "02:05". Counts of 100
        // minutes or more print with more digits.
        val minutes = timerSeconds / 60
        val seconds = timerSeconds % 60
        binding?.tvTimer?.text = String.format("%02d:%02d", minutes, seconds)
    }

    // --- 待办适配器 ---
    inner class TodoAdapter(
        private val items: List<TodoItem>,
        private val onCheckChanged: (Int, Boolean) -> Unit,
        private val onDeleteClicked: (Int) -> Unit
    ) : RecyclerView.Adapter<TodoAdapter.TodoViewHolder>() {

        /**
         * Looks up the row views once per holder so rebinding does not search the layout again.
         */
        inner class TodoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cbTodo: CheckBox = itemView.findViewById(R.id.cb_todo)
            val tvContent: TextView = itemView.findViewById(R.id.tv_todo_content)
            val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_personal_todo, parent, false)
            return TodoViewHolder(view)
        }

        override fun onBindViewHolder(holder: TodoViewHolder, position: Int) {
            val item = items[position]
            holder.tvContent.text = item.content
            
            // 清除监听器以避免复用错乱，然后再设置状态
            holder.cbTodo.setOnCheckedChangeListener(null)
            holder.cbTodo.isChecked = item.isChecked
            
            holder.cbTodo.setOnCheckedChangeListener { _, isChecked ->
                val currentPosition = holder.adapterPosition
                // A holder that is no longer bound reports NO_POSITION, and its toggle is ignored.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onCheckChanged(currentPosition, isChecked)
                }
            }
            
            holder.ivDelete.setOnClickListener {
                // 已移除的条目在动画期间位置为 NO_POSITION，忽略重复点击
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onDeleteClicked(currentPosition)
                }
            }
        }

        /**
         * Reads the same list instance the fragment mutates, so the count follows adds and
         * removals.
         */
        override fun getItemCount(): Int = items.size
    }
}
