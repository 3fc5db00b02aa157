/*
 * Part of the stand-in for the app's backend (see StubServer): the video-course service and the CC video service
 * (the video-info API that the CC SDK stand-ins in stubs/com/bokecc and the app's video/api/VideoUrlBuilder call,
 * and the media files). It keeps a few courses (categories, chapters, lessons, teachers), books, the free
 * audition lesson and the courseware; which courses a user has bought is its state (buy, called by the order
 * service when an order of a course is paid). It answers the video tab's home (xtk/pricesAndAds.do), a course's
 * detail (xtk/prices/{price id}.do), the courseware list and pages, the video info of a lesson and its media,
 * whose bytes are made as they are sent.
 */
package com.tellenix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Serves a fixed sample catalogue, built in the State constructor, as JSON: two courses with their
 * categories, chapters, lessons and teachers, one book, and two courseware channels. The handlers
 * read State while holding its lock. Whether a user has bought a course (hasBought) decides
 * whether the home page lists it under vips or under prices, and whether the detail page marks its
 * lessons role 1 or role 0. The video-info and media routes both find a lesson by its vid through
 * State.lesson, so an unknown vid gives 404 in both. Pictures and media bytes are generated on
 * each request from the name's hash. While mediaGate is set, a media answer waits up to 30
 * seconds.
 */
final class VideoEndpoints {

    /** bytes of every media file: above the 10,000,000 that a finished download must hold */
    static final int MEDIA_BYTES = 10_500_000;

    private VideoEndpoints() {
    }

    /** What the video service knows. */
    public static class State {
        public static class Lesson {
            public final String vid;
            public final String title;
            /** seconds */
            public final int duration;
            /** audition minutes */
            public final int audition;

            Lesson(String vid, String title, int duration, int audition) {
                this.vid = vid;
                this.title = title;
                this.duration = duration;
                this.audition = audition;
            }
        }

        public static class Chapter {
            public final int id;
            public final String name;
            public final List<Lesson> lessons = new ArrayList<Lesson>();

            Chapter(int id, String name) {
                this.id = id;
                this.name = name;
            }
        }

        public static class Category {
            public final int id;
            public final String name;
            public final List<Chapter> chapters = new ArrayList<Chapter>();

            Category(int id, String name) {
                this.id = id;
                this.name = name;
            }
        }

        public static class Course {
            public final int id;
            public final String name;
            public final String memo;
            public final double price;
            /** percent of the original price */
            public final int discount;
            /** false: to be bought after a consultation only */
            public final boolean goumai;
            public final boolean ishot;
            public final String tags;
            public int clickNum;
            public final List<Category> categories = new ArrayList<Category>();
            /** name, description */
            public final List<String[]> teachers = new ArrayList<String[]>();

            Course(int id, String name, String memo, double price, int discount, boolean goumai, boolean ishot, String tags) {
                this.id = id;
                this.name = name;
                this.memo = memo;
                this.price = price;
                this.discount = discount;
                this.goumai = goumai;
                this.ishot = ishot;
                this.tags = tags;
            }
        }

        public final Map<Integer, Course> courses = new LinkedHashMap<Integer, Course>();
        /** id, name, price */
        public final List<Object[]> books = new ArrayList<Object[]>();
        /** the free audition lesson of the home page */
        public Lesson freeLesson = new Lesson("CCFREE001", "试听课：教育学概述", 1800, 30);
        /** courseware channels: name, then its page titles */
        public final List<String[]> courseware = new ArrayList<String[]>();
        public double coursewarePrice = 29.9;
        public int coursewarePriceId = 31;
        /** price ids of the courses each user (username) has bought */
        final Map<String, Set<Integer>> bought = new LinkedHashMap<String, Set<Integer>>();
        /** While set, media answers wait for it to be counted down, so a download stays in flight. */
        public volatile CountDownLatch mediaGate;

