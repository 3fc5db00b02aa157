/*
 * Stand-in for the Umeng community SDK's FeedItemResponse (com.umeng.comm.core.nets.responses.FeedItemResponse): one feed.
 */
package com.umeng.comm.core.nets.responses;


import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.JsonObjectUtils;

import org.json.JSONObject;

public class FeedItemResponse extends Response {

    public FeedItem result;

    public FeedItemResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        JSONObject data = dataObject();
        if (data != null) {
            result = parseFeed(data);
        }
    }

    static FeedItem parseFeed(JSONObject json) {
        FeedItem feed = new FeedItem();
        feed.id = json.optString("id");
        feed.text = json.optString("content");
        feed.createTime = json.optString("create_time");
        feed.commentCount = json.optInt("comments_count");
        feed.likeCount = json.optInt("likes_count");
        feed.creator = JsonObjectUtils.jsonToCommUser(json.optJSONObject("creator"));
        return feed;
    }
}
