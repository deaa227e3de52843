// Stand-in for HMS account's interactive sign-in result, read from the result intent's JSON.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private Status status;

    /** Reads {"status": {"statusCode": n, "statusMessage": "..."}}. */
    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject s = new JSONObject(json).getJSONObject("status");
        status = new Status(s.getInt("statusCode"), s.optString("statusMessage"));
        return this;
    }

    public Status getStatus() {
        return status;
    }
}
