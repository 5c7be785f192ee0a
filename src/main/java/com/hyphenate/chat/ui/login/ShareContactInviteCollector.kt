/*
 * Marks the share-contact invite with shareContactId as handled when the auto-add flow emits true;
 * false leaves its state untouched.
 */
package com.hyphenate.chat.ui.login

import com.hyphenate.chat.common.DataModel
import kotlinx.coroutines.flow.FlowCollector

/** Marks share contact invite as handled after auto-add. */
internal class ShareContactInviteCollector(
    private val dataModel: DataModel,
    private val shareContactId: Long,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) dataModel.markShareContactInviteHandled(shareContactId)
    }
}
