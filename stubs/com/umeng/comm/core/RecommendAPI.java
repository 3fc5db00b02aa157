/*
 * Stand-in for the Umeng community SDK's RecommendAPI (com.umeng.comm.core.RecommendAPI): the recommendation
 * requests that the tree's RecomendAPIImpl makes.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;

public interface RecommendAPI {

    void fetchActiveUsers(String topicId, FetchListener<UsersResponse> listener);

    void fetchRecommendedFeeds(FetchListener<FeedsResponse> listener);

    void fetchRecommendedTopics(FetchListener<TopicResponse> listener);

    void fetchRecommendedUsers(FetchListener<UsersResponse> listener);
}
