/*
 * Lets the user search schools by keyword and then either register with one or read its intro
 * page. Pressing the keyboard's search action hides the keyboard, shows a waiting dialog and sends
 * an encrypted paged query. The response is kept in mSchoolAllBySearchEntity and decides whether
 * the result list or the default view is shown. Both adapter click callbacks look up the clicked
 * position in that stored response, so they depend on the last successful search. One callback
 * queries the chosen school's own host and opens registration; the other opens the school's intro
 * page.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListSchoolAllBySearchEntity;
import com.zaldarel.android.entity.SchoolDetailBean;
import com.zaldarel.android.entity.SchoolPlatformInfo;
import com.zaldarel.android.ui.adapter.SearchSchool2Adapter;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolSearch2Activity extends BaseEyeActivity implements TextView.OnEditorActionListener, SearchSchool2Adapter.OnItemClickListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.rv_choose_school_list)
    RecyclerView rv_choose_school_list;
    @BindView(R.id.ll_school_search_default)
    LinearLayout ll_school_search_default;
    @BindView(R.id.iv_search_back)
    ImageView iv_search_back;

    /**
     * Last search response; the click handlers read item positions from it, so it must match the
     * list the adapter was built from.
     */
    private ListSchoolAllBySearchEntity mSchoolAllBySearchEntity;

    private Dialog_waiting dialog_waiting;
    private Dialog_waiting.Builder dialog_waitingbuilder;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_school2_search);
        ButterKnife.bind(this);
        ActivityManager.addDestoryActivity(this, SchoolSearch2Activity.class.getSimpleName());
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);

        /**设置搜索框的显示属性*/
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//键盘上的提交键设为搜索
        et_search.setInputType(InputType.TYPE_CLASS_TEXT);// 设置为文本输入
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        et_search.setOnEditorActionListener(this);

        iv_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialoginit();
    }

    /**
     * Builds the waiting dialog once; it is shown before each search and dismissed in both search
     * callbacks, and touching outside it does not close it.
     */
    private void dialoginit() {
        //自定义加载对话框
        dialog_waitingbuilder = new Dialog_waiting.Builder(this);
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);

    }

    /**
     * Requests page 1 with at most 20 results for the keyword. The JSON query is AES-encrypted and
     * sent as the key parameter; if encryption throws, data keeps its earlier value, so the plain
     * JSON string is sent instead.
     */
    private synchronized void searchSchools(String keyword) throws JSONException {

        JSONObject jsonobject = new JSONObject();
        jsonobject.put("currentPage", 1);
        jsonobject.put("keyword", keyword);
        jsonobject.put("pageSize", 20);
        String data = jsonobject.toString();
        try {
            data = AESECBPKCS7Padding.Encrypt_(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EasyHttp.get("/api/school/listSchoolAllBySearch")
                .baseUrl(AppConstant.getBaseUrl(getApplicationContext()))
                .params("key", "" + data)
                .params("projectid", "9")
                .execute(new SimpleCallBack<ListSchoolAllBySearchEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        // Dismissing on error as well as on success keeps the dialog from staying
                        // up after a failed request.
                        dialog_waiting.dismiss();
                    }

                    @Override
                    public void onSuccess(ListSchoolAllBySearchEntity schoolAllBySearchEntity) {
                        LLog.w("###############　schoolAllBySearchEntity " + schoolAllBySearchEntity);
                        dialog_waiting.dismiss();
                        mSchoolAllBySearchEntity = schoolAllBySearchEntity;
                        // A null response or a total of zero shows the default view instead of the
                        // list; each non-empty result builds a new adapter from the fresh
                        // response.
                        if (mSchoolAllBySearchEntity != null && mSchoolAllBySearchEntity.getData().getTotal() != 0) {
                            ll_school_search_default.setVisibility(View.GONE);
                            rv_choose_school_list.setVisibility(View.VISIBLE);
                            SearchSchool2Adapter adapter = new SearchSchool2Adapter(SchoolSearch2Activity.this, schoolAllBySearchEntity);//创建adapter
                            rv_choose_school_list.setLayoutManager(new LinearLayoutManager(SchoolSearch2Activity.this));//创建并设置Layoutmanager
                            rv_choose_school_list.setAdapter(adapter);//设置adapter
                            adapter.setOnItemClickListener(SchoolSearch2Activity.this);
                        } else {
                            rv_choose_school_list.setVisibility(View.GONE);
                            ll_school_search_default.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Reacts only to the search IME action and returns true for it even when the trimmed text is
     * empty, so the action is consumed without starting a request; any other action returns false
     * and is left to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = et_search.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {

                try {
                    closeKeybord(et_search, SchoolSearch2Activity.this);
                    dialog_waiting.show();
                    // Runs after the keyboard is hidden and the dialog is shown; the dialog is
                    // closed only by the request callbacks.
                    searchSchools(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClickListener(int position) {
        String hostName;
        SchoolDetailBean dataBean = mSchoolAllBySearchEntity.getData().getList().get(position);
        if (TextUtils.isEmpty(dataBean.getTopLevelDomain())) {
            hostName = dataBean.getSecondLevelDomain();
        } else {
            hostName = dataBean.getTopLevelDomain();
        }

        // The info request has no per-request baseUrl, so it goes to whatever base URL is set on
        // the EasyHttp instance here, always over HTTPS.
        EasyHttp.getInstance().setBaseUrl("https://" + hostName);
        EasyHttp.get("/api/school/getSchoolorPlatformInfoByHostName")
                .params("projectid", "40")
                .execute(new SimpleCallBack<SchoolPlatformInfo>() {

                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                        ToastUtils.makeText(getApplicationContext(), "获取网校信息失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(SchoolPlatformInfo schoolPlatformInfo) {
                        LLog.w("getSchoolorPlatformInfoByHostName:  " + schoolPlatformInfo);
                        // An isLoginwindowRegister value of 1 blocks registration with a toast.
                        // Any other value passes both the platform info and the chosen school item
                        // to Register2Activity.
                        if (schoolPlatformInfo.getData().getIsLoginwindowRegister() == 1) {
                            ToastUtils.makeText(getApplicationContext(), "对不起，网校用户不对外注册", Toast.LENGTH_LONG).show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("schoolPlatformInfo", schoolPlatformInfo);
                            bundle.putSerializable("ListSchoolAllBySearchEntity", dataBean);
                            AppTools.startForwardActivity(SchoolSearch2Activity.this, Register2Activity.class, bundle, false);
                        }
                    }
                });

    }

    /**
     * Opens the intro page at the school's second-level domain, choosing https or http from
     * isHttps(); unlike the registration click, the top-level domain is not used here.
     */
    @Override
    public void onAllItemClickListener(int position) {
        /**网校介绍*/
        SchoolDetailBean bean = mSchoolAllBySearchEntity.getData().getList().get(position);
        String schoolurl;
        if (bean.isHttps()) {
            schoolurl = "https://" + bean.getSecondLevelDomain();
        } else {
            schoolurl = "http://" + bean.getSecondLevelDomain();
        }
        startActivity(new Intent(this, SchoolIntroWebActivity.class).putExtra("schoolurl", schoolurl));
    }

    /**
     * Hides the soft keyboard for the window that holds the given EditText; the context is used
     * only to get the input method service.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Only the left title-bar button does anything, closing the screen the same way iv_search_back
     * does; title and right clicks are ignored.
     */
    private class TitleBarListener implements OnTitleBarListener {
        @Override
        public void onLeftClick(View v) {
            finish();
        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {

        }
    }

}
