/*
 * Stand-in for the Umeng community SDK's UsersResponse (com.umeng.comm.core.nets.responses.UsersResponse): a list of users.
 */
package com.umeng.comm.core.nets.responses;


import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.JsonObjectUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UsersResponse extends Response {

    public List<CommUser> result = new ArrayList<CommUser>();

    public UsersResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        JSONArray data = dataArray();
        for (int i = 0; i < data.length(); i++) {
            result.add(JsonObjectUtils.jsonToCommUser(data.optJSONObject(i)));
        }
    }
}
