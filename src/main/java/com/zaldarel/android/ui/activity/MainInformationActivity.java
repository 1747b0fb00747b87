/*
 * Shows a paged list of information articles fetched from /api/common/getHomepageList, opening a
 * tapped article in an in-page WebView layer over the list. The page number, the optional keyword
 * and the optional type filter are shared fields that every caller sets before calling getData,
 * which reloads or appends to the list. Keyword searches are kept as a comma-joined history string
 * in SharePreUtil; the in-memory list and the history adapter are rebuilt from that string. Back
 * handling, from the title bar, the back view or the hardware key, first steps back in the
 * WebView, then closes the web layer, and only then leaves.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.MyCheckBox;
import com.zaldarel.android.entity.MainInformationResponse;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.MainInformationAdapter;
import com.zaldarel.android.ui.adapter.NewSearchHistoryAdapter;
import com.zaldarel.android.ui.popupwindows.InformationFilterPopup;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainInformationActivity extends BaseEyeActivity
        implements LoadMoreListView.OnLoadMoreListener {

    /**
     * Kept as an Activity reference for the anonymous listeners, which need a Context inside their
     * own scope.
     */
    private Activity mActivity = this;
    SpringView springView;
    LoadMoreListView listView;
    ImageView noContentIv;
    FrameLayout webLayout;
    TitleBar mTbTitleBar;
    LinearLayout all_weblayout;
    WebView web_modular_webview;
    FrameLayout fl_lodding;
    TextView Tv_webTitle;
    ImageView back;
    TextView title;
    MyCheckBox filter;
    ImageView search;
    ImageView mImgClose;
    TextView mCancel;
    RecyclerView historyRecycler;
    TextView clear;
    LinearLayout titleLayout;
    LinearLayout historyLayout;
    RelativeLayout titleLayout1;
    LinearLayout titleLayout2;
    ImageView mIvFgSearch;
    LinearLayout mLlFgSearch;
    EditText mEtSearch;
    /**
     * Set only when a list item is tapped. The share action sends this article address, not
     * whatever page the WebView has since moved to.
     */
    private String url = "";
    private String domain = "";
    /**
     * 1-based page sent to the server; page 1 replaces the adapter data and any higher page
     * appends to it.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private MainInformationAdapter adapter;
    private InformationFilterPopup filterPopup;
    /**
     * Null means no type filter, so getData leaves the infoTypeId parameter out.
     */
    private Integer infoTypeId;
    /**
     * Sent only when non-empty; cancelling search sets it to "" so the next load is unfiltered.
     */
    private String keywords;
    private static final String SEARCH_HISTORY = "INFORMATION_HISTORY";
    /**
     * In-memory copy of the history. getsearchhistory replaces it with a fresh ArrayList whenever
     * the stored string is non-empty.
     */
    private List<String> searchhistory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_main);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The domain read here is used later to build the article address on each list click.
        domain = (String) SharePreUtil.getData(this, AppConstant.DOMAIN, "");
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        filterPopup = new InformationFilterPopup(mActivity);
        // On API 23 and up the foreground dim set when the popup opened is cleared, and the
        // checkbox returns to its unchecked look, however the popup closed.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    springView.setForeground(null);
                }
                filter.setChecked(false);
                filter.setTextColor(Color.parseColor("#333333"));
            }
        });
        filterPopup.setFilterListener(new InformationFilterPopup.CheckFilterListener() {
            @Override
            public void select(boolean all, int id) {
                // Choosing "all" clears the filter. Any other choice stores its id, and the list
                // restarts at page 1 with the new filter.
                if (all) {
                    infoTypeId = null;
                } else {
                    infoTypeId = id;
                }
                currentPage = 1;
                getData();
                filterPopup.dismiss();
            }
        });
        mTbTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                // Same back order as the back view and the hardware back key: WebView history
                // first, then hide the web layer, else finish.
                if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                    web_modular_webview.goBack();
                } else {
                    if (all_weblayout.getVisibility() == View.VISIBLE) {
                        all_weblayout.setVisibility(View.GONE);
                        mTbTitleBar.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        //软键盘搜索监听
        setOnEditorActionListener();
        // initRecyclerView must run before getsearchhistory, which dereferences
        // searchHistoryAdapter and would fail while it is still null.
        initListView();
        initRecyclerView();
        getsearchhistory();
    }

    private void initListView() {
        // The SpringView setup is wrapped so a failure here is only printed, and the adapter,
        // listeners and first load below still run.
        try {
            // The pull-to-refresh listener is only attached on API 21 and up. On older devices a
            // pull does not reload; paging still works through the LoadMoreListView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                springView.setType(SpringView.Type.FOLLOW);
                springView.setListener(new OnFreshListener());
            }
            springView.setHeader(new DefaultHeader(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new MainInformationAdapter(mActivity);
        listView.setOnLoadMoreListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's own list, which matches the visible rows
                // because getData fills the adapter directly.
                MainInformationResponse.DataBean.ListBean bean = adapter.getBeanList().get(position);
                // The article address is HTTPS on the stored domain, with the item's id as the aid
                // query value.
                url = "https://" + domain + "/pages/informationx.html?aid=" + bean.getCommonHomepageInfoId();
                Tv_webTitle.setText(bean.getTitle());
                initWebView(url);
                // The loading overlay is shown only when the web layer was hidden. A tap while it
                // is already visible reloads without showing it again.
                if (all_weblayout.getVisibility() != View.VISIBLE) {
                    all_weblayout.setVisibility(View.VISIBLE);
                    fl_lodding.setVisibility(View.VISIBLE);
                    mTbTitleBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Loads page 1 as soon as the list is wired up.
        getData();
    }

    /**
     * One client is shared by every WebView that initWebView builds, so its isLoaded check reads
     * the activity field and not per-view state.
     */
    private SuperWebViewClient webViewClient;

    private void initWebView(String url) {
        // Each list click builds a fresh WebView. The previous one is detached from webLayout
        // and destroyed before the new one is added.
        if (web_modular_webview != null) {
            webLayout.removeView(web_modular_webview);
            web_modular_webview.stopLoading();
            web_modular_webview.destroy();
        }
        web_modular_webview = new WebView(mActivity);
        // Reset for each new WebView so onPageFinished runs imgReset once for this view's first
        // finished page.
        isLoaded = false;
        GloableWebUtils.initWebViewSettingsSupportMultiple(web_modular_webview);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_modular_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title == null)
                    return;
                // Page titles replace the title bar text; a null title leaves the previous text in
                // place.
                mTbTitleBar.setTitle(title);
            }
        });
        web_modular_webview.requestFocus();
        web_modular_webview.setWebViewClient(webViewClient);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // Android, so a page can call Android.jsCallAndroid() to open the share chooser.
        web_modular_webview.addJavascriptInterface(this,"Android");
        web_modular_webview.loadUrl(url, X5Util.setHeaders(mActivity));
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        web_modular_webview.setLayoutParams(frameParams);
        // Inserted at index 0, behind any other children of webLayout.
        webLayout.addView(web_modular_webview, 0);
    }

    private void setOnEditorActionListener() {
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置软键盘的搜索按钮
        mEtSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Becomes true when the typed text is already in the history, so a repeat search
                // does not add a duplicate entry.
                boolean flag = false;
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // An empty field does nothing, but the search action is still consumed by
                    // returning true below.
                    if (!mEtSearch.getText().toString().equals("")) {
                        keywords = mEtSearch.getText().toString();
                        if (searchhistory != null && searchhistory.size() > 0) {//判断是否有历史搜索记录,有则判断是否存在于搜索记录中，如果存在则不添加进搜索记录中
                            for (int i = 0; i < searchhistory.size(); i++) {
                                if (searchhistory.get(i).equals(mEtSearch.getText().toString())) {
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        if (flag == false){
                            searchhistory.add(keywords);
                            // The history is stored as the list's toString with spaces and
                            // brackets removed. That leaves comma-separated entries, which
                            // getsearchhistory splits back apart.
                            SharePreUtil.saveData(mActivity, SEARCH_HISTORY, searchhistory.toString().replace(" ", "").replace(" ", "").replace("[", "").replace("]", ""));
                        }
                        currentPage = 1;
                        // Reloads the history from storage so the adapter shows the newly added
                        // entry before the search runs.
                        getsearchhistory();
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears only while the field has text. Clearing through Img_close
                // hides it again through this callback.
                if (s.length() > 0) {
                    mImgClose.setVisibility(View.VISIBLE);
                } else {
                    mImgClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private NewSearchHistoryAdapter searchHistoryAdapter;

    private void initRecyclerView() {//初始化历史搜索的列表
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        searchHistoryAdapter = new NewSearchHistoryAdapter(mActivity);
        historyRecycler.setLayoutManager(manager);
        historyRecycler.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnClickListener(new NewSearchHistoryAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {//单个删除
                // The position comes from the adapter. This assumes the adapter and searchhistory
                // hold the same list, which getsearchhistory sets up by giving both the same
                // ArrayList.
                searchhistory.remove(position);
                //保存搜索历史
                if (searchhistory != null && searchhistory.size() > 0) {
                    SharePreUtil.saveData(mActivity, SEARCH_HISTORY, searchhistory.toString().replace(" ", "").replace(" ", "").replace("[", "").replace("]", ""));
                } else {
                    SharePreUtil.saveData(mActivity, SEARCH_HISTORY, "");
                    searchHistoryAdapter.setDatas(new ArrayList<String>());
                    searchHistoryAdapter.notifyDataSetChanged();
                }
                getsearchhistory();
            }

            @Override
            public void onTextClickListener(int position) {//单个搜索
                //保存搜索历史
                SharePreUtil.saveData(mActivity, SEARCH_HISTORY, searchhistory.toString().replace(" ", "").replace(" ", "").replace("[", "").replace("]", ""));
                //刷新历史搜索
                getsearchhistory();
                //把列表中选中的数据设置到搜索框和关键字中
                mEtSearch.setText(searchHistoryAdapter.getDatas().get(position));
                // Uses the tapped history entry as the keyword directly. Paging restarts at 1 so
                // the results replace the list.
                keywords = searchHistoryAdapter.getDatas().get(position);
                currentPage = 1;
                getData();
            }
        });
    }

    /**
     * 获得搜索历史
     */

    private void getsearchhistory() {//获取搜索历史，并设置到分组列表中
        // Returns early in effect when nothing is stored, keeping the current list and adapter
        // contents unchanged.
        String searchhistoryString = (String) SharePreUtil.getData(mActivity, SEARCH_HISTORY, "");
        if (searchhistoryString != null && !searchhistoryString.equals("")) {
            List<String> list = Arrays.asList(searchhistoryString.split(","));
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // later add and remove calls on searchhistory would throw on it.
            ArrayList<String> arrayList = new ArrayList<>(list);
            // The adapter and the field now share this one list instance.
            searchhistory = arrayList;
            searchHistoryAdapter.setDatas(arrayList);
            searchHistoryAdapter.notifyDataSetChanged();
        }
    }

    //点击事件
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回键退出当前的webView页数
                if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                    web_modular_webview.goBack();
                } else {
                    if (all_weblayout.getVisibility() == View.VISIBLE) {
                        all_weblayout.setVisibility(View.GONE);
                        mTbTitleBar.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.search://弹出输入框
                // Swaps the normal title row for the search row and shows the history list. A
                // second tap while the search row is visible does nothing.
                if (titleLayout1.getVisibility() == View.VISIBLE) {
                    titleLayout1.setVisibility(View.GONE);
                    titleLayout2.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.spring_view://点击空白收起筛选框
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                break;
            case R.id.cancel:
                keywords = "";
                // Only when the search row is open does cancel restore the title row and reload
                // page 1 without a keyword. Otherwise it only clears keywords.
                if (titleLayout2.getVisibility() == View.VISIBLE) {
                    titleLayout2.setVisibility(View.GONE);
                    titleLayout1.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);
                    currentPage = 1;
                    getData();
                }
                break;
            case R.id.Img_close://点击一键清除键盘内容
                mEtSearch.setText("");
                break;
        }
    }

    public void onViewClicked() {
        // Reads the checkbox state after the tap has toggled it: checked opens the popup below the
        // title layout, and unchecked closes it.
        if (filter.isChecked()) {

            filter.setTextColor(Color.parseColor("#1890FF"));
            //下拉框依附在标题栏下面
            filterPopup.showAsDropDown(titleLayout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The foreground dim is only set on API 23 and up, matching the API check in the
                // popup's dismiss listener that clears it.
                springView.setForeground(mActivity.getResources().getDrawable(R.color.menu_pop_foregruond));
            }
        } else {
            filterPopup.dismiss();
        }
    }


    private class OnFreshListener implements SpringView.OnFreshListener {
        @Override
        public void onRefresh() {
            currentPage = 1;
            getData();
        }

        @Override
        public void onLoadmore() {
            // SpringView's load-more only logs; paging is driven by LoadMoreListView through
            // onloadMore.
            LLog.w("onLoadmore");
        }
    }

    private void getData() {
        // Any load closes the web layer and the history list so the refreshed list is what the
        // user sees.
        if (all_weblayout.getVisibility() == View.VISIBLE) {
            all_weblayout.setVisibility(View.GONE);
            mTbTitleBar.setVisibility(View.GONE);
        }
        if (historyLayout.getVisibility() == View.VISIBLE) {
            historyLayout.setVisibility(View.GONE);
        }
        // Page and size go as strings. The keyword and the type filter are added only when set, so
        // the server sees one request shape for browsing, searching and filtering.
        GetRequest request = EasyHttp.get("/api/common/getHomepageList")
                .params("currentPage", currentPage + "")
                .params("pageSize", pageSize + "");
        if (!TextUtils.isEmpty(keywords)) {
            request.params("keywords", keywords);
        }
        if (infoTypeId != null) {
            request.params("infoTypeId", infoTypeId +"");
        }
        request.execute(new ExSimpleCallBack<MainInformationResponse>(mActivity) {

            @Override
            public void onSuccess(MainInformationResponse o) {
                // Page 1 replaces the list and toggles the empty-state image. Later pages only
                // append, so the empty image keeps its page-1 state.
                if (currentPage == 1) {
                    adapter.setData(o.getData().getList());
                    if (o.getData().getList() == null || o.getData().getList().size() < 1) {
                        noContentIv.setVisibility(View.VISIBLE);
                    } else {
                        noContentIv.setVisibility(View.GONE);
                    }
                } else {
                    adapter.addData(o.getData().getList());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // onloadMore raises the page before requesting it, so a failed load lowers it
                // again. If page 3 fails the page returns to 2, and the next load-more asks for 3
                // again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onCompleted() {
                // Runs after success or error: it stops the refresh and load-more indicators and
                // hides the article loading overlay.
                super.onCompleted();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    springView.onFinishFreshAndLoad();
                }
                listView.setLoadCompleted();
                fl_lodding.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shared between initWebView, which resets it, and SuperWebViewClient.onPageFinished, which
     * sets it.
     */
    private boolean isLoaded = false;

    //JS调用Android原生方法- 分享功能
    @JavascriptInterface
    public void jsCallAndroid() {
        showShare1();
    }

    // 分享
    private void showShare1() {
        // The chooser title is the site name from ResourcesManager, and the shared text is the
        // article address in url.
        ResourcesManager instace = ResourcesManager.getInstace(this);
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_TEXT, url);//添加分享内容
        share_intent = Intent.createChooser(share_intent, instace.getSite());
        startActivity(share_intent);
    }

    @Override
    public void onloadMore() {
        // The page is raised before the request; onError rolls it back if the load fails.
        currentPage++;
        getData();
    }

    private class SuperWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LLog.w("url  shouldOverrideUrlLoading   " + s);
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // The field is nulled in onDestroy, so a page that finishes after that returns here
            // without touching the views.
            if (web_modular_webview == null) {
                return;
            }
            LLog.w("onPageFinished,url:   " + s);
            // Hides the loading overlay shown on list click and makes the WebView visible.
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);
            LLog.w("--onPageFinished---: " + s);
            // isLoaded is reset by initWebView, so imgReset runs after the first page that
            // finishes loading in each WebView it builds.
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书校验失败时不继续加载
        }
    }

    @Override
    protected void onDestroy() {
        if (web_modular_webview != null) {
            // The WebView is detached from whatever parent it has before it is torn down, because
            // destroy is called on a view that is no longer attached.
            ViewParent parent = web_modular_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_modular_webview);
            }

            web_modular_webview.stopLoading();
            web_modular_webview.getSettings().setJavaScriptEnabled(false);
            web_modular_webview.clearHistory();
            web_modular_webview.clearView();
            web_modular_webview.clearCache(true);
            web_modular_webview.removeAllViews();
            web_modular_webview.destroy();
            // Cleared so the null check in onPageFinished sees that the view is gone.
            web_modular_webview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed while the WebView can go back or the web layer is open. Otherwise it
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键退出当前的webView页数
            if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                web_modular_webview.goBack();
                return true;
            }
            if (all_weblayout.getVisibility() == View.VISIBLE) {
                all_weblayout.setVisibility(View.GONE);
                mTbTitleBar.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
