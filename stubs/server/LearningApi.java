package server;

import java.util.Map;

/** Stand-in server endpoints of the learning and elective tabs, course lists, search, collections, records, ranks, timetable, sign-in, notices, discover. */
final class LearningApi {

    private LearningApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
    }
}
