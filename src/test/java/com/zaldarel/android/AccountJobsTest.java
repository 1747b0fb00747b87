package com.zaldarel.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zaldarel.android.constant.AppConstant;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zaldarel.android.ui.activity.AboutActivity;
import com.zaldarel.android.ui.activity.AccountSafeActivity;
import com.zaldarel.android.ui.activity.BaiduFaceActivity;
import com.zaldarel.android.ui.activity.BaiduFaceStateActivity;
import com.zaldarel.android.ui.activity.BaiduResultActivity;
import com.zaldarel.android.ui.activity.BindPhoneActivity;
import com.zaldarel.android.ui.activity.CancellationFirActivity;
import com.zaldarel.android.ui.activity.ChooseSchoolActivity;
import com.zaldarel.android.ui.activity.CollectCourseListActivity;
import com.zaldarel.android.ui.activity.DiscoverActivity;
import com.zaldarel.android.ui.activity.EditPersionPhotoActivity;
import com.zaldarel.android.ui.activity.FaceRecognitionActivity;
import com.zaldarel.android.ui.activity.FeedBackActivity;
import com.zaldarel.android.ui.activity.FillCodeActivity;
import com.zaldarel.android.ui.activity.ForgetPassword2Activity;
import com.zaldarel.android.ui.activity.ForgetPasswordActivity;
import com.zaldarel.android.ui.activity.MainInformationActivity;
import com.zaldarel.android.ui.activity.ModifyPasswordActivity;
import com.zaldarel.android.ui.activity.MyScorePlanActivity;
import com.zaldarel.android.ui.activity.NewChangeSchoolActivity;
import com.zaldarel.android.ui.activity.NewSettingActivity;
import com.zaldarel.android.ui.activity.NoticeActivity;
import com.zaldarel.android.ui.activity.PersonNickNameActivity;
import com.zaldarel.android.ui.activity.PersonSignActivity;
import com.zaldarel.android.ui.activity.Register2Activity;
import com.zaldarel.android.ui.activity.ResetPasswordActivity;
import com.zaldarel.android.ui.activity.ScanActivity;
import com.zaldarel.android.ui.activity.SchoolSearch2Activity;
import com.zaldarel.android.ui.activity.SettingActivity;
import com.zaldarel.android.ui.activity.UnbindPhoneActivity;
import com.zaldarel.android.ui.activity.UnbindPhoneAuthcodeActivity;
import com.zaldarel.android.ui.activity.UnbindPhoneFinishActivity;
import com.zaldarel.android.ui.fragment.LoadMeFragment;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import server.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.zaldarel.android.Host.shownViewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, passwords, schools, the Me tab, profile, settings, security, face, about, feedback, update. */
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

    /** The change-password screen, reached from the me tab through the settings and account safety. */
    private ModifyPasswordActivity changePassword(View me) {
        host.click(me.findViewById(R.id.ll_mysetting));
        click(host.waitFor(NewSettingActivity.class), R.id.ll_cancellation);
        click(host.waitFor(AccountSafeActivity.class), R.id.ll_changepassword);
        return host.waitFor(ModifyPasswordActivity.class);
    }

    /** Starts as a returning user who logged in with name and password, and opens the Me tab. */
    private View meTab(String loginName, int schoolId) {
        JsonObject user = host.server.data().user(loginName);
        host.prefs().edit().putString(AppConstant.USERNAME, loginName)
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
            found = shownViewWithText(dialog.getWindow().getDecorView(), text);
        }
        if (found == null) {
            found = shownViewWithText(host.current().getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new AssertionError("no '" + text + "' on " + host.describe());
        }
        host.click(found);
    }

    /** The SMS code the stand-in server "sent" to a phone. */
    private String smsCode(String phone) {
        host.waitUntil("a code sent to " + phone, () -> host.server.data().find("smsCodes", "mobilePhone", phone) != null);
        return host.server.data().find("smsCodes", "mobilePhone", phone).get("code").getAsString();
    }

    private String password(String loginName) {
        return host.server.data().user(loginName).get("password").getAsString();
    }

    // ---- register ----

    /** Opens registration from the login screen: finds the school 远山 and opens its register form. */
    private Register2Activity registerForm() {
        tapRegisterOfTheFoundSchool();
        return host.waitFor(Register2Activity.class);
    }

    /** From the login screen: searches the school 远山 and taps its register button; returns the search. */
    private EditText tapRegisterOfTheFoundSchool() {
        click(host.loginScreen(), R.id.tv_login_regist);
        SchoolSearch2Activity search = host.waitFor(SchoolSearch2Activity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("远山");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rv_choose_school_list);
        host.waitUntil("one school found", () -> list.getChildCount() == 1);
        host.click(list.getChildAt(0).findViewById(R.id.tv_school_search_register));
        return keyword;
    }

    @Test
    public void aNewUserFindsASchoolRegistersWithAnSmsCodeAndIsLoggedIn() {
        Register2Activity register = registerForm();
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
        String token = host.prefs().getString(AppConstant.TOKEN, "");
        assertEquals(user.get("userId").getAsInt(), host.server.data().session(token).userId);
    }

    @Test
    public void aSchoolWhoseSiteIsDownSaysSoAndTheNextSearchStillGoesToThePlatform() {
        host.server.data().school(2).addProperty("topLevelDomain", "127.0.0.1:1");
        EditText keyword = tapRegisterOfTheFoundSchool();
        host.waitForToast("获取网校信息失败，请稍后重试");

        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitUntil("searched again", () -> host.server.requests("/api/school/listSchoolAllBySearch").size() == 2);
        assertEquals(host.server.host(), host.server.requests("/api/school/listSchoolAllBySearch").get(1).host);
    }

    @Test
    public void registeringRefusesATakenPhoneAWrongCodeAndMismatchedPasswords() {
        Register2Activity register = registerForm();

        type(register, R.id.et_register_phone, "13800000001");
        click(register, R.id.tv_register_validate);
        host.waitForToast("该手机号已注册");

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
        host.waitForToast("抱歉，验证码错误!");
        assertEquals(null, host.server.data().user("newstudent"));
    }

    // ---- passwords ----

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        click(host.loginScreen(), R.id.tv_login_forget);
        ForgetPasswordActivity forget = host.waitFor(ForgetPasswordActivity.class);
        type(forget, R.id.et_register_phone, "13800000001");
        click(forget, R.id.bt_et_register_validate);
        type(forget, R.id.et_register_validate, smsCode("13800000001"));
        click(forget, R.id.tv_account_submit);

        ForgetPassword2Activity reset = host.waitFor(ForgetPassword2Activity.class);
        type(reset, R.id.et_register_passward, "newpass1");
        type(reset, R.id.et_register_confirm_passward, "newpass1");
        click(reset, R.id.tv_account_submit);

        host.waitForToast("密码成功找回");
        host.waitFor(LoginActivity.class);
        assertEquals("newpass1", password("student1"));
    }

    @Test
    public void aLoggedInUserChangesThePasswordAfterTheLocalChecks() {
        ModifyPasswordActivity modify = changePassword(meTab("student1", 1));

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
        host.waitForToast("原密码错误");
        assertEquals("abc123", password("student1"));

        type(modify, R.id.et_register_phone, "abc123");
        click(modify, R.id.tv_account_submit);
        host.waitFor(AccountSafeActivity.class);
        assertEquals("abc999", password("student1"));
        assertEquals("abc999", host.prefs().getString(AppConstant.PASSWORD, ""));
    }

    // ---- schools ----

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
        assertEquals(2, host.server.data().session(host.prefs().getString(AppConstant.TOKEN, "")).schoolId);
        assertEquals(host.server.hostOf(2), host.prefs().getString(AppConstant.DOMAIN, ""));
    }

    // ---- the Me tab ----

    @Test
    public void theMeTabShowsTheUserAndOpensEachEntry() {
        View me = meTab("student1", 1);
        host.waitUntil("user shown", () -> "李明".equals(((TextView) me.findViewById(R.id.tv_fg_name)).getText().toString()));
        assertEquals("账号: student1", ((TextView) me.findViewById(R.id.tv_info_username)).getText().toString());
        assertEquals("v  1.0.2", ((TextView) me.findViewById(R.id.tv_version_name)).getText().toString());

        Object[][] entries = {
                {R.id.ll_person_info, PersonInfoActivity.class},
                {R.id.ll_mysetting, NewSettingActivity.class},
                {R.id.ll_setting, SettingActivity.class},
                {R.id.ll_info_about, AboutActivity.class},
                {R.id.fl_tip_container, NoticeActivity.class},
                {R.id.ll_myconsult, MainInformationActivity.class},
                {R.id.ll_mycollected, CollectCourseListActivity.class},
                {R.id.ll_score_plan, MyScorePlanActivity.class},
                {R.id.ll_protecte_eye, DiscoverActivity.class},
        };
        for (Object[] entry : entries) {
            host.click(me.findViewById((Integer) entry[0]));
            Activity opened = host.waitFor((Class<? extends Activity>) entry[1]);
            host.awaitRequests();
            opened.finish();
            host.waitFor(MainActivity.class);
        }
    }

    // ---- profile ----

    @Test
    public void theProfileEditsGenderSignatureAndNicknameAndShowsThemAgain() {
        View me = meTab("student1", 1);
        host.click(me.findViewById(R.id.ll_person_info));
        PersonInfoActivity info = host.waitFor(PersonInfoActivity.class);
        TextView sign = info.findViewById(R.id.tv_person_mysign);
        host.waitUntil("profile shown", () -> "好好学习".equals(sign.getText().toString()));
        assertEquals("student1", ((TextView) info.findViewById(R.id.tv_fg_username)).getText().toString());

        click(info, R.id.rl_person_gender);
        clickText("女");
        host.waitUntil("gender stored", () -> "0".equals(host.server.data().user("student1").get("sex").getAsString()));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_person_gender)).getText().toString());

        click(info, R.id.rl_person_mysign);
        PersonSignActivity signScreen = host.waitFor(PersonSignActivity.class);
        type(signScreen, R.id.et_person_put_nickname, "天天向上");
        click(signScreen, R.id.tv_account_submit);
        host.waitUntil("sign stored", () -> "天天向上".equals(host.server.data().user("student1")
                .getAsJsonObject("userDetail").get("sign").getAsString()));

        click(info, R.id.rl_person_name);
        PersonNickNameActivity nickScreen = host.waitFor(PersonNickNameActivity.class);
        assertEquals("小明", ((TextView) nickScreen.findViewById(R.id.et_person_put_nickname)).getText().toString());
        type(nickScreen, R.id.et_person_put_nickname, "明明");
        click(nickScreen, R.id.tv_account_submit);
        host.waitUntil("nickname stored", () -> "明明".equals(host.server.data().user("student1").get("nickname").getAsString()));
        assertEquals("0", host.server.data().user("student1").get("sex").getAsString());

        // the screen reloads the profile when it shows again (the reload on return from an edit
        // may overtake the edit's own request, so the check is made on opening it anew)
        info.finish();
        host.waitFor(MainActivity.class);
        host.click(me.findViewById(R.id.ll_person_info));
        TextView shown = host.waitFor(PersonInfoActivity.class).findViewById(R.id.tv_person_mysign);
        host.waitUntil("sign shown again", () -> "天天向上".equals(shown.getText().toString()));
    }

    @Test
    public void aGenderPickedBeforeTheProfileAnswersIsStoredAndKeepsTheNickname() {
        View me = meTab("student1", 1);
        synchronized (host.server.data()) { // the platform answers nothing meanwhile
            host.click(me.findViewById(R.id.ll_person_info));
            click(host.waitFor(PersonInfoActivity.class), R.id.rl_person_gender);
            clickText("女");
        }
        host.waitUntil("gender stored", () -> "0".equals(host.server.data().user("student1").get("sex").getAsString()));
        assertEquals("小明", host.server.data().user("student1").get("nickname").getAsString());
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndSaved() throws Exception {
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(meTab("student1", 1).findViewById(R.id.ll_person_info));
        click(host.waitFor(PersonInfoActivity.class), R.id.rl_person_phopto);
        EditPersionPhotoActivity edit = host.waitFor(EditPersionPhotoActivity.class);
        click(edit, R.id.ll_photo_update_portrait);

        File photo = host.picture(host.app().getCacheDir(), "avatar.jpg");
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        shadowOf(edit).callOnActivityResult(23, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("matisse_result_selection", picked));
        shadowOf(edit).callOnActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        host.waitUntil("avatar saved", () -> host.server.data().user("student1").get("headPortrait")
                .getAsString().endsWith("/avatar.jpg"));
        JsonObject upload = host.server.data().find("uploads", "sourceName", "avatar.jpg");
        assertEquals("avatar", upload.get("busType").getAsString());
        assertEquals(upload.get("sourcePath"), host.server.data().user("student1").get("headPortrait"));
    }

    // ---- settings ----

    @Test
    public void settingsTurnEyeProtectionOnAndOffClearTheCacheAndLogOut() throws Exception {
        host.click(meTab("student1", 1).findViewById(R.id.ll_setting));
        SettingActivity settings = host.waitFor(SettingActivity.class);
        Switch eye = settings.findViewById(R.id.switch_protected_eye);
        eye.performClick();
        assertEquals("1", host.prefs().getString(AppConstant.UESR_SET_EYE, ""));
        eye.performClick();
        assertEquals("", host.prefs().getString(AppConstant.UESR_SET_EYE, ""));

        File cached = new File(host.app().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        click(settings, R.id.ll_pravicyagreement);
        clickText("确定");
        assertTrue(!cached.exists());
        assertEquals("0K", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());

        String token = host.prefs().getString(AppConstant.TOKEN, "");
        host.awaitRequests(); // the main screen's tabs have loaded before the user leaves them
        click(settings, R.id.tv_exit_login);
        clickText("确认");
        host.waitFor(LoginActivity.class);
        assertEquals("", host.prefs().getString(AppConstant.TOKEN, ""));
        host.waitUntil("logged out on the server", () -> host.server.data().session(token) == null);
    }

    @Test
    public void cancellingTheAccountNeedsTheAgreementAndEndsItsLogins() {
        host.click(meTab("student3", 2).findViewById(R.id.ll_mysetting));
        click(host.waitFor(NewSettingActivity.class), R.id.ll_cancellation);
        click(host.waitFor(AccountSafeActivity.class), R.id.ll_cancelaccount);
        CancellationFirActivity cancel = host.waitFor(CancellationFirActivity.class);
        click(cancel, R.id.tv_apply);
        assertEquals("请先阅读并同意注销须知", ShadowToast.getTextOfLatestToast());

        cancel.findViewById(R.id.cb_agree).performClick();
        click(cancel, R.id.tv_apply);
        host.waitFor(LoginActivity.class);
        assertTrue(host.server.data().user("student3").has("cancelled"));
        LoginActivity login = (LoginActivity) host.current();
        type(login, R.id.et_username, "student3");
        type(login, R.id.et_password, "abc789");
        if (!host.prefs().getBoolean(AppConstant.checkLoginAgreement, false)) {
            click(login, R.id.ck_login);
        }
        click(login, R.id.tv_phone_login);
        host.waitForToast("账号已注销");
    }

    // ---- account security ----

    @Test
    public void aPhoneIsBoundAndUnboundWithSmsCodes() {
        host.click(meTab("student2", 2).findViewById(R.id.ll_mysetting));
        click(host.waitFor(NewSettingActivity.class), R.id.ll_cancellation);
        AccountSafeActivity safe = host.waitFor(AccountSafeActivity.class);
        TextView phone = safe.findViewById(R.id.tv_telephone);
        host.waitUntil("no phone yet", () -> "去绑定".equals(phone.getText().toString()));

        click(safe, R.id.ll_bindtelephone);
        BindPhoneActivity bind = host.waitFor(BindPhoneActivity.class);
        type(bind, R.id.Et_phone, "13800000004");
        click(bind, R.id.Tv_getCode);
        host.waitForToast("该手机号已被绑定");
        type(bind, R.id.Et_phone, "13900000002");
        click(bind, R.id.Tv_getCode);
        type(bind, R.id.Et_code, smsCode("13900000002"));
        click(bind, R.id.Tv_submit);
        host.waitFor(AccountSafeActivity.class);
        host.waitUntil("phone shown", () -> "13900000002".equals(phone.getText().toString()));

        click(safe, R.id.ll_bindtelephone);
        click(host.waitFor(UnbindPhoneActivity.class), R.id.tv_unbindphone);
        UnbindPhoneAuthcodeActivity unbind = host.waitFor(UnbindPhoneAuthcodeActivity.class);
        click(unbind, R.id.Tv_getCode);
        type(unbind, R.id.Et_code, smsCode("13900000002"));
        click(unbind, R.id.Tv_submit);
        host.waitFor(UnbindPhoneFinishActivity.class);
        assertEquals("", host.server.data().user("student2").get("mobilePhone").getAsString());
    }

    // ---- face check ----

    /** A preview frame (NV21) as the front camera would deliver one; shade tells two faces apart. */
    private static byte[] frame(int shade) {
        byte[] frame = new byte[1920 * 1080 * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) (shade + i % 7);
        }
        return frame;
    }

    private void grantCameraAndStorage() {
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aSchoolThatChecksFacesHasAUserWithoutAPhoneBindOneAndCollectTheFace() {
        grantCameraAndStorage();
        host.click(meTab("student2", 1).findViewById(R.id.ll_mysetting));
        click(host.waitFor(NewSettingActivity.class), R.id.ll_cancellation);
        AccountSafeActivity safe = host.waitFor(AccountSafeActivity.class);
        View faceRow = safe.findViewById(R.id.ll_pravicyagreement);
        host.waitUntil("face row shown", () -> faceRow.getVisibility() == View.VISIBLE);
        host.click(faceRow);

        BindPhoneActivity bind = host.waitFor(BindPhoneActivity.class);
        type(bind, R.id.Et_phone, "13900000003");
        click(bind, R.id.Tv_getCode);
        type(bind, R.id.Et_code, smsCode("13900000003"));
        click(bind, R.id.Tv_submit);

        click(host.waitFor(BaiduFaceActivity.class), R.id.Tv_start);
        FaceRecognitionActivity camera = host.waitFor(FaceRecognitionActivity.class);
        camera.onPreviewFrame(frame(40), null);
        host.step();
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.Tv_done));

        FillCodeActivity fill = host.waitFor(FillCodeActivity.class);
        type(fill, R.id.Et_code, smsCode("13900000003"));
        click(fill, R.id.Tv_submit);

        host.waitFor(BaiduResultActivity.class);
        assertTrue(host.texts().contains("绑定成功"));
        assertTrue(host.server.data().user("student2").get("faceRegister").getAsBoolean());
        assertEquals(1002, host.server.data().find("faces", "userId", 1002).get("userId").getAsInt());
    }

    @Test
    public void anEnrolledFaceIsVerifiedBeforeEnteringTheSchoolAndAnotherFaceIsRefused() {
        grantCameraAndStorage();
        JsonObject face = new JsonObject();
        face.addProperty("userId", 1001);
        face.addProperty("image", "c29tZW9uZSBlbHNl");
        host.server.data().add("faces", face);
        host.startLoggedIn("student1", 1);

        host.start(BaiduFaceActivity.class, new Intent().putExtra("isRegisted", true));
        click(host.current(), R.id.Tv_start);
        host.waitFor(FaceRecognitionActivity.class).onPreviewFrame(frame(90), null);
        host.waitFor(BaiduResultActivity.class);
        assertTrue(host.texts().contains("认证失败"));

        String sent = host.server.requests("/api/user/faceVerifyBD").get(0).json().get("image").getAsString();
        face.addProperty("image", sent);
        host.current().finish();
        click(host.waitFor(BaiduFaceActivity.class), R.id.Tv_start);
        host.waitFor(FaceRecognitionActivity.class).onPreviewFrame(frame(90), null);
        host.waitForToast("人脸验证通过");
        host.waitFor(MainActivity.class);
    }

    @Test
    public void theFaceCameraShowsItsPreviewOnThePreviewSurfaceOnceItExistsAndItsFrameIsVerified() throws Exception {
        grantCameraAndStorage();
        host.startLoggedIn("student1", 1);
        host.start(BaiduFaceActivity.class, new Intent().putExtra("isRegisted", true));
        click(host.current(), R.id.Tv_start);
        FaceRecognitionActivity screen = host.waitFor(FaceRecognitionActivity.class);
        java.lang.reflect.Field opened = FaceRecognitionActivity.class.getDeclaredField("mCamera");
        opened.setAccessible(true);
        ShadowCamera camera = shadowOf((Camera) opened.get(screen));
        // the window makes the preview's surface only after onResume, as on a first launch
        assertEquals(null, camera.getPreviewDisplay());
        ShadowSurfaceView.FakeSurfaceHolder surface =
                shadowOf((SurfaceView) screen.findViewById(R.id.sv_face_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        assertEquals(surface, camera.getPreviewDisplay());
        camera.invokePreviewCallback(frame(90));
        host.waitFor(BaiduResultActivity.class);
        assertEquals(1, host.server.requests("/api/user/faceVerifyBD").size());
    }

    @Test
    public void anEnrolledFaceIsRemovedFromAccountSecurity() {
        JsonObject face = new JsonObject();
        face.addProperty("userId", 1001);
        face.addProperty("image", "c29tZW9uZQ==");
        host.server.data().add("faces", face);
        host.click(meTab("student1", 1).findViewById(R.id.ll_mysetting));
        click(host.waitFor(NewSettingActivity.class), R.id.ll_cancellation);
        AccountSafeActivity safe = host.waitFor(AccountSafeActivity.class);
        host.waitUntil("face enrolled", () -> "已启用".equals(((TextView) safe.findViewById(R.id.tv_faceopen)).getText().toString()));
        click(safe, R.id.ll_pravicyagreement);

        click(host.waitFor(BaiduFaceStateActivity.class), R.id.Tv_del);
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.Tv_done));
        host.waitFor(BaiduResultActivity.class);
        assertTrue(host.texts().contains("解绑成功"));
        assertEquals(null, host.server.data().find("faces", "userId", 1001));
    }

    // ---- about, feedback ----

    @Test
    public void aboutShowsTheSchoolsNumberAndFeedbackWithAPictureIsStored() throws Exception {
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(meTab("student1", 1).findViewById(R.id.ll_info_about));
        AboutActivity about = host.waitFor(AboutActivity.class);
        click(about, R.id.ll_discover_comment);
        host.waitUntil("number shown", () -> host.texts().contains("电话：010-00000001"));
        ShadowDialog.getLatestDialog().dismiss();

        click(about, R.id.ll_discover_invate);
        FeedBackActivity feedback = host.waitFor(FeedBackActivity.class);
        click(feedback, R.id.tv_commit);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        click(feedback, R.id.ll_feedtype);
        host.click(shadowOf(host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_feedback_0));
        click(feedback, R.id.tv_commit);
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.et_feedtext, "视频有时卡顿");
        type(feedback, R.id.et_contact, "13800000001");
        RecyclerView pictures = feedback.findViewById(R.id.recyc_pic);
        host.click(pictures.getChildAt(0).findViewById(R.id.iv_feedback_pic));
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(host.picture(host.app().getCacheDir(), "screen.jpg")));
        shadowOf(feedback).callOnActivityResult(23, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("matisse_result_selection", picked));
        host.step();
        click(feedback, R.id.tv_commit);

        host.waitUntil("feedback stored", () -> host.server.data().list("feedbacks").size() == 1);
        JsonObject stored = host.server.data().list("feedbacks").get(0).getAsJsonObject();
        assertEquals("视频有时卡顿", stored.get("feedDetail").getAsString());
        int picture = host.server.data().find("uploads", "sourceName", "screen.jpg").get("commonSourceId").getAsInt();
        assertEquals("[" + picture + "]", stored.get("commonSourceIds").toString());
    }

    @Test
    public void leavingAboutBeforeTheNumberArrivesShowsNoDialog() {
        host.click(meTab("student1", 1).findViewById(R.id.ll_info_about));
        AboutActivity about = host.waitFor(AboutActivity.class);
        about.findViewById(R.id.ll_discover_comment).performClick();
        about.onBackPressed(); // before the number arrives
        host.step();

        host.awaitRequests();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    // ---- update ----

    @Test
    public void theUpdateCheckSaysWhenNothingIsNewerAndDownloadsANewerPackage() {
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View me = meTab("student1", 1);
        host.click(me.findViewById(R.id.ll_version_update));
        host.waitForToast("已是最新版!");

        host.server.data().object("appRelease").addProperty("version", 103);
        host.server.data().object("appRelease").addProperty("info", "新增人脸登录");
        host.click(me.findViewById(R.id.ll_version_update));
        host.waitUntil("new version offered", () -> host.texts().contains("检测到有新版本是否更新？")
                && host.texts().contains("新增人脸登录"));
        clickText("确定");
        host.waitUntil("download reported", () -> host.texts().contains("下载中100%")
                || "安装包签名与当前应用不一致".equals(ShadowToast.getTextOfLatestToast()));
        host.waitForToast("安装包签名与当前应用不一致");
        assertEquals(1, host.server.requests("/app/download/app.apk").size());
    }

    @Test
    public void anUpdatedAppIsNotOfferedTheVersionItAlreadyHas() {
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionCode = 103;
        host.server.data().object("appRelease").addProperty("version", 103);

        host.click(meTab("student1", 1).findViewById(R.id.ll_version_update));
        host.waitForToast("已是最新版!");
    }

    // ---- WeChat, TV ----

    /**
     * The WeChat app's reply to a sign-in request (the code of the account it signed in), sent as
     * the WeChat app sends it: through the SDK's own channel to the app's WXEntryActivity.
     */
    private void weChatReplies(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo";
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        reply.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = host.app().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = reply;
        MMessageActV2.send(new ContextWrapper(host.app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        host.step();
    }

    @Test
    public void aUserLogsInThroughWeChatPicksASchoolAndAnUnboundWeChatIsRefused() {
        LoginActivity login = host.loginScreen();
        if (!host.prefs().getBoolean(AppConstant.checkLoginAgreement, false)) {
            click(login, R.id.ck_login);
        }
        click(login, R.id.ll_wx);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        weChatReplies("wx-nobody");
        host.waitForToast("该微信未绑定用户");

        click(login, R.id.ll_wx);
        weChatReplies("wx-student2");
        RecyclerView schools = host.waitFor(ChooseSchoolActivity.class).findViewById(R.id.rv_choose_school_list);
        host.waitUntil("two schools", () -> schools.getChildCount() == 2);
        host.click(schools.getChildAt(1));
        host.waitFor(MainActivity.class);
        Store.Session session = host.server.data().session(host.prefs().getString(AppConstant.TOKEN, ""));
        assertEquals(1002, session.userId);
        assertEquals(2, session.schoolId);
    }

    @Test
    public void aUserWithoutAPhoneResetsThePasswordThroughTheBoundWeChatOnly() {
        host.click(meTab("student2", 2).findViewById(R.id.ll_mysetting));
        click(host.waitFor(NewSettingActivity.class), R.id.ll_cancellation);
        AccountSafeActivity safe = host.waitFor(AccountSafeActivity.class);
        host.waitUntil("user info loaded", () -> "去绑定".equals(((TextView) safe.findViewById(R.id.tv_telephone)).getText().toString()));
        click(safe, R.id.ll_changepassword);
        click(host.waitFor(ModifyPasswordActivity.class), R.id.tv_forget);
        ResetPasswordActivity reset = host.waitFor(ResetPasswordActivity.class);
        click(reset, R.id.iv_login_weixing);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        weChatReplies("wx-student1");
        host.waitForToast("该微信不是当前账号绑定的微信");
        click(reset, R.id.iv_login_weixing);
        weChatReplies("wx-student2");
        View fields = reset.findViewById(R.id.ll_reset);
        host.waitUntil("new password asked", () -> fields.getVisibility() == View.VISIBLE);
        type(reset, R.id.et_register_passward, "wxnew12");
        type(reset, R.id.et_register_confirm_passward, "wxnew12");
        click(reset, R.id.tv_phone_login);
        host.waitFor(LoginActivity.class);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wxnew12", password("student2"));
    }

    @Test
    public void aWeChatCheckLeftUnusedOnThePasswordResetDoesNotLogInAgainAfterLoggingOut() {
        View me = meTab("student2", 2);
        click(changePassword(me), R.id.tv_forget);
        ResetPasswordActivity reset = host.waitFor(ResetPasswordActivity.class);
        click(reset, R.id.iv_login_weixing);
        weChatReplies("wx-student2");
        host.waitUntil("new password asked", () -> reset.findViewById(R.id.ll_reset).getVisibility() == View.VISIBLE);
        while (!(host.current() instanceof MainActivity)) {
            host.current().finish();
            host.step();
        }

        host.click(me.findViewById(R.id.ll_setting));
        click(host.waitFor(SettingActivity.class), R.id.tv_exit_login);
        clickText("确认");
        host.waitFor(LoginActivity.class);
        host.awaitRequests();
        assertTrue(host.server.requests("/api/user/otherLogin/checkUserLog").isEmpty());
    }

    /** Scans a TV's login code from the Me tab's discover screen and goes back to the Me tab. */
    private void scanTvCode(View me, String key) {
        host.click(me.findViewById(R.id.ll_protecte_eye));
        DiscoverActivity discover = host.waitFor(DiscoverActivity.class);
        host.click(discover.findViewById(R.id.ll_discover_scan));
        host.waitFor(ScanActivity.class);
        String code = "https://" + host.server.hostOf(1) + "/pages/download.html?key=" + key;
        host.waitUntil("the scanner spotting", () -> QRCodeView.decoded(code));
        host.waitUntil("back on discover", () -> host.current() == discover);
        host.click(((ViewGroup) discover.findViewById(R.id.tb_title_bar)).getChildAt(1));
        host.waitFor(MainActivity.class);
    }

    @Test
    public void aScannedTvCodeIsConfirmedAndTheTvLoggedInAndAnExpiredCodeIsRefused() {
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA);
        View me = meTab("student1", 1);
        scanTvCode(me, "k5502t");
        host.waitUntil("code refused", () -> host.texts().contains("二维码已失效"));
        clickText("确定");

        scanTvCode(me, "k5501t");
        host.waitUntil("confirmation asked", () -> host.texts().contains("空中课堂TV确认登录"));
        clickText("确定");
        host.waitForToast("登录成功");
        JsonObject tv = host.server.data().find("scanLogins", "key", "k5501t");
        Store.Session session = host.server.data().session(tv.get("token").getAsString());
        assertEquals(1001, session.userId);
        assertEquals(1, session.schoolId);
        assertEquals(null, host.server.data().find("scanLogins", "key", "k5502t").get("token"));
    }
}
