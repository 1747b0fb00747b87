/*
 * A "me" profile screen for a signed-in user. It shows the user's name, login name, credit and
 * points, remaining course balance, sex icon, avatar, school, cache size and app version, and
 * routes taps to other screens or actions. The views are bound in onCreateView, and getUserInfo is
 * fired there. Its success callback chains getTotalById and then fills the views, so both requests
 * depend on the first one succeeding. mCtx is held from onAttach to onDetach. The network
 * callbacks that use it return early when it is null, because a response can arrive after the
 * fragment has left its activity.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tencent.bugly.beta.Beta;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.PersonInfoActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.GFetTotalByIdEntity;
import com.zaldarel.android.entity.LoginForSchoolsEntity;
import com.zaldarel.android.entity.UserInfoEntity;
import com.zaldarel.android.ui.activity.ChooseSchoolActivity;
import com.zaldarel.android.ui.activity.CollectCourseListActivity;
import com.zaldarel.android.ui.activity.NoticeActivity;
import com.zaldarel.android.ui.activity.SettingActivity;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.DataCleanManager;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.RoundImageView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment whose view fields are package-private so that LoadTeacherMeFragment_ViewBinding, in the
 * same package, can assign and clear them when ButterKnife.bind runs and when the binding is
 * released.
 */
public class LoadTeacherMeFragment extends SupportFragment implements View.OnClickListener {

  /**
   * The same key is used for the creation arguments and for the saved state, so init reads the
   * value from whichever bundle it gets.
   */
  private static final String ARG_KEY = "/bundle/key";
  RoundImageView iv_fg_photo;
  TextView tv_fg_name;
  LinearLayout fl_tip_container;
  LinearLayout ll_setting;
  LinearLayout ll_person_info;
  TextView tv_fg_personal_points;
  LinearLayout ll_fg_personal_points;
  TextView tv_learnning_score;
  LinearLayout tv_fg_wrong_books;
  LinearLayout ll_switch_school;
  TextView tv_fg_complete_courses;
  LinearLayout ll_fg_completed_courses;
  LinearLayout ll_mycollected;
  LinearLayout ll_setting_edit;
  TextView tv_exit_login;
  LinearLayout ll_version_update;
  LinearLayout ll_clear_cache;
  TextView tv_version_name;
  TextView tv_info_username;
  TextView tv_cache_size;
  TextView tv_schol_name;
  ImageView iv_info_sex;

  /**
   * Single string from newInstance, carried across state saves through onSaveInstanceState.
   */
  private String mValue;

  /**
   * Host activity, set in onAttach and nulled in onDetach; callbacks test it for null before
   * touching UI or starting activities.
   */
  private Activity mCtx;

  /**
   * Puts param1 into the arguments bundle under ARG_KEY, where init later finds it when there is
   * no saved state.
   */
  public static LoadTeacherMeFragment newInstance(String param1) {
    Bundle args = new Bundle();
    args.putString(ARG_KEY, param1);
    LoadTeacherMeFragment fragment = new LoadTeacherMeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Prefers the saved bundle and falls back to the creation arguments. If both are null, mValue
   * stays unchanged.
   */
  protected void init(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      savedInstanceState = getArguments();
    }
    if (savedInstanceState != null) {
      mValue = savedInstanceState.getString(ARG_KEY);
    }
  }

