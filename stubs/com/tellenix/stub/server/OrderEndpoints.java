/*
 * Part of the stand-in for the app's backend (see StubServer): the order service. It keeps the question bank's
 * price (the VIP product of TopicPayActivity) and the orders whose payment it has been told of. Alipay's
 * asynchronous notification (the order's notify_url, which the PayTask stand-in requests only for a paid answer)
 * confirms an order: a question-bank order makes its user a VIP, a course order is handed to the video service
 * (VideoEndpoints.State.buy), a book or courseware order is to be mailed. It answers the price (xtk/price.do),
 * whether an order of a price is confirmed (xtk/prices/{id}/ok.do), the user's mailed orders (xtk/books.do) and
 * their delivery tracks (xtk/logistics.do, in the answer shape of bean/EbusinessOrderHandleBean).
 */
package com.tellenix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OrderEndpoints {

    private OrderEndpoints() {
    }

    /** What the order service knows. */
    public static class State {
        /** A paid order, as the payment notification told of it. */
        public static class Order {
            public final String tradeNo, username, priceId, mailName, mailPhone, mailAddress;
            public final double fee;
            public final long time;
            /** of a mailed order: 1 not sent yet, 3 sent (app's OrderRouteStatus) */
            public int status = 1;
            public String shipperCode, shipperName, waybill;

            Order(String tradeNo, String username, String priceId, double fee, String mailName, String mailPhone,
                  String mailAddress) {
                this.tradeNo = tradeNo;
                this.username = username;
                this.priceId = priceId;
                this.fee = fee;
                this.mailName = mailName;
                this.mailPhone = mailPhone;
                this.mailAddress = mailAddress;
                this.time = System.currentTimeMillis();
            }
        }

        /** the question bank's price: its id, name, price, discount (percent, 0 = none) */
        public int topicPriceId = 7;
        public String topicPriceName = "小学教师资格全套题库";
        public double topicPrice = 98;
        public int topicDiscount;
        /** the bank's five features (name, description), in the order of the VIP page's tabs */
        public final List<String[]> features = new ArrayList<String[]>();
        /** confirmed orders by trade number, in the order they were paid */
        public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
        /** delivery tracks by waybill number, newest first: {time, station} */
        final Map<String, List<String[]>> tracks = new LinkedHashMap<String, List<String[]>>();
        /** waybill numbers that have reached their receivers */
        final Set<String> received = new HashSet<String>();

        State() {
            features.add(new String[]{"章节练习", "按教材章节练习全部试题"});
            features.add(new String[]{"历年真题", "历年考试真题与解析"});
            features.add(new String[]{"模拟考试", "仿真模拟考试，限时交卷"});
            features.add(new String[]{"高频考点", "考试常考的重点试题"});
            features.add(new String[]{"试题藏经阁", "难题排行与精选试题"});
        }

        /**
         * The user has paid fee for the order tradeNo of this price (mail: name, phone, address; empty where
         * nothing is mailed): a bank order makes the user a VIP, a course order is the video service's to
         * know. False where the user is unknown; an order told of twice counts once.
         */
        public boolean paid(ServerState users, String tradeNo, String username, String priceId, double fee,
                            String mailName, String mailPhone, String mailAddress) {
            synchronized (users) {
                ServerState.User user = users.user(username);
                if (user == null) {
                    return false;
                }
                synchronized (this) {
                    if (orders.containsKey(tradeNo)) {
                        return true;
                    }
                    orders.put(tradeNo, new Order(tradeNo, username, priceId, fee, mailName, mailPhone, mailAddress));
                    if (String.valueOf(topicPriceId).equals(priceId)) {
                        user.vipLevel = AccountEndpoints.VIP_LEVEL;
                    }
                }
            }
            synchronized (users.video) {
                if (priceId.matches("[0-9]+") && users.video.courses.containsKey(Integer.parseInt(priceId))) {
                    users.video.buy(username, Integer.parseInt(priceId));
                }
            }
            return true;
        }

        synchronized boolean confirmed(String username, String priceId) {
            for (Order order : orders.values()) {
                if (order.username.equals(username) && order.priceId.equals(priceId)) {
                    return true;
                }
            }
            return false;
        }

        /** The order with this trade number is sent by the shipper under the waybill number. */
        public synchronized void ship(String tradeNo, String shipperCode, String shipperName, String waybill) {
            Order order = orders.get(tradeNo);
            order.shipperCode = shipperCode;
            order.shipperName = shipperName;
            order.waybill = waybill;
            order.status = 3;
        }

        /** The shipper reports a new step of the waybill; received: the order has reached its receiver. */
        public synchronized void track(String waybill, String time, String station, boolean received) {
            List<String[]> track = tracks.get(waybill);
            if (track == null) {
                track = new ArrayList<String[]>();
                tracks.put(waybill, track);
            }
            track.add(0, new String[]{time, station});
            if (received) {
                this.received.add(waybill);
            }
        }

        /** the mailed orders (books, courseware) of a user */
        synchronized List<Order> mailed(String username, VideoEndpoints.State video) {
            List<Order> list = new ArrayList<Order>();
            for (Order order : orders.values()) {
                if (order.username.equals(username) && bookName(video, order.priceId) != null) {
                    list.add(order);
                }
            }
            return list;
        }
    }

    /** the name of the book or courseware with this price id, or null */
    static String bookName(VideoEndpoints.State video, String priceId) {
        synchronized (video) {
            for (Object[] book : video.books) {
                if (String.valueOf(book[0]).equals(priceId)) {
                    return (String) book[1];
                }
            }
            return String.valueOf(video.coursewarePriceId).equals(priceId) ? "讲义课件" : null;
        }
    }

    static void register(final StubServer server) {
        final State state = server.state.order;
        final ServerState users = server.state;

        // the question bank's price and features
        server.route("GET", "/xtk/price\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                JsonObject answer = new JsonObject();
                if (!NewsEndpoints.PRODUCT.equals(req.param("productType"))) {
                    answer.addProperty("code", 0);
                    return StubServer.Resp.json(answer.toString());
                }
                JsonObject price = new JsonObject();
                synchronized (state) {
                    JsonArray features = new JsonArray();
                    for (String[] feature : state.features) {
                        JsonObject describe = new JsonObject();
                        describe.addProperty("name", feature[0]);
                        describe.addProperty("desc", feature[1]);
                        features.add(describe);
                    }
                    price.addProperty("id", state.topicPriceId);
                    price.addProperty("name", state.topicPriceName);
                    price.addProperty("price", state.topicPrice);
                    price.addProperty("discount", state.topicDiscount);
                    price.addProperty("isxiti", "1");
                    price.addProperty("goumai", true);
                    price.addProperty("memo", features.toString());
                }
                answer.addProperty("code", 1);
                answer.addProperty("basepath", VideoEndpoints.basepath(server));
                answer.add("price", price);
                return StubServer.Resp.json(answer.toString());
            }
        });

        // Alipay's notification of a payment: out_trade_no, trade_status, total_fee and the order's body
        // (account,productType,priceId,mailPhone,mailName,mailAddress,ANDROID: bean/OrderBody)
        server.route("POST", "/xtk/alipay/notify\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String status = req.param("trade_status");
                String tradeNo = req.param("out_trade_no");
                String body = req.param("body");
                if (!"TRADE_SUCCESS".equals(status) || tradeNo == null || body == null) {
                    return StubServer.Resp.text("fail");
                }
                String[] parts = body.split(",", -1);
                if (parts.length < 7) {
                    return StubServer.Resp.text("fail");
                }
                StringBuilder address = new StringBuilder(parts[5]);
                for (int i = 6; i < parts.length - 1; i++) {
                    address.append(',').append(parts[i]);
                }
                boolean known = state.paid(users, tradeNo, parts[0], parts[2], Double.parseDouble(req.param("total_fee")),
                        parts[4], parts[3], address.toString());
                return StubServer.Resp.text(known ? "success" : "fail");
            }
        });

        // whether the user's order of this price has been paid and confirmed
        server.route("GET", "/xtk/prices/([^/]+)/ok\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                JsonObject answer = new JsonObject();
                answer.addProperty("vip", req.param("username") != null && state.confirmed(req.param("username"), req.group(1)));
                return StubServer.Resp.json(answer.toString());
            }
        });

        // the user's mailed orders with their delivery
        server.route("GET", "/xtk/books\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                JsonArray list = new JsonArray();
                for (State.Order order : state.mailed(req.param("username"), users.video)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", order.tradeNo.hashCode());
                    item.addProperty("exchangeName", bookName(users.video, order.priceId));
                    item.addProperty("exchangeImg", "book" + order.priceId + ".png");
                    item.addProperty("exchangeNo", 1);
                    item.addProperty("exchangeTime", order.time);
                    item.addProperty("money", order.fee);
                    item.addProperty("payment", order.mailName);
                    item.addProperty("paymentPhone", order.mailPhone);
                    item.addProperty("paymentAddr", order.mailAddress);
                    item.addProperty("status", order.status);
                    item.addProperty("logisticCode", order.shipperCode);
                    item.addProperty("logisticName", order.shipperName);
                    item.addProperty("logisticNo", order.waybill);
                    list.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 1);
                answer.addProperty("basepath", VideoEndpoints.basepath(server));
                answer.add("list", list);
                return StubServer.Resp.json(answer.toString());
            }
        });

        // the delivery track of a waybill: State 2 on the way, 3 received
        server.route("GET", "/xtk/logistics\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String waybill = req.param("LogisticCode");
                JsonObject answer = new JsonObject();
                answer.addProperty("EBusinessID", "");
                answer.addProperty("OrderCode", req.param("OrderCode"));
                answer.addProperty("ShipperCode", req.param("ShipperCode"));
                answer.addProperty("LogisticCode", waybill);
                synchronized (state) {
                    List<String[]> track = waybill == null ? null : state.tracks.get(waybill);
                    answer.addProperty("Success", track != null);
                    if (track == null) {
                        answer.addProperty("Reason", "暂无轨迹信息");
                        answer.addProperty("State", "0");
                    } else {
                        answer.addProperty("State", state.received.contains(waybill) ? "3" : "2");
                        JsonArray traces = new JsonArray();
                        for (String[] step : track) {
                            JsonObject trace = new JsonObject();
                            trace.addProperty("AcceptTime", step[0]);
                            trace.addProperty("AcceptStation", step[1]);
                            traces.add(trace);
                        }
                        answer.add("Traces", traces);
                    }
                }
                return StubServer.Resp.json(answer.toString());
            }
        });
    }
}
