/*
 * Part of the stand-in for the app's backend (see StubServer): the account service. Log-in, register (which also
 * sets a new password from the phone the account is bound to), the user profile, unbinding the phone, feedback,
 * the published app version and its package, the QR log-in of the video site on another device, and the
 * activation-code port (TCP 10113 on 127.0.0.1, the plain-text protocol of task/ChargeVipTask). Users are
 * ServerState's; an account is bound to the device (meId) it was registered or first logged in from.
 */
package com.tellenix.stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AccountEndpoints {

    /** the port task/ChargeVipTask sends activation codes to */
    static final int CHARGE_PORT = 10113;
    /** the reply codes of /mobileUser/login.do */
    static final String LOGIN_USER = "27847", LOGIN_VIP = "7847", LOGIN_NO_USER = "6687",
            LOGIN_OTHER_DEVICE = "3572", LOGIN_WRONG_PASSWORD = "4294", LOGIN_TRIAL_EXPIRED = "1234";
    /** the VIP level the app stores for a VIP */
    static final int VIP_LEVEL = 9;
    private static final Pattern TRIAL_ACCOUNT = Pattern.compile("^2016[0-9]{4}$");

    private AccountEndpoints() {
    }

    /** What the account service knows beside the users. */
    public static class State {
        /** A published release of the app. */
        public static class Release {
            public int versionCode;
            public String versionName;
            public String description;
            /** 1 alert, 2 force, 3 progress, 4 background */
            public int updateType = 1;

            public Release(int versionCode, String versionName, String description) {
                this.versionCode = versionCode;
                this.versionName = versionName;
                this.description = description;
            }
        }

        /** One piece of feedback (questionId "-1" for general feedback). */
        public static class Advice {
            public String username, questionId, meId, advice, contactWay;
        }

        /** activation codes not used yet, made when the server starts */
        public final Set<String> unusedCodes = new LinkedHashSet<String>();
        public final List<Advice> advices = new ArrayList<Advice>();
        /** the newest release, or null while none is published */
        public volatile Release release;
        /** the app's QQ group (its number, and the key that joins it) and the service's QQ and phone, in every profile */
        public volatile String qqGroup = "512000001", qqGroupKey, serviceQq = "800000001", servicePhone = "400-000-0001";
        /** QR log-in sessions of the video site: id -> the user who logged in by scanning, "" until then */
        public final Map<String, String> qrSessions = new LinkedHashMap<String, String>();
        private final SecureRandom random = new SecureRandom();

        State() {
            for (int i = 0; i < 5; i++) {
                unusedCodes.add(newToken(12));
            }
            qqGroupKey = newToken(16);
        }

        /** A new QR log-in session of the video site (shown there as a code); its id. */
        public synchronized String newQrSession() {
            String id = newToken(16);
            qrSessions.put(id, "");
            return id;
        }

        synchronized String newToken(int length) {
            String token = new BigInteger(130, random).toString(36).toUpperCase();
            return token.substring(0, Math.min(length, token.length()));
        }
    }

    static void register(final StubServer server) {
        final ServerState users = server.state;
        final State state = server.state.account;

        server.route("POST", "/mobileUser/login\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                synchronized (users) {
                    ServerState.User user = users.user(req.param("username"));
                    if (user == null) {
                        return StubServer.Resp.text(LOGIN_NO_USER);
                    }
                    if (!user.password.equals(req.param("password"))) {
                        return StubServer.Resp.text(LOGIN_WRONG_PASSWORD);
                    }
                    if (TRIAL_ACCOUNT.matcher(user.username).matches() && user.trialExpiry > 0
                            && System.currentTimeMillis() > user.trialExpiry) {
                        return StubServer.Resp.text(LOGIN_TRIAL_EXPIRED);
                    }
                    String meId = req.param("meId");
                    if (user.device != null && !user.device.equals(meId)) {
                        return StubServer.Resp.text(LOGIN_OTHER_DEVICE);
                    }
                    user.device = meId;
                    return StubServer.Resp.text(user.vipLevel > 0 ? LOGIN_VIP : LOGIN_USER);
                }
            }
        });

        // a new account; for an account bound to the sending device, its new password
        server.route("POST", "/mobileUser/register\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String username = req.param("username");
                String password = req.param("password");
                String meId = req.param("meId");
                if (isEmpty(username) || isEmpty(password) || isEmpty(meId)) {
                    return StubServer.Resp.text("8425");
                }
                synchronized (users) {
                    ServerState.User user = users.user(username);
                    if (user == null) {
                        user = users.register(username, password);
                    } else if (meId.equals(user.device)) {
                        user.password = password;
                    } else {
                        return StubServer.Resp.text("34684");
                    }
                    user.device = meId;
                    return StubServer.Resp.text("200");
                }
            }
        });

        // the profile the app reads after logging in (global/UserInfo.parseData)
        server.route("GET", "/user/([^/]+)\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                JsonObject json = new JsonObject();
                synchronized (users) {
                    ServerState.User user = users.user(req.group(1));
                    if (user == null) {
                        json.addProperty("code", 10);
                    } else {
                        json.addProperty("code", 1);
                        json.addProperty("username", user.username);
                        json.addProperty("VIPLevel", String.valueOf(user.vipLevel > 0 ? VIP_LEVEL : 0));
                        json.addProperty("name", user.nickname);
                        json.addProperty("gender", user.gender);
                        json.addProperty("integral", user.coins);
                        json.addProperty("img", "");
                        json.addProperty("qq", state.qqGroup);
                        json.addProperty("key", state.qqGroupKey);
                        json.addProperty("cs", state.serviceQq);
                        json.addProperty("phone", state.servicePhone);
                    }
                }
                return StubServer.Resp.json(json.toString());
            }
        });

        // frees the account from its device; the second segment is the md5 of the password
        server.route("GET", "/user/([^/]+)/([^/]+)/unbind\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                int code;
                synchronized (users) {
                    ServerState.User user = users.user(req.group(1));
                    if (user == null) {
                        code = 10;
                    } else if (!md5(user.password).equals(req.group(2))) {
                        code = 11;
                    } else if (user.unbindsLeft <= 0) {
                        code = 12;
                    } else {
                        user.unbindsLeft--;
                        user.device = null;
                        code = 1;
                    }
                }
                return StubServer.Resp.json("{\"code\":" + code + "}");
            }
        });

        server.route("POST", "/mobileUser/submitAdvice\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                State.Advice advice = new State.Advice();
                advice.username = req.param("username");
                advice.questionId = req.param("questionId");
                advice.meId = req.param("meId");
                advice.advice = req.param("advice");
                advice.contactWay = req.param("contactWay");
                if (isEmpty(advice.advice)) {
                    return StubServer.Resp.text("8425");
                }
                synchronized (state) {
                    state.advices.add(advice);
                }
                return StubServer.Resp.text("200");
            }
        });

        // the newest release (bean/VersionBean); {} while none is published
        server.route("GET", "/mobileUser/version\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                JsonObject json = new JsonObject();
                State.Release release = state.release;
                if (release != null) {
                    String product = req.param("productType");
                    json.addProperty("apkName", server.baseUrl() + "/download/" + product + ".apk");
                    json.addProperty("apkVersion", release.versionName);
                    json.addProperty("apkVersionDesc", release.description);
                    json.addProperty("apkVersionType", release.updateType);
                    json.addProperty("apkVersionCode", release.versionCode);
                }
                return StubServer.Resp.json(json.toString());
            }
        });

        // the published release's package, as /mobileUser/version.do names it
        server.route("GET", "/download/([^/]+)\\.apk", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) throws Exception {
                State.Release release = state.release;
                if (release == null) {
                    return StubServer.Resp.status(404);
                }
                ByteArrayOutputStream apk = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(apk);
                zip.putNextEntry(new ZipEntry("release.txt"));
                zip.write((req.group(1) + " " + release.versionName + " (" + release.versionCode + ")").getBytes("UTF-8"));
                zip.close();
                return StubServer.Resp.bytes("application/vnd.android.package-archive", apk.toByteArray());
            }
        });

        // the URL of the code the video site shows (…?sid=…&optype=1), with the scanning phone's phoneid and username
        server.route("GET", "/qrlogin\\.do", new StubServer.Endpoint() {
            @Override
            public StubServer.Resp handle(StubServer.Req req) {
                String sid = req.param("sid");
                String msg;
                synchronized (users) {
                    ServerState.User user = users.user(req.param("username"));
                    synchronized (state) {
                        if (sid == null || !"".equals(state.qrSessions.get(sid))) {
                            msg = "二维码已失效";
                        } else if (user == null) {
                            msg = "请先登录";
                        } else if (user.device == null || !user.device.equals(req.param("phoneid"))) {
                            msg = "设备未绑定该账号";
                        } else {
                            state.qrSessions.put(sid, user.username);
                            return StubServer.Resp.json("{\"ret\":\"1\"}");
                        }
                    }
                }
                JsonObject json = new JsonObject();
                json.addProperty("ret", "0");
                json.addProperty("msg", msg);
                return StubServer.Resp.json(json.toString());
            }
        });

        server.closeOnStop(openChargePort(users, state));
    }

    /** Listens on 127.0.0.1:10113; null when another process holds the port. */
    private static ServerSocket openChargePort(final ServerState users, final State state) {
        final ServerSocket socket;
        try {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), CHARGE_PORT));
        } catch (IOException e) {
            System.err.println("AccountEndpoints: port " + CHARGE_PORT + " is taken: " + e);
            return null;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        try {
                            String reply = charge(users, state, readMessage(client));
                            OutputStream out = client.getOutputStream();
                            out.write((reply + "@@").getBytes("UTF-8"));
                            out.flush();
                        } finally {
                            client.close();
                        }
                    } catch (IOException e) {
                        // closed by stop(), or a client that went away
                    }
                }
            }
        }, "charge-port");
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    /** The client sends "#A@C#M@E#A@P#P@SCHARGEFORVIP#user#password#device#code" and does not close. */
    private static String readMessage(Socket client) throws IOException {
        client.setSoTimeout(3000);
        InputStream in = client.getInputStream();
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int hashes = 0;
        int b;
        try {
            while ((b = in.read()) >= 0) {
                message.write(b);
                if (b == '#' && ++hashes == 8) {
                    // the code is last: it ends when the sender pauses
                    client.setSoTimeout(200);
                }
            }
        } catch (SocketTimeoutException e) {
            // end of the message
        }
        return message.toString("UTF-8");
    }

    static String charge(ServerState users, State state, String message) {
        String[] parts = message.split("#", -1);
        if (parts.length != 9 || !"P@SCHARGEFORVIP".equals(parts[4])) {
            return "INVALIDUSER";
        }
        synchronized (users) {
            ServerState.User user = users.user(parts[5]);
            if (user == null || !user.password.equals(parts[6])) {
                return "INVALIDUSER";
            }
            if (user.vipLevel > 0) {
                return "BEENVIPUSER";
            }
            synchronized (state) {
                if (!state.unusedCodes.remove(parts[8].trim())) {
                    return "INVALIDCHARGEID";
                }
            }
            user.vipLevel = VIP_LEVEL;
            return "RIGHTRESULT";
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
