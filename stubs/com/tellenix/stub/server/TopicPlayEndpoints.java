/*
 * Part of the stand-in for the app's backend (see StubServer): the practice side of the question bank. Users' answers
 * synced from the app are kept per user, question, sub-question and mode (kstype = TopicMode id), and each synced
 * answer counts in the bank's statistics (TopicEndpoints.State.answered). Chapters are those of the shipped bank.
 *   POST /webq/synans.do     username, answers=[{questionId, questionBId, ansow, kstype}]  -> {"ret":"true"}
 *   GET  /webq/targetans.jspx?username=&charpterId=&kstype=   the user's answers in that chapter and mode
 *   POST /webq/resetans.do   username, charpterId, type      forgets them                   -> {"ret":"true"}
 *   GET  /{username}/{dbVersion}/{username}_{chapterId}       the chapter's question ids, comma-separated
 * "ret" is "false" for a username the server does not know.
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

final class TopicPlayEndpoints {

    private TopicPlayEndpoints() {
    }

    /** A synced answer. */
    public static class Answer {
        public final String questionId;
        public final String questionBId;
        public final String ansow;
        public final String kstype;

        Answer(String questionId, String questionBId, String ansow, String kstype) {
            this.questionId = questionId;
            this.questionBId = questionBId;
            this.ansow = ansow;
            this.kstype = kstype;
        }
    }

    /** What the practice side knows: each user's synced answers by questionId|questionBId|kstype. */
    public static class State {
        final Map<String, Map<String, Answer>> answers = new LinkedHashMap<String, Map<String, Answer>>();

        /** the user's answers (a copy), in the order they were first synced */
        public synchronized List<Answer> answers(String username) {
            Map<String, Answer> map = answers.get(username);
            return map == null ? new ArrayList<Answer>() : new ArrayList<Answer>(map.values());
        }

        synchronized void put(String username, Answer answer) {
            Map<String, Answer> map = answers.get(username);
            if (map == null) {
                map = new LinkedHashMap<String, Answer>();
                answers.put(username, map);
            }
            map.put(answer.questionId + "|" + answer.questionBId + "|" + answer.kstype, answer);
        }
    }

    static void register(final StubServer server) {
        final State state = server.state.topicPlay;

        server.route("POST", "/webq/synans\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                String username = req.param("username");
                if (server.state.user(username) == null || req.param("answers") == null) {
                    return ret(false);
                }
                for (JsonElement e : new JsonParser().parse(req.param("answers")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Answer answer = new Answer(text(o, "questionId"), text(o, "questionBId"), text(o, "ansow"), text(o, "kstype"));
                    state.put(username, answer);
                    QuestionBank.Question q = answer.questionId.matches("[0-9]{1,10}")
                            ? QuestionBank.shipped().question(Integer.parseInt(answer.questionId)) : null;
                    if (q != null && !answer.ansow.isEmpty()) {
                        server.state.topic.answered(username, q.id, answer.ansow.equals(q.answer));
                    }
                }
                return ret(true);
            }
        });

        server.route("GET", "/webq/targetans\\.jspx", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                JsonArray list = new JsonArray();
                for (Answer answer : inChapter(state.answers(req.param("username")), req.param("charpterId"), req.param("kstype"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("questionId", answer.questionId);
                    o.addProperty("questionBId", answer.questionBId);
                    o.addProperty("ansow", answer.ansow);
                    o.addProperty("kstype", answer.kstype);
                    list.add(o);
                }
                return StubServer.Resp.json(list.toString());
            }
        });

        server.route("POST", "/webq/resetans\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                String username = req.param("username");
                if (server.state.user(username) == null) {
                    return ret(false);
                }
                synchronized (state) {
                    Map<String, Answer> map = state.answers.get(username);
                    if (map != null) {
                        map.values().removeAll(inChapter(new ArrayList<Answer>(map.values()), req.param("charpterId"), req.param("type")));
                    }
                }
                return ret(true);
            }
        });

        // the qid list: http://qid.../{username}/{dbVersion}/{username}_{chapterId}
        server.route("GET", "/[^/]*/[^/]+/[^/]*_([0-9]{1,10})", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                StringBuilder ids = new StringBuilder();
                for (QuestionBank.Question q : QuestionBank.shipped().chapter(Integer.parseInt(req.group(1)))) {
                    ids.append(ids.length() == 0 ? "" : ",").append(q.id);
                }
                return ids.length() == 0 ? StubServer.Resp.status(404) : StubServer.Resp.text(ids.toString());
            }
        });
    }

    /** the answers of that mode whose question belongs to the chapter */
    static List<Answer> inChapter(List<Answer> answers, String chapterId, String kstype) throws Exception {
        List<Answer> list = new ArrayList<Answer>();
        if (chapterId == null || !chapterId.matches("[0-9]{1,10}")) {
            return list;
        }
        List<String> ids = new ArrayList<String>();
        for (QuestionBank.Question q : QuestionBank.shipped().chapter(Integer.parseInt(chapterId))) {
            ids.add(String.valueOf(q.id));
        }
        for (Answer answer : answers) {
            if (ids.contains(answer.questionId) && answer.kstype.equals(kstype)) {
                list.add(answer);
            }
        }
        return list;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static StubServer.Resp ret(boolean ok) {
        JsonObject json = new JsonObject();
        json.addProperty("ret", String.valueOf(ok));
        return StubServer.Resp.json(json.toString());
    }
}
