/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

/** A contact of the current user: the user id and the remark the current user gave it (null if none). */
public class EMContact {
    private final String username;
    private final String remark;

    EMContact(String username, String remark) {
        this.username = username;
        this.remark = remark;
    }

    public String getUsername() {
        return username;
    }

    public String getRemark() {
        return remark;
    }
}
