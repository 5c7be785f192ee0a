// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.interfaces

import android.view.View

/** Told of the contacts selected in a selecting contact list (all of them, after each change). */
interface OnContactSelectedListener {
    fun onContactSelectedChanged(v: View, selectedMembers: MutableList<String>)

    fun onSearchSelectedResult(selectedMembers: MutableList<String>)
}
