/*
 * Fetches recommended users, feeds and topics from the server. Each method builds a Request for a
 * fixed endpoint path with the caller's listener, adds a count body parameter from
 * Constants.COUNT, and starts it with performAsync, passing the response class used to read the
 * reply. The methods share no state, so they can be called in any order. Results reach the caller
 * only through the listener.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.RecommendAPI;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;

public class RecomendAPIImpl implements RecommendAPI {

    @Override
    public void fetchActiveUsers(String topicId,
            FetchListener<UsersResponse> listener) {
        // Unlike the other three methods, this one is scoped to a single topic, so it uses a topic
        // path and sends the given topicId as topic_id alongside count.
        Request<UsersResponse> request = new Request<UsersResponse>(
                "v2/topic/recommended_user", listener);
        request.addBodyParams("topic_id", topicId);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(UsersResponse.class);

    }

    @Override
    public void fetchRecommendedFeeds(FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/user/recommended_feed", listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchRecommendedTopics(FetchListener<TopicResponse> listener) {
        Request<TopicResponse> request = new Request<TopicResponse>(
                "v2/user/recommended_topic", listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(TopicResponse.class);
    }

    @Override
    public void fetchRecommendedUsers(FetchListener<UsersResponse> listener) {
        Request<UsersResponse> request = new Request<UsersResponse>(
                "v2/user/recommended_user", listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(UsersResponse.class);
    }

}
