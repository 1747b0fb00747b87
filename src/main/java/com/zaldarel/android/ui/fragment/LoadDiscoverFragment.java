/*
 * Runs the Discover screen: six tappable rows each open a feature, and onClick picks the action by
 * the tapped view's id. onCreateView inflates the layout once, binds the rows through the
 * generated binding class and registers the fragment as their click listener. The actions are a
 * study ranking screen, a camera-permission check followed by the scanner, launching another
 * installed app with an in-app web page as fallback, fetching the service phone number over HTTP
 * into a dialog, logging an invite URL, and rating the app in a market. The host activity is held
 * in mCtx from onAttach to onDetach, and asynchronous callbacks check it before acting.
 */
package com.zaldarel.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.SchoolPlatformInfo;
import com.zaldarel.android.ui.activity.H5BrowserCourseActivity;
import com.zaldarel.android.ui.activity.ScanActivity;
import com.zaldarel.android.ui.activity.StudyRankActivity;
import com.zaldarel.android.ui.dialog.Dialog_telephone;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 发现
 */
public class LoadDiscoverFragment extends SupportFragment implements View.OnClickListener {
    /**
     * Kept across view re-creation, so a returning fragment reuses the same inflated tree instead
     * of inflating again.
     */
    private View rootView;

    /**
     * String passed through newInstance; init reads it and onSaveInstanceState writes it back,
     * both under the key "/bundle/key".
     */
    private String mValue;
    /**
     * Host activity, set in onAttach and nulled in onDetach; click handlers and permission
     * callbacks test it for null before using it.
     */
    private Activity mCtx;
    /**
     * Package-private so the generated binding class can assign these rows; they are null until
     * ButterKnife.bind runs and again after unbind.
     */
    LinearLayout ll_studyrank;
    LinearLayout ll_discover_scan;
    LinearLayout ll_discover_broswer;
    LinearLayout ll_discover_pinglun;
    LinearLayout ll_service_tele;
    LinearLayout ll_invite;

    /**
     * Built from mCtx in onCreateView; its rxPermissions is what onGoLoad uses to ask the user for
     * the camera permission.
     */
    private LiveHelper liveHelper;//用户权限申请


    /**
     * Text view inside the phone dialog; getphone writes the fetched number or a placeholder here
     * before showing the dialog.
     */
    private TextView dialog_tele;

    /**
     * Recreated by dialoginit on every onCreateView and dismissed in onStop.
     */
    private Dialog_telephone dialog_telephone;
    private Dialog_telephone.Builder dialog_telephonebuilder;