        State() {
            Course course = new Course(1, "教育知识与能力精讲班", "名师精讲", 199, 80, true, true, "重点精讲,真题解析,高频考点");
            Category category = new Category(11, "教育知识与能力");
            Chapter chapter = new Chapter(111, "第一章 教育基础知识");
            chapter.lessons.add(new Lesson("CC1110001", "教育的概念", 1500, 5));
            chapter.lessons.add(new Lesson("CC1110002", "教育的起源与发展", 1320, 5));
            category.chapters.add(chapter);
            chapter = new Chapter(112, "第二章 学生指导");
            chapter.lessons.add(new Lesson("CC1120001", "小学生的认知发展", 1680, 5));
            category.chapters.add(chapter);
            course.categories.add(category);
            category = new Category(12, "综合素质");
            chapter = new Chapter(121, "第一章 职业理念");
            chapter.lessons.add(new Lesson("CC1210001", "教育观", 1200, 5));
            chapter.lessons.add(new Lesson("CC1210002", "学生观", 1260, 5));
            category.chapters.add(chapter);
            course.categories.add(category);
            course.teachers.add(new String[]{"王老师", "十年教师资格考试辅导经验"});
            course.teachers.add(new String[]{"陈老师", "擅长综合素质与写作"});
            course.clickNum = 1280;
            courses.put(course.id, course);

            course = new Course(2, "综合素质冲刺班", "考前冲刺", 99, 50, false, false, "冲刺,作文");
            category = new Category(21, "综合素质冲刺");
            chapter = new Chapter(211, "第一章 写作");
            chapter.lessons.add(new Lesson("CC2110001", "材料作文审题", 1400, 3));
            category.chapters.add(chapter);
            course.categories.add(category);
            course.teachers.add(new String[]{"陈老师", "擅长综合素质与写作"});
            course.clickNum = 530;
            courses.put(course.id, course);

            books.add(new Object[]{41, "小学教师资格考试教材（全两册）", 68.0});
            courseware.add(new String[]{"教育知识与能力", "教育的本质", "教育目的"});
            courseware.add(new String[]{"综合素质", "职业理念", "法律法规"});
        }

        /** The order service calls this when user has paid for the course priceId. */
        public synchronized void buy(String username, int priceId) {
            Set<Integer> ids = bought.get(username);
            if (ids == null) {
                ids = new HashSet<Integer>();
                bought.put(username, ids);
            }
            ids.add(priceId);
        }

        public synchronized boolean hasBought(String username, int priceId) {
            Set<Integer> ids = username == null ? null : bought.get(username);
            return ids != null && ids.contains(priceId);
        }

