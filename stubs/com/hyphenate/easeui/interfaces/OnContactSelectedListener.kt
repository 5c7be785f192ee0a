// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.interfaces

import android.view.View

/** Told of the checked contacts of a selecting contact list, after each change. */
interface OnContactSelectedListener {
    /** A row ([view]) was checked or unchecked; [selectedMembers] are the ids checked now. */
    fun onContactSelectedChanged(view: View, selectedMembers: MutableList<String>)

    /** The ids checked on the search screen. */
    fun onSearchSelectedResult(selectedMembers: MutableList<String>) {}
}
