package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.function.IntFunction;

/**
 * Data of the stand-in school server: kept in memory as a Gson tree, loaded from the class-path
 * resource server/seed.json. Lists ("users", "schools", ...) hold plain JSON objects that tests may
 * read and change directly. Also holds the login sessions (token -> user and school).
 */
public final class Store {

    /** A login: the user and the school (0 = platform) the token was issued for. */
    public static final class Session {
        public final int userId;
        public final int schoolId;

        Session(int userId, int schoolId) {
            this.userId = userId;
            this.schoolId = schoolId;
        }
    }

    private JsonObject root = new JsonObject();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Integer> tempAuths = new HashMap<>();

    /** Loads the seed again. schoolHost gives each school's host:port; the rest gets platformHost. */
    synchronized void load(String platformHost, IntFunction<String> schoolHost) {
        String text = resource("seed.json");
        long now = System.currentTimeMillis();
        text = text.replace("${today}", day(now))
                .replace("${yesterday}", day(now - 86400000L))
                .replace("${tomorrow}", day(now + 86400000L));
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (JsonElement school : seed.getAsJsonArray("schools")) {
            JsonObject s = school.getAsJsonObject();
            replaceHost(s, schoolHost.apply(s.get("schoolId").getAsInt()));
        }
        replaceHost(seed, platformHost);
        root = seed;
        sessions.clear();
        tempAuths.clear();
    }

    /** A list of the data, e.g. "users", "schools", "courses" (an empty one is made if absent). */
    public synchronized JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A single object of the data, e.g. "platform", "keys", "appRelease", "pages". */
    public synchronized JsonObject object(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The first item of a list whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && String.valueOf(value).equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The items of a list whose field is the whole number value (0 when they lack it), in order. */
    public synchronized List<JsonObject> itemsWith(String list, String field, int value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (num(e.getAsJsonObject(), field) == value) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    /** Adds an item to a list and returns it. */
    public synchronized JsonObject add(String list, JsonObject item) {
        list(list).add(item);
        return item;
    }

    public JsonObject user(String loginName) {
        return find("users", "loginName", loginName);
    }

    public JsonObject user(int userId) {
        return find("users", "userId", userId);
    }

    public JsonObject school(int schoolId) {
        return find("schools", "schoolId", schoolId);
    }

    /** The next free id of a list (largest id + 1). */
    public synchronized int nextId(String list, String idField) {
        int max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, num(e.getAsJsonObject(), idField));
        }
        return max + 1;
    }

    // ---- sessions ----

    public synchronized String login(int userId, int schoolId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(userId, schoolId));
        return token;
    }

    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized void logout(String token) {
        sessions.remove(token);
    }

    /** A third-party login's temporary code for a user (the same code until the next reset). */
    synchronized String tempAuth(int userId) {
        for (Entry<String, Integer> e : tempAuths.entrySet()) {
            if (e.getValue() == userId) {
                return e.getKey();
            }
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        tempAuths.put(code, userId);
        return code;
    }

    synchronized Integer tempAuthUser(String code) {
        return code == null ? null : tempAuths.get(code);
    }

    // ---- helpers for the endpoints ----

    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static int num(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    /** A copy of the given fields of o (fields o lacks are left out). */
    static JsonObject pick(JsonObject o, String... fields) {
        JsonObject r = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                r.add(f, o.get(f).deepCopy());
            }
        }
        return r;
    }

    /** True when the array field of o holds value (compared as text). */
    static boolean contains(JsonObject o, String field, Object value) {
        if (o == null || !o.has(field) || !o.get(field).isJsonArray()) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(field)) {
            if (String.valueOf(value).equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A time field in milliseconds: a number, or text "yyyy-MM-dd HH:mm" in the local time zone. */
    static long time(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return 0;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(field);
        if (p.isNumber()) {
            return p.getAsLong();
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(p.getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in data: " + p.getAsString());
        }
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static void replaceHost(JsonElement e, String host) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    m.setValue(new JsonPrimitive(v.getAsString().replace("${host}", host)));
                } else {
                    replaceHost(v, host);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    a.set(i, new JsonPrimitive(v.getAsString().replace("${host}", host)));
                } else {
                    replaceHost(v, host);
                }
            }
        }
    }

    private static String resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing class-path resource server/" + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
