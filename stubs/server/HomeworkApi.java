package server;

import java.util.Map;

/** Stand-in server endpoints of homework and exams: lists, detail, submitting, course-ware works, answers, notes, papers. */
final class HomeworkApi {

    private HomeworkApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
    }
}