    /**
     * The value goes into the arguments so init can still read it when no saved state exists, for
     * example on the first creation.
     */
    public static LoadDiscoverFragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString("/bundle/key", value);
        LoadDiscoverFragment fragment = new LoadDiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when rootView is null is what makes the cached view reusable.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_lazy_discover, container, false);
        }
        // Called on every onCreateView, so each view creation replaces the previous dialog and its
        // text view.
        dialoginit();
        try {
            // A reused rootView may still be attached to the previous container, and a view can
            // have only one parent, so it is detached before being returned.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            // Binding must come before setOnClickListeners because the row fields are null until
            // bound; if any step throws, the trace is printed and the view is still returned,
            // possibly without listeners.
            ButterKnife.bind(this, rootView);
            liveHelper = new LiveHelper(mCtx);

            setOnClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    private void dialoginit() {
        dialog_telephonebuilder = new Dialog_telephone.Builder(getActivity());
        dialog_telephone = dialog_telephonebuilder.create();
        dialog_tele = dialog_telephonebuilder.getDialog_tele();
    }


    private void setOnClickListeners() {
        ll_studyrank.setOnClickListener( this);
        ll_discover_scan.setOnClickListener(this);
        ll_discover_broswer.setOnClickListener( this);
        ll_discover_pinglun.setOnClickListener( this);
        ll_service_tele.setOnClickListener( this);
        ll_invite.setOnClickListener( this);

    }

    /**
     * Saved state wins over arguments: after a rotation, the value stored by onSaveInstanceState
     * is used, while on first creation the newInstance argument is read; with neither, mValue
     * keeps its current value.
     */
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {

            mValue = savedInstanceState.getString("/bundle/key");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("/bundle/key", mValue);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;
    }

    /**
     * After clearing mCtx, the support Fragment's private mChildFragmentManager is set to null
     * through reflection; if that field does not exist, getDeclaredField throws and the catch only
     * prints it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.mCtx = null;
        // 通过反射清空 mChildFragmentManager
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager == null) {
                return;
            }
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Ids not listed in the switch fall through without any action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_studyrank:
                startActivity(new Intent(getActivity(),StudyRankActivity.class));

                break;
            case R.id.ll_discover_scan:
                //扫一扫

                requestCameraStorage();

                break;
            // Exits early when detached, because the package manager is reached through mCtx.
            case R.id.ll_discover_broswer:
                if (mCtx==null){
                    return;
                }
                String pkgName = "cn.xx.browser"; // 要跳转的app包名

                Intent intent = null; // 要去的界面

                // Any exception from looking up or starting the other app's launch intent sends
                // the user to H5BrowserCourseActivity instead.
                try {
                    Context context = mCtx;
                    intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                    startActivity(intent);
                } catch (Exception e) {
                    AppTools.startForwardActivity(mCtx, H5BrowserCourseActivity.class, false);
                    e.printStackTrace();
                }
                break;
            case R.id.ll_service_tele:

                getphone();


                break;

            case R.id.ll_invite:
                //邀请好友
                String url="https://"+ SharePreUtil.getData(getActivity(), AppConstant.schoolHttp,"");

                LLog.w("showShare  url:  "+url);

                break;

            case R.id.ll_discover_pinglun:

                //评论一下

                if (mCtx==null){
                    return;
                }
                try {
                    Uri uri = Uri.parse("market://details?id=" + mCtx.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.makeText(mCtx,"Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }




    /**
     * Closes the phone dialog whenever the fragment stops, so it is not left open over a screen
     * the user has left.
     */
    @Override
    public void onStop() {
        super.onStop();
        dialog_telephone.dismiss();
    }

    /**
     * Fetches the contact number and shows it in the phone dialog. On error the failure is only
     * logged and no dialog appears, nor does one once the screen is finishing.
     */
    private void getphone() {
        // A GET with a fixed projectid parameter; the SchoolPlatformInfo result is handled on
        // success, and an error is only logged with its code.
        EasyHttp.get("/api/school/getSchoolorPlatformInfoByHostName")
                .params("projectid", "40")
                .execute(new SimpleCallBack<SchoolPlatformInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                    }
                    @Override
                    public void onSuccess(SchoolPlatformInfo schoolPlatformInfo) {
                        LLog.w("getSchoolorPlatformInfoByHostName:  " + schoolPlatformInfo);
                        // The answer can arrive after the user has left the screen, whose window
                        // can no longer show the dialog.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        // TextUtils.isEmpty is true for both null and "", so a missing contact
                        // number shows the placeholder text instead.
                        if (!TextUtils.isEmpty( schoolPlatformInfo.getData().getContactNumber())){
                            dialog_tele.setText(schoolPlatformInfo.getData().getContactNumber());
                        }else {
                            dialog_tele.setText("暂未设置");
                        }

                        dialog_telephone.show();

                    }
                });


    }



    /**
     * Either the camera permission is already held and onHavePermission opens ScanActivity
     * directly, or onGoLoad asks for it at runtime; onCancel does nothing, so declining leaves the
     * user on this screen.
     */
    public void requestCameraStorage() {

        PermissionFunctionDialogUtil.with(getActivity())
                .loadContentstr(7)
                .loadPermission(Manifest.permission.CAMERA)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {

                        LLog.w("++++++++++++++++++++++++++++++++" );

                        Intent intent = new Intent(mCtx, ScanActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onGoLoad(String[] permis) {
                        // The result arrives asynchronously, so mCtx is read only when the grant
                        // result comes back; once the fragment is detached it is null and the
                        // result is dropped.
                        liveHelper.rxPermissions.request(permis)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (mCtx == null) {
                                            return;
                                        }
                                        // Only a grant opens the scanner; a refusal shows a toast
                                        // and nothing else.
                                        if (granted) {
                                            LLog.w("++++++++++++++++++++++++++++++++" );
                                            Intent intent = new Intent(mCtx, ScanActivity.class);
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.makeText(mCtx, "权限申请失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });


                    }

                    @Override
                    public void onCancel() {
                    }
                }).launch();






    }

    /**
     * Dials the schoolTele number saved in preferences; an empty value shows a toast, and without
     * the CALL_PHONE permission the method returns silently without starting the dial intent.
     */
    public void requestCallPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        String callphone = SharePreUtil.getData(getActivity(), AppConstant.schoolTele, "");
        if (!callphone.equals("")) {
            Uri data = Uri.parse("tel:" + SharePreUtil.getData(getActivity(), AppConstant.schoolTele, ""));
            intent.setData(data);
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);

        } else {
            ToastUtils.makeText(getActivity(), "电话号码不正确", Toast.LENGTH_SHORT).show();
        }

    }




}
