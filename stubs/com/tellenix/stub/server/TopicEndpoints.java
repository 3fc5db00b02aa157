/*
 * Part of the stand-in for the app's backend (see StubServer): the question bank's data side. The download server
 * publishes the bank (QuestionBank) and its version file; the question statistics (per chapter or per list of
 * ids) and the hard-question rankings are counted from what users did, which the endpoints that receive the
 * users' answers, favourites and notes record here (State.answered, favorite, note).
 *   GET  /{product}/Resource.zip               the published bank (404 when none is published for that product)
 *   GET  /{product}/everstarversion.xml        its version file
 *   GET  /chapter/{chapterId}.do               a chapter's or paper's summary: users who answered it, favourites (ChaperInfoSimple)
 *   GET  /note/charpter/{chapterId}.do         statistics of a chapter's questions (ChaperInfoNew)
 *   POST /note/questions.do  ids=1,2,...       statistics of those questions (ChaperInfoNew)
 *   GET  /mobileUser/rankingDatas.do           the questions most often wrong / favourite (WrongSetAndCollections)
 */
package com.tellenix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TopicEndpoints {

    /** the length of a ranking */
    static final int RANKING_SIZE = 50;

    private TopicEndpoints() {
    }

    /** What the bank's data side knows. */
    public static class State {
        /** the bank on the download server: the one the app ships until publish() names another or null */
        private QuestionBank published;
        private boolean publishedSet;
        /** question ids by username */
        final Map<String, Set<Integer>> done = new LinkedHashMap<String, Set<Integer>>();
        final Map<String, Set<Integer>> wrongs = new LinkedHashMap<String, Set<Integer>>();
        final Map<String, Set<Integer>> favorites = new LinkedHashMap<String, Set<Integer>>();
        final Map<String, Set<Integer>> notes = new LinkedHashMap<String, Set<Integer>>();

        public synchronized void publish(QuestionBank bank) {
            published = bank;
            publishedSet = true;
        }

        synchronized QuestionBank published() throws Exception {
            if (!publishedSet) {
                publish(QuestionBank.shipped());
            }
            return published;
        }

        /** A user answered a question, right or wrong; a wrong one joins the user's wrong set. */
        public synchronized void answered(String username, int questionId, boolean right) {
            ids(done, username).add(questionId);
            if (!right) {
                ids(wrongs, username).add(questionId);
            }
        }

        /** A question leaves (or joins) a user's wrong set. */
        public synchronized void wrong(String username, int questionId, boolean wrong) {
            set(wrongs, username, questionId, wrong);
        }

        public synchronized void favorite(String username, int questionId, boolean favorite) {
            set(favorites, username, questionId, favorite);
        }

        /** A user wrote (or deleted) a note on a question. */
        public synchronized void note(String username, int questionId, boolean hasNote) {
            set(notes, username, questionId, hasNote);
        }

        private static void set(Map<String, Set<Integer>> map, String username, int questionId, boolean in) {
            if (in) {
                ids(map, username).add(questionId);
            } else {
                ids(map, username).remove(questionId);
            }
        }

        private static Set<Integer> ids(Map<String, Set<Integer>> map, String username) {
            Set<Integer> set = map.get(username);
            if (set == null) {
                set = new LinkedHashSet<Integer>();
                map.put(username, set);
            }
            return set;
        }

        /** how many users hold the question in that map */
        synchronized int count(Map<String, Set<Integer>> map, int questionId) {
            int n = 0;
            for (Set<Integer> set : map.values()) {
                if (set.contains(questionId)) {
                    n++;
                }
            }
            return n;
        }

        /** how many users hold any of the questions in that map */
        synchronized int users(Map<String, Set<Integer>> map, Set<Integer> questionIds) {
            int n = 0;
            for (Set<Integer> set : map.values()) {
                if (!Collections.disjoint(set, questionIds)) {
                    n++;
                }
            }
            return n;
        }

        /** the questions users hold in that map, most users first, then by id */
        synchronized List<Integer> ranking(final Map<String, Set<Integer>> map) {
            Set<Integer> all = new LinkedHashSet<Integer>();
            for (Set<Integer> set : map.values()) {
                all.addAll(set);
            }
            List<Integer> ids = new ArrayList<Integer>(all);
            Collections.sort(ids, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    int byCount = count(map, b) - count(map, a);
                    return byCount != 0 ? byCount : a.compareTo(b);
                }
            });
            return ids.size() > RANKING_SIZE ? ids.subList(0, RANKING_SIZE) : ids;
        }
    }

    static void register(final StubServer server) {
        final State state = server.state.topic;

        server.route("GET", "/([^/]+)/Resource\\.zip", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                QuestionBank bank = state.published();
                if (bank == null || !req.group(1).equals(bank.product())) {
                    return StubServer.Resp.status(404);
                }
                return StubServer.Resp.bytes("application/zip", bank.zip());
            }
        });

        server.route("GET", "/([^/]+)/everstarversion\\.xml", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                QuestionBank bank = state.published();
                if (bank == null || !req.group(1).equals(bank.product())) {
                    return StubServer.Resp.status(404);
                }
                return StubServer.Resp.bytes("text/xml; charset=utf-8", bank.entry("everstarversion.xml"));
            }
        });

        server.route("GET", "/chapter/(\\d+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                int chapterId = Integer.parseInt(req.group(1));
                Set<Integer> ids = new LinkedHashSet<Integer>();
                int favorites = 0;
                for (QuestionBank.Question q : QuestionBank.shipped().chapter(chapterId)) {
                    ids.add(q.id);
                    favorites += state.count(state.favorites, q.id);
                }
                JsonObject json = new JsonObject();
                json.addProperty("code", 1);
                json.addProperty("CharpterID", chapterId);
                json.addProperty("ProductType", req.param("productType"));
                json.addProperty("count", ids.size());
                json.addProperty("dos", state.users(state.done, ids));
                json.addProperty("favorites", favorites);
                return StubServer.Resp.json(json.toString());
            }
        });

        server.route("GET", "/note/charpter/(\\d+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                List<Integer> ids = new ArrayList<Integer>();
                for (QuestionBank.Question q : QuestionBank.shipped().chapter(Integer.parseInt(req.group(1)))) {
                    ids.add(q.id);
                }
                return statistics(server, ids);
            }
        });

        server.route("POST", "/note/questions\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                String param = req.param("ids");
                List<Integer> ids = new ArrayList<Integer>();
                if (param != null) {
                    for (String id : param.split(",")) {
                        if (id.trim().matches("[0-9]{1,10}")) {
                            ids.add(Integer.parseInt(id.trim()));
                        }
                    }
                }
                return statistics(server, ids);
            }
        });

        server.route("GET", "/mobileUser/rankingDatas\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                JsonObject json = new JsonObject();
                json.addProperty("code", "200");
                json.addProperty("wrongs", rankingText(state.ranking(state.wrongs)));
                json.addProperty("favorites", rankingText(state.ranking(state.favorites)));
                return StubServer.Resp.json(json.toString());
            }
        });
    }

    /** a ranking as the app reads it: ids joined by '#', closed by "#@@"; "" when empty */
    static String rankingText(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            sb.append(id).append('#');
        }
        return ids.isEmpty() ? "" : sb.append("@@").toString();
    }

    /** ChaperInfoNew: code 1 and each known question's statistics */
    static StubServer.Resp statistics(StubServer server, List<Integer> ids) throws Exception {
        State state = server.state.topic;
        JsonArray list = new JsonArray();
        for (Integer id : ids) {
            QuestionBank.Question q = QuestionBank.shipped().question(id);
            if (q == null) {
                continue;
            }
            int dos = state.count(state.done, id);
            int wrongs = state.count(state.wrongs, id);
            JsonObject item = new JsonObject();
            item.addProperty("questionId", String.valueOf(id));
            item.addProperty("feedId", server.state.community.feedFor("question:" + id, q.subject));
            item.addProperty("dos", dos);
            item.addProperty("wrongs", wrongs);
            item.addProperty("favorites", state.count(state.favorites, id));
            item.addProperty("notes", state.count(state.notes, id));
            // one to five stars by the share of wrong answers; 0 while nobody has answered
            item.addProperty("difficulty", dos == 0 ? 0 : 1 + Math.round(4.0 * Math.min(wrongs, dos) / dos));
            list.add(item);
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", 1);
        json.add("list", list);
        return StubServer.Resp.json(json.toString());
    }
}
