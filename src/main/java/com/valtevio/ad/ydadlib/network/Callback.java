/*
 * Receives the outcome of requestConfig: a parsed InitResponse or the request failure.
 */
package com.valtevio.ad.ydadlib.network;

public interface Callback {
    public void onSuccess(InitResponse initResponse);

    public void onFailure(Throwable t);
}
