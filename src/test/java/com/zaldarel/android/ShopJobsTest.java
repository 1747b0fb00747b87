package com.zaldarel.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zaldarel.android.service.LittleLiveService;
import com.zaldarel.android.ui.activity.DiscoverActivity;
import com.zaldarel.android.ui.activity.H5BargainingActivity;
import com.zaldarel.android.ui.activity.H5BrowserCourseActivity;
import com.zaldarel.android.ui.activity.H5BuyCarActivity;
import com.zaldarel.android.ui.activity.H5GoodsDetailActivity;
import com.zaldarel.android.ui.activity.H5PayCourseActivity;
import com.zaldarel.android.ui.activity.H5ShopActivity;
import com.zaldarel.android.ui.activity.H5ShoppingCourseActivity;
import com.zaldarel.android.ui.activity.H5SpellGroupActivity;
import com.zaldarel.android.ui.activity.MainApplyActivity;
import com.zaldarel.android.ui.activity.MainShopActivity;
import com.zaldarel.android.ui.activity.MyWebviewActivity;
import com.zaldarel.android.ui.activity.PayCourseActivity;
import com.zaldarel.android.ui.activity.PayCourseWareActivity;
import com.zaldarel.android.ui.dialog.Dialog_TestListen;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;
import com.zaldarel.android.web.GloableWebUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.StandInServer;

