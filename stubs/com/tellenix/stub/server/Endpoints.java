/*
 * Part of the stand-in for the app's backend (see StubServer): the list of endpoint groups, one class per area.
 */
package com.tellenix.stub.server;

final class Endpoints {

    private Endpoints() {
    }

    static void registerAll(StubServer server) {
        CommunityEndpoints.register(server);
        TopicEndpoints.register(server);
        TopicPlayEndpoints.register(server);
        NewsEndpoints.register(server);
        AccountEndpoints.register(server);
        DailyEndpoints.register(server);
        VideoEndpoints.register(server);
        OrderEndpoints.register(server);
        SyncEndpoints.register(server);
    }
}
