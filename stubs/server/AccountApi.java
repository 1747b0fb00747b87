package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/** Stand-in server endpoints: logging in and out, the user, school/platform info, app update. */
final class AccountApi {

    private AccountApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        r.put("/api/jwt/getUserSchoolForLogin", AccountApi::userSchoolForLogin);
        r.put("/api/jwt/login", AccountApi::login);
        r.put("/api/user/otherLogin/checkUserLog", AccountApi::checkUserLog);
        r.put("/api/user/otherLogin/appWxLogin", AccountApi::appWxLogin);
        r.put("/api/jwt/getLoginUser", AccountApi::loginUser);
        r.put("/api/jwt/logout", AccountApi::logout);
        r.put("/api/school/getUserSchool", AccountApi::userSchool);
        r.put("/api/school/getSchoolorPlatformInfoByHostName", AccountApi::hostInfo);
        r.put("/api/user/getUserInfo", AccountApi::userInfo);
        r.put("/app/download/update.html", AccountApi::update);
        r.put("/app/download/index.html", AccountApi::downloadPage);
    }

    /** A school as the school lists show it (SchoolDetailBean). */
    static JsonObject schoolDetail(JsonObject school) {
        JsonObject s = Store.pick(school, "schoolId", "schoolName", "topLevelDomain", "secondLevelDomain", "https",
                "logo", "cover", "headPortrait", "introduce", "enterpriseIntroduce");
        long created = Store.time(school, "gmtCreate");
        s.addProperty("gmtCreate", created);
        s.addProperty("createTimeStamp", created);
        return s;
    }

    /** The user named by username/password; the password is AES text when "encrypted" is true. */
    private static JsonObject checkPassword(Exchange x) {
        String username = x.arg("username");
        JsonObject user = username == null ? null : x.store.user(username.trim());
        String password = x.arg("password");
        if (password != null && "true".equals(x.arg("encrypted"))) {
            password = x.decrypt(password, "password");
        }
        if (user == null || password == null || !password.equals(Store.str(user, "password"))) {
            throw Exchange.fail(401, "用户名或密码错误");
        }
        return user;
    }

    private static JsonArray schoolsOf(Exchange x, JsonObject user, String tempAuth) {
        JsonArray list = new JsonArray();
        if (user.has("schoolIds")) {
            for (JsonElement id : user.getAsJsonArray("schoolIds")) {
                JsonObject school = x.store.school(id.getAsInt());
                if (school != null) {
                    JsonObject s = schoolDetail(school);
                    if (tempAuth != null) {
                        s.addProperty("tempAuth", tempAuth);
                    }
                    list.add(s);
                }
            }
        }
        return list;
    }

    /** A new login of user at the school of this host: {token}. */
    private static JsonObject newToken(Exchange x, JsonObject user) {
        int schoolId = x.schoolId();
        if (!Store.contains(user, "schoolIds", schoolId)) {
            throw Exchange.fail(403, "账号不属于该网校");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", x.store.login(Store.num(user, "userId"), schoolId));
        return data;
    }

    /** The JSON text inside an AES "key" payload of the app, or 400. */
    private static JsonObject payload(Exchange x, String key) {
        String text = key == null ? null : x.decrypt(key, "payload");
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw Exchange.fail(400, "参数错误");
        }
    }

    private static MockResponse userSchoolForLogin(Exchange x) {
        return Exchange.ok(schoolsOf(x, checkPassword(x), null));
    }

    private static MockResponse login(Exchange x) {
        x.school();
        return Exchange.ok(newToken(x, checkPassword(x)), "登录成功");
    }

    /** Third-party login: key = {loginType 3 (WeChat) / 4 (QQ), code}; the code is the bound account. */
    private static MockResponse checkUserLog(Exchange x) {
        JsonObject key = payload(x, x.param("key"));
        String code = Store.str(key, "code");
        JsonObject user = code.isEmpty() ? null
                : x.store.find("users", Store.num(key, "loginType") == 4 ? "qq" : "wechat", code);
        if (user == null) {
            return Exchange.ok(new JsonArray());
        }
        String tempAuth = x.store.tempAuth(Store.num(user, "userId"));
        JsonObject body = Exchange.envelope(schoolsOf(x, user, tempAuth), "success");
        body.addProperty("tempAuth", tempAuth);
        return Exchange.json(body);
    }

    /** Login with the tempAuth of checkUserLog: key = {tempAuth}. */
    private static MockResponse appWxLogin(Exchange x) {
        x.school();
        Integer userId = x.store.tempAuthUser(Store.str(payload(x, x.arg("key")), "tempAuth"));
        JsonObject user = userId == null ? null : x.store.user(userId);
        if (user == null) {
            throw Exchange.fail(401, "授权已失效，请重新登录");
        }
        JsonObject data = newToken(x, user);
        data.addProperty("url", "https://" + x.request.host);
        return Exchange.ok(data, "登录成功");
    }

    private static MockResponse loginUser(Exchange x) {
        JsonObject data = Store.pick(x.user(), "userId", "userType", "loginName", "realName", "nickname", "headPortrait");
        data.addProperty("schoolId", x.schoolId());
        return Exchange.ok(data);
    }

    private static MockResponse logout(Exchange x) {
        x.store.logout(x.request.headers.get("token"));
        return Exchange.ok(null, "退出成功");
    }

    /** The logged-in user's schools, for switching school after a third-party login. */
    private static MockResponse userSchool(Exchange x) {
        JsonObject user = x.user();
        String tempAuth = x.store.tempAuth(Store.num(user, "userId"));
        JsonObject body = Exchange.envelope(schoolsOf(x, user, tempAuth), "success");
        body.addProperty("tempAuth", tempAuth);
        return Exchange.json(body);
    }

    /** Info of the school of this host, or of the platform on the platform's host. */
    private static MockResponse hostInfo(Exchange x) {
        JsonObject site = x.onPlatform() ? x.store.object("platform") : x.school();
        return Exchange.ok(Store.pick(site, "schoolId", "schoolName", "logo", "contactNumber",
                "isDisplaySpecialLabel", "isLoginwindowRegister", "isRegisterRealName", "isRegisterPhone",
                "isRegisterSourceSchool", "isRegisterSourceGrade", "isRegisterSourceClass"));
    }

    private static MockResponse userInfo(Exchange x) {
        JsonObject data = Store.pick(x.user(), "userId", "userType", "loginName", "realName", "nickname", "sex",
                "headPortrait", "mobilePhone", "qq", "wechat", "weibo", "faceRegister", "scoreAccount",
                "creditAccount", "userDetail");
        data.addProperty("schoolName", Store.str(x.school(), "schoolName"));
        return Exchange.ok(data);
    }

    /** The app's update check: the released version, read by ApkUtil without an envelope. */
    private static MockResponse update(Exchange x) {
        JsonObject body = Store.pick(x.store.object("appRelease"), "version", "info", "update");
        body.addProperty("applink", "https://" + x.request.host + "/app/download/index.html");
        return Exchange.json(body);
    }

    /** The download page ApkUtil reads the apk address from (the text after window.location.href=). */
    private static MockResponse downloadPage(Exchange x) {
        return Exchange.text("<html><body><script>window.location.href='https://" + x.request.host
                + "/app/download/app.apk';</script>", "text/html");
    }
}