import static com.zaldarel.android.Host.shownViewWithText;
import static com.zaldarel.android.Host.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop, paid courses and course wares, group buying and bargaining, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    // ---- helpers ----

    private String school(int schoolId) {
        return "https://" + host.server.hostOf(schoolId);
    }

    /** Taps the row (or button) showing the text, as a user would. */
    private void tap(View root, String text) {
        host.waitUntil(text + " shown", () -> shownViewWithText(root, text) != null);
        View view = shownViewWithText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        host.click(view);
    }

    /** Taps the back arrow of the screen's title bar. */
    private void back(Activity a) {
        host.click(shownViewWithText(a.findViewById(R.id.tb_title_bar), "\u2039"));
    }

    private boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The page a web view of the screen was last asked to load, with the headers it was given. */
    private static String page(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    private static Map<String, String> headers(WebView web) {
        return shadowOf(web).getLastAdditionalHttpHeaders();
    }

    /** The screen's web view: the one of its layout, or the first in its view tree. */
    private static WebView webOf(Activity a) {
        View web = a.findViewById(R.id.web_modular_webview);
        return web instanceof WebView ? (WebView) web : webView(a.getWindow().getDecorView());
    }

    /** The next screen the program asked Android for (taken before Host starts it). */
    private Intent nextStarted() {
        return shadowOf(host.app()).getNextStartedActivity();
    }

    /** The shop's cart of the user in the data. */
    private JsonArray cart(String loginName) {
        JsonObject user = host.server.data().user(loginName);
        return user.has("shoppingCart") ? user.getAsJsonArray("shoppingCart") : new JsonArray();
    }

    private JsonObject order(int userId, int goodsType, int goodsId) {
        for (JsonElement e : host.server.data().list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == userId && o.get("goodsType").getAsInt() == goodsType
                    && o.get("goodsId").getAsInt() == goodsId) {
                return o;
            }
        }
        return null;
    }

    /** A request the cart page sends to its school, with the headers the app loaded it with. */
    private JsonObject pageRequest(WebView web, int schoolId, String path, String json) throws Exception {
        return new JsonParser().parse(Host.fetch(school(schoolId) + path, headers(web), json)).getAsJsonObject();
    }

    /** Opens a course of the elective tab as the logged-in user would. */
    private PayCourseActivity openCourse(MainActivity main, String courseName) {
        BottomBar bar = main.findViewById(R.id.bottomBar);
        host.click(bar.getItem(1));
        tap(main.getWindow().getDecorView(), courseName);
        PayCourseActivity pay = host.waitFor(PayCourseActivity.class);
        host.waitUntil("course detail shown", () -> courseName.equals(
                ((TextView) pay.findViewById(R.id.tv_course_title)).getText().toString()));
        return pay;
    }

    private void assertLocked(PayCourseActivity pay, boolean locked) {
        assertEquals(locked, shown(pay, R.id.tv_signup_now));
        assertEquals(locked, shown(pay, R.id.tv_enter_buycar));
        assertEquals(!locked, shown(pay, R.id.tv_enter_study));
    }

    // ---- the shop ----

    @Test
    public void theShopListsTheSchoolsGoodsFiltersThemByClassifyRefreshesAndOpensOneWithTheLogin() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(main.findViewById(R.id.ll_learnning_favite_select));
        MainShopActivity shop = host.waitFor(MainShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        host.waitUntil("goods listed", () -> list.getAdapter().getItemCount() == 3);
        assertNotNull(shownViewWithText(list, "中性笔套装"));
        assertNotNull(shownViewWithText(list, "15.90"));
        assertNull("another school's goods", shownViewWithText(list, "英语词典"));
        TextView badge = shop.findViewById(R.id.tv_shopping_count);
        host.waitUntil("cart count", () -> "1".equals(badge.getText().toString()));

        host.click(shop.findViewById(R.id.ll_choose_classify));
        PopupWindow popup = shadowOf(host.app()).getLatestPopupWindow();
        ListView classifies = popup.getContentView().findViewById(R.id.lv_choose_list);
        host.waitUntil("classifies listed", () -> classifies.getAdapter() != null);
        View row = classifies.getAdapter().getView(0, null, classifies);
        host.click(row.findViewById(R.id.tv_group_name));

        host.waitUntil("filtered", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", host.server.requests("/api/shop/getShopListByCondition").get(1).params.get("shopClassifyId"));
        assertNull(shownViewWithText(list, "初中数学精讲"));
        assertEquals("文具", ((TextView) shop.findViewById(R.id.tv_choose_classify)).getText().toString());
        JsonObject added = host.server.data().find("shopGoods", "shopId", 302).deepCopy();
        added.addProperty("shopId", 305);
        added.addProperty("shopName", "活页本");
        host.server.data().add("shopGoods", added);
        ((SmartRefreshLayout) shop.findViewById(R.id.Srf)).autoRefresh(); // the user pulls down
        host.pass(1000);
        host.waitUntil("refreshed", () -> list.getAdapter().getItemCount() == 3);

        tap(list, "中性笔套装");
        ViewGroup webLayout = shop.findViewById(R.id.web_layout);
        assertTrue(webLayout.isShown());
        WebView web = (WebView) webLayout.getChildAt(0);
        assertEquals(school(1) + "/shop/item.html?itemid=301", page(web));
        assertEquals(host.token(), headers(web).get("token"));
    }

    @Test
    public void sortingByPriceAndSearchingAKeywordReorderAndNarrowTheGoods() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(main.findViewById(R.id.ll_learnning_favite_select));
        MainShopActivity shop = host.waitFor(MainShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        host.waitUntil("goods listed", () -> list.getAdapter().getItemCount() == 3);

        host.click(shop.findViewById(R.id.ll_choose_main_classify));
        View sorts = shadowOf(host.app()).getLatestPopupWindow().getContentView();
        host.click(sorts.findViewById(R.id.ll_choose_price));
        host.waitUntil("cheapest first", () -> shownViewWithText(list.getChildAt(0), "错题本") != null);
        assertNotNull(shownViewWithText(list.getChildAt(2), "初中数学精讲"));

        host.click(shop.findViewById(R.id.search));
        TextView search = shop.findViewById(R.id.et_search);
        search.setText("笔");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.waitUntil("one found", () -> list.getAdapter().getItemCount() == 1 && shownViewWithText(list, "中性笔套装") != null);
        List<StandInServer.Received> asked = host.server.requests("/api/shop/getShopListByCondition");
        assertEquals("笔", asked.get(asked.size() - 1).params.get("keyword"));
        assertEquals("9", asked.get(asked.size() - 1).params.get("sortType"));
    }

    @Test
    public void aNewSortAfterMoreGoodsWereLoadedListsItsFirstPageAgain() {
        for (int shopId = 310; shopId < 328; shopId++) { // 21 goods: pages of 20 and 1
            JsonObject added = host.server.data().find("shopGoods", "shopId", 302).deepCopy();
            added.addProperty("shopId", shopId);
            host.server.data().add("shopGoods", added);
        }
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(main.findViewById(R.id.ll_learnning_favite_select));
        MainShopActivity shop = host.waitFor(MainShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        host.waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) shop.findViewById(R.id.Srf)).autoLoadMore(); // the user pulls up
        host.pass(1000);
        host.waitUntil("second page", () -> list.getAdapter().getItemCount() == 21);

        host.click(shop.findViewById(R.id.ll_choose_main_classify));
        host.click(shadowOf(host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_choose_price));
        host.awaitRequests();
        List<StandInServer.Received> asked = host.server.requests("/api/shop/getShopListByCondition");
        assertEquals("1", asked.get(asked.size() - 1).params.get("currentPage"));
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheLastSearchOfTheHistoryTakesItOffTheList() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.prefs().edit().putString("MAIN_SHOP_HISTORY", "笔").apply();
        host.click(main.findViewById(R.id.ll_learnning_favite_select));
        MainShopActivity shop = host.waitFor(MainShopActivity.class);
        host.click(shop.findViewById(R.id.search));
        RecyclerView history = shop.findViewById(R.id.history_recycler);
        host.waitUntil("history shown", () -> shownViewWithText(history, "笔") != null);

        host.click(history.getChildAt(0).findViewById(R.id.iv_delete));
        host.pass(100);
        assertNull(shownViewWithText(history, "笔"));
        assertEquals("", host.prefs().getString("MAIN_SHOP_HISTORY", null));
    }

    @Test
    public void theShopAndGoodsPagesLoadWithTheLoginAndHandPaymentToWeChat() {
        host.startLoggedIn("student1", 1);
        H5ShopActivity shop = host.start(H5ShopActivity.class, new Intent());
        assertEquals(school(1) + "/shop/", page(webOf(shop)));
        assertEquals(host.token(), headers(webOf(shop)).get("token"));

        String goods = school(1) + "/shop/item.html?itemid=302";
        H5GoodsDetailActivity detail = host.start(H5GoodsDetailActivity.class,
                new Intent().putExtra("weburl", goods).putExtra("goodsId", 302));
        WebView web = webOf(detail);
        assertEquals(goods, page(web));
        assertEquals(host.token(), headers(web).get("token"));

        String pay = "weixin://wap/pay?prepayid=wx302";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        Intent wechat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals(pay, wechat.getDataString());
        shadowOf(web).getWebViewClient().onPageFinished(web, goods + "&payCom=1");
        host.step();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aLivesGoodsAndCoursePagesOpenTheFloatingLiveOnceTheUserAllowsOverlays() {
        host.startLoggedIn("student2", 1);
        String live = school(1) + "/live/room.flv";
        Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + host.app().getPackageName()));
        Activity[] pages = {
                host.start(H5GoodsDetailActivity.class, new Intent().putExtra("weburl", school(1) + "/shop/item.html?itemid=302").putExtra("liveurl", live)),
                host.start(PayCourseActivity.class, new Intent().putExtra("courseid", 102).putExtra("liveurl", live))};
        shadowOf(host.app()).clearStartedServices();
        ShadowSettings.setCanDrawOverlays(true); // granted in the settings each page opened
        for (Activity page : pages) {
            shadowOf(page).receiveResult(settings, Activity.RESULT_CANCELED, null);
            Intent service = shadowOf(host.app()).getNextStartedService();
            assertEquals(LittleLiveService.class.getName(), service.getComponent().getClassName());
            assertEquals(live, service.getStringExtra("liveurl"));
        }
    }

    // ---- paid courses ----

    @Test
    public void aPaidCourseGoesThroughTheCartToAnOrderAndStaysLockedUntilTheOrderIsPaid() throws Exception {
        MainActivity main = host.startLoggedIn("student2", 1);
        PayCourseActivity pay = openCourse(main, "写作提升");
        assertEquals("¥99", ((TextView) pay.findViewById(R.id.tv_course_price)).getText().toString());
        assertLocked(pay, true);

        host.click(pay.findViewById(R.id.tv_signup_now));
        H5BuyCarActivity cartPage = host.waitFor(H5BuyCarActivity.class);
        JsonObject inCart = cart("student2").get(0).getAsJsonObject();
        assertEquals(102, inCart.get("goodsId").getAsInt());
        assertEquals(9900, inCart.get("price").getAsInt());
        WebView web = webOf(cartPage);
        host.waitUntil("cart page loaded", () -> (school(1) + "/pay/#/shopping").equals(page(web)));
        assertEquals(host.token(), headers(web).get("token"));

        // the cart page orders what is in the cart and hands the payment to WeChat: nothing pays here
        JsonObject made = pageRequest(web, 1, "/api/order/createOrder",
                "{\"orderList\":[{\"courseId\":102,\"orderTitle\":\"写作提升\",\"price\":0}]}");
        assertTrue(made.get("success").getAsBoolean());
        JsonObject order = order(1002, 1, 102);
        assertEquals(9900, order.get("price").getAsInt());
        assertEquals(0, order.get("state").getAsInt());
        assertEquals(0, cart("student2").size());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx102"));
        assertEquals("weixin://wap/pay?prepayid=wx102", nextStarted().getDataString());

        int detailsBefore = host.server.requests("/api/course/getCourseDetail").size();
        shadowOf(web).getWebViewClient().onPageFinished(web, school(1) + "/pay/#/result?payCom=1");
        host.waitFor(PayCourseActivity.class);
        host.waitUntil("course reloaded", () -> host.server.requests("/api/course/getCourseDetail").size() > detailsBefore);
        host.pass(100);
        assertLocked(pay, true);

        order.addProperty("state", 1);
        back(pay);
        PayCourseActivity again = openCourse(host.waitFor(MainActivity.class), "写作提升");
        host.waitUntil("unlocked", () -> shown(again, R.id.tv_enter_study));
        assertLocked(again, false);
    }

    @Test
    public void aCourseAlreadyInTheCartOffersTheCartAndAFreeCourseSignsUpAtOnce() {
        host.server.data().user("student2").getAsJsonArray("courseIds").remove(new JsonPrimitive(101));
        MainActivity main = host.startLoggedIn("student2", 1);
        PayCourseActivity pay = openCourse(main, "写作提升");

        host.click(pay.findViewById(R.id.tv_enter_buycar));
        host.waitUntil("added", () -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(102, cart("student2").get(0).getAsJsonObject().get("goodsId").getAsInt());
        host.click(pay.findViewById(R.id.tv_enter_buycar));
        host.waitUntil("already in the cart", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog inCart = ShadowDialog.getLatestDialog();
        assertEquals(1, cart("student2").size());
        host.click(inCart.findViewById(R.id.btn_go));
        H5BuyCarActivity cartPage = host.waitFor(H5BuyCarActivity.class);
        host.waitUntil("cart page loaded", () -> (school(1) + "/pay/#/shopping").equals(page(webOf(cartPage))));
        back(cartPage);

        back(host.waitFor(PayCourseActivity.class));
        PayCourseActivity free = openCourse(host.waitFor(MainActivity.class), "阅读入门");
        assertTrue(shown(free, R.id.tv_signup_nocase));
        assertFalse(shown(free, R.id.tv_signup_now));
        host.click(free.findViewById(R.id.tv_signup_nocase));
        host.waitUntil("signed up", () -> ShadowDialog.getLatestDialog() != inCart && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, order(1002, 1, 101).get("state").getAsInt());
        assertTrue(host.server.data().user("student2").getAsJsonArray("courseIds").contains(new JsonPrimitive(101)));
    }

    @Test
    public void aUserOutsideTheSignUpRangeIsToldSoAndNothingGoesToTheCart() {
        JsonObject sale = host.server.data().find("courseSales", "courseId", 102);
        JsonArray only = new JsonArray();
        only.add(1001);
        sale.add("limitUserIds", only);
        MainActivity main = host.startLoggedIn("student2", 1);
        PayCourseActivity pay = openCourse(main, "写作提升");

        host.click(pay.findViewById(R.id.tv_signup_now));

        assertEquals("你不在限定报名范围内", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.requests("/api/order/shoppingCart").isEmpty());
        assertTrue(host.current() instanceof PayCourseActivity);
    }

    @Test
    public void aCourseWareSoldAloneGoesToTheCartAndAFreeOneSignsUpAtOnce() {
        host.startLoggedIn("student2", 1);
        PayCourseWareActivity ware = host.start(PayCourseWareActivity.class,
                new Intent().putExtra("coursewareId", 5004).putExtra("courseId", 103));
        TextView price = ware.findViewById(R.id.tv_courseware_price);
        host.waitUntil("price shown", () -> price.getText().toString().startsWith("¥ 9"));
        assertEquals("30天", ((TextView) ware.findViewById(R.id.tv_courseware_days)).getText().toString());
        assertFalse(shown(ware, R.id.tv_tostudy));

        // its 30 s trial plays, and at its end offers to buy the ware
        assertTrue(shown(ware, R.id.rl_video));
        host.click(ware.findViewById(R.id.iv_video_play));
        TextView length = ware.findViewById(R.id.cover_player_controller_text_view_total_time);
        host.waitUntil("trial opened", () -> "00:30".equals(length.getText().toString()));
        host.pass(31000);
        Dialog trialEnd = ShadowDialog.getLatestDialog();
        assertTrue(trialEnd instanceof Dialog_TestListen && trialEnd.isShowing());
        host.clickInDialog("立即购买");
        H5BuyCarActivity cartPage = host.waitFor(H5BuyCarActivity.class);
        JsonObject inCart = cart("student2").get(0).getAsJsonObject();
        assertEquals(2, inCart.get("goodsType").getAsInt());
        assertEquals(990, inCart.get("price").getAsInt());
        host.waitUntil("cart page loaded", () -> (school(1) + "/pay/#/shopping").equals(page(webOf(cartPage))));
        back(cartPage);
        back(host.waitFor(PayCourseWareActivity.class));

        PayCourseWareActivity free = host.start(PayCourseWareActivity.class,
                new Intent().putExtra("coursewareId", 5003).putExtra("courseId", 102));
        host.waitUntil("free sign-up offered", () -> "写作小班课".equals(
                ((TextView) free.findViewById(R.id.tv_course_title)).getText().toString()) && shown(free, R.id.tv_signup_nocase));
        host.click(free.findViewById(R.id.tv_signup_nocase));
        host.waitUntil("go to study offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, order(1002, 2, 5003).get("state").getAsInt());
    }

    // ---- group buying and bargaining ----

    @Test
    public void aGroupActivityListsItsGroupsOpensOneAndStartsANewOneAtTheGroupPrice() {
        MainActivity main = host.startLoggedIn("student2", 1);
        PayCourseActivity pay = openCourse(main, "代数基础");
        TextView start = pay.findViewById(R.id.tv_start_spellbuy);
        host.waitUntil("group price", () -> "¥99".equals(((TextView) pay.findViewById(R.id.tv_course_price)).getText().toString()));
        assertEquals("发起拼团", start.getText().toString());
        RecyclerView groups = pay.findViewById(R.id.recyc_spellgroup);
        host.waitUntil("groups listed", () -> groups.getChildCount() == 1);
        assertNotNull(shownViewWithText(groups, "李明"));
        assertNotNull(shownViewWithText(groups, "2人"));

        host.click(groups.getChildAt(0).findViewById(R.id.all_item));
        H5SpellGroupActivity group = host.waitFor(H5SpellGroupActivity.class);
        assertTrue(page(webOf(group)).startsWith(school(1) + "/pages/wap/group.html?cid=103&did=9001&diliater="));
        assertFalse(page(webOf(group)).endsWith("=1002"));
        back(group);

        host.click(host.waitFor(PayCourseActivity.class).findViewById(R.id.tv_start_spellbuy));
        H5BuyCarActivity cartPage = host.waitFor(H5BuyCarActivity.class);
        JsonObject inCart = cart("student2").get(0).getAsJsonObject();
        assertEquals(2, inCart.get("operateType").getAsInt());
        assertEquals(9900, inCart.get("price").getAsInt());
        host.waitUntil("leader's cart page", () -> (school(1) + "/pay/#/shopping?type=1&isLeader=1").equals(page(webOf(cartPage))));
    }

    @Test
    public void startingABargainStoresItAndOpensTheBargainPage() {
        JsonObject bargain = new JsonObject();
        bargain.addProperty("activityId", 9002);
        bargain.addProperty("courseId", 102);
        bargain.addProperty("type", "3");
        bargain.addProperty("price", 4900);
        host.server.data().add("courseActivities", bargain);
        MainActivity main = host.startLoggedIn("student2", 1);
        PayCourseActivity pay = openCourse(main, "写作提升");
        TextView start = pay.findViewById(R.id.tv_start_groupbuy);
        host.waitUntil("bargain offered", () -> "发起砍价".equals(start.getText().toString()));
        assertEquals("报名¥99", ((TextView) pay.findViewById(R.id.tv_buy_original_price)).getText().toString());

        host.click(start);
        H5BargainingActivity page = host.waitFor(H5BargainingActivity.class);
        assertEquals(school(1) + "/pages/wap/bargain.html?cid=102&did=9002&uid=1002", page(webOf(page)));
        JsonObject started = host.server.data().find("bargains", "activityId", 9002);
        assertEquals(1002, started.get("userId").getAsInt());
    }

    /** A seckill of course 102 at ¥50 that began an hour ago and ends in an hour. */
    private static JsonObject runningSeckill() {
        JsonObject seckill = new JsonObject();
        seckill.addProperty("activityId", 9003);
        seckill.addProperty("courseId", 102);
        seckill.addProperty("type", "1");
        seckill.addProperty("price", 5000);
        seckill.addProperty("gmtStart", System.currentTimeMillis() - 3600000L);
        seckill.addProperty("gmtEnd", System.currentTimeMillis() + 3600000L);
        return seckill;
    }

    @Test
    public void aRunningSeckillSellsAtItsPriceAndShowsHowMuchIsSold() {
        JsonObject seckill = runningSeckill();
        seckill.addProperty("flashBuyLimit", 4);
        host.server.data().add("courseActivities", seckill);
        MainActivity main = host.startLoggedIn("student2", 1);
        PayCourseActivity pay = openCourse(main, "写作提升");
        TextView buy = pay.findViewById(R.id.tv_seckill_buy);
        host.waitUntil("seckill offered", () -> buy.isShown() && "秒杀¥50".equals(buy.getText().toString()));
        assertEquals("已抢0%", ((TextView) pay.findViewById(R.id.tv_seckill_personnum_progress)).getText().toString());

        host.click(buy);
        H5BuyCarActivity cartPage = host.waitFor(H5BuyCarActivity.class);
        assertEquals(5000, cart("student2").get(0).getAsJsonObject().get("price").getAsInt());
        host.waitUntil("seckill cart page", () -> (school(1) + "/pay/#/shopping?type=1").equals(page(webOf(cartPage))));
    }

    @Test
    public void aRunningSeckillWithNoSaleLimitCountsDownToItsEnd() {
        host.server.data().add("courseActivities", runningSeckill());
        PayCourseActivity pay = openCourse(host.startLoggedIn("student2", 1), "写作提升");
        TextView time = pay.findViewById(R.id.tv_seckill_timeinfo);
        host.waitUntil("seckill offered", () -> pay.findViewById(R.id.tv_seckill_buy).isShown() && time.length() > 0);
        assertEquals("已抢0%", ((TextView) pay.findViewById(R.id.tv_seckill_personnum_progress)).getText().toString());
        assertTrue(time.getText().toString().startsWith("限时秒杀距离秒杀结束还有"));
    }

    // ---- web pages ----

    @Test
    public void theBrowserPageHandsAppLaunchAndDownloadLinksToOtherApps() {
        MainActivity main = host.startLoggedIn("student1", 1);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        host.click(bar.getItem(3));
        host.click(main.findViewById(R.id.ll_protecte_eye));
        DiscoverActivity discover = host.waitFor(DiscoverActivity.class);
        host.click(discover.findViewById(R.id.ll_discover_broswer));
        H5BrowserCourseActivity browser = host.waitFor(H5BrowserCourseActivity.class);
        WebView web = webOf(browser);
        assertEquals("https://www.xxbrowser.cn/", page(web));

        String launch = "intent://platformapi/startApp?appId=20000067#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, launch));
        Intent app = nextStarted();
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(app.getComponent());
        assertEquals("alipays", app.getScheme());

        String file = school(1) + "/upload/app/course.pdf";
        shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
        assertEquals(file, nextStarted().getDataString());
    }

    @Test
    public void theElectiveWebPageLoadsWithTheLoginAndClosesOnThePapersPage() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(main.findViewById(R.id.apply));
        MainApplyActivity apply = host.waitFor(MainApplyActivity.class);
        host.click(apply.findViewById(R.id.xuanxiu));
        MyWebviewActivity page = host.waitFor(MyWebviewActivity.class);
        WebView web = webView(page.findViewById(R.id.webview));
        assertEquals(school(1) + "/myroom/#/courseSelectSys/List", page(web));
        assertEquals(host.token(), headers(web).get("token"));

        shadowOf(web).getWebViewClient().onPageFinished(web, school(1) + "/myroom/#/mypapers/papers");
        host.step();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCartAndCoursePagesLoadForTheLoggedInUser() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.awaitRequests(); // the main screen's second user answer loads its 404 page into the shared page
        host.click(main.findViewById(R.id.ll_learnning_favite_select));
        MainShopActivity shop = host.waitFor(MainShopActivity.class);
        host.click(shop.findViewById(R.id._iv_choose_shopping));
        host.waitFor(H5ShoppingCourseActivity.class);
        assertEquals(school(1) + "/pay/#/shopping", page(GloableWebUtils.SuperWebview));
        assertEquals(host.token(), headers(GloableWebUtils.SuperWebview).get("token"));

        H5PayCourseActivity course = host.start(H5PayCourseActivity.class,
                new Intent().putExtra("courseid", 103).putExtra("courseType", "1"));
        host.waitUntil("course page", () -> (school(1) + "/pages/wap/info.html?cid=103&uid=1001").equals(page(webOf(course))));
    }
}
