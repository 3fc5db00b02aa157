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

        public User(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /** registered users by username (phone number) */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final CommunityEndpoints.State community = new CommunityEndpoints.State(); // the community service

    public synchronized User register(String username, String password) {
        User user = new User(username, password);
        users.put(username, user);
        return user;
    }

    public synchronized User user(String username) {
        return username == null ? null : users.get(username);
    }
}
