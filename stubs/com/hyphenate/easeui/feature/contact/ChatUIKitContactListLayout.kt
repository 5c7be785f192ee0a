// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.contact

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.model.nickname

/** The list of the kit's contact list screen. */
class ChatUIKitContactListLayout(context: Context) : RecyclerView(context) {
    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun getListAdapter(): ChatUIKitContactListAdapter? = adapter as? ChatUIKitContactListAdapter
}

/**
 * One row per user: its name; with [selecting], a check box before it, checked for the ids of the
 * selected list, and a tap on the row goes to [onToggle] with the user's id.
 */
class ChatUIKitContactListAdapter(
    private val selecting: Boolean,
    private val onToggle: (View, String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var users: List<ChatUIKitUser> = emptyList()
    private var selected: List<String> = emptyList()

    fun setData(list: List<ChatUIKitUser>) {
        users = list
        notifyDataSetChanged()
    }

    /** The ids to show checked (this list itself, so later changes show on the next redraw). */
    fun setSelectedMembers(members: MutableList<String>) {
        selected = members
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(pad, pad, pad, pad)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        row.addView(CheckBox(parent.context).apply {
            visibility = if (selecting) View.VISIBLE else View.GONE
            isClickable = false
        })
        row.addView(TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) })
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as LinearLayout
        val user = users[position]
        (row.getChildAt(0) as CheckBox).isChecked = user.userId in selected
        (row.getChildAt(1) as TextView).text = user.nickname
        row.setOnClickListener(if (selecting) View.OnClickListener { onToggle(it, user.userId) } else null)
    }
}
