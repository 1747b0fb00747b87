package com.zaldarel.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.AccountSafeActivity;
import com.zaldarel.android.ui.activity.ChooseSchoolActivity;
import com.zaldarel.android.ui.activity.ForgetPassword2Activity;
import com.zaldarel.android.ui.activity.ForgetPasswordActivity;
import com.zaldarel.android.ui.activity.ModifyPasswordActivity;
import com.zaldarel.android.ui.activity.NewChangeSchoolActivity;
import com.zaldarel.android.ui.activity.NewSettingActivity;
import com.zaldarel.android.ui.activity.Register2Activity;
import com.zaldarel.android.ui.activity.SchoolSearch2Activity;
import com.zaldarel.android.ui.fragment.LoadMeFragment;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 5: register, passwords, schools, the Me tab, profile, settings, security, face, about, feedback, update. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    private SharedPreferences prefs() {
        return host.app().getSharedPreferences("zaldarel_sp", Context.MODE_PRIVATE);
    }

    private LoginActivity loginScreen() {
        prefs().edit().putBoolean(AppConstant.USERSERVER, true).apply();
        host.launch();
        return host.waitFor(LoginActivity.class);
    }

    /** Starts as a returning user who logged in with name and password, and opens the Me tab. */
    private View meTab(String loginName, int schoolId) {
        JsonObject user = host.server.data().user(loginName);
        prefs().edit().putString(AppConstant.USERNAME, loginName)
                .putString(AppConstant.PASSWORD, user.get("password").getAsString()).apply();
        MainActivity main = host.startLoggedIn(loginName, schoolId);
        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3));
        for (Fragment f : main.stRootFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof LoadMeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(Activity screen, int id) {
        host.click(screen.findViewById(id));
    }

    /** Clicks the shown view (screen or dialog) whose text is the given one. */
    private void clickText(String text) {
        View found = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), text);
        }
        if (found == null) {
            found = find(host.current().getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new AssertionError("no '" + text + "' on " + host.describe());
        }
        host.click(found);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private void waitForToast(final String text) {
        host.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SMS code the stand-in server "sent" to a phone. */
    private String smsCode(String phone) {
        host.waitUntil("a code sent to " + phone, () -> host.server.data().find("smsCodes", "mobilePhone", phone) != null);
        return host.server.data().find("smsCodes", "mobilePhone", phone).get("code").getAsString();
    }

    private String password(String loginName) {
        return host.server.data().user(loginName).get("password").getAsString();
    }

    // ---- 1. register ----

    @Test
    public void aNewUserFindsASchoolRegistersWithAnSmsCodeAndIsLoggedIn() {
        click(loginScreen(), R.id.tv_login_regist);
        SchoolSearch2Activity search = host.waitFor(SchoolSearch2Activity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("远山");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rv_choose_school_list);
        host.waitUntil("one school found", () -> list.getChildCount() == 1);
        host.click(list.getChildAt(0).findViewById(R.id.tv_school_search_register));

        Register2Activity register = host.waitFor(Register2Activity.class);
        type(register, R.id.et_register_phone, "13900000009");
        click(register, R.id.tv_register_validate);
        type(register, R.id.et_register_input, smsCode("13900000009"));
        type(register, R.id.et_register_loginname, "newstudent");
        type(register, R.id.et_register_input_pwd, "abc12345");
        type(register, R.id.et_register_pwd, "abc12345");
        type(register, R.id.et_register_realname, "陈新");
        type(register, R.id.et_register_school, "远山小学");
        click(register, R.id.ck_login);
        click(register, R.id.tv_phone_register);

        host.waitFor(MainActivity.class);
        JsonObject user = host.server.data().user("newstudent");
        assertEquals("13900000009", user.get("mobilePhone").getAsString());
        assertEquals("[2]", user.get("schoolIds").toString());
        String token = prefs().getString(AppConstant.TOKEN, "");
        assertEquals(user.get("userId").getAsInt(), host.server.data().session(token).userId);
    }

    @Test
    public void registeringRefusesATakenPhoneAWrongCodeAndMismatchedPasswords() {
        click(loginScreen(), R.id.tv_login_regist);
        SchoolSearch2Activity search = host.waitFor(SchoolSearch2Activity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("远山");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rv_choose_school_list);
        host.waitUntil("one school found", () -> list.getChildCount() == 1);
        host.click(list.getChildAt(0).findViewById(R.id.tv_school_search_register));
        Register2Activity register = host.waitFor(Register2Activity.class);

        type(register, R.id.et_register_phone, "13800000001");
        click(register, R.id.tv_register_validate);
        waitForToast("该手机号已注册");

        type(register, R.id.et_register_phone, "13900000008");
        click(register, R.id.tv_register_validate);
        String wrong = smsCode("13900000008").equals("000000") ? "111111" : "000000";
        type(register, R.id.et_register_input, wrong);
        type(register, R.id.et_register_loginname, "newstudent");
        type(register, R.id.et_register_input_pwd, "abc12345");
        type(register, R.id.et_register_pwd, "abc12346");
        type(register, R.id.et_register_realname, "陈新");
        type(register, R.id.et_register_school, "远山小学");
        click(register, R.id.ck_login);
        click(register, R.id.tv_phone_register);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_pwd, "abc12345");
        click(register, R.id.tv_phone_register);
        waitForToast("抱歉，验证码错误!");
        assertEquals(null, host.server.data().user("newstudent"));
    }

    // ---- 2. passwords ----

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        click(loginScreen(), R.id.tv_login_forget);
        ForgetPasswordActivity forget = host.waitFor(ForgetPasswordActivity.class);
        type(forget, R.id.et_register_phone, "13800000001");
        click(forget, R.id.bt_et_register_validate);
        type(forget, R.id.et_register_validate, smsCode("13800000001"));
        click(forget, R.id.tv_account_submit);

        ForgetPassword2Activity reset = host.waitFor(ForgetPassword2Activity.class);
        type(reset, R.id.et_register_passward, "newpass1");
        type(reset, R.id.et_register_confirm_passward, "newpass1");
        click(reset, R.id.tv_account_submit);

        waitForToast("密码成功找回");
        host.waitFor(LoginActivity.class);
        assertEquals("newpass1", password("student1"));
    }

    @Test
    public void aLoggedInUserChangesThePasswordAfterTheLocalChecks() {
        View me = meTab("student1", 1);
        host.click(me.findViewById(R.id.ll_mysetting));
        click(host.waitFor(NewSettingActivity.class), R.id.ll_cancellation);
        click(host.waitFor(AccountSafeActivity.class), R.id.ll_changepassword);
        ModifyPasswordActivity modify = host.waitFor(ModifyPasswordActivity.class);

        String[][] cases = {
                {"", "abc999", "abc999", "原密码不能为空"},
                {"abc123", "abc", "abc", "新密码过于简单"},
                {"abc123", "abc999", "abc998", "两次密码不一致"},
        };
        for (String[] c : cases) {
            type(modify, R.id.et_register_phone, c[0]);
            type(modify, R.id.et_register_passward, c[1]);
            type(modify, R.id.et_register_confirm_passward, c[2]);
            click(modify, R.id.tv_account_submit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        type(modify, R.id.et_register_phone, "wrong1");
        type(modify, R.id.et_register_passward, "abc999");
        type(modify, R.id.et_register_confirm_passward, "abc999");
        click(modify, R.id.tv_account_submit);
        waitForToast("原密码错误");
        assertEquals("abc123", password("student1"));

        type(modify, R.id.et_register_phone, "abc123");
        click(modify, R.id.tv_account_submit);
        host.waitFor(AccountSafeActivity.class);
        assertEquals("abc999", password("student1"));
        assertEquals("abc999", prefs().getString(AppConstant.PASSWORD, ""));
    }

    // ---- 3. schools ----

    @Test
    public void aUserOfTwoSchoolsSearchesTheOtherOneAndIsLoggedInThere() {
        View me = meTab("student2", 1);
        host.click(me.findViewById(R.id.ll_switch_school));
        ChooseSchoolActivity choose = host.waitFor(ChooseSchoolActivity.class);
        host.click(((ViewGroup) choose.findViewById(R.id.tb_title_bar)).getChildAt(2));

        NewChangeSchoolActivity change = host.waitFor(NewChangeSchoolActivity.class);
        EditText keyword = change.findViewById(R.id.et_search);
        keyword.setText("远山");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = change.findViewById(R.id.rv_choose_school_list);
        host.waitUntil("one school found", () -> list.getChildCount() == 1);
        host.click(list.getChildAt(0));

        host.waitUntil("logged in at the other school", () -> host.current() instanceof MainActivity
                && !host.server.requests("/api/jwt/login").isEmpty());
        assertEquals(2, host.server.data().session(prefs().getString(AppConstant.TOKEN, "")).schoolId);
        assertEquals(host.server.hostOf(2), prefs().getString(AppConstant.DOMAIN, ""));
    }
}
