/*
 * Shows a list of text options in a RecyclerView with at most one marked by a visible check icon.
 * The host passes the list and the chosen index through submit, and learns of taps through
 * onClick, which only reports the tapped position. selectedIndex stays the same after a tap, so
 * the host must call submit again to move the check.
 */
package com.hyphenate.chat.ui.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.databinding.ItemComplaintOptionBinding

/**
 * 单选列表 Adapter
 * 用于投诉/举报原因选择
 */
class ComplaintOptionAdapter(
    private val onClick: (position: Int) -> Unit
) : RecyclerView.Adapter<ComplaintOptionAdapter.VH>() {

    private val items = mutableListOf<String>()
    /**
     * -1 means nothing is checked; any index outside the list also leaves every row unchecked,
     * because no position equals it.
     */
    private var selectedIndex = -1

    fun submit(newItems: List<String>, selected: Int) {
        items.clear()
        items.addAll(newItems)
        selectedIndex = selected
        // Redraws every row because a single call can change both the list and the selection.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemComplaintOptionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position], position == selectedIndex)
        // The lambda captures the position at bind time; the full redraw in submit rebinds rows,
        // so the captured positions stay current.
        holder.itemView.setOnClickListener { onClick(position) }
    }

    override fun getItemCount(): Int = items.size

    class VH(private val binding: ItemComplaintOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String, checked: Boolean) {
            binding.tvTitle.text = title
            binding.ivCheck.visibility = if (checked) View.VISIBLE else View.GONE
        }
    }
}
