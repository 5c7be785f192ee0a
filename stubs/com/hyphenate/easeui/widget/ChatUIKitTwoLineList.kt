// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a kit list: a title, a subtitle and a count shown at the end when above 0; a row
 * of a selection list shows a check box at the end instead.
 */
internal class ChatUIKitListRow(
    val id: String,
    val title: String,
    val subtitle: String = "",
    val count: Int = 0,
    val checked: Boolean? = null,
)

/** The plain list that the kit's list screens show: one two-line row per item; [onRowClick] hears taps. */
internal class ChatUIKitTwoLineList(context: Context) : RecyclerView(context) {
    private val rows = mutableListOf<ChatUIKitListRow>()
    var onRowClick: ((View, ChatUIKitListRow) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val pad = (12 * parent.resources.displayMetrics.density).toInt()
                val row = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(pad, pad, pad, pad)
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
                val texts = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
                texts.addView(TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) })
                texts.addView(TextView(parent.context))
                row.addView(texts, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                row.addView(TextView(parent.context))
                row.addView(CheckBox(parent.context).apply { isClickable = false })
                return object : ViewHolder(row) {}
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val row = holder.itemView as LinearLayout
                val texts = row.getChildAt(0) as LinearLayout
                val item = rows[position]
                (texts.getChildAt(0) as TextView).text = item.title
                (texts.getChildAt(1) as TextView).apply {
                    text = item.subtitle
                    visibility = if (item.subtitle.isEmpty()) GONE else VISIBLE
                }
                (row.getChildAt(1) as TextView).apply {
                    text = item.count.toString()
                    visibility = if (item.count > 0) VISIBLE else GONE
                }
                (row.getChildAt(2) as CheckBox).apply {
                    isChecked = item.checked == true
                    visibility = if (item.checked != null) VISIBLE else GONE
                }
                row.setOnClickListener { v -> onRowClick?.invoke(v, item) }
            }

            override fun getItemCount(): Int = rows.size
        }
    }

    fun show(items: List<ChatUIKitListRow>) {
        rows.clear()
        rows.addAll(items)
        adapter?.notifyDataSetChanged()
    }
}
