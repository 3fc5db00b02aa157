/*
 * Part of the stand-in for the app's backend (see StubServer): what the server knows. Each area's endpoint
 * group keeps its own state in a field here.
 */
package com.tellenix.stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServerState {

    /** A registered user of the backend. */
    public static class User {
        public String username;
        public String password;
        /** 0 = normal user; a positive level = VIP */
        public int vipLevel;
        /** the device (meId) the account is bound to; null when free. Trial accounts (2016xxxx) end at trialExpiry (ms; 0 = never) */
        public String device, nickname = "";
        public long trialExpiry;
        public int unbindsLeft = 3, gender = 1, coins;

        public User(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /** registered users by username (phone number) */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final CommunityEndpoints.State community = new CommunityEndpoints.State(); // the community service
    public final TopicEndpoints.State topic = new TopicEndpoints.State(); // the published bank, what users did with its questions
    public final TopicPlayEndpoints.State topicPlay = new TopicPlayEndpoints.State(); // users' synced answers
    public final DailyEndpoints.State daily = new DailyEndpoints.State(); // the daily training papers and submissions
    public final NewsEndpoints.State news = new NewsEndpoints.State(); // channels, articles, banner ads
    public final AccountEndpoints.State account = new AccountEndpoints.State(); // codes, feedback, release, QR log-ins
    public final VideoEndpoints.State video = new VideoEndpoints.State(); // courses, who bought which, courseware, CC videos
    public final OrderEndpoints.State order = new OrderEndpoints.State(); // the bank's price, paid orders, deliveries
    public final SyncEndpoints.State sync = new SyncEndpoints.State(); // users' logs, push devices, notes, shares

    public synchronized User register(String username, String password) {
        User user = new User(username, password);
        users.put(username, user);
        return user;
    }

    public synchronized User user(String username) {
        return username == null ? null : users.get(username);
    }
}
