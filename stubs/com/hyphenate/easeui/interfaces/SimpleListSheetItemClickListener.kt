// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.interfaces

import com.hyphenate.easeui.model.ChatUIKitMenuItem

/** Told which item of a list sheet was tapped. */
interface SimpleListSheetItemClickListener {
    fun onItemClickListener(position: Int, menuItem: ChatUIKitMenuItem)
}
