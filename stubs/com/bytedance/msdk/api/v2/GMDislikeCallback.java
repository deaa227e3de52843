// Stand-in for GroMore's dislike callback type (com.bytedance.msdk.api.v2.GMDislikeCallback).
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
}
