/*
 * Stand-in for the Umeng community SDK's Response (com.umeng.comm.core.nets.Response): the answer of the
 * community service, {"err_code": 0, "err_msg": "", "data": ...}; errCode is 0 on success, NO_RESPONSE when
 * nothing readable came back. Subclasses read "data" in parseJsonResult.
 */
package com.umeng.comm.core.nets;

import org.json.JSONArray;
import org.json.JSONObject;

public class Response {

    public static final int NO_RESPONSE = -1;

    public int errCode;
    public String errMsg = "";
    public JSONObject mJsonObject;

    public Response(JSONObject json) {
        mJsonObject = json;
        if (json == null) {
            errCode = NO_RESPONSE;
        } else {
            errCode = json.optInt("err_code", 0);
            errMsg = json.optString("err_msg");
        }
    }

    /** Reads the result out of the answer; called once the response is built. */
    public void parseJsonResult() {
    }

    /** the answer's "data" object, or null */
    protected JSONObject dataObject() {
        return mJsonObject == null ? null : mJsonObject.optJSONObject("data");
    }

    /** the answer's "data" array, or an empty one */
    protected JSONArray dataArray() {
        JSONArray data = mJsonObject == null ? null : mJsonObject.optJSONArray("data");
        return data != null ? data : new JSONArray();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errCode=" + errCode + ", errMsg=" + errMsg + "}";
    }
}
