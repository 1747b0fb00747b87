package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/*
 * Stand-in for the school platform's server (HTTPS on 127.0.0.1), started in-process by tests.
 * The platform has its own port (system property zaldarel.platform = host()), and every school of
 * the data gets a port of its own: its domain is that host:port, so a request's port tells which
 * school it is for (as the real platform tells schools by host name). Answers are computed from the
 * data in Store (seed: server/seed.json). Errors: HTTP status + {"code":status,"message":"..."};
 * a missing or unknown "token" header where a login is needed -> 401.
 *
 * Endpoints (path -> answer; "login" = needs the token of this school):
 *  AccountApi
 *   POST /api/jwt/getUserSchoolForLogin   json username,password,encrypted -> data: [school]
 *   POST /api/jwt/login                   json username,password,encrypted (school host) -> data: {token}
 *   GET  /api/user/otherLogin/checkUserLog  key=Encrypt_({loginType,code}) -> tempAuth, data: [school+tempAuth]
 *   POST /api/user/otherLogin/appWxLogin  json key=Encrypt_({tempAuth}) (school host) -> data: {token,url}
 *   GET  /api/jwt/getLoginUser            login -> data: {userId,userType,loginName,realName,...}
 *   GET  /api/jwt/logout                  drops the token -> data: null
 *   GET  /api/school/getUserSchool        login -> tempAuth, data: [school+tempAuth]
 *   GET  /api/school/getSchoolorPlatformInfoByHostName -> data: school (or platform) info
 *   GET  /api/user/getUserInfo            login -> data: {loginName,realName,mobilePhone,qq,wechat,...}
 *   GET  /app/download/update.html        -> {version,info,update,applink} (no envelope)
 *   GET  /app/download/index.html         -> page with window.location.href='<apk url>';</script>
 *   GET  any path of the data's "pages"   -> that html
 *  HomeApi
 *   GET  /api/common/getUserUnreadNoticeCount  login -> plain integer body
 *   GET  /api/common/loginQuestion        login -> data: {commonQuestionnaireId,title} or null
 *   GET  /api/school/getOpenAnswer        -> plain "1" or "0"
 *   GET  /api/course/newCourseWare        login, date?,currentPage,pageSize -> data: {total,list}
 *   GET  /api/score/listAllSignIn         login -> [start of each signed day, millis...] (no envelope)
 *   GET  /api/score/signIn                login -> data: millis (400 when signed today)
 *   GET  /api/course/getClassifyList      -> data: [{courseClassifyId,classifyName,children}]
 *   GET  /api/course/getAllCourseSelectionList  sortType,mainClassify?,childClassify?,condition?,currentPage,pageSize
 *                                         -> data: {total,list:[{courseClassifyId,classifyName,courseList}]}
 *   GET  /api/order/shoppingCartList      login -> data: {shoppingCart: "<json text of the cart>"}
 *   GET  /api/user/im/myApplierList       login -> data: {total,list}
 *   GET  /api/user/im/userTopConversation login -> data: {groupTop:[id],userTop:[name]}
 *  The other areas' endpoints are listed at the top of their own <Area>Api file. A route key that
 *  ends in "*" answers every path that starts with the rest of it (ids in the path, web sockets).
 */
public final class StandInServer {

    /** An endpoint: computes the answer of one path. */
    public interface Route {
        MockResponse answer(Exchange x);
    }

    /** Puts route at path over the route already there, which it is handed to answer through. */
    static void wrap(Map<String, Route> routes, String path, BiFunction<Exchange, Route, MockResponse> route) {
        Route base = routes.get(path);
        routes.put(path, x -> route.apply(x, base));
    }

    /** A request the server received. */
    public static final class Received {
        public final String method;
        /** The path without the query, e.g. "/api/jwt/login". */
        public final String path;
        /** The raw query (null when none). */
        public final String query;
        /** Query and form parameters. */
        public final Map<String, String> params;
        public final String body;
        public final Headers headers;
        /** host:port the request came to. */
        public final String host;

        Received(RecordedRequest r) {
            HttpUrl url = r.getRequestUrl();
            method = r.getMethod();
            path = url.encodedPath();
            query = url.query();
            headers = r.getHeaders();
            String h = r.getHeader("Host") != null ? r.getHeader("Host") : r.getHeader(":authority");
            host = h != null ? h : url.host() + ":" + url.port();
            body = r.getBody().readUtf8();
            Map<String, String> p = new LinkedHashMap<>();
            for (String name : url.queryParameterNames()) {
                p.put(name, url.queryParameter(name));
            }
            String type = r.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            params = Collections.unmodifiableMap(p);
        }

