/*
 * Stand-in for the Umeng community SDK's CategoryTopicRequest (com.umeng.comm.core.nets.requests.CategoryTopicRequest): the request for the topics of a category, on its own path.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TopicResponse;

public class CategoryTopicRequest extends Request<TopicResponse> {

    public CategoryTopicRequest(FetchListener<TopicResponse> listener) {
        super("v2/category/topics", listener);
    }
}
