/*
 * Parses the init reply text into a status code, a server time and an AppConfig. Any parse error
 * yields code -1 instead of an exception.
 */
package com.valtevio.ad.ydadlib.network;

import java.io.Serializable;

import org.json.JSONObject;

import com.valtevio.ad.ydadlib.poly.utils.AdLogger;

public final class InitResponse implements Serializable {
    private AppConfig wldata;
    private int code;
    private long serverTime;
    private String msg;

    public static InitResponse parseJson(String input) {
        InitResponse response = new InitResponse();
        try {
            JSONObject json = new JSONObject(input);
            // The data object is parsed first, so a missing or broken one throws before status and
            // date are read, leaving code at -1 and wldata null.
            response.wldata = AppConfig.parseJson(json.optJSONObject("data"));
            response.code = json.optInt("status");
            response.serverTime = json.optLong("date");
        } catch (Exception e) {
            AdLogger.error("", e);
            response.code = -1;
        }
        return response;
    }

    public void setWlData(AppConfig ad) {
        this.wldata = ad;
    }

    public AppConfig getYunData() {
        return this.wldata;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * parseJson never fills msg; only this setter sets it.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
