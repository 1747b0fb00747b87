package com.zaldarel.android;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldarel.android.base.BaseRootFragment;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.ChooseSchoolActivity;
import com.zaldarel.android.ui.activity.H5UserAggrentCourseActivity;
import com.zaldarel.android.ui.activity.UserServiceActivity;
import com.zaldarel.android.ui.fragment.LoadElective2CenterFragment;
import com.zaldarel.android.ui.fragment.LoadMeFragment;
import com.zaldarel.android.ui.fragment.MyIMFragment;
import com.zaldarel.android.ui.fragment.VpLearnningFragment;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launch, user agreement, log in, choose school, returning user, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    /** Types a username and password, ticks the agreement box and taps the login button. */
    private void logIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        host.click(login.findViewById(R.id.ck_login));
        host.click(login.findViewById(R.id.tv_phone_login));
    }

    @Test
    public void firstLaunchAgreeingStoresTheFlagAndOpensLogin() {
        Activity agreement = host.launch();
        assertTrue(agreement instanceof UserServiceActivity);

        host.click(agreement.findViewById(R.id.tv_user_true));

        host.waitFor(LoginActivity.class);
        assertTrue(host.prefs().getBoolean(AppConstant.USERSERVER, false));
    }

    @Test
    public void firstLaunchEachLinkOpensItsDocument() {
        Activity agreement = host.launch();

        host.click(agreement.findViewById(R.id.tv_user_server));
        H5UserAggrentCourseActivity first = host.waitFor(H5UserAggrentCourseActivity.class);
        assertTrue(host.describe(), host.texts().contains("用户协议"));
        first.onBackPressed();
        host.step();
        host.click(agreement.findViewById(R.id.iv_user_server));
        host.waitFor(H5UserAggrentCourseActivity.class);
        assertTrue(host.describe(), host.texts().contains("隐私政策"));
    }

    @Test
    public void firstLaunchDecliningClosesTheApp() {
        Activity agreement = host.launch();

        host.click(agreement.findViewById(R.id.tv_user_not));

        assertNull(host.current());
        assertFalse(host.prefs().getBoolean(AppConstant.USERSERVER, false));
    }

    @Test
    public void aUserOfOneSchoolLogsInAndReachesTheMainScreen() {
        logIn(host.loginScreen(), "student1", "abc123");

        host.waitFor(MainActivity.class);
        String token = host.prefs().getString(AppConstant.TOKEN, "");
        StandInServer.Received login = host.server.requests("/api/jwt/login").get(0);
        assertEquals(host.server.hostOf(1), login.host);
        assertEquals(1001, host.server.data().session(token).userId);
    }

    @Test
    public void aUserOfSeveralSchoolsChoosesOneAndIsLoggedIntoIt() {
        logIn(host.loginScreen(), "student2", "abc456");
        ChooseSchoolActivity choose = host.waitFor(ChooseSchoolActivity.class);
        RecyclerView list = choose.findViewById(R.id.rv_choose_school_list);
        host.waitUntil("two schools listed", () -> list.getChildCount() == 2);

        TextView second = list.getChildAt(1).findViewById(R.id.tv_school);
        assertEquals("远山中学", second.getText().toString());
        host.click(list.getChildAt(1));

        host.waitFor(MainActivity.class);
        String token = host.prefs().getString(AppConstant.TOKEN, "");
        assertEquals(2, host.server.data().session(token).schoolId);
    }

    @Test
    public void aLoginThatFailedAtTheSchoolAsksThePlatformForTheSchoolsOnTheNextTap() {
        host.server.data().school(1).addProperty("topLevelDomain", "127.0.0.1:1"); // the school's site is down
        LoginActivity login = host.loginScreen();
        logIn(login, "student1", "abc123");
        host.awaitRequests();

        host.server.data().school(1).addProperty("topLevelDomain", host.server.hostOf(1));
        host.pass(1000);
        host.click(login.findViewById(R.id.tv_phone_login));

        host.waitFor(MainActivity.class);
        assertEquals(host.server.host(), host.server.requests("/api/jwt/getUserSchoolForLogin").get(1).host);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = host.loginScreen();
        logIn(login, "student1", "wrong1");

        host.waitForToast("用户名或密码错误");
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void theLoginFormChecksItsFieldsAndTheAgreementBeforeSendingAnything() {
        LoginActivity login = host.loginScreen();
        EditText username = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);
        View send = login.findViewById(R.id.tv_phone_login);

        username.setText("student1");
        password.setText("abc123");
        host.click(send);
        assertEquals("请先同意服务条款和隐私政策", ShadowToast.getTextOfLatestToast());

        host.click(login.findViewById(R.id.ck_login));
        String[][] cases = {
                {"", "abc123", "请输入您的账号"},
                {"st", "abc123", "账号格式不正确"},
                {"student1", "", "请输入您的密码"},
                {"student1", "ab", "密码格式不正确"},
        };
        for (String[] c : cases) {
            username.setText(c[0]);
            password.setText(c[1]);
            host.pass(1000); // the login button ignores a second tap within a second
            host.click(send);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(host.server.requests("/api/jwt/getUserSchoolForLogin").isEmpty());
    }

    @Test
    public void tickingTheAgreementBoxUnreadShowsTheAgreementDialogWhichStoresTheFlag() {
        LoginActivity login = host.start(LoginActivity.class, new android.content.Intent());

        host.click(login.findViewById(R.id.ck_login));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        host.click(dialog.findViewById(R.id.tv_user_true));

        assertFalse(dialog.isShowing());
        assertTrue(host.prefs().getBoolean(AppConstant.USERSERVER, false));
        assertTrue(host.prefs().getBoolean(AppConstant.checkLoginAgreement, false));
    }

    @Test
    public void aReturningUserGoesToTheMainScreenWhichLoadsTheUser() {
        host.saveLoginToken(host.server.data().login(1001, 1), 1);

        host.launch();

        host.waitFor(MainActivity.class);
        host.waitUntil("user loaded", () -> AppConstant.USERID == 1001);
        assertFalse(host.server.requests("/api/jwt/getLoginUser").isEmpty());
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void aRejectedTokenLandsBackOnLogin() {
        host.saveLoginToken("no-such-token", 1);

        host.launch();

        host.waitUntil("back on login", () -> host.current() instanceof LoginActivity
                && !host.server.requests("/api/jwt/getLoginUser").isEmpty());
        assertEquals("", host.prefs().getString(AppConstant.TOKEN, ""));
    }

    @Test
    public void aUserWhoIsNotAStudentLandsBackOnLogin() {
        host.saveLoginToken(host.server.data().login(1003, 1), 1);

        host.launch();

        host.waitForToast("账号不存在");
        host.waitFor(LoginActivity.class);
        assertEquals("", host.prefs().getString(AppConstant.DOMAIN, ""));
    }

    @Test
    public void theMainScreenShowsFourTabsSwitchesOnATapAndCountsUnreadNotices() {
        MainActivity main = host.startLoggedIn("student1", 1);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        BaseRootFragment root = main.stRootFragment;

        assertEquals(4, bar.getChildCount());
        assertShown(root, VpLearnningFragment.class);
        host.click(bar.getItem(3));
        assertShown(root, LoadMeFragment.class);
        host.click(bar.getItem(1));
        assertShown(root, LoadElective2CenterFragment.class);
        host.click(bar.getItem(2));
        assertShown(root, MyIMFragment.class);

        // student1 has two unread notices in the seed data
        TextView badge = bar.getItem(2).findViewById(R.id.bar_num);
        host.waitUntil("unread count on the message tab",
                () -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
    }

    @Test
    public void theMainScreenKeepsFourTabsWhenItsViewIsMadeAgain() {
        MainActivity main = host.startLoggedIn("student1", 1);
        BaseRootFragment root = main.stRootFragment;
        // Android destroys the root's view and makes it again, the fragment living on
        main.getSupportFragmentManager().beginTransaction().detach(root).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(root).commitNow();
        BottomBar bar = main.findViewById(R.id.bottomBar);

        assertEquals(4, bar.getChildCount());
        host.click(bar.getItem(3));
        assertShown(root, LoadMeFragment.class);
    }

    private void assertShown(BaseRootFragment root, Class<?> type) {
        host.step();
        for (android.support.v4.app.Fragment f : root.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                assertTrue(type.getSimpleName() + " shown", f.isVisible());
                continue;
            }
            assertFalse(f.getClass().getSimpleName() + " hidden", f.isVisible());
        }
    }
}
