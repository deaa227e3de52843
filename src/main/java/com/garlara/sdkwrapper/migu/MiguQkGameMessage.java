/*
 * Wraps one CpContent as {"cpContent":{"cpId","cpName","adId"}} JSON for the Migu message channel.
 */
package com.garlara.sdkwrapper.migu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message for the Migu cloud host, sent as JSON through the SDK's message channel.
 */
public class MiguQkGameMessage {
    private CpContent cpContent;

    public String toJson() throws JSONException {
        // A null field is left out, since JSONObject.put with a null value removes the key.
        JSONObject content = new JSONObject();
        content.put("cpId", cpContent.cpId);
        content.put("cpName", cpContent.cpName);
        content.put("adId", cpContent.adId);
        JSONObject message = new JSONObject();
        message.put("cpContent", content);
        return message.toString();
    }

    public static class Builder {
        private MiguQkGameMessage message;

        /**
         * Must come first: it makes the message that setCpContent fills and build returns; calling
         * it again starts a fresh one.
         */
        public Builder create() {
            message = new MiguQkGameMessage();
            return this;
        }

        public Builder setCpContent(CpContent cpContent) {
            message.cpContent = cpContent;
            return this;
        }

        public MiguQkGameMessage build() {
            return message;
        }
    }
}
