package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;

/**
 * One request to the stand-in school server as an endpoint sees it: its arguments, the school whose
 * host it came to, the logged-in user, and the helpers that build answers and errors.
 */
public final class Exchange {

    /** Ends an endpoint with an error answer: HTTP status + {"code":status,"message":...}. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final StandInServer.Received request;
    public final Store store;
    /** The school whose host the request came to; null on the platform's host. */
    private final JsonObject site;
    private final boolean platform;
    private JsonObject json;

    Exchange(StandInServer.Received request, Store store, boolean platform, JsonObject site) {
        this.request = request;
        this.store = store;
        this.platform = platform;
        this.site = site;
    }

    /** A query (or form) parameter, or null. */
    public String param(String name) {
        return request.params.get(name);
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "参数错误: " + name);
        }
    }

    /** The JSON body ({} when there is none). */
    public JsonObject json() {
        if (json == null) {
            try {
                json = request.json();
            } catch (JsonParseException e) {
                throw new Failure(400, "请求体不是JSON");
            }
        }
        return json;
    }

    /** A field of the JSON body, else a parameter of that name; null when neither is there. */
    public String arg(String name) {
        JsonElement e = json().get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return param(name);
    }

    /** A whole-number argument (JSON body field or parameter), 0 when absent. */
    public int intArg(String name) {
        String v = arg(name);
        try {
            return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "参数错误: " + name);
        }
    }

    public boolean onPlatform() {
        return platform;
    }

    /** The school of the host the request came to. */
    public JsonObject school() {
        if (site == null) {
            throw new Failure(404, platform ? "请先选择网校" : "网校不存在");
        }
        return site;
    }

    public int schoolId() {
        return Store.num(school(), "schoolId");
    }

    /** The login of the request's token header, valid only on the host it was issued for. */
    public Store.Session session() {
        Store.Session s = store.session(request.headers.get("token"));
        if (s == null || platform || site == null || s.schoolId != Store.num(site, "schoolId")) {
            throw new Failure(401, "登录已失效，请重新登录");
        }
        return s;
    }

    /** The logged-in user. */
    public JsonObject user() {
        JsonObject u = store.user(session().userId);
        if (u == null) {
            throw new Failure(401, "账号不存在");
        }
        return u;
    }

    public int userId() {
        return Store.num(user(), "userId");
    }

    // ---- answers ----

    public static Failure fail(int status, String message) {
        return new Failure(status, message);
    }

    /** {"code":200,"message":"success","data":data}. */
    public static MockResponse ok(JsonElement data) {
        return json(envelope(data, "success"));
    }

    public static MockResponse ok(JsonElement data, String message) {
        return json(envelope(data, message));
    }

    /** The success body {"code":200,"message":message,"data":data}, for answers that add fields. */
    public static JsonObject envelope(JsonElement data, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("message", message);
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        return body;
    }

    public static MockResponse json(JsonObject body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(GSON.toJson(body));
    }

    /** A plain text body, e.g. a bare count. */
    public static MockResponse text(String body, String contentType) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", contentType + ";charset=UTF-8")
                .setBody(body);
    }

    static MockResponse error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(GSON.toJson(body));
    }

    // ---- the app's AES payloads (AES/ECB/PKCS5Padding, Base64 without line wraps) ----

    /** Decrypts text the app sent; keyName is "password" or "payload" of the data's "keys". */
    public String decrypt(String base64, String keyName) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = Store.str(store.object("keys"), keyName).getBytes(StandardCharsets.UTF_8);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
