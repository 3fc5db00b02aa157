/*
 * Part of the stand-in for the app's backend (see StubServer): what the app's start-up sync service and the share
 * counting send and fetch. Each user's logs, push registrations, notes and share counts are kept here; favourites
 * and wrong answers are the bank's (TopicEndpoints.State, where the synced answers add the wrong ones), so what
 * one device of a user sends, another device of the same user gets.
 *   POST /applog/logs.do                       username, logBeans=[{...}]                       -> {"code":1}
 *   POST /user/{phone}.do                      the device and its push channel                  -> {"code":1}
 *   POST /mobileUser/deleteMyFavoriteOption.do username, optionInfo=1,2  each id's favourite switches -> 200
 *   POST /mobileUser/deleteMyWrongOption.do    username, optionInfo=1,2  the ids leave the wrong set -> 200
 *   POST /note/user/{username}.do              notes=[{QuestionId, OperFlag 1 saved / 2 deleted, MyNote}]
 *                                              -> {"code":1,"time":"..."}
 *   GET  /note/user/{username}.do?time=        the notes changed after time (Status 1 live, 0 deleted)
 *   GET  /mobileUser/userDatas.do?username=    {"code":"200","favorites":"1,2","wrongs":"3"}
 *   POST /user/{username}/sharec.do            chapterId: one more share of that chapter        -> {"code":1}
 *   GET  /user/{username}/sharec.do            {"code":1,"list":[{"chapterId":"2","scount":1}]}
 * A username the server does not know gets code 10 (the delete endpoints: 8945; a malformed id list: 500).
 */
