/*
 * Wraps the topic endpoints: following and unfollowing a topic, listing categories and the topics
 * in one category, listing the topics a user follows, fetching one topic by id, and listing
 * topics. Each method builds a request, adds body parameters and starts it with performAsync,
 * using the response class the listener expects. Five of the seven methods also send count from
 * Constants.COUNT. Follow and unfollow share the path v2/topic/focus and differ only in HTTP
 * method, POST versus DELETE.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.TopicAPI;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.CategoryRequest;
import com.umeng.comm.core.nets.requests.CategoryTopicRequest;
import com.umeng.comm.core.nets.requests.TopicsRequest;
import com.umeng.comm.core.nets.responses.CategoryResponse;
import com.umeng.comm.core.nets.responses.TopicItemResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;

/**
 * Package-private, so code outside this package can use it only through the TopicAPI interface.
 */
class TopicAPIImpl implements TopicAPI {

    @Override
    public void cancelFollowTopic(Topic topic,
            SimpleFetchListener<Response> listener) {
        Request<Response> request = new Request<Response>(Request.HttpType.DELETE, "v2/topic/focus",
                listener);
        // topic.id is read directly, so a null topic throws before any request is sent.
        request.addBodyParams("topic_id", topic.id);
        request.performAsync(Response.class);
    }

    @Override
    public void fetchCategory(FetchListener<CategoryResponse> listener) {
        // No path is passed here, unlike the plain Request calls; the request type is chosen by
        // its class.
        CategoryRequest request = new CategoryRequest(listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(CategoryResponse.class);
    }

    @Override
    public void fetchCategoryTopics(FetchListener<TopicResponse> listener,
            final String categoryId) {
        // Its parameters follow the listener, unlike the other fetch methods; categoryId is sent
        // as category_id.
        CategoryTopicRequest request = new CategoryTopicRequest(listener);
        request.addBodyParams("category_id", categoryId);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(TopicResponse.class);

    }

    @Override
    public void fetchFollowedTopics(String userId,
            FetchListener<TopicResponse> listener) {
        Request<TopicResponse> request = new Request<TopicResponse>(
                "v2/user/topics", listener);
        // The user whose followed topics are listed is sent as fuid, not as the current user.
        request.addBodyParams("fuid", userId);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(TopicResponse.class);
    }

    @Override
    public void fetchTopicWithId(String topicId,
            FetchListener<TopicItemResponse> listener) {
        // The path is the bare v2/topic/ prefix, and the topic id travels in the body as topic_id.
        Request<TopicItemResponse> request = new Request<TopicItemResponse>(
                "v2/topic/", listener);
        request.addBodyParams("topic_id", topicId);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(TopicItemResponse.class);
    }

    @Override
    public void fetchTopics(FetchListener<TopicResponse> listener) {
        TopicsRequest request = new TopicsRequest(listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(TopicResponse.class);
    }

    @Override
    public void followTopic(Topic topic,
            SimpleFetchListener<Response> listener) {
        Request<Response> request = new Request<Response>(Request.HttpType.POST, "v2/topic/focus",
                listener);
        // Same path and parameter as cancelFollowTopic; only the POST method makes this a follow.
        request.addBodyParams("topic_id", topic.id);
        request.performAsync(Response.class);
    }

}
