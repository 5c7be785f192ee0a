/* Stand-in for the Agora RTC engine's live transcoding (io.agora.rtc.live): see README, Stand-ins. */
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

/**
 * The mixed stream's canvas and where each user sits on it.
 */
public class LiveTranscoding {
    public int width;
    public int height;
    public int videoBitrate;
    public String userConfigExtraInfo;
    private final List<TranscodingUser> users = new ArrayList<>();

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public void setUsers(List<TranscodingUser> list) {
        users.clear();
        if (list != null) users.addAll(list);
    }

    public List<TranscodingUser> getUsers() {
        return users;
    }
}
