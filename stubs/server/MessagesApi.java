package server;

import java.util.Map;

/** Stand-in server endpoints of messages: the IM account, conversations, groups, friends. */
final class MessagesApi {

    private MessagesApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
    }
}
