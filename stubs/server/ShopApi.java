package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/*
 * Stand-in server endpoints of the shop and paid courses: goods, cart, orders, group buying,
 * bargaining ("login" = needs the token of this school). Prices are in hundredths. Nothing here
 * takes a payment: an order of a price above 0 is stored unpaid (state 0) and stays so until a
 * test sets its state to 1 in the data; a paid order (or a course among the user's courseIds)
 * opens the content.
 *  GET  /api/shop/getShopListByCondition  currentPage,pageSize,keyword?,shopClassifyId?,sortType? (1 = by id,
 *                                         2 = best selling first, 9 = cheapest first)
 *                                         -> data: {total,list:[{shopId,shopName,address,price,coverList}]}
 *  GET  /api/shop/getClassifyList         classifyType -> data: [{shopClassifyId,classifyName,children:[{classifyName,parentClassifyId}]}]
 *  GET  /api/course/getCourseDetail       login, courseId -> data: the course with its sale ("courseSales"),
 *                                         activity ("courseActivities": type 1 seckill, 2 group, 3 bargain), isPay, isFavorite
 *  GET  /api/course/getCourseWareDetail   login, courseWareId -> data: the ware with price '["price","days"]' ("wareSales"),
 *                                         its trial ("videoAuditionSet" of "wareDetails"), isPay, isInCart, isFavorite
 *  GET  /api/common/mu/getAuditionM3u8.m3u8  courseWareId (platform host) -> the ware's trial: an HLS playlist of
 *                                         its "auditionLength" seconds ("wareDetails"); 404 when it has no trial
 *  GET  /api/operate/getSeckillInfo       flashBuyActivityId -> data: {flashBuyActivity:{price,oldPrice,gmtStart,gmtEnd,flashBuyLimit,flashBuyCount}}
 *  GET  /api/operate/pcGroupActiviy       login, groupActivityId -> data: {price,oldPrice,type (1 = the user is in a group)}
 *  GET  /api/operate/listByActivityId     groupActivityId -> data: {list:[{realName,headPortrait,groupCount,groupLimit,gmtEnd}]}
 *  GET  /api/operate/pcBargainActivity    login, bargainActivityId -> data: {price,oldPrice,type (1 = the user started a bargain)}
 *  POST /api/operate/saveBargainFound     login, json bargainActivityId -> starts the user's bargain: {success,data:true}
 *  POST /api/order/shoppingCart           login, json goodsList:[{goodsId,goodsType (1 course, 2 ware),operateType,...}]
 *                                         -> puts them in the user's cart at the data's price: {success,data:true}
 *  POST /api/order/delShoppingCart        login, json goodsIdList -> drops them from the cart: {success,data:true}
 *  POST /api/order/createOrder            login, json orderList:[{courseId | courseWareId,...}] -> an order each
 *                                         ("orders"), paid at once when it costs 0: {success,data:[orderNo]}
 */
final class ShopApi {

