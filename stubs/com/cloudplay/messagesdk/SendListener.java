// Stand-in for the cloud-play message SDK's send callback.
package com.cloudplay.messagesdk;

public interface SendListener {
    void sendResult(boolean result, String msg);
}
