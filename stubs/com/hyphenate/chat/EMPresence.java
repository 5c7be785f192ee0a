/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import java.util.Map;

/** A user's presence: device -> status (1 online, 0 offline) and the custom status text. */
public class EMPresence {
    private final Map<String, Integer> statusList;
    private final String ext;

    EMPresence(Map<String, Integer> statusList, String ext) {
        this.statusList = statusList;
        this.ext = ext;
    }

    public Map<String, Integer> getStatusList() {
        return statusList;
    }

    public String getExt() {
        return ext;
    }
}
