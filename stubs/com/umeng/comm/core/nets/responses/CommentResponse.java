/*
 * Stand-in for the Umeng community SDK's CommentResponse (com.umeng.comm.core.nets.responses.CommentResponse): a page of a feed's comments, newest first; each comment carries the address of the next page (empty after the last).
 */
package com.umeng.comm.core.nets.responses;


import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.JsonObjectUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommentResponse extends Response {

    public List<Comment> result = new ArrayList<Comment>();

    public CommentResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        JSONArray data = dataArray();
        String next = mJsonObject == null ? "" : mJsonObject.optString("next_page_url");
        for (int i = 0; i < data.length(); i++) {
            Comment comment = JsonObjectUtils.jsonToComment(data.optJSONObject(i));
            comment.nextPageUrl = next;
            result.add(comment);
        }
    }
}