  /**
   * Writes mValue back under ARG_KEY so that init restores it through the savedInstanceState
   * branch after recreation.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(ARG_KEY, mValue);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    init(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Binding must run before setOnClickListeners and the callbacks, because all view fields are
    // null until ButterKnife.bind fills them.
    View view = inflater.inflate(R.layout.frg_lazy_me_info, container, false);
    ButterKnife.bind(this, view);
    setOnClickListeners();
    // Asynchronous; the views are only updated later in the callback, so the layout's default
    // texts show until the response arrives.
    getUserInfo();

    // mCtx is already set here because onAttach runs before onCreateView. Any exception from the
    // cache size or version lookup is printed and leaves both texts at their layout defaults.
    try {
      String totalCacheSize = DataCleanManager.getTotalCacheSize(mCtx);
      tv_cache_size.setText(totalCacheSize);
      String versionName = AppTools.getVersionName(mCtx);
      tv_version_name.setText("v  " + String.valueOf(versionName));
    } catch (Exception e) {
      e.printStackTrace();
    }


    return view;
  }

  /**
   * Registers this fragment as the single listener for ten views; onClick tells them apart by view
   * id.
   */
  private void setOnClickListeners() {
    fl_tip_container.setOnClickListener(this);
    ll_fg_personal_points.setOnClickListener(this);
    ll_switch_school.setOnClickListener(this);
    ll_mycollected.setOnClickListener(this);
    ll_clear_cache.setOnClickListener(this);
    ll_version_update.setOnClickListener(this);
    tv_exit_login.setOnClickListener(this);
    ll_setting_edit.setOnClickListener(this);
    iv_fg_photo.setOnClickListener(this);
    ll_setting.setOnClickListener(this);
  }

  /**
   * Dispatches on the tapped view's id; a view with no matching case does nothing.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fl_tip_container:
        AppTools.startForwardActivity(mCtx, NoticeActivity.class);
        break;

      case R.id.iv_fg_photo:
        AppTools.startForwardActivity(mCtx, PersonInfoActivity.class, false);
        break;

      case R.id.ll_clear_cache:
        // The cache text view is passed along so the dialog can refresh the shown size after
        // clearing.
        AlertDialogManager.showClearCacheIOSDiaglog(tv_cache_size, mCtx);
        break;

      case R.id.ll_mycollected:
        AppTools.startForwardActivity(mCtx, CollectCourseListActivity.class);
        break;

      case R.id.ll_setting:
        AppTools.startForwardActivity(mCtx, SettingActivity.class);
        break;

      case R.id.ll_setting_edit:
        AppTools.startForwardActivity(mCtx, PersonInfoActivity.class);
        break;

      // Picks a school-switch path from stored preferences: third-party login fetches schools
      // without credentials, a stored username and password re-fetch schools with them, and
      // otherwise the user is sent to LoginActivity.
      case R.id.ll_switch_school:
        String username = (String) SharePreUtil.getData(mCtx, AppConstant.USERNAME, "");
        String password = (String) SharePreUtil.getData(mCtx, AppConstant.PASSWORD, "");
        // login type 1 means the user signed in through a third-party login
        if ((int) SharePreUtil.getData(mCtx, AppConstant.LOGINTYPE, 0) == 1) {
          getThirdUserSchoolForLogin();
          LLog.w("孙", "((int) SharePreUtil.getData(mCtx, AppConstant.LOGINTYPE, 0): "
              + (int) SharePreUtil.getData(mCtx, AppConstant.LOGINTYPE, 0));
        } else {
          // Both values must be non-empty. An empty string, which is the default when nothing is
          // stored, falls through to the login screen.
          if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            getUserSchoolForLogin(username, password);
          } else {
            LLog.w("孙", "切换网校 ");
            AppTools.startForwardActivity(mCtx, LoginActivity.class, true);
          }
        }
        break;
      case R.id.ll_version_update:
        Beta.checkUpgrade();
        break;
      case R.id.tv_exit_login:
        showExitIOSDiaglog(mCtx);
        break;
    }
  }

  /**
   * Posts the stored credentials with a fixed project id and opens ChooseSchoolActivity with the
   * returned school list. The username and password are passed along so that screen can sign in to
   * the chosen school.
   */
  private void getUserSchoolForLogin(final String username, final String password) {
    EasyHttp.post("/api/jwt/getUserSchoolForLogin")
        .json("username", username)
        .json("password", password)
        .params("projectid", "45")
        .execute(new SimpleCallBack<LoginForSchoolsEntity>() {
          // Failure is only logged, so the tap has no visible effect.
          @Override public void onError(ApiException e) {
            HttpLog.e("###############　ApiException message: " + e.getMessage());
          }

          @Override public void onSuccess(LoginForSchoolsEntity response) {
            if (mCtx == null) return;
            // Closes any ChooseSchoolActivity already open before starting a new one, so only one
            // school list is on the stack.
            ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginforschoolsentity", response);
            bundle.putString("password", password);
            bundle.putString("username", username);
            AppTools.startForwardActivity(mCtx, ChooseSchoolActivity.class, bundle, true);
          }
        });
  }

