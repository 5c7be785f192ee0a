/*
 * Shows a bottom sheet where one contact's tags are chosen from server-loaded tag groups, renamed,
 * deleted and saved. The arguments give the contact id and the initially chosen tag ids, and these
 * seed both the baseline and the live selection set. loadTagList fetches the groups into a field,
 * and renderGroups rebuilds the header rows and chips from that field and the selection set, so
 * every rename or delete ends by calling loadTagList again. Repository calls run in coroutines
 * tied to the view lifecycle and show failures as toasts. Saving sends the selected ids, notifies
 * the host activity if it implements the listener, and dismisses the sheet.
 */
package com.hyphenate.chat.ui.contact

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.hyphenate.chat.R
import com.hyphenate.chat.bean.TagListItemDto
import com.hyphenate.chat.databinding.BottomSheetContactTagsBinding
import com.hyphenate.chat.repository.TagRepository
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 好友标签设置弹窗：加载标签分组并以 Chip 按行展示；
 * 轻点标签勾选 / 取消，长按分组名或标签可编辑 / 删除；保存时提交所勾选的标签 id。
 */
class ContactTagBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Implemented by the host activity to learn that a save succeeded; saveTags calls it only when
     * the activity implements this interface.
     */
    interface ContactTagSheetListener {
        fun onFriendContactTagsSaved()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the getter below throws outside that
     * window.
     */
    private var _binding: BottomSheetContactTagsBinding? = null
    private val binding get() = _binding!!

    /**
     * Read from the arguments in onViewCreated. Bundle.getLong yields 0 for a missing key, and
     * saveTags refuses any value of 0 or less.
     */
    private var contactId: Long = 0L
    private val repository: TagRepository = TagRepository()

    /** 勾选集合（Tag id） */
    private val selectedIds: MutableSet<Int> = mutableSetOf()

    /**
     * The selection handed in by the caller; the reset button copies it back into selectedIds.
     */
    private var baselineIds: Set<Int> = emptySet()

    /**
     * Latest successful result of loadTagList and the only source renderGroups draws from; a
     * failed load leaves the old value in place.
     */
    private var groups: List<TagListItemDto> = emptyList()

    /**
     * 弹层显示时将底部面板高度设为内容高度（WRAP_CONTENT），并设置背景色。
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // The container is looked up once the dialog is showing. If it isn't found, the safe
            // calls skip both the height change and the colour change.
            val sheet = dialog.findViewById<View>(
                com.lxj.xpopup.R.id.design_bottom_sheet
            )
            sheet?.layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            sheet?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.contact_tag_sheet_surface,
                )
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root isn't attached here, because the fragment machinery adds the returned view
        // itself.
        _binding = BottomSheetContactTagsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactId = requireArguments().getLong(ARG_CONTACT_ID)
        // A missing array gives an empty selection, and toSet collapses repeated ids into one.
        val init = requireArguments().getIntArray(ARG_INITIAL_IDS)?.toSet() ?: emptySet()
        baselineIds = init
        // The set is cleared before filling, so a recreated view starts from the arguments rather
        // than from a selection left over in this instance.
        selectedIds.clear()
        selectedIds.addAll(init)

        binding.btnClose.setOnClickListener { dismiss() }
        // 隐藏「添加分组」入口
        binding.btnAddGroup.visibility = View.GONE

        // Restores the caller's initial selection and redraws; nothing is sent to the repository
        // until Save.
        binding.btnReset.setOnClickListener {
            selectedIds.clear()
            selectedIds.addAll(baselineIds)
            renderGroups()
        }

        binding.btnSave.setOnClickListener { saveTags() }

        // Loading starts only after the listeners are attached, so chips appear when the fetch
        // returns.
        loadTagList()
    }

    private fun loadTagList() {
        EMLog.d(TAG, "loadTagList start")
        Log.d(TAG, "loadTagList start")
        // Launched in the view lifecycle scope, so the job is cancelled when the view is destroyed
        // and doesn't render into a released binding.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                groups = repository.getTagList()
                EMLog.d(TAG, "loadTagList ok groups=${groups.size}")
                Log.d(TAG, "loadTagList ok groups=${groups.size}")
                // Only a successful fetch triggers a redraw, so after a failure the previous chips
                // stay on screen.
                renderGroups()
            } catch (e: HyphenateException) {
                requireContext().showToast(
                    e.description ?: getString(R.string.contact_tag_load_fail),
                )
            } catch (e: Exception) {
                // CancellationException is rethrown so that lifecycle cancellation still ends the
                // coroutine instead of showing a toast.
                if (e is CancellationException) throw e
                requireContext().showToast(
                    e.message ?: getString(R.string.contact_tag_load_fail),
                )
            }
        }
    }

    /**
     * Converts dp to pixels with rounding; at density 1.5, dp(8) gives 12 and dp(14) gives 21.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).roundToInt()

    /**
     * 隐藏软键盘：先针对传入的输入框，再针对 Activity 当前焦点视图（若不同）。
     */
    private fun hideSoftKeyboard(focus: View) {
        val imm = focus.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
        activity?.currentFocus?.let { cf ->
            if (cf !== focus) {
                imm.hideSoftInputFromWindow(cf.windowToken, 0)
            }
        }
    }

    /** 将换行与连续空白合并为单个空格，并去除首尾空白。 */
    private fun normalizeTagInput(raw: String): String =
        raw.replace('\r', ' ').replace('\n', ' ').replace(Regex("\\s+"), " ").trim()

    /**
     * When the view is attached, the block is posted to run after the current message on the
     * view's queue; when the view is detached but the fragment is still added, it runs at once;
     * otherwise it is dropped. Posting lets the dialog's click handling and the keyboard-hide
     * request finish first. isAdded is checked again inside the post because the fragment may be
     * removed in the meantime.
     */
    private fun runAfterImeIdle(block: () -> Unit) {
        val anchor = view
        if (anchor != null && anchor.isAttachedToWindow) {
            anchor.post {
                if (!isAdded) return@post
                block()
            }
        } else if (isAdded) {
            block()
        }
    }

    /**
     * Rebuilds the whole list on every call: all old views are removed, then each group adds a
     * header row followed by a ChipGroup of its children. Each chip carries its tag id in
     * View.tag, and its listeners read the id back from there.
     */
    private fun renderGroups() {
        binding.groupsContainer.removeAllViews()
        val ctx = requireContext()

        groups.forEachIndexed { index, group ->
            val headerRow = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // The first header sits close to the top at 2dp, and each later header gets
                    // 14dp to separate it from the chips above.
                    topMargin = dp(if (index == 0) 2 else 14)
                    bottomMargin = dp(6)
                }
                gravity = Gravity.CENTER_VERTICAL
            }
            val tv = TextView(ctx).apply {
                text = group.name
                textSize = 16f
                setTextColor(ContextCompat.getColor(ctx, R.color.message_item_name))
                // Zero width with weight 1 lets the name take all the free width in the row.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f,
                )
                isLongClickable = true
                setOnLongClickListener {
                    // Returning false for group id 0 shows no menu and leaves the long press
                    // unconsumed, so that group can't be renamed or deleted from here.
                    if (group.id == 0) return@setOnLongClickListener false
                    showGroupMenu(group)
                    true
                }
            }
            headerRow.addView(tv)
            binding.groupsContainer.addView(headerRow)

            val chipGroup = ChipGroup(ctx).apply {
                isSingleLine = false
                isSingleSelection = false
                chipSpacingHorizontal = dp(8)
                chipSpacingVertical = dp(8)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
            }
            // 跳过 id 为 0 的子项
            group.subList.filter { it.id != 0 }.forEach { item ->
                val chip = Chip(ctx, null, com.lxj.xpopup.R.attr.chipStyle).apply {
                    text = item.name
                    tag = item.id
                    // Not checkable: the selection lives in selectedIds and is shown through
                    // applyChipStyle, so Chip's own checked state never disagrees with the set.
                    isCheckable = false
                    isClickable = true
                    // With the minimum touch target turned off, the chip keeps the 36dp height set
                    // below and gets no extra padding around it.
                    setEnsureMinTouchTargetSize(false)
                    chipMinHeight = dp(36).toFloat()
                    chipCornerRadius = dp(10).toFloat()
                    setTextStartPadding(dp(12).toFloat())
                    setTextEndPadding(dp(12).toFloat())
                }
                applyChipStyle(chip, selectedIds.contains(item.id))
                chip.setOnClickListener {
                    val tid = chip.tag as Int
                    // Toggles membership: an id already in the set is removed, otherwise it is
                    // added. The chip is restyled at once, without a full redraw.
                    if (selectedIds.contains(tid)) selectedIds.remove(tid) else selectedIds.add(tid)
                    applyChipStyle(chip, selectedIds.contains(tid))
                }
                chip.setOnLongClickListener {
                    val tid = chip.tag as Int
                    // chip.text may be null, in which case an empty name is passed to the menu.
                    showLeafTagMenu(tid, chip.text?.toString().orEmpty())
                    true
                }
                chipGroup.addView(chip)
            }
            binding.groupsContainer.addView(chipGroup)
        }
    }

    /**
     * A selected chip gets a 1dp primary-colour stroke, the selected background and primary text.
     * An unselected chip gets zero stroke width, the normal background and the name colour. The
     * stroke colour is set in both cases, so only the width switches.
     */
    private fun applyChipStyle(chip: Chip, selected: Boolean) {
        val ctx = chip.context
        chip.chipStrokeWidth = if (selected) dp(1).toFloat() else 0f
        chip.chipStrokeColor =
            ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.ease_color_primary))
        chip.chipBackgroundColor = ColorStateList.valueOf(
            ContextCompat.getColor(
                ctx,
                if (selected) R.color.contact_tag_chip_selected_bg
                else R.color.contact_tag_chip_normal_bg,
            )
        )
        chip.setTextColor(
            ContextCompat.getColor(
                ctx,
                if (selected) R.color.ease_color_primary else R.color.message_item_name,
            )
        )
    }

    /**
     * The index order in items matches the when branches: 0 opens the rename dialog and 1 asks to
     * confirm the delete.
     */
    private fun showLeafTagMenu(tagId: Int, currentName: String) {
        val items = arrayOf(
            getString(R.string.contact_tag_edit),
            getString(R.string.contact_tag_delete),
        )
        AlertDialog.Builder(requireContext())
            .setItems(items) { _, which ->
                when (which) {
                    0 -> showNameDialogForEdit(tagId, currentName)
                    1 -> confirmDelete(tagId)
                }
            }
            .show()
    }

    /**
     * Renaming a group goes through the same showNameDialogForEdit and updateTag path as a leaf
     * tag, using the group's id.
     */
    private fun showGroupMenu(group: TagListItemDto) {
        val items = arrayOf(
            getString(R.string.contact_tag_edit),
            getString(R.string.contact_tag_delete_group),
        )
        AlertDialog.Builder(requireContext())
            .setItems(items) { _, which ->
                when (which) {
                    0 -> showNameDialogForEdit(group.id, group.name)
                    1 -> confirmDeleteGroup(group)
                }
            }
            .show()
    }

    /**
     * 删除分组：先逐个删除 id > 0 的子标签，再删除分组本身，最后调用 [loadTagList] 刷新。
     * 本地同步去掉被删的子标签 id 与分组 id。
     */
    private fun confirmDeleteGroup(group: TagListItemDto) {
        // Group 0 is rejected here as well as at the long press, so it never reaches the delete
        // calls.
        if (group.id == 0) return
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.contact_tag_delete_group_confirm, group.name))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                runAfterImeIdle {
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            // Selection ids are dropped before any network call, so they stay
                            // unselected in this sheet even if deletion fails part way.
                            group.subList.forEach { child ->
                                if (child.id > 0) selectedIds.remove(child.id)
                            }
                            selectedIds.remove(group.id)

                            // 逆序删除子标签；单条删除失败不中止
                            group.subList.filter { it.id > 0 }.reversed().forEach { child ->
                                runCatching { repository.delTag(child.id) }
                            }
                            // Unlike the child deletes, a failure deleting the group itself lands
                            // in the catch blocks, which show a toast and skip the reload.
                            repository.delTag(group.id)

                            loadTagList()
                        } catch (e: HyphenateException) {
                            requireContext().showToast(e.description ?: "")
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            requireContext().showToast(e.message ?: "")
                        }
                    }
                }
            }
            .show()
    }

    /**
     * Opens a dialog with the current name filled in and the cursor at its end; the name is
     * normalised and checked before any call. For example, the input "  Work \n team " becomes
     * "Work team". An empty result shows a toast and returns without calling updateTag, while the
     * dialog still closes after its button handler.
     */
    private fun showNameDialogForEdit(tagId: Int, currentName: String) {
        val input = AppCompatEditText(requireContext()).apply {
            setText(currentName)
            setSelection(currentName.length)
            setPadding(dp(16), dp(12), dp(16), dp(12))
        }
        val editDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.contact_tag_edit)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                hideSoftKeyboard(input)
                val name = normalizeTagInput(input.text?.toString().orEmpty())
                if (name.isEmpty()) {
                    requireContext().showToast(getString(R.string.contact_tag_name_empty))
                    return@setPositiveButton
                }
                runAfterImeIdle {
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            repository.updateTag(tagId, name)
                            loadTagList()
                        } catch (e: HyphenateException) {
                            requireContext().showToast(e.description ?: "")
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            requireContext().showToast(e.message ?: "")
                        }
                    }
                }
            }
            .create()
        // Asks for the keyboard to appear when the dialog opens and for the window to resize
        // around it. This is set before show so that it applies to the first display.
        editDialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
        editDialog.show()
    }

    /**
     * The deleted id leaves selectedIds only after delTag succeeds; on failure the selection and
     * the chips stay as they were.
     */
    private fun confirmDelete(tagId: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.contact_tag_delete_confirm)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                runAfterImeIdle {
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            repository.delTag(tagId)
                            selectedIds.remove(tagId)
                            loadTagList()
                        } catch (e: HyphenateException) {
                            requireContext().showToast(e.description ?: "")
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            requireContext().showToast(e.message ?: "")
                        }
                    }
                }
            }
            .show()
    }

    /**
     * Adds a group when isGroup is true, using parent id 0, or otherwise adds a child tag under
     * parentId, falling back to 0 when it is null. For example, isGroup false with parentId 7
     * gives pid 7, and parentId null gives pid 0. The returned id is only logged; the new tag
     * reaches the screen through loadTagList.
     */
    private fun showNameDialog(parentId: Int?, isGroup: Boolean) {
        val input = AppCompatEditText(requireContext()).apply {
            hint = getString(
                if (isGroup) R.string.contact_tag_hint_group_name
                else R.string.contact_tag_hint_leaf_name,
            )
            setPadding(dp(16), dp(12), dp(16), dp(12))
        }
        val nameDialog = AlertDialog.Builder(requireContext())
            .setTitle(if (isGroup) R.string.contact_tag_add_group else R.string.contact_tag_add_tag)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                hideSoftKeyboard(input)
                val name = normalizeTagInput(input.text?.toString().orEmpty())
                if (name.isEmpty()) {
                    requireContext().showToast(getString(R.string.contact_tag_name_empty))
                    return@setPositiveButton
                }
                val pid = if (isGroup) 0 else (parentId ?: 0)
                EMLog.d(
                    TAG,
                    "addTag UI confirm isGroup=$isGroup parentId=$parentId pid=$pid name=$name",
                )
                Log.d(
                    TAG,
                    "addTag UI confirm isGroup=$isGroup parentId=$parentId pid=$pid name=$name",
                )
                runAfterImeIdle {
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            EMLog.d(TAG, "addTag flow -> repository.addTag(pid=$pid, name=$name)")
                            Log.d(TAG, "addTag flow -> repository.addTag")
                            val newId = repository.addTag(pid, name)
                            EMLog.d(TAG, "addTag flow <- newId=$newId -> loadTagList()")
                            Log.d(TAG, "addTag flow <- newId=$newId -> loadTagList()")
                            loadTagList()
                        } catch (e: HyphenateException) {
                            EMLog.e(TAG, "addTag flow failed code=${e.errorCode} desc=${e.description}")
                            Log.e(TAG, "addTag flow failed ${e.errorCode} ${e.description}")
                            requireContext().showToast(e.description ?: "")
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            EMLog.e(TAG, "addTag flow failed ${e.message}")
                            Log.e(TAG, "addTag flow failed", e)
                            requireContext().showToast(e.message ?: "")
                        }
                    }
                }
            }
            .create()
        nameDialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
        nameDialog.show()
    }

    private fun saveTags() {
        // The guard runs before anything is launched, so no repository call is made without a
        // positive contact id.
        if (contactId <= 0) {
            requireContext().showToast(getString(R.string.contact_tag_invalid_contact))
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // toList copies the set before the suspend call, so toggles made while the request
                // runs aren't part of this save.
                repository.handleUserTags(contactId, selectedIds.toList())
                requireContext().showToast(getString(R.string.contact_tag_save_ok))
                (activity as? ContactTagSheetListener)?.onFriendContactTagsSaved()
                // Runs only on success; on failure the sheet stays open with its current selection
                // after the toast.
                dismiss()
            } catch (e: HyphenateException) {
                requireContext().showToast(e.description ?: "")
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                requireContext().showToast(e.message ?: "")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding together with the view; by this point the view lifecycle scope used
        // by the loaders has been cancelled.
        _binding = null
    }

    companion object {
        private const val TAG = "ContactTagSheet"
        private const val ARG_CONTACT_ID = "arg_contact_id"
        private const val ARG_INITIAL_IDS = "arg_initial_ids"

        /**
         * Stores the contact id as a Long and the initial ids as an IntArray under the keys read
         * back in onViewCreated. Repeated ids are stored as given and collapse when read back into
         * a set.
         */
        fun newInstance(contactDetailId: Long, initialAppTagIds: Collection<Int>) =
            ContactTagBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_CONTACT_ID, contactDetailId)
                    putIntArray(ARG_INITIAL_IDS, initialAppTagIds.toIntArray())
                }
            }
    }
}
