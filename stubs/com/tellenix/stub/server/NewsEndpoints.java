/*
 * Part of the stand-in for the app's backend (see StubServer): the news service. It keeps a few channels and
 * articles; it answers the news tab's first and next pages (channels, headline, news), a channel's paged news,
 * an article's content with the ad under it, the article pages and their pictures, the banner ads, and the
 * community feed ids of an article's or a question's discussion (CommunityEndpoints.State.feedFor).
 */
package com.tellenix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class NewsEndpoints {

    static final String PRODUCT = "XIAOXUEJIAOSHIZG";
    /** news a page holds */
    public static final int PAGE_SIZE = 5;

    private NewsEndpoints() {
    }

    /** What the news service knows. */
    public static class State {
        public static class Channel {
            public final int id;
            public final String title;
            /** 2 = the exam reminder channel */
            public final int ctype;

            Channel(int id, String title, int ctype) {
                this.id = id;
                this.title = title;
                this.ctype = ctype;
            }
        }

        public static class Article {
            public final int id;
            /** the channel's id, or the name of an exam guide entry */
            public final String channel;
            public final String title;
            public final String description;
            public final String pdate;
            /** 0 none, 1 recommended, 2 hot */
            public final int ztype;
            /** the ad under the article: "COURSE" or "AD" */
            public final String adtype;
            public int views;

            public Article(int id, String channel, String title, String description, String pdate, int ztype, String adtype) {
                this.id = id;
                this.channel = channel;
                this.title = title;
                this.description = description;
                this.pdate = pdate;
                this.ztype = ztype;
                this.adtype = adtype;
            }
        }

        /** A banner ad: link "http..." (a web page) or "TYPE:data" (INFO:news id, COURSE:price id, QQGROUP:, PAYMENT:). */
        public static class Ad {
            public final int id;
            public final String title;
            public final String link;

            Ad(int id, String title, String link) {
                this.id = id;
                this.title = title;
                this.link = link;
            }
        }

        public final List<Channel> channels = new ArrayList<Channel>();
        /** newest first */
        public final List<Article> articles = new ArrayList<Article>();
        public final List<Ad> ads = new ArrayList<Ad>();
        /** the course the articles' course ads show (a price id of the video service) */
        public int adCourseId = 1;
        /** feed ids handed out for articles, by article id */
        final Map<Integer, String> feeds = new LinkedHashMap<Integer, String>();

        State() {
            channels.add(new Channel(1, "考试动态", 0));
            channels.add(new Channel(2, "备考指导", 0));
            channels.add(new Channel(3, "政策解读", 0));
            channels.add(new Channel(4, "考试提醒", 2));
            String[] titles = {"教师资格考试报名时间公布", "笔试科目与题型说明", "面试流程全解析", "备考计划怎么排",
                    "综合素质高分技巧", "教育教学知识与能力要点", "考试大纲变化解读", "成绩查询与合格标准"};
            for (int i = 0; i < titles.length; i++) {
                articles.add(new Article(titles.length - i, String.valueOf(i % 3 + 1), titles[i], "关于“" + titles[i] + "”的说明",
                        String.format("2016-03-%02d", 16 - i), i % 3, i % 2 == 0 ? "COURSE" : "AD"));
            }
            String[] guides = {"考试大纲", "考点速记", "考试经验", "考前必读"};
            for (int i = 0; i < guides.length; i++) {
                articles.add(new Article(101 + i, guides[i], guides[i] + "（小学）", "", "2016-03-01", 0, "AD"));
            }
            ads.add(new Ad(1, "学习帮助", "web/help.html"));
            ads.add(new Ad(2, "报名时间公布", "INFO:8"));
            ads.add(new Ad(3, "精品课程", "COURSE:1"));
            ads.add(new Ad(4, "加入QQ群", "QQGROUP:"));
            ads.add(new Ad(5, "VIP会员/购题", "PAYMENT:"));
        }

        synchronized Article article(int id) {
            for (Article a : articles) {
                if (a.id == id) {
                    return a;
                }
            }
            return null;
        }

        synchronized List<Article> inChannel(String channel) {
            List<Article> list = new ArrayList<Article>();
            for (Article a : articles) {
                if (channel == null ? a.id < 100 : channel.equals(a.channel)) {
                    list.add(a);
                }
            }
            return list;
        }
    }

    static void register(final StubServer server) {
        final State state = server.state.news;

        // the news tab: channels, headline and a page of all channels' news
        server.route("GET", "/qinfomation/([^/]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                if (!PRODUCT.equals(req.group(1))) {
                    return StubServer.Resp.status(404);
                }
                List<State.Article> all = state.inChannel(null);
                JsonObject answer = page(server, all, intParam(req, "pageNo", 1), false);
                JsonArray channels = new JsonArray();
                for (State.Channel c : state.channels) {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", c.id);
                    json.addProperty("title", c.title);
                    json.addProperty("img", "channel" + c.id + ".png");
                    json.addProperty("ctype", c.ctype);
                    channels.add(json);
                }
                answer.add("channels", channels);
                JsonArray headline = new JsonArray();
                for (State.Article a : all) {
                    if (a.ztype == 2) {
                        headline.add(item(server, a, false));
                    }
                }
                answer.add("headline", headline);
                return StubServer.Resp.json(answer.toString());
            }
        });

        // a channel's news (or an exam guide entry's), with whole addresses
        server.route("GET", "/qinfomation/([^/]+)/channel/([^/]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                if (!PRODUCT.equals(req.group(1))) {
                    return StubServer.Resp.status(404);
                }
                JsonObject answer = page(server, state.inChannel(req.group(2)), intParam(req, "pageNo", 1), true);
                return StubServer.Resp.json(answer.toString());
            }
        });

        // an article's content and its ad; each fetch counts a view
        server.route("GET", "/qinfomation/([^/]+)/content/([0-9]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                State.Article a = state.article(Integer.parseInt(req.group(2)));
                if (!PRODUCT.equals(req.group(1)) || a == null) {
                    return StubServer.Resp.status(404);
                }
                JsonObject answer = new JsonObject();
                JsonObject content = new JsonObject();
                synchronized (state) {
                    a.views++;
                    content.addProperty("id", a.id);
                    content.addProperty("title", a.title);
                    content.addProperty("url", a.id + ".html");
                }
                answer.addProperty("code", 1);
                answer.addProperty("basepath", basepath(server));
                answer.add("content", content);
                answer.addProperty("adtype", a.adtype);
                JsonObject ad = new JsonObject();
                if ("COURSE".equals(a.adtype)) {
                    ad.addProperty("id", state.adCourseId);
                    ad.addProperty("name", "教师资格证精讲课程");
                    ad.addProperty("memo", "笔试+面试");
                    ad.addProperty("price", 199);
                    ad.addProperty("discount", 80);
                    ad.addProperty("adpic", "course" + state.adCourseId + ".png");
                    ad.addProperty("clickNum", a.views);
                    ad.addProperty("goumai", true);
                } else {
                    State.Ad banner = state.ads.get(a.id % state.ads.size());
                    ad.addProperty("id", banner.id);
                    ad.addProperty("title", banner.title);
                    ad.addProperty("link", link(server, banner));
                    ad.addProperty("adpic", "ad" + banner.id + ".png");
                }
                answer.add("adinfo", ad);
                return StubServer.Resp.json(answer.toString());
            }
        });

        // the discussion of an article: its community feed
        server.route("GET", "/qinfomation/feed/([0-9]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                State.Article a = state.article(Integer.parseInt(req.group(1)));
                if (a == null) {
                    return StubServer.Resp.status(404);
                }
                String feedId = server.state.community.feedFor("news:" + a.id, a.title);
                synchronized (state) {
                    state.feeds.put(a.id, feedId);
                }
                return feedId(feedId);
            }
        });

        // the discussion of a question: its community feed
        server.route("GET", "/feed/question/([0-9]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                QuestionBank.Question q = QuestionBank.shipped().question(Integer.parseInt(req.group(1)));
                if (q == null) {
                    return StubServer.Resp.status(404);
                }
                return feedId(server.state.community.feedFor("question:" + q.id, q.subject));
            }
        });

        // the banner ads of the question-bank tab
        server.route("GET", "/xtk/pricead\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 1);
                answer.addProperty("basepath", basepath(server));
                JsonArray list = new JsonArray();
                for (State.Ad ad : state.ads) {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", ad.id);
                    json.addProperty("title", ad.title);
                    json.addProperty("link", link(server, ad));
                    json.addProperty("adpic", "ad" + ad.id + ".png");
                    json.addProperty("zhuanye", "all");
                    list.add(json);
                }
                answer.add("list", list);
                return StubServer.Resp.json(answer.toString());
            }
        });

        // the article pages and the web pages the ads link to
        server.route("GET", "/qinfomation/res/([0-9]+)\\.html", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                State.Article a = state.article(Integer.parseInt(req.group(1)));
                if (a == null) {
                    return StubServer.Resp.status(404);
                }
                return html(a.title, a.description);
            }
        });
        server.route("GET", "/qinfomation/res/web/([a-z]+)\\.html", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                return html(req.group(1), "");
            }
        });

        // the pictures: one plain colour each, by name
        server.route("GET", "/qinfomation/res/([a-z]+[0-9]*)\\.png", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                Color color = new Color(Math.abs(req.group(1).hashCode()) & 0xffffff);
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        image.setRGB(x, y, color.getRGB());
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return StubServer.Resp.bytes("image/png", out.toByteArray());
            }
        });
    }

    /** where pictures and pages are: this server */
    static String basepath(StubServer server) {
        return server.baseUrl() + "/qinfomation/res/";
    }

    static String link(StubServer server, State.Ad ad) {
        return ad.link.startsWith("web/") ? basepath(server) + ad.link : ad.link;
    }

    /** a page of the news, {"code", "basepath", "list"}; whole addresses when absolute */
    static JsonObject page(StubServer server, List<State.Article> all, int pageNo, boolean absolute) {
        JsonArray list = new JsonArray();
        for (int i = (Math.max(1, pageNo) - 1) * PAGE_SIZE; i < all.size() && list.size() < PAGE_SIZE; i++) {
            list.add(item(server, all.get(i), absolute));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("basepath", basepath(server));
        answer.add("list", list);
        return answer;
    }

    static JsonObject item(StubServer server, State.Article a, boolean absolute) {
        String base = absolute ? basepath(server) : "";
        JsonObject json = new JsonObject();
        synchronized (server.state.news) {
            json.addProperty("id", a.id);
            json.addProperty("title", a.title);
            json.addProperty("description", a.description);
            json.addProperty("pdate", a.pdate);
            json.addProperty("ztype", a.ztype);
            json.addProperty("views", a.views);
            json.addProperty("img", base + "news" + a.id + ".png");
            json.addProperty("url", base + a.id + ".html");
            String feedId = server.state.news.feeds.get(a.id);
            json.addProperty("comments", feedId == null ? 0 : server.state.community.feed(feedId).comments.size());
        }
        return json;
    }

    static StubServer.Resp feedId(String feedId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("feedId", feedId);
        return StubServer.Resp.json(answer.toString());
    }

    static StubServer.Resp html(String title, String text) {
        return new StubServer.Resp(200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static int intParam(StubServer.Req req, String name, int fallback) {
        try {
            return req.param(name) == null ? fallback : Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