  /**
   * Confirm dialog for signing out. The positive button blanks the stored username, password and
   * token, closes LoginActivity and MainActivity, fires the logout request, then opens a fresh
   * LoginActivity and finishes the given activity.
   */
  public void showExitIOSDiaglog(final Activity activity) {
    new ConfirmAlertDialog(activity).builder()
        .setMsg("确定要退出吗？")
        .setPositiveTextRedColor()
        .setPositiveButton("确认", new View.OnClickListener() {
          @Override public void onClick(View v) {
            SharePreUtil.saveData(activity, AppConstant.USERNAME, "");
            SharePreUtil.saveData(activity, AppConstant.PASSWORD, "");
            SharePreUtil.saveData(activity, AppConstant.TOKEN, "");
            ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
            ActivityManager.destoryActivity(MainActivity.class.getSimpleName());
            // Sent without waiting for the result; the local sign-out and navigation go ahead
            // whatever the server answers.
            onExitLogin();
            LLog.w("---exit Login---");
            activity.startActivity(
                new Intent(activity, LoginActivity.class));
            activity.finish();
          }
        })
        .setNegativeButton("取消", new View.OnClickListener() {
          @Override public void onClick(View v) {
          }
        })
        .show();
  }

  /**
   * Third-party variant of the school switch. It sends no credentials and marks the bundle with
   * logintype 1 so ChooseSchoolActivity can tell the two paths apart.
   */
  private void getThirdUserSchoolForLogin() {
    EasyHttp.get("/api/school/getUserSchool")
        .execute(new SimpleCallBack<LoginForSchoolsEntity>() {
          @Override public void onError(ApiException e) {
            Log.i("孙", "第三方登录onError: " + e.getMessage());
            // Uses getActivity rather than mCtx to guard the toast; a detached fragment gets no
            // toast.
            if (getActivity() == null) return;
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
          }

          @Override public void onSuccess(LoginForSchoolsEntity response) {
            Log.i("孙", "第三方登录切换获取列表: ");
            if (mCtx == null) return;
            // Any exception while starting the next screen is printed and the tap then has no
            // visible effect.
            try {
              ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
              Bundle bundle = new Bundle();
              bundle.putSerializable("loginforschoolsentity", response);
              bundle.putInt("logintype", 1);
              AppTools.startForwardActivity(mCtx, ChooseSchoolActivity.class, bundle, false);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Fire-and-forget logout call; both outcomes are only logged.
   */
  private void onExitLogin() {
    EasyHttp.get("/api/jwt/logout")
        .execute(new SimpleCallBack<String>() {
          @Override public void onError(ApiException e) {
            HttpLog.e("###############　ApiException message: " + e.getMessage());
          }

          @Override public void onSuccess(String message) {
            HttpLog.i("###############　message " + message);
          }
        });
  }

  /**
   * Entry point of the data loading. getTotalById is issued only from the success callback, so a
   * failure here leaves the balance row untouched as well.
   */
  private void getUserInfo() {
    EasyHttp.get("/api/user/getUserInfo")
        .execute(new SimpleCallBack<UserInfoEntity>() {
          @Override public void onError(ApiException e) {
            HttpLog.e("###############　ApiException message: " + e.getMessage());
          }

          @Override public void onSuccess(UserInfoEntity response) {
            LLog.w("###############　userInfoEntity " + response);
            getTotalById();
            setUserInfo(response);
          }
        });
  }

  /**
   * Reads the remaining balance for a fixed project id. A balance of 0 hides the row entirely; for
   * example, a balance of 12 shows the row with the text "12".
   */
  private void getTotalById() {
    EasyHttp.get("/api/user/getTotalById")
        .params("projectid", "39")
        .execute(new SimpleCallBack<GFetTotalByIdEntity>() {
          @Override public void onError(ApiException e) {
            HttpLog.e("###############　ApiException message: " + e.getMessage());
          }

          @Override public void onSuccess(GFetTotalByIdEntity response) {
            int surplusCourses = response.getData().getBalance();
            if (surplusCourses == 0) {
              ll_fg_completed_courses.setVisibility(View.GONE);
            } else {
              ll_fg_completed_courses.setVisibility(View.VISIBLE);
              tv_fg_complete_courses.setText(surplusCourses + "");
            }
          }
        });
  }

  /**
   * Returns without change when the response, its data or mCtx is null, for example after the
   * fragment has been detached.
   */
  private void setUserInfo(UserInfoEntity userInfoEntity) {
    if (userInfoEntity == null ||
        userInfoEntity.getData() == null ||
        mCtx == null) {
      return;
    }
    tv_fg_name.setText(userInfoEntity.getData().getRealName());
    tv_info_username.setText(userInfoEntity.getData().getLoginName());

    // Concatenating with an empty string turns the numeric value into its text form.
    tv_learnning_score.setText(userInfoEntity.getData().getCreditAccount() + "");
    // Shared static copy of the points value for other code that reads AppConstant.scoreAccount.
    AppConstant.scoreAccount = userInfoEntity.getData().getScoreAccount();
    tv_fg_personal_points.setText(userInfoEntity.getData().getScoreAccount() + "");
    // A credit below 0.01 counts as none. INVISIBLE hides the row but keeps its space, while the
    // points row below uses GONE and collapses.
    if (userInfoEntity.getData().getCreditAccount() < 0.01) {
      tv_fg_wrong_books.setVisibility(View.INVISIBLE);
    } else {
      tv_fg_wrong_books.setVisibility(View.VISIBLE);
    }
    // For example, points of 0.005 remove the row from the layout, while 0.01 shows it.
    if (userInfoEntity.getData().getScoreAccount() < 0.01) {
      ll_fg_personal_points.setVisibility(View.GONE);
    } else {
      ll_fg_personal_points.setVisibility(View.VISIBLE);
    }
    // Only the string "1" selects the male icon; any other value, including null, shows the female
    // icon.
    if ("1".equals(userInfoEntity.getData().getSex())) {
      iv_info_sex.setBackground(mCtx.getResources().
          getDrawable(R.drawable.ic_info_male));
    } else {
      iv_info_sex.setBackground(mCtx.getResources().
          getDrawable(R.drawable.ic_info_female));
    }
    iv_info_sex.setVisibility(View.VISIBLE);
    tv_schol_name.setText(userInfoEntity.getData().getSchoolName());
    // Avatar URL is the CDN prefix joined to the returned path; the placeholder shows while
    // loading, and dontAnimate skips the fade into the round image view.
    Glide.with(mCtx)
        .load(AppConstant.CDN + userInfoEntity.getData().getHeadPortrait())
        .placeholder(R.drawable.default_portrait_icon)
        .dontAnimate()
        .into(iv_fg_photo);
    // Overwrites the server school name set a few lines above; the final text is the locally saved
    // school name, or empty if none is stored.
    String schoolName = (String) SharePreUtil.getData(mCtx, AppConstant.schoolName, "");
    tv_schol_name.setText(schoolName);
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    mCtx = activity;
  }

  @Override public void onDetach() {
    super.onDetach();
    mCtx = null;
  }
}
