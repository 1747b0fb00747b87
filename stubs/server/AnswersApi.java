package server;

import java.util.Map;

/** Stand-in server endpoints of questions and answers: the Q&A centre, asking a teacher, answer pages. */
final class AnswersApi {

    private AnswersApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
    }
}
