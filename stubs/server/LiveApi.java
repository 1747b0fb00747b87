package server;

import java.util.Map;

/** Stand-in server endpoints of live classes: the live course screens, their web socket, in-live dialogs. */
final class LiveApi {

    private LiveApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
    }
}
