/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

/** The do-not-disturb setting of a conversation after a change. */
public class EMSilentModeResult {
    private final boolean silent;

    EMSilentModeResult(boolean silent) {
        this.silent = silent;
    }

    /** Whether the conversation's messages come without alerts. */
    public boolean isSilent() {
        return silent;
    }
}
