/*
 * Stand-in for the Umeng community SDK's CategoryRequest (com.umeng.comm.core.nets.requests.CategoryRequest): the request for the topic categories, on its own path.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.CategoryResponse;

public class CategoryRequest extends Request<CategoryResponse> {

    public CategoryRequest(FetchListener<CategoryResponse> listener) {
        super("v2/category", listener);
    }
}
