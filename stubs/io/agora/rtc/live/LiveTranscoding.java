// Stand-in for Agora's LiveTranscoding: the layout of the users mixed into a CDN stream.
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha;
        public int audioChannel;
    }

    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    private final List<TranscodingUser> users = new ArrayList<>();

    public void setUsers(List<TranscodingUser> users) {
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
    }

    public int getUserCount() {
        return users.size();
    }
}
