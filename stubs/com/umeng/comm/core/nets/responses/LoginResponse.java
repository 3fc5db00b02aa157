/*
 * Stand-in for the Umeng community SDK's LoginResponse (com.umeng.comm.core.nets.responses.LoginResponse): the community user a log-in gave; errCode 0 when logged in, NOT_LOGGED_IN when no log-in took place.
 */
package com.umeng.comm.core.nets.responses;


import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.JsonObjectUtils;

import org.json.JSONObject;

public class LoginResponse extends Response {

    /** no user logged in (the app's login did not give one) */
    public static final int NOT_LOGGED_IN = 40000;

    public CommUser result;

    public LoginResponse(JSONObject json) {
        super(json);
    }

    public LoginResponse(CommUser user, int errCode) {
        super(null);
        this.result = user;
        this.errCode = errCode;
    }

    @Override
    public void parseJsonResult() {
        JSONObject data = dataObject();
        if (data != null) {
            result = JsonObjectUtils.jsonToCommUser(data);
        }
    }
}
