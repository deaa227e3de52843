// Stand-in for UMeng push's message entity (com.umeng.message.entity.UMessage).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String msg_id;
    public String text;

    /** Reads the push payload: {"msg_id": ..., "body": {"text": ...}}. */
    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        text = json.getJSONObject("body").optString("text");
    }
}
