package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.Map;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;

/*
 * Stand-in server endpoints: logging in and out, the user, school/platform info, app update, and
 * the account area's register, passwords, profile, phone binding, face records and feedback.
 * SMS and face matching are cloud services: a "sent" SMS code is stored in the data's "smsCodes"
 * ({mobilePhone,code,purpose}) instead of going to a phone, and a face matches a stored face when
 * the two images are the same.
 *
 * Endpoints (path -> answer; "login" = needs the token of this school):
 *   POST /api/jwt/getUserSchoolForLogin   json username,password,encrypted -> data: [school]
 *   POST /api/jwt/login                   json username,password,encrypted (school host) -> data: {token}
 *   POST /api/jwt/enterOtherByToken       json token,fromServerName,userId (school host) -> data: {token}
 *   GET  /api/user/otherLogin/checkUserLog  key=Encrypt_({loginType,code}) -> tempAuth, data: [school+tempAuth]
 *   POST /api/user/otherLogin/appWxLogin  json key=Encrypt_({tempAuth}) (school host) -> data: {token,url}
 *   GET  /api/jwt/getLoginUser            login -> data: {userId,userType,loginName,realName,...}
 *   GET  /api/jwt/logout                  drops the token -> data: null
 *   GET  /api/school/getUserSchool        login -> tempAuth, data: [school+tempAuth]
 *   GET  /api/school/getSchoolorPlatformInfoByHostName -> data: school (or platform) info
 *   GET  /api/school/listSchoolAllBySearch  key=Encrypt_({keyword,currentPage,pageSize}) -> data: {total,list}
 *   GET  /api/user/getUserInfo            login -> data: {loginName,realName,mobilePhone,qq,wechat,...}
 *   PUT  /api/user/setUserInfo            login, json sex|nickname|headPortrait|detail({"sign"}) -> data: null
 *   POST /api/common/saveUserFeedback     login, json feedType,feedDetail,contactInformation,commonSourceIds,
 *                                         secondFeedType -> stored in "feedbacks"
 *   GET  /api/user/checkLoginName         loginName -> data: 1 free / 0 taken
 *   POST /api/school/sendRegisterVerify   json mobilePhone -> SMS code (400 when the phone has an account)
 *   POST /api/user/register               json loginName,password,mobilePhone?,smsCode?,realName,sex,...
 *                                         -> a new user of this host's school (400 taken name/phone, bad code)
 *   POST /api/school/sendforgetPassword   json mobilePhone -> SMS code (400 when no account has the phone)
 *   GET  /api/user/mobileLogin            mobile,smsCode -> data: {token} on a school of the user, else null
 *   PUT  /api/user/setPwd                 json detail (phone),code,password -> the password is set
 *   PUT  /api/user/modifyPwd              login, json password,newPassword -> 400 when the old one is wrong
 *   POST /api/user/applyCancellation      login -> success; the account is cancelled, its logins dropped
 *   POST /api/school/sendPhoneBinding     login, json type 1 + mobilePhone (bind) / 2 (own phone) -> success
 *   PUT  /api/user/setSecuritySetting     login, json type 1,mobilePhone,code -> phone bound, success
 *   PUT  /api/user/cancelSecuritySetting  login, json type 1,code -> phone unbound, success
 *   GET  /api/user/needFaceValidate       login -> success, data: {registered,needValidate}
 *   POST /api/user/sendSmsCodeForBindFace login -> SMS code to the user's phone, success
 *   POST /api/user/faceRegisterBD         login, json image,imageType,smsCode -> success, data: true
 *   POST /api/user/faceVerifyBD           login, json image,imageType -> success, data: face matches
 *   POST /api/user/faceDeleteBD           login -> success, data: a face record was removed
 *   GET  /api/user/modify/checkUserChangeSafe  login, key=Encrypt_({loginType,code}) -> the code is the
 *                                         user's bound WeChat (QQ) account: the login may set a new password
 *   POST /api/user/modify/updatePwd       login, json pwd -> the password is set (403 without that check)
 *   WS   /api/webchat/common/scanLogin/{key}  a phone confirming the scan-to-login code of a TV ("...t")
 *                                         or web page ("...w"), room "scanLogin/{key}" (keys: "scanLogins")
 *     frames in: {action confirm|auth, serverName (the school's domain), msgType appScanLogin, token}
 *     frames out: {action, code}: 200; 601 the key is unknown, expired or used; 401 the token is no login
 *       of that school; 400 auth before this user's confirm. auth logs the key in: its record gets
 *       userId, schoolId and token (a new login of the user, the TV's)
 *   GET  /app/download/update.html        -> {version,info,update,applink} (no envelope)
 *   GET  /app/download/index.html         -> page with window.location.href='<apk url>';</script>
 *   GET  /app/download/app.apk            -> the released package (appRelease.size bytes)
 */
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
        r.put("/app/download/app.apk", AccountApi::apk);
        r.put("/api/jwt/enterOtherByToken", AccountApi::enterOtherByToken);
        r.put("/api/school/listSchoolAllBySearch", AccountApi::searchSchools);
        r.put("/api/user/setUserInfo", AccountApi::setUserInfo);
        r.put("/api/common/saveUserFeedback", AccountApi::saveFeedback);
        r.put("/api/user/checkLoginName", AccountApi::checkLoginName);
        r.put("/api/school/sendRegisterVerify", AccountApi::sendRegisterVerify);
        r.put("/api/user/register", AccountApi::registerUser);
        r.put("/api/school/sendforgetPassword", AccountApi::sendForgetPassword);
        r.put("/api/user/mobileLogin", AccountApi::mobileLogin);
        r.put("/api/user/setPwd", AccountApi::setPwd);
        r.put("/api/user/modifyPwd", AccountApi::modifyPwd);
        r.put("/api/user/applyCancellation", AccountApi::applyCancellation);
        r.put("/api/school/sendPhoneBinding", AccountApi::sendPhoneBinding);
        r.put("/api/user/setSecuritySetting", AccountApi::bindPhone);
        r.put("/api/user/cancelSecuritySetting", AccountApi::unbindPhone);
        r.put("/api/user/needFaceValidate", AccountApi::needFaceValidate);
        r.put("/api/user/sendSmsCodeForBindFace", AccountApi::sendFaceCode);
        r.put("/api/user/faceRegisterBD", AccountApi::faceRegister);
        r.put("/api/user/faceVerifyBD", AccountApi::faceVerify);
        r.put("/api/user/faceDeleteBD", AccountApi::faceDelete);
        r.put("/api/user/modify/checkUserChangeSafe", AccountApi::checkUserChangeSafe);
        r.put("/api/user/modify/updatePwd", AccountApi::updatePwd);
        r.put("/api/webchat/common/scanLogin/*", SocketRooms.route("scanLogin", AccountApi::scanLogin));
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
        if (user.has("cancelled")) {
            throw Exchange.fail(401, "账号已注销");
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

    /** The released package: appRelease.size bytes. */
    private static MockResponse apk(Exchange x) {
        okio.Buffer body = new okio.Buffer().write(new byte[Store.num(x.store.object("appRelease"), "size")]);
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/vnd.android.package-archive").setBody(body);
    }

    /** Switching school with the login of another school of the same user. */
    private static MockResponse enterOtherByToken(Exchange x) {
        x.school();
        Store.Session from = x.store.session(x.arg("token"));
        JsonObject user = from == null ? null : x.store.user(from.userId);
        if (user == null) {
            throw Exchange.fail(401, "登录已失效，请重新登录");
        }
        return Exchange.ok(newToken(x, user), "登录成功");
    }

    /** Schools whose name holds the keyword, a page of them. */
    private static MockResponse searchSchools(Exchange x) {
        JsonObject key = payload(x, x.param("key"));
        String keyword = Store.str(key, "keyword");
        int page = Math.max(1, Store.num(key, "currentPage"));
        int size = Math.max(1, Store.num(key, "pageSize"));
        JsonArray found = new JsonArray();
        for (JsonElement e : x.store.list("schools")) {
            if (Store.str(e.getAsJsonObject(), "schoolName").contains(keyword)) {
                found.add(schoolDetail(e.getAsJsonObject()));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("list", list);
        return Exchange.ok(data);
    }

    /** Changes the fields the request names; "detail" is the JSON text of userDetail's changes. */
    private static MockResponse setUserInfo(Exchange x) {
        JsonObject user = x.user();
        for (String field : new String[]{"sex", "nickname", "headPortrait", "realName"}) {
            if (x.arg(field) != null) {
                user.addProperty(field, x.arg(field));
            }
        }
        if (x.arg("detail") != null) {
            JsonObject detail = payloadText(x.arg("detail"));
            for (Map.Entry<String, JsonElement> e : detail.entrySet()) {
                user.getAsJsonObject("userDetail").add(e.getKey(), e.getValue());
            }
        }
        return Exchange.ok(null, "修改成功");
    }

    private static JsonObject payloadText(String text) {
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw Exchange.fail(400, "参数错误");
        }
    }

    private static MockResponse saveFeedback(Exchange x) {
        JsonObject feedback = Store.pick(x.json(), "feedType", "feedDetail", "contactInformation",
                "commonSourceIds", "secondFeedType");
        feedback.addProperty("userId", x.userId());
        feedback.addProperty("schoolId", x.schoolId());
        x.store.add("feedbacks", feedback);
        return Exchange.ok(null, "提交成功");
    }

    private static MockResponse checkLoginName(Exchange x) {
        String name = x.arg("loginName");
        return Exchange.ok(new JsonPrimitive(name == null || x.store.user(name) != null ? 0 : 1));
    }

    /** "Sends" a new SMS code for a phone: it is kept in "smsCodes" (one per phone and purpose). */
    private static void sendCode(Exchange x, String phone, String purpose) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw Exchange.fail(400, "手机号格式不正确");
        }
        for (JsonElement e : x.store.list("smsCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (phone.equals(Store.str(c, "mobilePhone")) && purpose.equals(Store.str(c, "purpose"))) {
                x.store.list("smsCodes").remove(e);
                break;
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("mobilePhone", phone);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("purpose", purpose);
        x.store.add("smsCodes", code);
    }

    private static final Random RANDOM = new Random();

    /** Checks the SMS code last sent to a phone for a purpose; used=true spends it. */
    private static void checkCode(Exchange x, String phone, String purpose, String code, boolean use) {
        for (JsonElement e : x.store.list("smsCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.str(c, "mobilePhone").equals(phone) && purpose.equals(Store.str(c, "purpose"))
                    && Store.str(c, "code").equals(code)) {
                if (use) {
                    x.store.list("smsCodes").remove(e);
                }
                return;
            }
        }
        throw Exchange.fail(400, "验证码错误");
    }

    private static JsonObject userOfPhone(Exchange x, String phone) {
        return phone == null || phone.isEmpty() ? null : x.store.find("users", "mobilePhone", phone);
    }

    private static MockResponse sendRegisterVerify(Exchange x) {
        String phone = x.arg("mobilePhone");
        if (userOfPhone(x, phone) != null) {
            throw Exchange.fail(400, "该手机号已注册");
        }
        sendCode(x, phone, "register");
        return Exchange.ok(null, "发送成功");
    }

    /** A new student of the school of this host (of no school on the platform's host). */
    private static MockResponse registerUser(Exchange x) {
        String loginName = x.arg("loginName");
        String password = x.arg("password");
        String phone = x.arg("mobilePhone");
        if (loginName == null || password == null || loginName.isEmpty() || password.isEmpty()) {
            throw Exchange.fail(400, "账号和密码不能为空");
        }
        if (x.store.user(loginName) != null) {
            throw Exchange.fail(400, "该账号已存在");
        }
        if (phone != null && !phone.isEmpty()) {
            if (userOfPhone(x, phone) != null) {
                throw Exchange.fail(400, "该手机号已注册");
            }
            checkCode(x, phone, "register", x.arg("smsCode"), true);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", x.store.nextId("users", "userId"));
        user.addProperty("loginName", loginName);
        user.addProperty("password", password);
        user.addProperty("userType", 1);
        user.addProperty("realName", x.arg("realName") == null ? "" : x.arg("realName"));
        user.addProperty("nickname", loginName);
        user.addProperty("sex", x.arg("sex") == null ? "1" : x.arg("sex"));
        user.addProperty("mobilePhone", phone == null ? "" : phone);
        for (String field : new String[]{"qq", "wechat", "weibo", "headPortrait", "sourceSchoolName",
                "sourceGradeName", "sourceClassName"}) {
            user.addProperty(field, x.arg(field) == null ? "" : x.arg(field));
        }
        user.addProperty("faceRegister", false);
        user.addProperty("scoreAccount", 0);
        user.addProperty("creditAccount", 0);
        JsonObject detail = new JsonObject();
        detail.addProperty("sign", "");
        user.add("userDetail", detail);
        JsonArray schools = new JsonArray();
        if (!x.onPlatform()) {
            schools.add(x.schoolId());
        }
        user.add("schoolIds", schools);
        user.add("courseIds", new JsonArray());
        x.store.add("users", user);
        return Exchange.ok(null, "注册成功");
    }

    private static MockResponse sendForgetPassword(Exchange x) {
        String phone = x.arg("mobilePhone");
        if (userOfPhone(x, phone) == null) {
            throw Exchange.fail(400, "该手机号未绑定账号");
        }
        sendCode(x, phone, "password");
        return Exchange.ok(null, "发送成功");
    }

    /** Login by phone and SMS code: a token on a school of the user, none elsewhere. */
    private static MockResponse mobileLogin(Exchange x) {
        String phone = x.param("mobile");
        JsonObject user = userOfPhone(x, phone);
        if (user == null) {
            throw Exchange.fail(400, "该手机号未绑定账号");
        }
        checkCode(x, phone, "password", x.param("smsCode"), false);
        boolean member = !x.onPlatform() && Store.contains(user, "schoolIds", x.schoolId());
        return Exchange.ok(member ? newToken(x, user) : null, "登录成功");
    }

    private static MockResponse setPwd(Exchange x) {
        String phone = x.arg("detail");
        JsonObject user = userOfPhone(x, phone);
        if (user == null) {
            throw Exchange.fail(400, "该手机号未绑定账号");
        }
        checkCode(x, phone, "password", x.arg("code"), true);
        user.addProperty("password", x.arg("password"));
        return Exchange.ok(null, "修改成功");
    }

    private static MockResponse modifyPwd(Exchange x) {
        JsonObject user = x.user();
        if (!Store.str(user, "password").equals(x.arg("password"))) {
            throw Exchange.fail(400, "原密码错误");
        }
        String newPassword = x.arg("newPassword");
        if (newPassword == null || newPassword.length() < 6) {
            throw Exchange.fail(400, "新密码过于简单");
        }
        user.addProperty("password", newPassword);
        return Exchange.ok(null, "修改成功");
    }

    /** {"success":success,"code":200,"message":...,"data":data}, read as CancellOne/BaseEntity. */
    private static MockResponse success(boolean success, JsonElement data, String message) {
        JsonObject body = Exchange.envelope(data, message);
        body.addProperty("success", success);
        return Exchange.json(body);
    }

    private static MockResponse applyCancellation(Exchange x) {
        JsonObject user = x.user();
        user.addProperty("cancelled", true);
        x.store.logout(x.request.headers.get("token"));
        return success(true, null, "注销成功");
    }

    /** type 1: a code to a new phone to bind; type 2: a code to the user's own phone. */
    private static MockResponse sendPhoneBinding(Exchange x) {
        JsonObject user = x.user();
        if ("2".equals(x.arg("type"))) {
            if (Store.str(user, "mobilePhone").isEmpty()) {
                throw Exchange.fail(400, "未绑定手机号");
            }
            sendCode(x, Store.str(user, "mobilePhone"), "security");
        } else {
            if (userOfPhone(x, x.arg("mobilePhone")) != null) {
                throw Exchange.fail(400, "该手机号已被绑定");
            }
            sendCode(x, x.arg("mobilePhone"), "security");
        }
        return success(true, null, "发送成功");
    }

    private static MockResponse bindPhone(Exchange x) {
        JsonObject user = x.user();
        String phone = x.arg("mobilePhone");
        if (userOfPhone(x, phone) != null) {
            throw Exchange.fail(400, "该手机号已被绑定");
        }
        checkCode(x, phone, "security", x.arg("code"), true);
        user.addProperty("mobilePhone", phone);
        return success(true, null, "绑定成功");
    }

    private static MockResponse unbindPhone(Exchange x) {
        JsonObject user = x.user();
        checkCode(x, Store.str(user, "mobilePhone"), "security", x.arg("code"), true);
        user.addProperty("mobilePhone", "");
        return success(true, null, "解绑成功");
    }

    /** The user's face record (from "faces"), or null. */
    private static JsonObject face(Exchange x, JsonObject user) {
        return x.store.find("faces", "userId", Store.num(user, "userId"));
    }

    /** needValidate: this host's school asks for a face check (its id is in "faceValidateSchoolIds"). */
    private static MockResponse needFaceValidate(Exchange x) {
        JsonObject user = x.user();
        JsonObject data = new JsonObject();
        data.addProperty("registered", face(x, user) != null);
        data.addProperty("needValidate", x.store.list("faceValidateSchoolIds").contains(new JsonPrimitive(x.schoolId())));
        return success(true, data, "success");
    }

    private static MockResponse sendFaceCode(Exchange x) {
        JsonObject user = x.user();
        if (Store.str(user, "mobilePhone").isEmpty()) {
            throw Exchange.fail(400, "请先绑定手机号");
        }
        sendCode(x, Store.str(user, "mobilePhone"), "face");
        return success(true, null, "发送成功");
    }

    /** The image of a face request: BASE64 text that decodes to a picture, else 400. */
    private static String faceImage(Exchange x) {
        String image = x.arg("image");
        try {
            if (image == null || Base64.getMimeDecoder().decode(image).length == 0) {
                throw Exchange.fail(400, "未检测到人脸");
            }
        } catch (IllegalArgumentException e) {
            throw Exchange.fail(400, "图片格式错误");
        }
        return image.replaceAll("\\s", "");
    }

    private static MockResponse faceRegister(Exchange x) {
        JsonObject user = x.user();
        String image = faceImage(x);
        checkCode(x, Store.str(user, "mobilePhone"), "face", x.arg("smsCode"), true);
        JsonObject face = face(x, user);
        if (face == null) {
            face = x.store.add("faces", new JsonObject());
            face.addProperty("userId", Store.num(user, "userId"));
        }
        face.addProperty("image", image);
        user.addProperty("faceRegister", true);
        return success(true, new JsonPrimitive(true), "人脸绑定成功");
    }

    private static MockResponse faceVerify(Exchange x) {
        JsonObject face = face(x, x.user());
        if (face == null) {
            throw Exchange.fail(400, "未录入人脸");
        }
        return success(true, new JsonPrimitive(Store.str(face, "image").equals(faceImage(x))), "success");
    }

    private static MockResponse faceDelete(Exchange x) {
        JsonObject user = x.user();
        JsonObject face = face(x, user);
        if (face != null) {
            x.store.list("faces").remove(face);
        }
        user.addProperty("faceRegister", false);
        return success(true, new JsonPrimitive(face != null), "success");
    }

    /** Before a password reset through WeChat (QQ): key = {loginType, code}, the code of the user's own account. */
    private static MockResponse checkUserChangeSafe(Exchange x) {
        JsonObject user = x.user();
        JsonObject key = payload(x, x.param("key"));
        String account = Store.str(user, Store.num(key, "loginType") == 4 ? "qq" : "wechat");
        if (account.isEmpty() || !account.equals(Store.str(key, "code"))) {
            throw Exchange.fail(400, "该微信不是当前账号绑定的微信");
        }
        JsonObject check = new JsonObject();
        check.addProperty("token", x.request.headers.get("token"));
        check.addProperty("userId", Store.num(user, "userId"));
        x.store.add("safeChecks", check);
        return Exchange.ok(null, "验证成功");
    }

    /** The new password of a login that passed checkUserChangeSafe (the check is spent). */
    private static MockResponse updatePwd(Exchange x) {
        JsonObject user = x.user();
        JsonObject check = x.store.find("safeChecks", "token", x.request.headers.get("token"));
        if (check == null) {
            throw Exchange.fail(403, "请先验证身份");
        }
        String pwd = x.arg("pwd");
        if (pwd == null || pwd.length() < 6) {
            throw Exchange.fail(400, "新密码过于简单");
        }
        x.store.list("safeChecks").remove(check);
        user.addProperty("password", pwd);
        return Exchange.ok(null, "修改成功");
    }

    /** A phone's frame on the scan-to-login socket of a key (see the top of this file). */
    private static void scanLogin(SocketRooms.Room room, SocketRooms.Client from, String text) {
        JsonObject m;
        try {
            m = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        Store store = from.store();
        JsonObject scan = store.find("scanLogins", "key", room.key());
        Store.Session session = store.session(Store.str(m, "token"));
        JsonObject school = session == null ? null : store.school(session.schoolId);
        String action = Store.str(m, "action");
        String code;
        if (scan == null || scan.has("token") || Store.time(scan, "expireTime") < System.currentTimeMillis()) {
            code = "601";
        } else if (school == null || !Store.str(school, "topLevelDomain").equals(Store.str(m, "serverName"))) {
            code = "401";
        } else if ("confirm".equals(action)) {
            scan.addProperty("scannedUserId", session.userId);
            code = "200";
        } else if ("auth".equals(action) && Store.num(scan, "scannedUserId") == session.userId) {
            scan.addProperty("userId", session.userId);
            scan.addProperty("schoolId", session.schoolId);
            scan.addProperty("token", store.login(session.userId, session.schoolId));
            code = "200";
        } else {
            code = "400";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("action", action);
        answer.addProperty("code", code);
        from.send(answer.toString());
    }
}