package com.tellenix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SyncEndpoints {

    private SyncEndpoints() {
    }

    /** A user's note on a question, as the server keeps it. */
    public static class Note {
        public String content;
        /** when it last changed (ms, strictly increasing over the server's notes) */
        public long time;
        /** 1 live, 0 deleted */
        public int status;
    }

    /** What the sync endpoints keep per user. */
    public static class State {
        /** uploaded log records (JSON objects) */
        public final Map<String, List<String>> logs = new LinkedHashMap<String, List<String>>();
        /** the device each user registered for push: brand, model, os, osVersion, productVersion, channel */
        public final Map<String, Map<String, String>> pushDevices = new LinkedHashMap<String, Map<String, String>>();
        /** notes by question id */
        public final Map<String, Map<Integer, Note>> notes = new LinkedHashMap<String, Map<Integer, Note>>();
        /** completed shares by chapter id */
        public final Map<String, Map<String, Integer>> shares = new LinkedHashMap<String, Map<String, Integer>>();
        private long lastTime;

        synchronized long nextTime() {
            lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
            return lastTime;
        }

        /** the user's notes (created when first used) */
        public synchronized Map<Integer, Note> notes(String username) {
            Map<Integer, Note> map = notes.get(username);
            if (map == null) {
                map = new LinkedHashMap<Integer, Note>();
                notes.put(username, map);
            }
            return map;
        }
    }

    static void register(final StubServer server) {
        final ServerState users = server.state;
        final State state = server.state.sync;
        final TopicEndpoints.State bank = server.state.topic;

        server.route("POST", "/applog/logs\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.param("username");
                if (users.user(username) == null) {
                    return code(10);
                }
                List<String> records = new ArrayList<String>();
                try {
                    for (JsonElement e : new JsonParser().parse(req.param("logBeans")).getAsJsonArray()) {
                        records.add(e.getAsJsonObject().toString());
                    }
                } catch (RuntimeException e) {
                    return code(0);
                }
                synchronized (state) {
                    if (!state.logs.containsKey(username)) {
                        state.logs.put(username, new ArrayList<String>());
                    }
                    state.logs.get(username).addAll(records);
                }
                return code(1);
            }
        });

        // the profile is read with GET on the same path (AccountEndpoints)
        server.route("POST", "/user/([^/]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                if (users.user(req.group(1)) == null) {
                    return code(10);
                }
                Map<String, String> device = new LinkedHashMap<String, String>();
                for (String key : new String[]{"brand", "model", "os", "osVersion", "productVersion", "channel"}) {
                    device.put(key, req.param(key) == null ? "" : req.param(key));
                }
                synchronized (state) {
                    state.pushDevices.put(req.group(1), device);
                }
                return code(1);
            }
        });

        // added and removed favourites both come here: the favourite of each id sent switches
        server.route("POST", "/mobileUser/deleteMyFavoriteOption\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.param("username");
                if (users.user(username) == null) {
                    return StubServer.Resp.text("8945");
                }
                List<Integer> ids = ids(req.param("optionInfo"));
                if (ids == null) {
                    return StubServer.Resp.text("500");
                }
                synchronized (bank) {
                    Set<Integer> favorites = bank.favorites.get(username);
                    for (Integer id : ids) {
                        bank.favorite(username, id, favorites == null || !favorites.contains(id));
                        favorites = bank.favorites.get(username);
                    }
                }
                return StubServer.Resp.text("200");
            }
        });

        server.route("POST", "/mobileUser/deleteMyWrongOption\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.param("username");
                if (users.user(username) == null) {
                    return StubServer.Resp.text("8945");
                }
                List<Integer> ids = ids(req.param("optionInfo"));
                if (ids == null) {
                    return StubServer.Resp.text("500");
                }
                for (Integer id : ids) {
                    bank.wrong(username, id, false);
                }
                return StubServer.Resp.text("200");
            }
        });

        server.route("POST", "/note/user/([^/]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.group(1);
                if (users.user(username) == null || req.param("notes") == null) {
                    return code(10);
                }
                long time = state.nextTime();
                synchronized (state) {
                    Map<Integer, Note> notes = state.notes(username);
                    for (JsonElement e : new JsonParser().parse(req.param("notes")).getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        int id = Integer.parseInt(o.get("QuestionId").getAsString());
                        Note note = notes.containsKey(id) ? notes.get(id) : new Note();
                        note.status = o.get("OperFlag").getAsInt() == 1 ? 1 : 0;
                        note.content = note.status == 1 ? o.get("MyNote").getAsString() : "";
                        note.time = time;
                        notes.put(id, note);
                        bank.note(username, id, note.status == 1);
                    }
                }
                JsonObject json = new JsonObject();
                json.addProperty("code", 1);
                json.addProperty("time", String.valueOf(time));
                return StubServer.Resp.json(json.toString());
            }
        });

        server.route("GET", "/note/user/([^/]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.group(1);
                JsonObject json = new JsonObject();
                JsonArray list = new JsonArray();
                json.addProperty("code", users.user(username) == null ? 10 : 1);
                long after = req.param("time") == null || req.param("time").isEmpty() ? 0 : Long.parseLong(req.param("time"));
                synchronized (state) {
                    for (Map.Entry<Integer, Note> entry : state.notes(username).entrySet()) {
                        Note note = entry.getValue();
                        if (note.time > after) {
                            JsonObject o = new JsonObject();
                            o.addProperty("QuestionID", String.valueOf(entry.getKey()));
                            o.addProperty("Content", note.content);
                            o.addProperty("Time", note.time);
                            o.addProperty("Status", note.status);
                            o.addProperty("Favorite", 0);
                            list.add(o);
                        }
                    }
                }
                json.add("list", list);
                return StubServer.Resp.json(json.toString());
            }
        });

        server.route("GET", "/mobileUser/userDatas\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.param("username");
                JsonObject json = new JsonObject();
                if (users.user(username) == null) {
                    json.addProperty("code", "10");
                    return StubServer.Resp.json(json.toString());
                }
                synchronized (bank) {
                    json.addProperty("code", "200");
                    json.addProperty("favorites", joined(bank.favorites.get(username)));
                    json.addProperty("wrongs", joined(bank.wrongs.get(username)));
                }
                return StubServer.Resp.json(json.toString());
            }
        });

        server.route("POST", "/user/([^/]+)/sharec\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.group(1);
                String chapterId = req.param("chapterId");
                if (users.user(username) == null || chapterId == null || !chapterId.matches("[0-9]{1,10}")) {
                    return code(10);
                }
                synchronized (state) {
                    if (!state.shares.containsKey(username)) {
                        state.shares.put(username, new LinkedHashMap<String, Integer>());
                    }
                    Map<String, Integer> shares = state.shares.get(username);
                    shares.put(chapterId, shares.containsKey(chapterId) ? shares.get(chapterId) + 1 : 1);
                }
                return code(1);
            }
        });

        server.route("GET", "/user/([^/]+)/sharec\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.group(1);
                String chapterId = req.param("chapterId");
                JsonObject json = new JsonObject();
                JsonArray list = new JsonArray();
                json.addProperty("code", users.user(username) == null ? 10 : 1);
                synchronized (state) {
                    Map<String, Integer> shares = state.shares.get(username);
                    if (shares != null) {
                        for (Map.Entry<String, Integer> entry : shares.entrySet()) {
                            if (chapterId == null || chapterId.isEmpty() || chapterId.equals(entry.getKey())) {
                                JsonObject o = new JsonObject();
                                o.addProperty("chapterId", entry.getKey());
                                o.addProperty("scount", entry.getValue());
                                list.add(o);
                            }
                        }
                    }
                }
                json.add("list", list);
                return StubServer.Resp.json(json.toString());
            }
        });
    }

    /** the ids of a comma-separated list ("1,2"), or null when the text is no such list */
    static List<Integer> ids(String text) {
        if (text == null || !text.matches("[0-9]{1,9}(,[0-9]{1,9})*")) {
            return null;
        }
        List<Integer> ids = new ArrayList<Integer>();
        for (String part : text.split(",")) {
            ids.add(Integer.valueOf(part));
        }
        return ids;
    }

    static String joined(Set<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                sb.append(sb.length() == 0 ? "" : ",").append(id);
            }
        }
        return sb.toString();
    }

    static StubServer.Resp code(int code) {
        return StubServer.Resp.json("{\"code\":" + code + "}");
    }
}
