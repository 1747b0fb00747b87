package server;

import java.util.Map;

/**
 * Stand-in server endpoints of live classes: the live course screens, their web socket, in-live dialogs.
 *
 *  WS   /api/webchat/student/{courseWareId}  web socket of a live class, room "live/{courseWareId}"
 *  WS   /api/webchat/teacher/{courseWareId}  the teacher's socket of the same room
 */
final class LiveApi {

    private LiveApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        StandInServer.Route socket = SocketRooms.route(LiveApi::roomOf, SocketRooms.RELAY);
        r.put("/api/webchat/student/*", socket);
        r.put("/api/webchat/teacher/*", socket);
    }

    /** The room of a live socket: the course ware id that ends its path. */
    static String roomOf(Exchange x) {
        String path = x.request.path;
        return "live/" + path.substring(path.lastIndexOf('/') + 1);
    }
}
