/*
 * Stand-in for the Umeng community SDK's TopicItemResponse (com.umeng.comm.core.nets.responses.TopicItemResponse): one topic.
 */
package com.umeng.comm.core.nets.responses;


import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.JsonObjectUtils;

import org.json.JSONObject;

public class TopicItemResponse extends Response {

    public Topic result;

    public TopicItemResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        JSONObject data = dataObject();
        if (data != null) {
            result = JsonObjectUtils.jsonToTopic(data);
        }
    }
}
