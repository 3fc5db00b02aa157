/*
 * Runs keyword searches for feeds, topics and users, and a location-based feed search. The three
 * keyword searches go through performRequest, which sets the keywords and count parameters,
 * attaches the listener and starts the request asynchronously. The nearby search builds its own
 * request from coordinates instead. No state is kept between calls.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.SearchAPI;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;

public class SearchAPIImpl implements SearchAPI {

    /**
     * clz must be the class for T so that the reply is read as the type the listener expects. The
     * listener is attached with setRequestListener after construction rather than passed to the
     * constructor.
     */
    private  <T extends Response> void performRequest(Class<T> clz, String urlPath, String key, SimpleFetchListener<T> listener){
        Request<T> request = new Request<T>(urlPath);
        request.addBodyParams("keywords", key);
        request.addBodyParams("count", Constants.COUNT);
        request.setRequestListener(listener);
        request.performAsync(clz);
    }

    @Override
    public void searchFeed(String key, SimpleFetchListener<FeedsResponse> listener) {
        performRequest(FeedsResponse.class, "v2/feed/search", key, listener);
    }

    @Override
    public void searchFeedNearby(float longitude, float latitude,
            FetchListener<FeedsResponse> listener) {

        // Nearby search takes no keyword. It sends the coordinates as float lng and lat parameters
        // next to count.
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/feed/nearby", listener);
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("lng", longitude);
        request.addBodyParams("lat", latitude);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void searchTopic(String key, SimpleFetchListener<TopicResponse> listener) {
        performRequest(TopicResponse.class, "v2/topic/search", key, listener);
    }

    @Override
    public void searchUser(String key, SimpleFetchListener<UsersResponse> listener) {
        performRequest(UsersResponse.class, "v2/user/search", key, listener);
    }

}
