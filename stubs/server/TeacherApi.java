package server;

import java.util.Map;

/** Stand-in server endpoints of the teacher side: teaching tab, course-ware publishing, the teacher's live room, teacher pages. */
final class TeacherApi {

    private TeacherApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
    }
}
