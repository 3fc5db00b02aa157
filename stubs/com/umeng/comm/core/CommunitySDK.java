/*
 * Stand-in for the Umeng community SDK's CommunitySDK (com.umeng.comm.core.CommunitySDK): the community calls the
 * app makes (log-in with the app's own account, log-out, avatar, a feed, its comments and their likes). The
 * implementation (impl/CommunitySDKImpl) sends them to the community service; see CommunityFactory.
 */
package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

public interface CommunitySDK {

    void initSDK(Context context);

    CommConfig getConfig();

    /** Logs the app's user (user.id = the app's account) in to the community; the listener gets the community user. */
    void loginToUmengServerBySelfAccount(Context context, CommUser user, LoginListener listener);

    void logout(Context context, LoginListener listener);

    /** Sets the logged-in user's avatar address. */
    void updateUserProtrait(String iconUrl, FetchListener<SimpleResponse> listener);

    void postComment(Comment comment, FetchListener<SimpleResponse> listener);

    /** The first page of a feed's comments, newest first. */
    void fetchFeedComments(String feedId, FetchListener<CommentResponse> listener);

    /** The page at a next-page address that an earlier page gave. */
    <T extends Response> void fetchNextPageData(String url, Class<T> responseClass, FetchListener<T> listener);

    void fetchFeedWithId(String feedId, FetchListener<FeedItemResponse> listener);

    /** Likes the comment, or takes the like back when comment.liked. */
    void likeComment(Comment comment, FetchListener<SimpleResponse> listener);
}
