package server;

import java.util.Map;

/** Stand-in server endpoints of the course players: video, audio, document, graphic-text and trial course wares, comments. */
final class PlayersApi {

    private PlayersApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
    }
}
