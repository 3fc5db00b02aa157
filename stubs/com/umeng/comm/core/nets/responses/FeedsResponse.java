/*
 * Stand-in for the Umeng community SDK's FeedsResponse (com.umeng.comm.core.nets.responses.FeedsResponse): a list of feeds, newest first.
 */
package com.umeng.comm.core.nets.responses;


import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedsResponse extends Response {

    public List<FeedItem> result = new ArrayList<FeedItem>();

    public FeedsResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        JSONArray data = dataArray();
        for (int i = 0; i < data.length(); i++) {
            result.add(FeedItemResponse.parseFeed(data.optJSONObject(i)));
        }
    }
}
