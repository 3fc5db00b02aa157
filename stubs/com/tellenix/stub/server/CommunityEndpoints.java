/*
 * Part of the stand-in for the app's backend (see StubServer): the community service that the Umeng community
 * SDK's stand-in talks to (stubs/com/umeng/comm/core/impl/CommunitySDKImpl). Users log in with the app's own
 * account; feeds hold comments, which users post and like. Answers are {"err_code", "err_msg", "data"} with
 * err_code 0 on success. A feed comes into being when an id is first used (the ids are handed out by the other
 * areas' endpoints, which may name one with State.feedFor).
 */
package com.tellenix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CommunityEndpoints {

    /** error codes of the service */
    static final int ERR_PARAM = 10001;
    static final int ERR_NOT_LOGGED_IN = 20001;
    static final int ERR_NOT_FOUND = 30001;

    private CommunityEndpoints() {
    }

    /** What the community service knows. */
    public static class State {
        static class User {
            String id;
            String sourceUid;
            String name;
            String iconUrl = "";
            int gender;
        }

        static class Feed {
            String id;
            String text = "";
            String createTime;
            /** oldest first */
            final List<Comment> comments = new ArrayList<Comment>();
        }

        static class Comment {
            String id;
            String feedId;
            String text;
            String createTime;
            User creator;
            String replyCommentId;
            final Set<String> likes = new HashSet<String>();
        }

        final Map<String, User> users = new LinkedHashMap<String, User>();
        /** feeds in the order they came into being */
        final Map<String, Feed> feeds = new LinkedHashMap<String, Feed>();
        final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
        private final Map<String, String> feedKeys = new LinkedHashMap<String, String>();
        private int lastId;

        synchronized String newId() {
            return String.valueOf(++lastId);
        }

        /** the feed of that id, made now if it is new */
        synchronized Feed feed(String id) {
            Feed feed = feeds.get(id);
            if (feed == null) {
                feed = new Feed();
                feed.id = id;
                feed.createTime = now();
                feeds.put(id, feed);
            }
            return feed;
        }

        /** The id of the feed about a thing of another area (key, e.g. "news:12"), made with that text once. */
        public synchronized String feedFor(String key, String text) {
            String id = feedKeys.get(key);
            if (id == null) {
                id = "f" + newId();
                feedKeys.put(key, id);
                feed(id).text = text == null ? "" : text;
            }
            return id;
        }
    }

    static void register(StubServer server) {
        final State state = server.state.community;

        // log in with the app's account (source_uid): the community user, made on the first log-in
        server.route("POST", "/v2/user/login", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String sourceUid = req.param("source_uid");
                if (isEmpty(sourceUid)) {
                    return error(ERR_PARAM, "source_uid missing");
                }
                synchronized (state) {
                    State.User user = null;
                    for (State.User u : state.users.values()) {
                        if (sourceUid.equals(u.sourceUid)) {
                            user = u;
                        }
                    }
                    if (user == null) {
                        user = new State.User();
                        user.id = state.newId();
                        user.sourceUid = sourceUid;
                        state.users.put(user.id, user);
                    }
                    if (!isEmpty(req.param("name"))) {
                        user.name = req.param("name");
                    }
                    if (!isEmpty(req.param("icon_url"))) {
                        user.iconUrl = req.param("icon_url");
                    }
                    if (req.param("gender") != null) {
                        user.gender = Integer.parseInt(req.param("gender"));
                    }
                    return ok(user(user));
                }
            }
        });

        server.route("POST", "/v2/user/icon", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                synchronized (state) {
                    State.User user = state.users.get(req.param("uid"));
                    if (user == null) {
                        return error(ERR_NOT_LOGGED_IN, "not logged in");
                    }
                    user.iconUrl = req.param("icon_url") == null ? "" : req.param("icon_url");
                    return ok(user(user));
                }
            }
        });

        // the newest feeds first
        server.route("GET", "/v2/feeds", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                int count = intParam(req, "count", 20);
                synchronized (state) {
                    List<State.Feed> all = new ArrayList<State.Feed>(state.feeds.values());
                    JsonArray data = new JsonArray();
                    for (int i = all.size() - 1; i >= 0 && data.size() < count; i--) {
                        data.add(feed(all.get(i)));
                    }
                    return ok(data);
                }
            }
        });

        server.route("GET", "/v2/feed", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String feedId = req.param("feed_id");
                if (isEmpty(feedId)) {
                    return error(ERR_PARAM, "feed_id missing");
                }
                synchronized (state) {
                    return ok(feed(state.feed(feedId)));
                }
            }
        });

        // a page of a feed's comments, newest first, with the address of the next page ("" after the last)
        server.route("GET", "/v2/feed/comments", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String feedId = req.param("feed_id");
                if (isEmpty(feedId)) {
                    return error(ERR_PARAM, "feed_id missing");
                }
                int count = Math.max(1, intParam(req, "count", 20));
                int page = Math.max(1, intParam(req, "page", 1));
                String uid = req.param("uid");
                synchronized (state) {
                    List<State.Comment> all = state.feed(feedId).comments;
                    JsonArray data = new JsonArray();
                    int start = all.size() - 1 - (page - 1) * count;
                    for (int i = start; i >= 0 && i > start - count; i--) {
                        data.add(comment(all.get(i), uid));
                    }
                    JsonObject answer = answer(0, "", data);
                    answer.addProperty("next_page_url", start - count >= 0
                            ? "v2/feed/comments?feed_id=" + feedId + "&count=" + count + "&page=" + (page + 1) : "");
                    return StubServer.Resp.json(answer.toString());
                }
            }
        });

        server.route("POST", "/v2/comment", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String feedId = req.param("feed_id");
                String content = req.param("content");
                if (isEmpty(feedId) || isEmpty(content)) {
                    return error(ERR_PARAM, "feed_id or content missing");
                }
                synchronized (state) {
                    State.User user = state.users.get(req.param("uid"));
                    if (user == null) {
                        return error(ERR_NOT_LOGGED_IN, "not logged in");
                    }
                    State.Comment comment = new State.Comment();
                    comment.id = state.newId();
                    comment.feedId = feedId;
                    comment.text = content;
                    comment.createTime = now();
                    comment.creator = user;
                    comment.replyCommentId = req.param("reply_comment_id");
                    state.feed(feedId).comments.add(comment);
                    state.comments.put(comment.id, comment);
                    return ok(comment(comment, user.id));
                }
            }
        });

        // POST likes a comment, DELETE takes the like back
        server.route(null, "/v2/comment/like", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                boolean like = "POST".equalsIgnoreCase(req.method);
                if (!like && !"DELETE".equalsIgnoreCase(req.method)) {
                    return StubServer.Resp.status(405);
                }
                synchronized (state) {
                    State.User user = state.users.get(req.param("uid"));
                    if (user == null) {
                        return error(ERR_NOT_LOGGED_IN, "not logged in");
                    }
                    State.Comment comment = state.comments.get(req.param("comment_id"));
                    if (comment == null) {
                        return error(ERR_NOT_FOUND, "no such comment");
                    }
                    if (like) {
                        comment.likes.add(user.id);
                    } else {
                        comment.likes.remove(user.id);
                    }
                    return ok(comment(comment, user.id));
                }
            }
        });
    }

    static JsonObject user(State.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("source_uid", user.sourceUid);
        json.addProperty("name", user.name);
        json.addProperty("icon_url", user.iconUrl);
        json.addProperty("gender", user.gender);
        return json;
    }

    static JsonObject feed(State.Feed feed) {
        JsonObject json = new JsonObject();
        json.addProperty("id", feed.id);
        json.addProperty("content", feed.text);
        json.addProperty("create_time", feed.createTime);
        json.addProperty("comments_count", feed.comments.size());
        return json;
    }

    /** a comment as the user uid sees it (liked: whether uid likes it) */
    static JsonObject comment(State.Comment comment, String uid) {
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        json.addProperty("feed_id", comment.feedId);
        json.addProperty("content", comment.text);
        json.addProperty("create_time", comment.createTime);
        json.addProperty("likes_count", comment.likes.size());
        json.addProperty("liked", uid != null && comment.likes.contains(uid));
        json.add("creator", user(comment.creator));
        return json;
    }

    static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("err_code", code);
        json.addProperty("err_msg", msg);
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }

    static StubServer.Resp ok(JsonElement data) {
        return StubServer.Resp.json(answer(0, "", data).toString());
    }

    static StubServer.Resp error(int code, String msg) {
        return StubServer.Resp.json(answer(code, msg, null).toString());
    }

    static int intParam(StubServer.Req req, String name, int fallback) {
        try {
            return req.param(name) == null ? fallback : Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
