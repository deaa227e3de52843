/*
 * Request verbs that ThreadPoolHttpClient passes to the inherited request method.
 */
package com.valtevio.ad.ydadlib.network;

public enum HttpMethod {
    GET, POST,
}
