/*
 * Part of the stand-in for the app's backend (see StubServer): the daily training ("testpaper") service. One paper
 * a day, for today and the days before it, each drawn from the questions of the bank the app installs
 * (src/main/assets/Resource.zip, read through QuestionBank); users submit their answers once per paper while
 * it is open, the server scores them against the bank's answers and ranks each paper's submissions (more right
 * answers first, then less time, then the earlier submission). A user in the first MEDAL_RANK places of a paper
 * holds a medal; medals reach the stage-2 prizes.
 *   GET  /testpaper/{type}.do?username&pageNo     the papers list with the user's statistics (DailyTrainingBean)
 *   GET  /testpaper/{type}/{testId}.do?username    a paper's questions and the user's answers (DailyTraningTestInfo)
 *   POST /testpaper/{type}/{testId}.do             submit (testId, username, beginTime, endTime, duration, answers)
 *   GET  /testpaper/{type}/over.do?username&pageNo the user's finished papers (TestPaperOverBean)
 *   GET  /testpaper/{type}/wrongs.do?username&count the questions the user got wrong or left open (DailyTraningTestInfo)
 * {type} may be empty, as the app sends it for the last three.
 */
package com.tellenix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellenix.stub.server.QuestionBank.Question;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DailyEndpoints {

    /** reply codes of the submission */
    static final int CODE_ERROR = 0, CODE_OK = 1, CODE_NO_TEST = 13, CODE_REPEAT = 14, CODE_OUT_OF_TIME = 18;
    static final int PAGE_SIZE = 10;
    /** papers are kept for today and the days before it */
    static final int DAYS = 15;
    static final int QUESTIONS_PER_PAPER = 5;
    /** the time a paper allows, in minutes */
    static final int DURATION_MINUTES = 20;
    /** places of a paper that hold a medal */
    static final int MEDAL_RANK = 3;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private DailyEndpoints() {
    }

    /** A paper of one day. */
    static class Paper {
        String testId;
        String name;
        long begin;
        long end;
        List<Question> questions;
    }

    /** One user's submitted answers to a paper. */
    static class Submission {
        String username;
        int rights;
        int numbers;
        /** seconds used */
        long duration;
        long time;
        /** the posted answers, as the app sent them */
        JsonArray answers;
        /** question ids answered wrong or left open */
        Set<String> wrongs = new LinkedHashSet<String>();
    }

    /** What the service knows. */
    public static class State {
        /** added to the machine's clock: where a test moves the server's day (e.g. -1 day for yesterday) */
        public volatile long clockOffset;
        /** While set, the finished papers' answers wait for it to be counted down (so they come after the others) */
        public volatile CountDownLatch overGate;
        /** submissions by testId, in the order they came */
        final Map<String, List<Submission>> submissions = new LinkedHashMap<String, List<Submission>>();
        private List<Question> questions;

        /** the bank's questions that have a right answer, in the bank's order */
        synchronized List<Question> questions() throws Exception {
            if (questions == null) {
                questions = new ArrayList<Question>();
                for (Question q : QuestionBank.shipped().questions()) {
                    if (!q.answer.isEmpty()) {
                        questions.add(q);
                    }
                }
            }
            return questions;
        }

        /** the papers, today's first */
        synchronized List<Paper> papers(long now) throws Exception {
            List<Question> all = questions();
            List<Paper> papers = new ArrayList<Paper>();
            long today = startOfDay(now);
            for (int d = 0; d < DAYS && !all.isEmpty(); d++) {
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(today);
                day.add(Calendar.DAY_OF_MONTH, -d);
                Paper paper = new Paper();
                paper.begin = day.getTimeInMillis();
                day.add(Calendar.DAY_OF_MONTH, 1);
                paper.end = day.getTimeInMillis() - 1;
                paper.testId = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(paper.begin));
                paper.name = "每日一练 " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(paper.begin));
                // each day takes the next questions of the bank, round and round
                long first = (paper.begin / DAY) * QUESTIONS_PER_PAPER;
                paper.questions = new ArrayList<Question>();
                for (int i = 0; i < Math.min(QUESTIONS_PER_PAPER, all.size()); i++) {
                    paper.questions.add(all.get((int) ((first + i) % all.size())));
                }
                papers.add(paper);
            }
            return papers;
        }

        synchronized Paper paper(String testId, long now) throws Exception {
            for (Paper paper : papers(now)) {
                if (paper.testId.equals(testId)) {
                    return paper;
                }
            }
            return null;
        }

        long now() {
            return System.currentTimeMillis() + clockOffset;
        }

        synchronized List<Submission> submissions(String testId) {
            List<Submission> list = submissions.get(testId);
            return list == null ? Collections.<Submission>emptyList() : list;
        }

        synchronized Submission submission(String testId, String username) {
            for (Submission s : submissions(testId)) {
                if (s.username.equals(username)) {
                    return s;
                }
            }
            return null;
        }

        /** 1-based place of the user in the paper, 0 if not taken */
        synchronized int ranking(String testId, String username) {
            List<Submission> ranked = new ArrayList<Submission>(submissions(testId));
            Collections.sort(ranked, new Comparator<Submission>() {
                @Override
                public int compare(Submission a, Submission b) {
                    if (a.rights != b.rights) {
                        return b.rights - a.rights;
                    }
                    if (a.duration != b.duration) {
                        return a.duration < b.duration ? -1 : 1;
                    }
                    return a.time < b.time ? -1 : a.time == b.time ? 0 : 1;
                }
            });
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).username.equals(username)) {
                    return i + 1;
                }
            }
            return 0;
        }

        /** the papers the user took, newest first */
        synchronized List<Paper> taken(String username, long now) throws Exception {
            List<Paper> taken = new ArrayList<Paper>();
            for (Paper paper : papers(now)) {
                if (submission(paper.testId, username) != null) {
                    taken.add(paper);
                }
            }
            return taken;
        }

        synchronized Submission submit(Paper paper, String username, long duration, JsonArray answers, long now) {
            Submission s = new Submission();
            s.username = username;
            s.numbers = paper.questions.size();
            s.duration = Math.max(0, Math.min(duration, DURATION_MINUTES * 60L));
            s.time = now;
            s.answers = answers;
            for (Question q : paper.questions) {
                String given = null;
                for (JsonElement e : answers) {
                    JsonObject a = e.getAsJsonObject();
                    if (String.valueOf(q.id).equals(text(a, "questionId"))) {
                        given = text(a, "ansow");
                    }
                }
                if (given != null && normalize(given).equals(normalize(q.answer))) {
                    s.rights++;
                } else {
                    s.wrongs.add(String.valueOf(q.id));
                }
            }
            List<Submission> list = submissions.get(paper.testId);
            if (list == null) {
                list = new ArrayList<Submission>();
                submissions.put(paper.testId, list);
            }
            list.add(s);
            return s;
        }
    }

    static void register(StubServer server) {
        final State state = server.state.daily;

        server.route("GET", "/testpaper/(?:[^/]*/)?wrongs\\.do", req -> {
            String username = req.param("username");
            int count = parseInt(req.param("count"), 15);
            synchronized (state) {
                List<String> ids = new ArrayList<String>();
                JsonArray answers = new JsonArray();
                for (Paper paper : state.taken(username, state.now())) {
                    Submission s = state.submission(paper.testId, username);
                    for (String id : s.wrongs) {
                        if (ids.size() < count && !ids.contains(id)) {
                            ids.add(id);
                            addAnswersOf(answers, s, id);
                        }
                    }
                }
                return questionsAnswer(ids, answers);
            }
        });

        server.route("GET", "/testpaper/[^/]*/over\\.do", req -> {
            String username = req.param("username");
            int pageNo = parseInt(req.param("pageNo"), 1);
            long now = state.now();
            CountDownLatch gate = state.overGate;
            if (gate != null) {
                gate.await(30, TimeUnit.SECONDS);
            }
            synchronized (state) {
                JsonArray list = new JsonArray();
                for (Paper paper : page(state.taken(username, now), pageNo)) {
                    Submission s = state.submission(paper.testId, username);
                    JsonObject item = item(state, paper, username, now);
                    item.addProperty("duration", s.duration);
                    item.addProperty("rights", s.rights);
                    item.addProperty("ranking", state.ranking(paper.testId, username));
                    list.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("code", CODE_OK);
                answer.add("list", list);
                return StubServer.Resp.json(answer.toString());
            }
        });

        server.route("GET", "/testpaper/(?:[^/]*/)?([0-9]+)\\.do", req -> {
            String username = req.param("username");
            synchronized (state) {
                Paper paper = state.paper(req.group(1), state.now());
                if (paper == null) {
                    return code(CODE_NO_TEST);
                }
                List<String> ids = new ArrayList<String>();
                JsonArray answers = new JsonArray();
                Submission s = username == null ? null : state.submission(paper.testId, username);
                for (Question q : paper.questions) {
                    ids.add(String.valueOf(q.id));
                    if (s != null) {
                        addAnswersOf(answers, s, String.valueOf(q.id));
                    }
                }
                return questionsAnswer(ids, answers);
            }
        });

        server.route("POST", "/testpaper/(?:[^/]*/)?([0-9]+)\\.do", req -> {
            String username = req.param("username");
            long now = state.now();
            synchronized (state) {
                Paper paper = state.paper(req.group(1), now);
                if (paper == null) {
                    return code(CODE_NO_TEST);
                }
                if (username == null || username.isEmpty()) {
                    return code(CODE_ERROR);
                }
                if (now < paper.begin || now > paper.end) {
                    return code(CODE_OUT_OF_TIME);
                }
                if (state.submission(paper.testId, username) != null) {
                    return code(CODE_REPEAT);
                }
                JsonArray answers;
                try {
                    answers = new JsonParser().parse(req.param("answers")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return code(CODE_ERROR);
                }
                state.submit(paper, username, parseInt(req.param("duration"), 0), answers, now);
                return code(CODE_OK);
            }
        });

        server.route("GET", "/testpaper/([A-Za-z_]+)\\.do", req -> {
            String username = req.param("username");
            int pageNo = parseInt(req.param("pageNo"), 1);
            long now = state.now();
            synchronized (state) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", CODE_OK);
                answer.addProperty("basepath", server.baseUrl() + "/testpaper/prize/");
                answer.addProperty("now", now);
                answer.addProperty("dailyTraingStateClose", false);
                statistics(state, answer, username, now);
                JsonArray list = new JsonArray();
                for (Paper paper : page(state.papers(now), pageNo)) {
                    list.add(item(state, paper, username, now));
                }
                answer.add("list", list);
                return StubServer.Resp.json(answer.toString());
            }
        });
    }

    /** last, lastr, total and prizes of the user */
    private static void statistics(State state, JsonObject answer, String username, long now) throws Exception {
        List<Paper> taken = state.taken(username, now);
        JsonObject total = new JsonObject();
        int rights = 0, numbers = 0;
        long duration = 0;
        // medals in the order the papers were taken, oldest first
        List<Paper> medals = new ArrayList<Paper>();
        for (int i = taken.size() - 1; i >= 0; i--) {
            Paper paper = taken.get(i);
            Submission s = state.submission(paper.testId, username);
            rights += s.rights;
            numbers += s.numbers;
            duration += s.duration;
            if (state.ranking(paper.testId, username) <= MEDAL_RANK) {
                medals.add(paper);
            }
        }
        total.addProperty("total", taken.size());
        total.addProperty("rights", rights);
        total.addProperty("numbers", numbers);
        total.addProperty("duration", duration);
        if (!taken.isEmpty()) {
            total.addProperty("beginTime", String.valueOf(taken.get(taken.size() - 1).begin));
            Paper lastPaper = taken.get(0);
            Submission s = state.submission(lastPaper.testId, username);
            JsonObject last = new JsonObject();
            last.addProperty("total", state.submissions(lastPaper.testId).size());
            last.addProperty("rights", s.rights);
            last.addProperty("numbers", s.numbers);
            last.addProperty("duration", s.duration);
            last.addProperty("beginTime", String.valueOf(lastPaper.begin));
            answer.add("last", last);
            JsonObject lastr = new JsonObject();
            int goal = medals.indexOf(lastPaper) + 1;
            lastr.addProperty("ranking", state.ranking(lastPaper.testId, username));
            lastr.addProperty("goal", goal);
            lastr.addProperty("tgoal", medals.size());
            int prize = 0;
            for (int[] p : PRIZES) {
                if (goal > 0 && p[1] == 2 && p[2] == goal) {
                    prize = p[0];
                }
            }
            lastr.addProperty("prize", prize);
            lastr.addProperty("beginTime", String.valueOf(lastPaper.begin));
            answer.add("lastr", lastr);
        }
        answer.add("total", total);
        JsonArray prizes = new JsonArray();
        for (int i = 0; i < PRIZES.length; i++) {
            int[] p = PRIZES[i];
            JsonObject prize = new JsonObject();
            prize.addProperty("id", p[0]);
            prize.addProperty("stage", p[1]);
            prize.addProperty("require", p[2]);
            prize.addProperty("prizeNum", p[3]);
            prize.addProperty("prizeDesc", PRIZE_DESCS[i]);
            prize.addProperty("prizeGet", p[1] == 2 && medals.size() >= p[2] ? 1 : 0);
            prize.addProperty("prizeImg", "");
            prizes.add(prize);
        }
        answer.add("prizes", prizes);
    }

    /** id, stage (1: the medal of a paper's first places, 2: a reward for medals), require, prizeNum */
    private static final int[][] PRIZES = {{1, 1, MEDAL_RANK, 1}, {2, 2, 1, 1}, {3, 2, 5, 1}};
    private static final String[] PRIZE_DESCS = {"勋章", "VIP题库体验3天", "VIP题库体验30天"};

    /** a paper as an item of the papers list */
    private static JsonObject item(State state, Paper paper, String username, long now) {
        JsonObject item = new JsonObject();
        item.addProperty("testId", paper.testId);
        item.addProperty("testName", paper.name);
        // 0 ended, 1 open now, 2 not begun
        item.addProperty("status", now > paper.end ? 0 : now >= paper.begin ? 1 : 2);
        item.addProperty("ustatus", username != null && state.submission(paper.testId, username) != null ? 1 : 0);
        item.addProperty("total", state.submissions(paper.testId).size());
        item.addProperty("beginTime", paper.begin);
        item.addProperty("endTime", paper.end);
        item.addProperty("numbers", paper.questions.size());
        item.addProperty("duration", DURATION_MINUTES);
        return item;
    }

    private static void addAnswersOf(JsonArray answers, Submission s, String questionId) {
        for (JsonElement e : s.answers) {
            if (questionId.equals(text(e.getAsJsonObject(), "questionId"))) {
                answers.add(e);
            }
        }
    }

    private static StubServer.Resp questionsAnswer(List<String> ids, JsonArray answers) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", CODE_OK);
        StringBuilder questions = new StringBuilder();
        for (String id : ids) {
            questions.append(questions.length() == 0 ? "" : ",").append(id);
        }
        answer.addProperty("questions", questions.toString());
        answer.add("answers", answers);
        return StubServer.Resp.json(answer.toString());
    }

    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static StubServer.Resp code(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return StubServer.Resp.json(answer.toString());
    }

    static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** an answer's letters, upper case and in order, so "ba" and "AB" are the same answer */
    private static String normalize(String answer) {
        char[] letters = answer.trim().toUpperCase(Locale.US).replace(",", "").toCharArray();
        java.util.Arrays.sort(letters);
        return new String(letters);
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
