package com.garlara.sdkwrapper.migu;

/**
 * The cp part of a message sent to the Migu cloud host.
 */
public class CpContent {
    String adId;
    String cpId;
    String cpName;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpId() {
        return cpId;
    }
}