    private ShopApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        r.put("/api/shop/getShopListByCondition", ShopApi::shopList);
        r.put("/api/shop/getClassifyList", ShopApi::shopClassifyList);
        r.put("/api/course/getCourseDetail", ShopApi::courseDetail);
        r.put("/api/course/getCourseWareDetail", ShopApi::courseWareDetail);
        r.put("/api/common/mu/getAuditionM3u8.m3u8", ShopApi::audition);
        r.put("/api/operate/getSeckillInfo", ShopApi::seckillInfo);
        r.put("/api/operate/pcGroupActiviy", ShopApi::groupActivity);
        r.put("/api/operate/listByActivityId", ShopApi::groupList);
        r.put("/api/operate/pcBargainActivity", ShopApi::bargainActivity);
        r.put("/api/operate/saveBargainFound", ShopApi::saveBargain);
        r.put("/api/order/shoppingCart", ShopApi::addToCart);
        r.put("/api/order/delShoppingCart", ShopApi::removeFromCart);
        r.put("/api/order/createOrder", ShopApi::createOrder);
    }

    /** {"code":200,"message":"success","success":true,"data":data}: the answer the order screens read. */
    private static MockResponse done(JsonElement data) {
        JsonObject body = Exchange.envelope(data, "success");
        body.addProperty("success", true);
        return Exchange.json(body);
    }

    // ---- the shop ----

    private static MockResponse shopList(Exchange x) {
        int schoolId = x.schoolId();
        String keyword = x.param("keyword");
        String classify = x.param("shopClassifyId");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : x.store.list("shopGoods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject c = x.store.find("shopClassifies", "shopClassifyId", Store.num(g, "shopClassifyId"));
            if (Store.num(g, "schoolId") == schoolId
                    && (keyword == null || Store.str(g, "shopName").contains(keyword.trim()))
                    && (classify == null || classify.equals(Store.str(g, "shopClassifyId")) || classify.equals(Store.str(c, "parentId")))) {
                goods.add(g);
            }
        }
        String sort = x.param("sortType");
        if ("2".equals(sort)) {
            Collections.sort(goods, Comparator.comparingInt((JsonObject g) -> -Store.num(g, "sales")));
        } else if ("9".equals(sort)) {
            Collections.sort(goods, Comparator.comparingInt((JsonObject g) -> Store.num(g, "price")));
        } else {
            Collections.sort(goods, Comparator.comparingInt((JsonObject g) -> Store.num(g, "shopId")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : HomeApi.page(x, goods)) {
            JsonObject item = Store.pick(g, "shopId", "shopName", "address", "price");
            JsonArray covers = new JsonArray();
            for (JsonElement path : g.getAsJsonArray("covers")) {
                JsonObject cover = new JsonObject();
                cover.add("sourcePath", path);
                covers.add(cover);
            }
            item.addProperty("coverList", covers.toString());
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, goods.size(), list));
    }

    /** The school's goods classifies: top ones (parentId 0), each child naming its parent. */
    private static MockResponse shopClassifyList(Exchange x) {
        int schoolId = x.schoolId();
        JsonArray data = new JsonArray();
        for (JsonElement e : x.store.list("shopClassifies")) {
            JsonObject main = e.getAsJsonObject();
            if (Store.num(main, "schoolId") != schoolId || Store.num(main, "parentId") != 0) {
                continue;
            }
            JsonObject item = Store.pick(main, "shopClassifyId", "classifyName");
            JsonArray children = new JsonArray();
            for (JsonElement f : x.store.list("shopClassifies")) {
                JsonObject child = f.getAsJsonObject();
                if (Store.num(child, "parentId") == Store.num(main, "shopClassifyId")) {
                    JsonObject c = Store.pick(child, "classifyName");
                    c.addProperty("parentClassifyId", Store.num(main, "shopClassifyId"));
                    children.add(c);
                }
            }
            item.add("children", children);
            data.add(item);
        }
        return Exchange.ok(data);
    }

    // ---- courses for sale ----

    private static JsonObject course(Exchange x, int courseId) {
        JsonObject course = x.store.find("courses", "courseId", courseId);
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课程不存在");
        }
        return course;
    }

    /** How a course is sold ("courseSales"); an empty sale (open to all, no limit) when it has none. */
    private static JsonObject sale(Exchange x, int courseId) {
        JsonObject sale = x.store.find("courseSales", "courseId", courseId);
        return sale != null ? sale : new JsonObject();
    }

    /** Whether the user has a paid order of the goods (goodsType 1 course, 2 ware). */
    private static boolean paidOrder(Exchange x, int goodsType, int goodsId) {
        int userId = x.userId();
        for (JsonElement e : x.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.num(o, "userId") == userId && Store.num(o, "goodsType") == goodsType
                    && Store.num(o, "goodsId") == goodsId && Store.num(o, "state") == 1) {
                return true;
            }
        }
        return false;
    }

    static boolean ownsCourse(Exchange x, int courseId) {
        return Store.contains(x.user(), "courseIds", courseId) || paidOrder(x, 1, courseId);
    }

    /** Whether the user owns the ware: its course, or a paid order of the ware itself. */
    static boolean ownsWare(Exchange x, JsonObject ware) {
        return ownsCourse(x, Store.num(ware, "courseId")) || paidOrder(x, 2, Store.num(ware, "courseWareId"));
    }

    /** Why the user may not sign up for the course now, or null when the user may. */
    private static String signUpRefusal(Exchange x, int courseId) {
        JsonObject sale = sale(x, courseId);
        int limit = Store.num(sale, "personNumLimit");
        if (sale.has("openSignUp") && !sale.get("openSignUp").getAsBoolean()) {
            return "该课已不允许报名";
        }
        if (sale.has("limitUserIds") && !Store.contains(sale, "limitUserIds", x.userId())) {
            return "你不在限定报名范围内";
        }
        if (limit > 0 && HomeApi.students(x, courseId) >= limit) {
            return "报名人数已满";
        }
        return null;
    }

    /** The course's activity ("courseActivities": type "1" seckill, "2" group, "3" bargain), or null. */
    private static JsonObject activityOf(Exchange x, int courseId) {
        return x.store.find("courseActivities", "courseId", courseId);
    }

    private static JsonObject activity(Exchange x, String param) {
        String id = x.arg(param);
        JsonObject a = id == null ? null : x.store.find("courseActivities", "activityId", id.trim());
        if (a == null) {
            throw Exchange.fail(404, "活动不存在");
        }
        course(x, Store.num(a, "courseId"));
        return a;
    }

    private static MockResponse courseDetail(Exchange x) {
        int courseId = x.intParam("courseId", 0);
        JsonObject course = course(x, courseId);
        JsonObject sale = sale(x, courseId);
        JsonObject activity = activityOf(x, courseId);
        JsonObject data = Store.pick(course, "courseId", "courseName", "courseType", "cover", "introduce", "price");
        data.addProperty("oldPrice", Store.num(course, "price"));
        data.addProperty("marketPrice", Store.num(sale, "marketPrice"));
        data.addProperty("deadline", Store.str(sale, "deadline"));
        data.addProperty("playLengthCount", Store.str(sale, "playLengthCount"));
        data.addProperty("detail", Store.str(sale, "detail"));
        data.addProperty("isShopBudget", Store.num(sale, "budgetPrice") > 0 ? 1 : 0);
        data.addProperty("budgetPrice", Store.num(sale, "budgetPrice"));
        data.addProperty("parentCourseId", String.valueOf(courseId));
        data.addProperty("personNumLimit", Store.num(sale, "personNumLimit"));
        data.addProperty("personNumCount", HomeApi.students(x, courseId));
        String refusal = signUpRefusal(x, courseId);
        data.addProperty("isOpenSignUp", !"该课已不允许报名".equals(refusal));
        data.addProperty("isLimit", !"你不在限定报名范围内".equals(refusal));
        data.addProperty("isPay", ownsCourse(x, courseId));
        data.addProperty("isFavorite", LearningApi.collected(x, "collectCourses", "courseId", courseId));
        data.addProperty("activityId", Store.num(activity, "activityId"));
        data.addProperty("type", Store.str(activity, "type"));
        JsonArray subs = new JsonArray();
        if (sale.has("subCourseIds")) {
            for (JsonElement id : sale.getAsJsonArray("subCourseIds")) {
                JsonObject sub = x.store.find("courses", "courseId", id.getAsInt());
                JsonObject item = Store.pick(sub, "courseId", "courseName", "cover", "introduce");
                item.addProperty("marketPrice", Store.num(sale(x, id.getAsInt()), "marketPrice"));
                subs.add(item);
            }
        }
        data.add("courseSubList", subs);
        data.addProperty("courseCount", String.valueOf(subs.size()));
        return Exchange.ok(data);
    }

    private static JsonObject ware(Exchange x, int wareId) {
        JsonObject w = x.store.find("courseWares", "courseWareId", wareId);
        if (w == null) {
            throw Exchange.fail(404, "课件不存在");
        }
        course(x, Store.num(w, "courseId"));
        return w;
    }

    /** A ware's price when sold alone ("wareSales"), or -1 when it is sold only with its course. */
    private static int warePrice(Exchange x, int wareId) {
        JsonObject sale = x.store.find("wareSales", "courseWareId", wareId);
        return sale == null ? -1 : Store.num(sale, "price");
    }

    private static MockResponse courseWareDetail(Exchange x) {
        JsonObject user = x.user();
        int wareId = x.intParam("courseWareId", 0);
        JsonObject w = ware(x, wareId);
        int courseId = Store.num(w, "courseId");
        JsonObject course = course(x, courseId);
        JsonObject sale = x.store.find("wareSales", "courseWareId", wareId);
        JsonObject data = Store.pick(w, "courseWareId", "courseId", "courseWareName", "courseWareType");
        data.addProperty("courseName", Store.str(course, "courseName"));
        data.addProperty("cover", Store.str(course, "cover"));
        data.addProperty("introduce", Store.str(sale, "introduce"));
        data.addProperty("detail", Store.str(sale, "detail"));
        data.addProperty("videoAuditionSet", Store.str(x.store.find("wareDetails", "courseWareId", wareId), "videoAuditionSet"));
        JsonArray price = new JsonArray();
        if (sale != null) {
            price.add(String.valueOf(Store.num(sale, "price")));
            price.add(Store.str(sale, "days"));
        }
        data.addProperty("price", sale == null ? "" : price.toString());
        data.addProperty("isPay", ownsWare(x, w));
        data.addProperty("isInCart", cartIndex(user, 2, wareId) >= 0);
        data.addProperty("isFavorite", LearningApi.collected(x, "collectWares", "courseWareId", wareId));
        return Exchange.ok(data);
    }

    /** The trial of a ware (asked on the platform's host, with no login): a playlist of its length. */
    private static MockResponse audition(Exchange x) {
        JsonObject details = x.store.find("wareDetails", "courseWareId", x.intParam("courseWareId", 0));
        if (Store.str(details, "videoAuditionSet").isEmpty()) {
            throw Exchange.fail(404, "该课件没有试看");
        }
        int seconds = Store.num(details, "auditionLength");
        return Exchange.text("#EXTM3U\n#EXT-X-TARGETDURATION:" + seconds + "\n#EXTINF:" + seconds + ",\naudition0.ts\n#EXT-X-ENDLIST\n",
                "application/vnd.apple.mpegurl");
    }

    // ---- activities ----

    private static MockResponse seckillInfo(Exchange x) {
        JsonObject a = activity(x, "flashBuyActivityId");
        JsonObject flash = Store.pick(a, "price", "flashBuyLimit");
        flash.addProperty("oldPrice", Store.num(course(x, Store.num(a, "courseId")), "price"));
        flash.addProperty("gmtStart", Store.time(a, "gmtStart"));
        flash.addProperty("gmtEnd", Store.time(a, "gmtEnd"));
        flash.addProperty("flashBuyCount", x.store.itemsWith("orders", "activityId", Store.num(a, "activityId")).size());
        JsonObject data = new JsonObject();
        data.add("flashBuyActivity", flash);
        return Exchange.ok(data);
    }

    /** The groups of a group activity ("spellGroups": leaderId, memberIds, gmtEnd). */
    private static List<JsonObject> groups(Exchange x, int activityId) {
        return x.store.itemsWith("spellGroups", "activityId", activityId);
    }

    /** price, oldPrice and type: 1 when the user already joined (has) what the activity is about. */
    private static JsonObject activityPrices(Exchange x, JsonObject a, boolean joined) {
        JsonObject data = Store.pick(a, "price");
        data.addProperty("oldPrice", Store.num(course(x, Store.num(a, "courseId")), "price"));
        data.addProperty("type", joined ? 1 : 0);
        return data;
    }

    private static MockResponse groupActivity(Exchange x) {
        JsonObject a = activity(x, "groupActivityId");
        boolean joined = false;
        for (JsonObject g : groups(x, Store.num(a, "activityId"))) {
            joined |= Store.contains(g, "memberIds", x.userId());
        }
        return Exchange.ok(activityPrices(x, a, joined));
    }

    private static MockResponse groupList(Exchange x) {
        JsonObject a = activity(x, "groupActivityId");
        JsonArray list = new JsonArray();
        for (JsonObject g : groups(x, Store.num(a, "activityId"))) {
            JsonObject leader = x.store.user(Store.num(g, "leaderId"));
            JsonObject item = Store.pick(leader, "realName", "headPortrait");
            item.addProperty("groupCount", g.getAsJsonArray("memberIds").size());
            item.addProperty("groupLimit", Store.num(a, "groupLimit"));
            item.addProperty("gmtEnd", Store.time(g, "gmtEnd"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Exchange.ok(data);
    }

    private static JsonObject bargainOf(Exchange x, int activityId) {
        for (JsonElement e : x.store.list("bargains")) {
            JsonObject b = e.getAsJsonObject();
            if (Store.num(b, "activityId") == activityId && Store.num(b, "userId") == x.userId()) {
                return b;
            }
        }
        return null;
    }

    private static MockResponse bargainActivity(Exchange x) {
        JsonObject a = activity(x, "bargainActivityId");
        return Exchange.ok(activityPrices(x, a, bargainOf(x, Store.num(a, "activityId")) != null));
    }

    private static MockResponse saveBargain(Exchange x) {
        JsonObject a = activity(x, "bargainActivityId");
        int activityId = Store.num(a, "activityId");
        if (!"3".equals(Store.str(a, "type"))) {
            throw Exchange.fail(400, "不是砍价活动");
        }
        if (bargainOf(x, activityId) != null) {
            throw Exchange.fail(400, "已发起过砍价");
        }
        JsonObject b = new JsonObject();
        b.addProperty("bargainId", x.store.nextId("bargains", "bargainId"));
        b.addProperty("activityId", activityId);
        b.addProperty("userId", x.userId());
        b.addProperty("price", Store.num(course(x, Store.num(a, "courseId")), "price"));
        b.addProperty("gmtCreate", System.currentTimeMillis());
        x.store.add("bargains", b);
        return done(new JsonPrimitive(true));
    }

    // ---- cart and orders ----

    private static int cartIndex(JsonObject user, int goodsType, int goodsId) {
        JsonArray cart = user.has("shoppingCart") ? user.getAsJsonArray("shoppingCart") : new JsonArray();
        for (int i = 0; i < cart.size(); i++) {
            JsonObject item = cart.get(i).getAsJsonObject();
            if (Store.num(item, "goodsType") == goodsType && Store.num(item, "goodsId") == goodsId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The price of a course (goodsType 1) or a ware (2) in the data: a course's by operateType
     * (1 its own, 2 its group price, 3 its seckill price while the seckill runs); fails when it is
     * not for sale to this user.
     */
    private static int price(Exchange x, int goodsType, int goodsId, int operateType) {
        if (goodsType == 2) {
            JsonObject ware = ware(x, goodsId);
            int price = warePrice(x, goodsId);
            if (price < 0) {
                throw Exchange.fail(400, "该课件不单独出售");
            }
            if (ownsWare(x, ware)) {
                throw Exchange.fail(400, "已购买该课件");
            }
            return price;
        }
        JsonObject course = course(x, goodsId);
        if (ownsCourse(x, goodsId)) {
            throw Exchange.fail(400, "已购买该课程");
        }
        String refusal = signUpRefusal(x, goodsId);
        if (refusal != null) {
            throw Exchange.fail(400, refusal);
        }
        JsonObject a = activityOf(x, goodsId);
        long now = System.currentTimeMillis();
        if ((operateType == 2 && a != null && "2".equals(Store.str(a, "type")))
                || (operateType == 3 && a != null && "1".equals(Store.str(a, "type"))
                && Store.time(a, "gmtStart") <= now && now < Store.time(a, "gmtEnd"))) {
            return Store.num(a, "price");
        }
        if (operateType != 1) {
            throw Exchange.fail(400, "活动不存在或已结束");
        }
        return Store.num(course, "price");
    }

    private static MockResponse addToCart(Exchange x) {
        JsonObject user = x.user();
        JsonElement goods = x.json().get("goodsList");
        if (goods == null || !goods.isJsonArray() || goods.getAsJsonArray().size() == 0) {
            throw Exchange.fail(400, "参数错误: goodsList");
        }
        if (!user.has("shoppingCart")) {
            user.add("shoppingCart", new JsonArray());
        }
        JsonArray cart = user.getAsJsonArray("shoppingCart");
        for (JsonElement e : goods.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int goodsType = Store.num(item, "goodsType");
            int goodsId = Store.num(item, "goodsId");
            item.addProperty("price", price(x, goodsType, goodsId, Math.max(1, Store.num(item, "operateType"))));
            int at = cartIndex(user, goodsType, goodsId);
            if (at >= 0) {
                cart.set(at, item);
            } else {
                cart.add(item);
            }
        }
        return done(new JsonPrimitive(true));
    }

    private static MockResponse removeFromCart(Exchange x) {
        JsonObject user = x.user();
        JsonElement ids = x.json().get("goodsIdList");
        if (ids == null || !ids.isJsonArray()) {
            throw Exchange.fail(400, "参数错误: goodsIdList");
        }
        JsonArray cart = user.has("shoppingCart") ? user.getAsJsonArray("shoppingCart") : new JsonArray();
        for (int i = cart.size() - 1; i >= 0; i--) {
            if (ids.getAsJsonArray().contains(new JsonPrimitive(Store.num(cart.get(i).getAsJsonObject(), "goodsId")))) {
                cart.remove(i);
            }
        }
        return done(new JsonPrimitive(true));
    }

    private static MockResponse createOrder(Exchange x) {
        JsonObject user = x.user();
        JsonElement orders = x.json().get("orderList");
        if (orders == null || !orders.isJsonArray() || orders.getAsJsonArray().size() == 0) {
            throw Exchange.fail(400, "参数错误: orderList");
        }
        JsonArray numbers = new JsonArray();
        for (JsonElement e : orders.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            int goodsType = item.has("courseWareId") ? 2 : 1;
            int goodsId = Store.num(item, goodsType == 2 ? "courseWareId" : "courseId");
            int operateType = Math.max(1, Store.num(item, "operateType"));
            int price = price(x, goodsType, goodsId, operateType);
            JsonObject order = new JsonObject();
            int orderId = x.store.nextId("orders", "orderId");
            order.addProperty("orderId", orderId);
            order.addProperty("orderNo", "SO" + (100000 + orderId));
            order.addProperty("userId", Store.num(user, "userId"));
            order.addProperty("schoolId", x.schoolId());
            order.addProperty("goodsType", goodsType);
            order.addProperty("goodsId", goodsId);
            order.addProperty("orderTitle", Store.str(item, "orderTitle"));
            order.addProperty("price", price);
            JsonObject a = goodsType == 1 && operateType != 1 ? activityOf(x, goodsId) : null;
            order.addProperty("activityId", Store.num(a, "activityId"));
            // nothing can be paid here: only an order that costs nothing is paid when made
            order.addProperty("state", price == 0 ? 1 : 0);
            order.addProperty("gmtCreate", System.currentTimeMillis());
            x.store.add("orders", order);
            if (price == 0 && goodsType == 1) {
                if (!user.has("courseIds")) {
                    user.add("courseIds", new JsonArray());
                }
                user.getAsJsonArray("courseIds").add(goodsId);
            }
            int at = cartIndex(user, goodsType, goodsId);
            if (at >= 0) {
                user.getAsJsonArray("shoppingCart").remove(at);
            }
            numbers.add(Store.str(order, "orderNo"));
        }
        return done(numbers);
    }
}