        synchronized Lesson lesson(String vid) {
            if (freeLesson.vid.equals(vid)) {
                return freeLesson;
            }
            for (Course course : courses.values()) {
                for (Category category : course.categories) {
                    for (Chapter chapter : category.chapters) {
                        for (Lesson lesson : chapter.lessons) {
                            if (lesson.vid.equals(vid)) {
                                return lesson;
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    static void register(final StubServer server) {
        final State state = server.state.video;

        // the video tab's home: the user's courses (with their catalogs), the courses to buy, books, the free lesson
        server.route("GET", "/xtk/pricesAndAds\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.param("username");
                JsonArray vips = new JsonArray();
                JsonArray prices = new JsonArray();
                synchronized (state) {
                    for (State.Course course : state.courses.values()) {
                        if (state.hasBought(username, course.id)) {
                            JsonObject vip = new JsonObject();
                            vip.add("price", price(course));
                            JsonArray catalogs = new JsonArray();
                            for (State.Category category : course.categories) {
                                JsonObject catalog = new JsonObject();
                                catalog.addProperty("parentId", category.id);
                                catalog.addProperty("parentName", category.name);
                                catalogs.add(catalog);
                            }
                            vip.add("catalogs", catalogs);
                            vips.add(vip);
                        } else {
                            prices.add(price(course));
                        }
                    }
                    JsonArray books = new JsonArray();
                    for (Object[] b : state.books) {
                        JsonObject book = new JsonObject();
                        book.addProperty("id", (Integer) b[0]);
                        book.addProperty("name", (String) b[1]);
                        book.addProperty("price", (Double) b[2]);
                        book.addProperty("adpic", "book" + b[0] + ".png");
                        book.addProperty("goumai", true);
                        book.addProperty("isshu", true);
                        books.add(book);
                    }
                    JsonObject product = new JsonObject();
                    product.addProperty("productType", NewsEndpoints.PRODUCT);
                    product.addProperty("freeVedio", state.freeLesson.vid);
                    product.addProperty("freeCourse", state.freeLesson.title);
                    product.addProperty("freeTeacher", "李老师");
                    product.addProperty("freeImg", "free.png");
                    product.addProperty("adImg", "launcher");
                    JsonObject answer = new JsonObject();
                    answer.addProperty("code", 0);
                    answer.addProperty("basepath", basepath(server));
                    answer.add("ads", new JsonArray());
                    answer.add("vips", vips);
                    answer.add("prices", prices);
                    answer.add("books", books);
                    answer.add("product", product);
                    return StubServer.Resp.json(answer.toString());
                }
            }
        });

        // a course's detail for the user: bought (vip) or audition only, its lessons, teachers and comment feed
        server.route("GET", "/xtk/prices/([0-9]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                JsonObject answer = new JsonObject();
                answer.addProperty("basepath", basepath(server));
                synchronized (state) {
                    State.Course course = state.courses.get(Integer.valueOf(req.group(1)));
                    if (course == null) {
                        answer.addProperty("code", 1);
                        answer.addProperty("msg", "课程不存在");
                        answer.add("videos", new JsonArray());
                        return StubServer.Resp.json(answer.toString());
                    }
                    boolean vip = state.hasBought(req.param("username"), course.id);
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "");
                    answer.addProperty("vip", vip);
                    answer.add("detail", price(course));
                    JsonObject info = new JsonObject();
                    info.addProperty("stitle", course.name);
                    info.addProperty("sdesc", course.memo);
                    info.addProperty("surl", basepath(server) + "course" + course.id + ".html");
                    info.addProperty("url", basepath(server) + "course" + course.id + ".html");
                    info.addProperty("tags", course.tags);
                    info.addProperty("feedId", server.state.community.feedFor("course:" + course.id, course.name));
                    answer.add("course", info);
                    JsonArray categories = new JsonArray();
                    for (State.Category category : course.categories) {
                        JsonObject c = new JsonObject();
                        c.addProperty("parentId", category.id);
                        c.addProperty("parentName", category.name);
                        JsonArray chapters = new JsonArray();
                        for (State.Chapter chapter : category.chapters) {
                            JsonObject ch = new JsonObject();
                            ch.addProperty("charpterId", chapter.id);
                            ch.addProperty("charpterName", chapter.name);
                            JsonArray videos = new JsonArray();
                            for (State.Lesson lesson : chapter.lessons) {
                                JsonObject v = new JsonObject();
                                v.addProperty("polyvId", lesson.vid);
                                v.addProperty("title", lesson.title);
                                v.addProperty("duration", String.valueOf(lesson.duration));
                                v.addProperty("audition", String.valueOf(lesson.audition));
                                // 1: the whole lesson, downloadable; 0: audition only
                                v.addProperty("role", vip ? 1 : 0);
                                v.addProperty("courseId", String.valueOf(course.id));
                                v.addProperty("unitId", String.valueOf(category.id));
                                v.addProperty("chapterId", String.valueOf(chapter.id));
                                v.addProperty("img", "cover-" + lesson.vid + "-0.jpg");
                                videos.add(v);
                            }
                            ch.add("videos", videos);
                            chapters.add(ch);
                        }
                        c.add("chapters", chapters);
                        categories.add(c);
                    }
                    answer.add("videos", categories);
                    JsonArray teachers = new JsonArray();
                    for (String[] t : course.teachers) {
                        JsonObject teacher = new JsonObject();
                        teacher.addProperty("name", t[0]);
                        teacher.addProperty("desc", t[1]);
                        teacher.addProperty("img", "teacher-" + t[0].hashCode() + ".png");
                        teachers.add(teacher);
                    }
                    answer.add("teachers", teachers);
                    return StubServer.Resp.json(answer.toString());
                }
            }
        });

        // the courseware: channels of pages, and the paper courseware for sale; status 0 when there is none
        server.route("GET", "/xtk/coursewares\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                JsonObject answer = new JsonObject();
                JsonArray list = new JsonArray();
                int page = 0;
                synchronized (state) {
                    for (String[] channel : state.courseware) {
                        JsonObject group = new JsonObject();
                        group.addProperty("channel", channel[0]);
                        JsonArray items = new JsonArray();
                        for (int i = 1; i < channel.length; i++) {
                            JsonObject item = new JsonObject();
                            item.addProperty("title", channel[i]);
                            item.addProperty("url", "ppt/" + (++page) + ".html");
                            items.add(item);
                        }
                        group.add("items", items);
                        list.add(group);
                    }
                    answer.addProperty("status", list.size() == 0 ? 0 : 1);
                    answer.addProperty("basepath", basepath(server));
                    answer.addProperty("adImg", "courseware-ad.png");
                    answer.addProperty("price", state.coursewarePrice);
                    answer.addProperty("priceId", state.coursewarePriceId);
                    answer.add("list", list);
                }
                return StubServer.Resp.json(answer.toString());
            }
        });

