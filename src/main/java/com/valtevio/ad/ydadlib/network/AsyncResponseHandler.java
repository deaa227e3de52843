/*
 * Carries the outcome of an HttpClient request back to a chosen thread. The request side calls
 * sendSuccess or sendFailure, and each posts the matching abstract callback to the Handler of the
 * Looper given at construction, so subclasses run their code on that thread, not on the request
 * thread.
 */
package com.valtevio.ad.ydadlib.network;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the outcome of an HttpClient request on the Looper it was made with.
 */
public abstract class AsyncResponseHandler {
    private final Handler handler;

    public AsyncResponseHandler(Looper looper) {
        // The Looper is fixed at construction; a handler made with the main Looper delivers
        // results on the UI thread.
        handler = new Handler(looper);
    }

    public abstract void onSuccess(byte[] content);

    public abstract void onFailure(Throwable t);

    /**
     * Package-private, so only the network classes can deliver a result.
     */
    final void sendSuccess(final byte[] content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(content);
            }
        });
    }

    final void sendFailure(final Throwable t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(t);
            }
        });
    }
}
