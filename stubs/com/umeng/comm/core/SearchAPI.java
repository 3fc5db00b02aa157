/*
 * Stand-in for the Umeng community SDK's SearchAPI (com.umeng.comm.core.SearchAPI): the searches that the tree's
 * SearchAPIImpl makes.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;

public interface SearchAPI {

    void searchFeed(String key, SimpleFetchListener<FeedsResponse> listener);

    void searchFeedNearby(float longitude, float latitude, FetchListener<FeedsResponse> listener);

    void searchTopic(String key, SimpleFetchListener<TopicResponse> listener);

    void searchUser(String key, SimpleFetchListener<UsersResponse> listener);
}
