/*
 * Stand-in for the Umeng community SDK's TopicAPI (com.umeng.comm.core.TopicAPI): the topic requests that the
 * tree's TopicAPIImpl makes.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CategoryResponse;
import com.umeng.comm.core.nets.responses.TopicItemResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;

public interface TopicAPI {

    void cancelFollowTopic(Topic topic, SimpleFetchListener<Response> listener);

    void fetchCategory(FetchListener<CategoryResponse> listener);

    void fetchCategoryTopics(FetchListener<TopicResponse> listener, String categoryId);

    void fetchFollowedTopics(String userId, FetchListener<TopicResponse> listener);

    void fetchTopicWithId(String topicId, FetchListener<TopicItemResponse> listener);

    void fetchTopics(FetchListener<TopicResponse> listener);

    void followTopic(Topic topic, SimpleFetchListener<Response> listener);
}
