/*
 * Stand-in for the Umeng community SDK's TopicResponse (com.umeng.comm.core.nets.responses.TopicResponse): a list of topics.
 */
package com.umeng.comm.core.nets.responses;


import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.JsonObjectUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TopicResponse extends Response {

    public List<Topic> result = new ArrayList<Topic>();

    public TopicResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        JSONArray data = dataArray();
        for (int i = 0; i < data.length(); i++) {
            result.add(JsonObjectUtils.jsonToTopic(data.optJSONObject(i)));
        }
    }
}
