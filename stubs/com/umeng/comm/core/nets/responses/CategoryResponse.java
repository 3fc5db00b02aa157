/*
 * Stand-in for the Umeng community SDK's CategoryResponse (com.umeng.comm.core.nets.responses.CategoryResponse): a list of topic categories.
 */
package com.umeng.comm.core.nets.responses;


import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.JsonObjectUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CategoryResponse extends Response {

    public List<Category> result = new ArrayList<Category>();

    public CategoryResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        JSONArray data = dataArray();
        for (int i = 0; i < data.length(); i++) {
            result.add(JsonObjectUtils.jsonToCategory(data.optJSONObject(i)));
        }
    }
}
