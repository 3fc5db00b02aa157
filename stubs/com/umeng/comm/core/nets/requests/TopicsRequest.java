/*
 * Stand-in for the Umeng community SDK's TopicsRequest (com.umeng.comm.core.nets.requests.TopicsRequest): the request for all topics, on its own path.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TopicResponse;

public class TopicsRequest extends Request<TopicResponse> {

    public TopicsRequest(FetchListener<TopicResponse> listener) {
        super("v2/topics", listener);
    }
}
