/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

/** The do-not-disturb setting of a conversation after a change. */
public class EMSilentModeResult {
    private final String conversationId;
    private final boolean silent;

    EMSilentModeResult(String conversationId, boolean silent) {
        this.conversationId = conversationId;
        this.silent = silent;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Whether the conversation's messages come without alerts. */
    public boolean isSilent() {
        return silent;
    }
}
