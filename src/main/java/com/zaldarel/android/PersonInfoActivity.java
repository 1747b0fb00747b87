/*
 * Shows the profile returned by /api/user/getUserInfo and lets the user change photo, nickname,
 * gender and signature. Every resume fetches the profile, keeps it in userInfoEntity and fills the
 * views; SVG avatars come from an application-wide string cache or a background download, and
 * other images go through Glide. Clicks on the rows are routed through onViewClicked to editor
 * screens (request codes 250 and 260, matched in onActivityResult) or to a gender sheet. Edits are
 * sent as PUT requests whose replies are only logged. The view fields stay null until
 * ButterKnife.bind runs in onCreate.
 */
package com.zaldarel.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.com.statusbarutil.StatusBarUtil;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.UserInfoEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.EditPersionPhotoActivity;
import com.zaldarel.android.ui.activity.PersonNickNameActivity;
import com.zaldarel.android.ui.activity.PersonSignActivity;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.RoundImageView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseEyeActivity {
    RoundImageView iv_fg_photo;
    LinearLayout rl_person_phopto;
    TextView tv_fg_username;
    LinearLayout rl_person_username;
    TextView tv_fg_name;
    LinearLayout rl_person_name;
    TextView tv_person_gender;
    TextView tv_face_login;

    LinearLayout rl_person_gender;
    TextView tv_person_mysign;
    LinearLayout rl_person_mysign;

    TitleBar tb_title_bar;
    /**
     * Last profile loaded by getUserInfo; null until the first success, which is why the click
     * handlers fall back to an empty string and putUserInfo to a null nickname.
     */
    private UserInfoEntity userInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ActivityManager.addDestoryActivity(this, PersonInfoActivity.class.getSimpleName());
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Must follow setContentView, because binding searches the inflated layout, and must
        // precede any use of a view field such as tb_title_bar on the next line.
        ButterKnife.bind(this);
        tb_title_bar.setOnTitleBarListener(new MeTitleBarListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume makes the screen redraw after returning from the photo,
        // nickname or signature editors without extra result handling.
        getUserInfo();
    }

    private void getUserInfo() {
        // Asynchronous: views are filled only from onSuccess, so until the reply arrives the
        // layout keeps its default contents.
        EasyHttp.get("/api/user/getUserInfo")
                .execute(new ExSimpleCallBack<UserInfoEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        LLog.w("###############　userInfoEntity " + userInfoEntity);
                        // Stored before rendering so later clicks and PUT requests see the newest
                        // profile.
                        PersonInfoActivity.this.userInfoEntity = userInfoEntity;
                        setUserInfo(userInfoEntity);
                    }
                });

    }

    private void setUserInfo(UserInfoEntity userInfoEntity) {
        // Expects getData() to be non-null; the sign line further down also expects
        // getUserDetail() to be non-null.
        tv_fg_name.setText(userInfoEntity.getData().getRealName());
        tv_fg_username.setText(userInfoEntity.getData().getLoginName());
        String headPortrait = userInfoEntity.getData().getHeadPortrait();
        // The test is a substring match anywhere in the path, so both "/a/b.svg" and "/svg/b.png"
        // take the SVG branch, while null or empty paths go to Glide.
        if (headPortrait != null && (!headPortrait.equals("")) && headPortrait.contains("svg")) {
            // SVG avatars are cached as strings in the application; download only on a cache miss
            if (UlimtApplication.getDate(false, AppConstant.BASE_URL + headPortrait) != null) {

                // The cached value is cast to String, so whatever is stored under this full-URL
                // key must be the SVG text that getdownloadsvgstr puts there.
                Sharp.loadString((String) UlimtApplication.getDate(false, AppConstant.BASE_URL + headPortrait)).into(iv_fg_photo);

            } else {
                getdownloadsvgstr(AppConstant.BASE_URL + headPortrait, iv_fg_photo);
            }

        } else {
            // The placeholder shows while loading; DiskCacheStrategy.ALL keeps both the source and
            // the resized image on disk, and dontAnimate skips the fade-in.
            GlideUtils.load(this, AppConstant.BASE_URL + userInfoEntity.getData().getHeadPortrait())
                    .placeholder(R.drawable.default_portrait_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(iv_fg_photo);

        }

        // "1".equals(...) tolerates a null sex; any other value, including "0" or null, shows the
        // person_women string.
        tv_person_gender.setText("1".equals(userInfoEntity.getData().getSex()) ? getResources().getString(R.string.person_man) : getResources().getString(R.string.person_women));
        tv_person_mysign.setText(userInfoEntity.getData().getUserDetail().getSign());
        tv_face_login.setText(userInfoEntity.getData().isFaceRegister() ? "已开启" : "未开启");
    }

    public void onViewClicked(View view) {
        // A fresh Bundle per click carries the current value into the editor; before any profile
        // has loaded, an empty string is passed.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_person_phopto:

                bundle.putString("headPortrait", userInfoEntity != null ? userInfoEntity.getData().getHeadPortrait() : "");
                // Started without a request code; any change made there appears through the
                // refetch in onResume.
                AppTools.startForwardActivity(this, EditPersionPhotoActivity.class, bundle, false);


                break;
            case R.id.rl_person_name:

                bundle.putString("person_name", userInfoEntity != null ? userInfoEntity.getData().getNickname() : "");
                // 250 here and 260 below must match the codes checked in onActivityResult, or the
                // edited value is never sent.
                AppTools.startForResultActivity2(this, PersonNickNameActivity.class, 250, bundle, false);

                break;
            case R.id.rl_person_gender:

                setPersonGender();

                break;
            case R.id.rl_person_mysign:

                bundle.putString("sign", userInfoEntity != null ? userInfoEntity.getData().getUserDetail().getSign() : "");
                AppTools.startForResultActivity2(this, PersonSignActivity.class, 260, bundle, false);

                break;
        }
    }


    private void setPersonGender() {

        // Each choice sends its sex code and changes the label immediately, whatever the outcome
        // of the PUT; the label here is a literal, while setUserInfo uses string resources.
        new ActionSheetDialog(PersonInfoActivity.this).builder()
                .addSheetItem("男", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                putUserInfo("sex", "1");

                                //                sex":"1", //（性别：1-男 0-女）
                                tv_person_gender.setText("男");
                            }
                        })
                .addSheetItem("女", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                putUserInfo("sex", "0");

                                //                sex":"1", //（性别：1-男 0-女）
                                tv_person_gender.setText("女");
                            }
                        }).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled editor or an empty returned value sends
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 250) {
                String nickname = data.getStringExtra("person_name");
                if (!TextUtils.isEmpty(nickname)) {
                    // No view on this screen shows the nickname, so only the server is updated.
                    putUserInfo("nickname", nickname);
                }
            }
            if (requestCode == 260) {
                String sign = data.getStringExtra("sign");
                if ((!TextUtils.isEmpty(sign))) {
                    // Goes through the three-argument overload so detail carries the sign wrapped
                    // in a JSON string; the label is updated locally at once.
                    putUserInfo("detail", sign, "sign");
                    tv_person_mysign.setText(sign);
                }
            }
        }
    }

    /**
     * Sends field s with value s1 next to the loaded nickname in a JSON body, with projectid as a
     * parameter; failures are only logged, so a change the server rejects stays on screen until
     * the next refetch.
     */
    private void putUserInfo(String s, String s1) {

        // Also sends the nickname from the last loaded profile; before it has loaded, none (null).
        PutRequest user = EasyHttp.put("/api/user/setUserInfo")
                .json("nickname", userInfoEntity != null ? userInfoEntity.getData().getNickname() : null)
                .json(s, s1)
                .params("projectid", "38");
        user.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                LLog.w("setUserInfo  response: " + s);
            }
        });
    }

    // Sends field s as a JSON object string of the form {key: s1}
    private void putUserInfo(String s, String s1, String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Example: s = "detail", s1 = "hi", key = "sign" sends detail as the string
            // {"sign":"hi"}, not as a nested object; if put throws, the empty object {} is sent.
            jsonObject.put(key, s1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the two-argument overload, this body carries no nickname.
        PutRequest user = EasyHttp.put("/api/user/setUserInfo")
                .json(s, jsonObject.toString())
                .params("projectid", "38");
        user.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                LLog.w("setUserInfo  response: " + s);
            }
        });
    }

    /**
     * Runs the download on a new thread because getFromUrl blocks on the network, which Android
     * does not allow on the main thread.
     */
    private void getdownloadsvgstr(final String svgpath, final RoundImageView mImageView) {

        Runnable networkTask = new Runnable() {


            @Override
            public void run() {
                try {
                    final String fromUrl = getFromUrl(svgpath);
                    // Cached under the same full URL that setUserInfo looks up, so the next render
                    // skips the download; this happens on the worker thread, before any parsing.
                    UlimtApplication.putData(svgpath, fromUrl);
                    // Sharp draws into the ImageView, so it must run on the UI thread; its own try
                    // keeps an unparsable SVG from crashing the app.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Sharp.loadString(fromUrl).into(mImageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (Exception e) {
                    // Network or read failures are only printed, and the image keeps whatever it
                    // showed before.
                    e.printStackTrace();
                }


            }
        };
        new Thread(networkTask).start();
    }

    /**
     * Reads the whole response body of the given URL line by line.
     * Blocks on the network, so call it off the main thread.
     */
    public String getFromUrl(String urlStr) throws Exception {
        URL url = new URL(urlStr);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        // Try-with-resources closes the stream and finally disconnects, on success and failure
        // alike; HttpURLConnection throws here for error statuses of 400 and above.
        try (InputStream inputStream = urlConnection.getInputStream()) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Every line gets a \n, so a body of a\r\nb comes back as a\nb\n, with a trailing
                // newline.
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            return stringBuilder.toString();
        } finally {
            urlConnection.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would get
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        super.onBackPressed();

    }

    /**
     * Makes the title bar's left button behave like back, returning RESULT_OK; the right button
     * and the title do nothing.
     */
    private class MeTitleBarListener implements OnTitleBarListener {
        @Override
        public void onLeftClick(View v) {
            setResult(RESULT_OK);
            finish();
        }


        @Override
        public void onRightClick(View v) {

        }

        @Override
        public void onTitleClick(View v) {
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
