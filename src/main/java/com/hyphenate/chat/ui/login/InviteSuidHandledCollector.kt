package com.hyphenate.chat.ui.login

import com.hyphenate.chat.common.DataModel
import kotlinx.coroutines.flow.FlowCollector

/** Marks pending invite suid as handled after auto-add. */
internal class InviteSuidHandledCollector(
    private val dataModel: DataModel,
    private val suid: String,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false result leaves the suid unmarked, so it is not recorded as handled.
        if (value) dataModel.markInviteSuidHandled(suid)
    }
}