        /** The body as a JSON object (empty when it is none). */
        public JsonObject json() {
            JsonElement e = body.trim().startsWith("{") ? new JsonParser().parse(body) : null;
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static StandInServer shared;
    /** Kept so the quieter level of MockWebServer's logger stays set. */
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final HandshakeCertificates tls;
    private final MockWebServer platform;
    /** port -> school id of the school servers. */
    private final Map<Integer, Integer> schoolPorts = new ConcurrentHashMap<>();
    private final Map<Integer, MockWebServer> schools = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Store store = new Store();

    /** Starts the server once per JVM (class loader), makes this JVM trust it, sets zaldarel.platform. */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            try {
                shared = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return shared;
    }

    private StandInServer() throws Exception {
        MOCK_LOG.setLevel(Level.WARNING);
        HeldCertificate root = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("Stand-in school server root")
                .build();
        HeldCertificate cert = new HeldCertificate.Builder()
                .commonName("127.0.0.1")
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .signedBy(root)
                .build();
        tls = new HandshakeCertificates.Builder().heldCertificate(cert, root.certificate()).build();
        // Sets up the TLS classes of the provider chosen here now: Robolectric puts Conscrypt first
        // later, and the JDK's TLS cannot initialise its curve list through Conscrypt.
        tls.sslSocketFactory().createSocket().close();
        trust(root);
        AccountApi.register(routes);
        HomeApi.register(routes);
        LearningApi.register(routes);
        PlayersApi.register(routes);
        ShopApi.register(routes);
        LiveApi.register(routes);
        SmallClassApi.register(routes);
        MessagesApi.register(routes);
        HomeworkApi.register(routes);
        AnswersApi.register(routes);
        TeacherApi.register(routes);
        platform = open();
        System.setProperty("zaldarel.platform", host());
        System.setProperty("zaldarel.update", host());
        reset();
    }

    /** host:port of the platform (what zaldarel.platform is set to). */
    public String host() {
        return "127.0.0.1:" + platform.getPort();
    }

    /** host:port of a school (starts its port if the school has none yet). */
    public synchronized String hostOf(int schoolId) {
        MockWebServer s = schools.get(schoolId);
        if (s == null) {
            try {
                s = open();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            schools.put(schoolId, s);
            schoolPorts.put(s.getPort(), schoolId);
        }
        return "127.0.0.1:" + s.getPort();
    }

    /** Reloads the seed data, drops all logins and the record of requests. */
    public synchronized void reset() {
        store.load(host(), this::hostOf);
        SocketRooms.clear();
        received.clear();
    }

    /** The data: read and change it between requests (e.g. data().user("student1")). */
    public Store data() {
        return store;
    }

    /** Adds a school (a JSON object with at least "schoolId"); "${host}" in it becomes its own host:port. */
    public JsonObject addSchool(JsonObject school) {
        String host = hostOf(school.get("schoolId").getAsInt());
        JsonObject s = new JsonParser().parse(school.toString().replace("${host}", host)).getAsJsonObject();
        return store.add("schools", s);
    }

    /** All requests received since the last reset (or clearRequests). */
    public List<Received> requests() {
        return new ArrayList<>(received);
    }

    /** The requests received for one path. */
    public List<Received> requests(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    public void clearRequests() {
        received.clear();
    }

    private final Dispatcher dispatcher = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            Received r = new Received(request);
            received.add(r);
            Integer schoolId = schoolPorts.get(request.getRequestUrl().port());
            synchronized (store) {
                try {
                    Exchange x = new Exchange(r, store, schoolId == null, schoolId == null ? null : store.school(schoolId));
                    Route route = route(r.path);
                    if (route != null) {
                        return route.answer(x);
                    }
                    JsonObject pages = store.object("pages");
                    if (pages.has(r.path)) {
                        return Exchange.text(pages.get(r.path).getAsString(), "text/html");
                    }
                    return Exchange.error(404, "接口不存在: " + r.path);
                } catch (Exchange.Failure f) {
                    return Exchange.error(f.status, f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return Exchange.error(500, "服务器错误: " + e);
                }
            }
        }
    };

    /** The route of a path: its own, else the longest "prefix*" route the path starts with. */
    private Route route(String path) {
        Route route = routes.get(path);
        String prefix = "";
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (route == null && key.endsWith("*") && key.length() > prefix.length()
                    && path.startsWith(key.substring(0, key.length() - 1))) {
                prefix = key;
            }
        }
        return route != null ? route : routes.get(prefix);
    }

    private MockWebServer open() throws IOException {
        MockWebServer s = new MockWebServer();
        s.useHttps(tls.sslSocketFactory(), false);
        s.setDispatcher(dispatcher);
        s.start(InetAddress.getByName("127.0.0.1"), 0);
        return s;
    }

    /** Writes the root certificate to a PKCS12 trust store and makes it this JVM's trust store. */
    private static void trust(HeldCertificate root) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("stand-in-root", root.certificate());
        File file = File.createTempFile("stand-in-trust", ".p12");
        file.deleteOnExit();
        String password = "stand-in";
        try (OutputStream out = new FileOutputStream(file)) {
            ks.store(out, password.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
