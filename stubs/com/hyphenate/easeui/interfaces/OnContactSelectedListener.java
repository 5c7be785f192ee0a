// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.interfaces;

import android.view.View;

import java.util.List;

/** The picked contacts of a selection list: after each change, and after a search's pick. */
public interface OnContactSelectedListener {
    void onContactSelectedChanged(View v, List<String> selectedMembers);

    void onSearchSelectedResult(List<String> selectedMembers);
}
