/*
 * Part of the stand-in for the Umeng community SDK (com.umeng.comm.core.CommunitySDK's implementation): each call
 * is a Request to the community service (paths under v2/, sent by the tree's UrlConnectionClient, answered by
 * the server stand-in's CommunityEndpoints when the app's server setting is set). Posting and liking need a
 * logged-in community user: when there is none, the app's login implementation is run first.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.text.TextUtils;

import activeandroid.ActiveAndroid;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.cache.ImageCache;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceInfoHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.SharePrefUtils;

import org.json.JSONObject;

class CommunitySDKImpl implements CommunitySDK {

    private final Context context;

    CommunitySDKImpl(Context context) {
        this.context = context.getApplicationContext();
        ResFinder.initContext(context);
    }

    @Override
    public void initSDK(Context context) {
        ResFinder.initContext(context);
        ActiveAndroid.initialize(context);
        ImageCache.initCache(context);
        DeviceInfoHelper.initDeviceInfo(context);
        if (LoginSDKManager.getInstance().getCurrentSDK() == null) {
            // the login implementation kept by CommonUtils.saveComponentImpl
            String name = SharePrefUtils.getSharePrefEdit(context, "umeng_comm_component").getString("login", null);
            try {
                if (name != null) {
                    LoginSDKManager.getInstance().addAndUse((AbsLoginImpl) Class.forName(name).newInstance());
                }
            } catch (Exception e) {
                // the kept class is gone: no login implementation
            }
        }
    }

    @Override
    public CommConfig getConfig() {
        return CommConfig.getConfig();
    }

    @Override
    public void loginToUmengServerBySelfAccount(Context context, final CommUser user, final LoginListener listener) {
        listener.onStart();
        Request<LoginResponse> request = new Request<LoginResponse>(Request.HttpType.POST, "v2/user/login",
                new SimpleFetchListener<LoginResponse>() {
                    @Override
                    public void onComplete(LoginResponse response) {
                        if (response.errCode == 0 && response.result != null) {
                            CommConfig.getConfig().loginedUser = response.result;
                            listener.onComplete(200, response.result);
                        } else {
                            listener.onComplete(response.errCode, user);
                        }
                    }
                });
        request.addBodyParams("source_uid", user.id);
        request.addBodyParams("name", user.name);
        request.addBodyParams("gender", user.gender == CommUser.Gender.MALE ? 1 : 0);
        if (!TextUtils.isEmpty(user.iconUrl)) {
            request.addBodyParams("icon_url", user.iconUrl);
        }
        request.performAsync(LoginResponse.class);
    }

    @Override
    public void logout(Context context, LoginListener listener) {
        CommConfig.getConfig().loginedUser = null;
        Constants.COOKIE = "";
        AbsLoginImpl login = LoginSDKManager.getInstance().getCurrentSDK();
        if (login != null) {
            login.logout(context, listener);
        } else {
            listener.onStart();
            listener.onComplete(200, null);
        }
    }

    @Override
    public void updateUserProtrait(final String iconUrl, final FetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST, "v2/user/icon",
                new SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        CommUser user = CommConfig.getConfig().loginedUser;
                        if (response.errCode == 0 && user != null) {
                            user.iconUrl = iconUrl;
                        }
                        if (listener != null) {
                            listener.onComplete(response);
                        }
                    }
                });
        request.addBodyParams("icon_url", iconUrl);
        sendLoggedIn(request, SimpleResponse.class);
    }

    @Override
    public void postComment(Comment comment, FetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST, "v2/comment", listener);
        request.addBodyParams("feed_id", comment.feedId);
        request.addBodyParams("content", comment.text);
        if (!TextUtils.isEmpty(comment.replyCommentId)) {
            request.addBodyParams("reply_comment_id", comment.replyCommentId);
        }
        sendLoggedIn(request, SimpleResponse.class);
    }

    @Override
    public void fetchFeedComments(String feedId, FetchListener<CommentResponse> listener) {
        Request<CommentResponse> request = new Request<CommentResponse>("v2/feed/comments", listener);
        request.addBodyParams("feed_id", feedId);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(CommentResponse.class);
    }

    @Override
    public <T extends Response> void fetchNextPageData(String url, Class<T> responseClass, FetchListener<T> listener) {
        new Request<T>(url, listener).performAsync(responseClass);
    }

    @Override
    public void fetchFeedWithId(String feedId, FetchListener<FeedItemResponse> listener) {
        Request<FeedItemResponse> request = new Request<FeedItemResponse>("v2/feed", listener);
        request.addBodyParams("feed_id", feedId);
        request.performAsync(FeedItemResponse.class);
    }

    @Override
    public void likeComment(Comment comment, FetchListener<SimpleResponse> listener) {
        // the same path for both: the method tells a like (POST) from taking it back (DELETE)
        Request<SimpleResponse> request = new Request<SimpleResponse>(
                comment.liked ? Request.HttpType.DELETE : Request.HttpType.POST, "v2/comment/like", listener);
        request.addBodyParams("comment_id", comment.id);
        sendLoggedIn(request, SimpleResponse.class);
    }

    /** Sends the request once a community user is logged in; else its listener gets the log-in's error. */
    private <T extends Response> void sendLoggedIn(final Request<T> request, final Class<T> responseClass) {
        CommonUtils.checkLoginAndFireCallback(context, new SimpleFetchListener<LoginResponse>() {
            @Override
            public void onComplete(LoginResponse login) {
                if (login.errCode == 0) {
                    request.performAsync(responseClass);
                } else if (request.getRequestListener() != null) {
                    try {
                        T failed = responseClass.getConstructor(JSONObject.class).newInstance((Object) null);
                        failed.errCode = login.errCode;
                        request.getRequestListener().onComplete(failed);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }
}
