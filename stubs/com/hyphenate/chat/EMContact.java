/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

/** A contact of the current user. */
public class EMContact {
    private final String username;

    EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
