// Stand-in for GroMore's user segment info (com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment).
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    String userId;
    String channel;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
