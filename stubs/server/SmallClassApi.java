package server;

import java.util.Map;

/** Stand-in server endpoints of small classes and real-time video: small-group class, double-teacher room, video chat. */
final class SmallClassApi {

    private SmallClassApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
    }
}