        server.route("GET", "/video/res/ppt/([0-9]+)\\.html", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                return new StubServer.Resp(200, "text/html; charset=utf-8",
                        ("<html><body><h1>课件第" + req.group(1) + "页</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        });

        // pictures: a solid square, its colour from the name
        server.route("GET", "/video/res/([A-Za-z0-9_.-]+)\\.(png|jpg)", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = image.getGraphics();
                g.setColor(new Color(req.group(1).hashCode() & 0xFFFFFF));
                g.fillRect(0, 0, 32, 32);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return StubServer.Resp.bytes("image/png", out.toByteArray());
            }
        });

        // the CC video-info API: GET /api/video?videoid=&userid=&format=json -> {"video": {..., "playurl"}}
        server.route("GET", "/api/video", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                State.Lesson lesson = state.lesson(req.param("videoid"));
                if (lesson == null) {
                    return StubServer.Resp.status(404);
                }
                JsonObject video = new JsonObject();
                video.addProperty("id", lesson.vid);
                video.addProperty("title", lesson.title);
                video.addProperty("duration", lesson.duration);
                video.addProperty("image", basepath(server) + "cover-" + lesson.vid + "-0.jpg");
                video.addProperty("imageindex", 0);
                video.addProperty("category", "XY");
                video.addProperty("tags", "");
                video.addProperty("desp", lesson.title);
                video.addProperty("playurl", "media/" + lesson.vid + ".mp4");
                JsonObject answer = new JsonObject();
                answer.add("video", video);
                return StubServer.Resp.json(answer.toString());
            }
        });

        // a lesson's media, from the byte a "Range: bytes=n-" asks for
        server.route("GET", "/api/media/([A-Za-z0-9_]+)\\.mp4", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                if (state.lesson(req.group(1)) == null) {
                    return StubServer.Resp.status(404);
                }
                CountDownLatch gate = state.mediaGate;
                if (gate != null) {
                    gate.await(30, TimeUnit.SECONDS);
                }
                String range = req.header("Range");
                int from = 0;
                // Only the start of the Range header is read. For bytes=100-199 the end is ignored
                // and everything from byte 100 to the end of the file is sent with 206, whereas an
                // HTTP server honouring that range sends only bytes 100 to 199. A suffix range
                // such as bytes=-500 leaves the start empty, so the whole file is sent with 200
                // instead of the last 500 bytes.
                if (range != null && range.startsWith("bytes=")) {
                    String start = range.substring(6, range.indexOf('-'));
                    from = start.isEmpty() ? 0 : Integer.parseInt(start);
                }
                if (from >= MEDIA_BYTES) {
                    StubServer.Resp resp = StubServer.Resp.status(416);
                    resp.headers.put("Content-Range", "bytes */" + MEDIA_BYTES);
                    return resp;
                }
                byte[] bytes = new byte[MEDIA_BYTES - from];
                int seed = req.group(1).hashCode();
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) ((from + i) * 31 + seed);
                }
                StubServer.Resp resp = new StubServer.Resp(from > 0 ? 206 : 200, "video/mp4", bytes);
                if (from > 0) {
                    resp.headers.put("Content-Range", "bytes " + from + "-" + (MEDIA_BYTES - 1) + "/" + MEDIA_BYTES);
                }
                return resp;
            }
        });
    }

    static String basepath(StubServer server) {
        return server.baseUrl() + "/video/res/";
    }

    /** a course as the app's price bean reads it */
    static JsonObject price(State.Course course) {
        JsonObject json = new JsonObject();
        json.addProperty("id", course.id);
        json.addProperty("name", course.name);
        json.addProperty("memo", course.memo);
        json.addProperty("price", course.price);
        json.addProperty("discount", course.discount);
        json.addProperty("clickNum", course.clickNum);
        json.addProperty("adpic", "course" + course.id + ".png");
        json.addProperty("zhuanye", NewsEndpoints.PRODUCT);
        json.addProperty("goumai", course.goumai);
        json.addProperty("ishot", course.ishot);
        json.addProperty("isshu", false);
        json.addProperty("isxiti", true);
        return json;
    }
}
