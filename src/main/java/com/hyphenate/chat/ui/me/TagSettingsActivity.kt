/*
 * Lists the tag library as a vertical list built in code: each group row carries an add-tag link
 * and is followed by one clickable row per tag. loadTags fetches the whole list and showGroups
 * rebuilds the container from scratch, so every add reloads and redraws everything. Adding a group
 * and adding a tag share showNameDialog and addTag: a group is added with parent id 0, a tag with
 * its group's id.
 */
package com.hyphenate.chat.ui.me

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.R
import com.hyphenate.chat.bean.TagListItemDto
import com.hyphenate.chat.databinding.ActivityTagSettingsBinding
import com.hyphenate.chat.repository.TagRepository
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.launch

/**
 * Tag administration (admins, from the Me tab): the tag library as groups with their tags. A tag opens the
 * users bound to it ([TagUsersActivity]); groups and tags in a group can be added.
 */
class TagSettingsActivity : ChatUIKitBaseActivity<ActivityTagSettingsBinding>() {
    private val repository = TagRepository()

    override fun getViewBinding(inflater: LayoutInflater): ActivityTagSettingsBinding =
        ActivityTagSettingsBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.iconBack.setOnClickListener { finish() }
        binding.btnAddGroup.setOnClickListener {
            showNameDialog(R.string.contact_tag_add_group, R.string.contact_tag_hint_group_name) { name ->
                addTag(0, name, R.string.tag_settings_add_group_success)
            }
        }
        loadTags()
    }

    private fun loadTags() {
        // The spinner is shown before the request and hidden in finally, so it goes away on
        // success and on both error paths.
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                showGroups(repository.getTagList())
            } catch (e: HyphenateException) {
                showToast(e.description ?: getString(R.string.contact_tag_load_fail))
            } catch (e: Exception) {
                showToast(e.message ?: getString(R.string.contact_tag_load_fail))
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }

    private fun showGroups(groups: List<TagListItemDto>) {
        val container = binding.groupsContainer
        // Clearing the container first keeps a reload from stacking a second copy of the list
        // under the first.
        container.removeAllViews()
        binding.tvEmpty.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
        // Padding is 12dp in pixels. At density 2.0 that is 24px, so group rows get 24px on three
        // sides and 12px at the bottom, while tag rows are indented 48px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        groups.forEach { group ->
            container.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad, pad, pad, pad / 2)
                // The name gets zero width and weight 1, so it fills the row and pushes the add
                // link to the end.
                addView(TextView(context).apply {
                    text = group.name
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setTextColor(ContextCompat.getColor(context, R.color.message_item_name))
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(TextView(context).apply {
                    text = getString(R.string.contact_tag_add_tag)
                    setTextColor(ContextCompat.getColor(context, R.color.ease_color_primary))
                    setOnClickListener {
                        // The lambda captures this group, so the new tag goes under the group
                        // whose link was tapped.
                        showNameDialog(R.string.contact_tag_add_tag, R.string.contact_tag_hint_leaf_name) { name ->
                            addTag(group.id, name, R.string.tag_settings_add_tag_success)
                        }
                    }
                })
            })
            // Only entries with a positive id get a row; an entry with id 0 or below is not
            // listed.
            group.subList.filter { it.id > 0 }.forEach { tag ->
                container.addView(LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(pad * 2, pad, pad, pad)
                    setBackgroundResource(R.drawable.bg_tag_user_row)
                    addView(TextView(context).apply { text = tag.name }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                    addView(TextView(context).apply { text = getString(R.string.tag_users_view_bound) })
                    // Opens the users bound to this tag, passing its id and name.
                    setOnClickListener { startActivity(TagUsersActivity.intent(this@TagSettingsActivity, tag.id, tag.name)) }
                })
            }
        }
    }

    /**
     * Shared by both add actions. The text is trimmed, and empty text only shows a toast, so
     * onName never receives an empty name.
     */
    private fun showNameDialog(titleRes: Int, hintRes: Int, onName: (String) -> Unit) {
        val input = AppCompatEditText(this).apply { hint = getString(hintRes) }
        AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val name = input.text?.toString()?.trim().orEmpty()
                if (name.isEmpty()) {
                    showToast(getString(R.string.contact_tag_name_empty))
                } else {
                    onName(name)
                }
            }
            .show()
    }

    /**
     * A pid of 0 creates a top-level group, and a group's id creates a tag under it. On success
     * the whole list is reloaded. Only HyphenateException is caught, and its description is shown,
     * or empty text when it has none.
     */
    private fun addTag(pid: Int, name: String, successRes: Int) {
        lifecycleScope.launch {
            try {
                repository.addTag(pid, name)
                showToast(getString(successRes))
                loadTags()
            } catch (e: HyphenateException) {
                showToast(e.description ?: "")
            }
        }
    }
}
