/*
 * Shows a paged two-column grid of shop items from "/api/shop/getShopListByCondition", with a cart
 * badge and an in-app web layer stacked over the grid. Taps on the sort popup, the category popup,
 * the keyword box, pull-to-refresh and load-more all set shared query fields (sortType,
 * shopClassifyId, keywords, currentPage) and then call getData, which reads them to build one
 * request. Past keywords are saved in SharedPreferences as one comma-joined string and read back
 * into searchhistory and its adapter by getsearchhistory. Tapping an item or a menu entry stores a
 * page address in url and builds a fresh WebView for it; url is also the text sent by the share
 * chooser. Back handling walks the WebView history first, then hides the web layer, and only then
 * leaves the screen.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginUserEntity;
import com.zaldarel.android.entity.MainShopResponse;
import com.zaldarel.android.entity.ShoppingEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.MainShopAdapter;
import com.zaldarel.android.ui.adapter.NewSearchHistoryAdapter;
import com.zaldarel.android.ui.popupwindows.MainClassifyFilterPopup;
import com.zaldarel.android.ui.popupwindows.MainShopFilterPopup;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.widget.PopupWindowCompat;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen that owns the shop list, its filters and search box, the cart badge and the web layer; it
 * also serves as the JavaScript bridge object named "Android".
 */
public class MainShopActivity extends BaseEyeActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_choose_main_classify)
    TextView tv_choose_main_classify;
    @BindView(R.id.iv_choose_main_classify)
    ImageView iv_choose_main_classify;
    @BindView(R.id.ll_choose_main_classify)
    LinearLayout ll_choose_main_classify;
    @BindView(R.id.tv_choose_classify)
    TextView tv_choose_classify;
    @BindView(R.id.iv_choose_classify)
    ImageView iv_choose_classify;
    @BindView(R.id.ll_choose_classify)
    LinearLayout ll_choose_classify;
    @BindView(R.id._iv_choose_shopping)
    ImageView _iv_choose_shopping;
    @BindView(R.id.tv_shopping_count)
    TextView tv_shopping_count;


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.no_content_iv)
    ImageView noContentIv;
    @BindView(R.id.srf)
    SmartRefreshLayout mSrf;
    @BindView(R.id.history_recycler)
    RecyclerView historyRecycler;
    @BindView(R.id.history_layout)
    LinearLayout historyLayout;
    @BindView(R.id.image_more)
            ImageView mImageMore;
    @BindView(R.id.clear)
    TextView clear;


    /**
     * Category popup; its select callback sets shopClassifyId and reloads from page 1.
     */
    private MainShopFilterPopup filterPopup;
    private MainShopAdapter adapter;
    private NewSearchHistoryAdapter searchHistoryAdapter;
    private MainClassifyFilterPopup mClassifyFilterPopup;

    /**
     * Sort key from the sort popup; getData sends it only when it is non-empty.
     */
    private String sortType;
    /**
     * Search text sent as "keyword"; an empty or null value drops the parameter, so the list is
     * not filtered by text.
     */
    private String keywords;
    /**
     * Category filter; null means every category, because getData sends shopClassifyId only when
     * this is non-null.
     */
    private Integer shopClassifyId;
    private Activity mActivity = MainShopActivity.this;
    /**
     * Address of the page last opened in the web layer; onResume compares it with the WebView's
     * current URL, and showShare1 sends it as the shared text.
     */
    private String url = "https://test.shop.example/shop/item.html?itemid=733006";
    private String domain = "";
    /**
     * One-based page number read by getData; 1 replaces the grid contents and any higher value
     * appends to them.
     */
    private int currentPage = 1;
    /**
     * Page size sent with each request; a later page that returns fewer rows than this ends
     * load-more.
     */
    private int pageSize = 20;
    /**
     * SharedPreferences key under which the comma-joined keyword history is stored.
     */
    private static final String SEARCH_HISTORY = "MAIN_SHOP_HISTORY";
    /**
     * In-memory copy of the keyword history; getsearchhistory replaces it with a new list each
     * time it runs.
     */
    private List<String> searchhistory = new ArrayList<>();
    @BindView(R.id.ll_title)
    LinearLayout titleLayout;

    @BindView(R.id.mLlFgSearch)
    LinearLayout mLlFgSearch;
    @BindView(R.id.mIvFgSearch)
    ImageView mIvFgSearch;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mImgClose)
    ImageView mImgClose;
    @BindView(R.id.ll_title1)
    LinearLayout titleLayout1;
    @BindView(R.id.ll_title2)
    LinearLayout titleLayout2;
    @BindView(R.id.webLayout)
    FrameLayout webLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    /**
     * Running total shared with countStr, which adds to it; shoppingCartList sets it to 0 before
     * each count.
     */
    private int counter = 0;
    /**
     * One client instance, created lazily, is given to every WebView this screen builds.
     */
    private SuperWebViewClient webViewClient;
    /**
     * Set once the first page finishes loading, so GloableWebUtils.imgReset runs a single time per
     * activity, even when initWebView later replaces the WebView.
     */
    private boolean isLoaded = false;
    /**
     * Address/order menu; it is built on first use and then reused.
     */
    PopupWindowCompat popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_main);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        domain = (String) SharePreUtil.getData(MainShopActivity.this, AppConstant.DOMAIN, "");
        String token = (String) SharePreUtil.getData(MainShopActivity.this, AppConstant.TOKEN, "");
        // The token is handed to GloableWebUtils as a cookie header before any page loads.
        GloableWebUtils.setCookieHeader(MainShopActivity.this, token);

        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_modular_webview.setWebViewClient(webViewClient);
        // Exposes this activity's @JavascriptInterface methods to page scripts as the global
        // object "Android".
        web_modular_webview.addJavascriptInterface(MainShopActivity.this, "Android");
        filterPopup = new MainShopFilterPopup(mActivity);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_choose_classify.setBackground(mActivity.getResources().getDrawable(R.drawable.ic_arrow_lightgray));
                tv_choose_classify.setTextColor(mActivity.getResources().getColor(R.color.textColor_333));
            }
        });
        filterPopup.setFilterListener(new MainShopFilterPopup.CheckFilterListener() {
            @Override
            public void select(boolean isAll, String shoptypename, int shopTypeId) {
                // The "all" choice clears the category filter instead of storing its id.
                if (isAll) {
                    shopClassifyId = null;
                } else {
                    shopClassifyId = shopTypeId;
                }
                // Any filter change restarts from page 1 so the grid is replaced, not appended.
                currentPage = 1;
                filterPopup.dismiss();
                getData();
                tv_choose_classify.setText(shoptypename);
            }
        });
        mClassifyFilterPopup = new MainClassifyFilterPopup(this);
        mClassifyFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_choose_main_classify.setBackground(mActivity.getResources().getDrawable(R.drawable.ic_arrow_lightgray));
                tv_choose_main_classify.setTextColor(mActivity.getResources().getColor(R.color.textColor_333));
            }
        });
        mClassifyFilterPopup.setFilterListener(new MainClassifyFilterPopup.CheckFilterListener() {
            @Override
            public void select(String sortType, String selectName) {
                // The listener parameter shadows the field, so the field is set through
                // MainShopActivity.this.
                MainShopActivity.this.sortType = sortType;
                tv_choose_main_classify.setText(selectName);
                currentPage = 1;
                getData();

            }
        });
        mSrf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before loading; if the request fails, getData's onError steps
                // the page back so the next load-more asks for the same page again.
                currentPage++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets to page 1, so getData replaces the whole grid.
                currentPage = 1;
                getData();
            }


        });
        // Order matters here: initListView calls getData, which reads webLayout and historyLayout,
        // and getsearchhistory needs the adapter that initRecyclerView creates.
        initZongHe();
        setOnEditorActionListener();
        initListView();
        initRecyclerView();
        getsearchhistory();
        shoppingCartList();

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                // Left-title press follows the same order as the back key: WebView history first,
                // then hide the web layer, then finish.
                if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                    web_modular_webview.goBack();
                } else {
                    // With no web history left, a visible web layer is hidden so the grid shows
                    // again; only when the grid is already showing does the press close the
                    // screen.
                    if (webLayout.getVisibility() == View.VISIBLE) {
                        webLayout.setVisibility(View.GONE);
                        mTitleBar.setVisibility(View.GONE);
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

    }

    //地址与订单弹窗
    private void showOrderAddressDialog() {
        // The popup and its click handlers are built only once; later calls just show it again.
        if (popupWindow == null) {
            popupWindow = new PopupWindowCompat(this);
            final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_layout_address_order, null);
            inflate.findViewById(R.id.LL_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Opens the address page on the saved domain in a new WebView; storing it in
                    // url also makes it the text that showShare1 shares.
                    url = "https://" + domain + "/shop/my/address.html";
                    initWebView(url);
                    // The layer, title bar and loading overlay are turned on only when the layer
                    // is hidden; onPageFinished and getData's onCompleted hide the overlay again.
                    if (webLayout.getVisibility() != View.VISIBLE) {
                        webLayout.setVisibility(View.VISIBLE);
                        mTitleBar.setVisibility(View.VISIBLE);
                        fl_lodding.setVisibility(View.VISIBLE);
                    }

                }
            });
            inflate.findViewById(R.id.LL_Order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    url = "https://" + domain + "/shop/my/order.html";
                    initWebView(url);
                    if (webLayout.getVisibility() != View.VISIBLE) {
                        webLayout.setVisibility(View.VISIBLE);
                        mTitleBar.setVisibility(View.VISIBLE);
                        fl_lodding.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Restores full window opacity when the menu closes, undoing the 0.7 dim set before it
            // was shown.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            popupWindow.setContentView(inflate);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Guards against dimming again or showing twice while the menu is already open.
        if (!popupWindow.isShowing()) {
            backgroundAlpha(0.7f);
            popupWindow.showAsDropDown(mImageMore);
        }
    }

    @Override
    protected void onResume() {
        shoppingCartList();
        // Hides the web layer when the WebView has moved away from the page last opened, for
        // example after a link or redirect; a WebView with no URL yet is left alone.
        if (web_modular_webview != null && web_modular_webview.getUrl() != null && !web_modular_webview.getUrl().equals(url)) {
            webLayout.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
        }

        super.onResume();
    }

    private void shoppingCartList() {

        // Fetches cart contents for project id "14"; errors are only logged, so the badge keeps
        // its last state.
        EasyHttp.get("/api/order/shoppingCartList").params("projectid", "14")
                .execute(new SimpleCallBack<ShoppingEntity>() {
                    @Override
                    public void onError(ApiException e) {

                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }


                    @Override
                    public void onSuccess(ShoppingEntity listShopResponse) {
                        LLog.w("shoppingCartList---：  " + listShopResponse);
                        // Reset before counting, because countStr adds to this field rather than
                        // starting from zero.
                        counter = 0;
                        if (listShopResponse != null && listShopResponse.getData() != null && !TextUtils.isEmpty(listShopResponse.getData().getShoppingCart())) {
                            // The cart arrives as one string, and each "goodsUrl" occurrence
                            // counts as one item; for a string holding it three times, counter
                            // ends at 3.
                            counter = countStr(listShopResponse.getData().getShoppingCart(), "goodsUrl");
                            LLog.w("");

                        }
                        LLog.w("count-----:  " + counter);
                        // A zero count hides the badge with INVISIBLE, so it keeps its layout
                        // space.
                        if (counter == 0) {
                            tv_shopping_count.setVisibility(View.INVISIBLE);
                        } else {
                            tv_shopping_count.setVisibility(View.VISIBLE);
                            tv_shopping_count.setText("" + counter);
                        }

                    }

                });
    }

    /**
     * Counts occurrences of key by adding 1 to the counter field for each match and recursing on
     * the text after that match; the result includes whatever counter held beforehand. For origin
     * "x goodsUrl y goodsUrl" and counter 0: first match gives 1, the rest " y goodsUrl" gives 2,
     * then " " has no match and the total returned is 2. A null origin would throw.
     */
    public int countStr(String origin, String key) {
        if (origin.indexOf(key) == -1) {
            return 0;
        } else if (origin.indexOf(key) != -1) {
            counter++;
            // Skips past the whole match, so overlapping occurrences are not counted twice.
            origin = origin.substring(origin.indexOf(key) + key.length());
            // The return value of the recursive call is ignored; the count builds up only in the
            // counter field.
            countStr(origin, key);
            return counter;
        } else {
            return 0;
        }
    }

    private void initListView() {
        adapter = new MainShopAdapter(mActivity);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MainShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, MainShopResponse.DataBean.ListBean bean) {
                // Builds the item page from the tapped row's shop id and the saved domain, then
                // opens it in a fresh WebView.
                url = "https://" + domain + "/shop/item.html?itemid=" + bean.getShopId();
                initWebView(url);
                if (webLayout.getVisibility() != View.VISIBLE) {
                    webLayout.setVisibility(View.VISIBLE);
                    mTitleBar.setVisibility(View.VISIBLE);
                    fl_lodding.setVisibility(View.VISIBLE);
                }

            }
        });

        // First load of page 1, using whatever filters are set at this point (none on a fresh
        // start).
        getData();
    }

    private void initWebView(String url) {
        if (web_modular_webview != null) {
            // The previous WebView is taken out of the layout and destroyed before a new one is
            // made, so each opened page starts with an empty back history.
            webLayout.removeView(web_modular_webview);
            web_modular_webview.destroy();
        }

        // A new WebView gets the same cookie header, settings, client and "Android" bridge that
        // onCreate set on the first one.
        web_modular_webview = new WebView(mActivity);
        String token = (String) SharePreUtil.getData(MainShopActivity.this, AppConstant.TOKEN, "");
        GloableWebUtils.setCookieHeader(MainShopActivity.this, token);
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_modular_webview.setWebViewClient(webViewClient);
        web_modular_webview.addJavascriptInterface(MainShopActivity.this, "Android");
        // Page titles are copied into the title bar; a null title leaves the previous one in
        // place.
        web_modular_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title == null) {
                    return;
                }
                mTitleBar.setTitle(title);
            }
        });
        // The request headers come from X5Util.setHeaders and are sent with this first load.
        web_modular_webview.loadUrl(url, X5Util.setHeaders(mActivity));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        web_modular_webview.setLayoutParams(layoutParams);
        // Index 0 places the WebView behind any other children of webLayout, since a FrameLayout
        // draws later children on top.
        webLayout.addView(web_modular_webview, 0);
    }

    private void initZongHe() {

        ll_choose_main_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a popup turns its arrow and label to the active colour; the popup's
                // dismiss listener turns them back to grey.
                mClassifyFilterPopup.showAsDropDown(titleLayout);
                iv_choose_main_classify.setBackground(mActivity.getResources().getDrawable(R.drawable.ic_arrow_blue));
                tv_choose_main_classify.setTextColor(mActivity.getResources().getColor(R.color.textColot_student));
            }
        });
        ll_choose_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.showAsDropDown(titleLayout);
                iv_choose_classify.setBackground(mActivity.getResources().getDrawable(R.drawable.ic_arrow_blue));
                tv_choose_classify.setTextColor(mActivity.getResources().getColor(R.color.textColot_student));

            }
        });
        _iv_choose_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart icon opens H5ShoppingCourseActivity; onResume refreshes the badge when
                // this screen comes back.
                AppTools.startForwardActivity(MainShopActivity.this,
                        H5ShoppingCourseActivity.class, false);
            }
        });
        mImageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrderAddressDialog();
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        if (mActivity == null) {
            return;
        }
        // Window-wide alpha, from 0.0 to 1.0, used to dim the whole screen behind the popup menu.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // FLAG_DIM_BEHIND is added on each call and never cleared; only the alpha changes between
        // 0.7 and 1.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    private void setOnEditorActionListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text.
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
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty search is consumed but does nothing.
                    if (mEtSearch.getText().toString().equals("")) {

                    } else {
                        boolean flag = false;
                        // Looks for an exact match, so a repeated keyword is searched again but
                        // not stored twice.
                        if (searchhistory != null && searchhistory.size() > 0) {
                            // 重复搜索
                            for (int i = 0; i < searchhistory.size(); i++) {
                                if (searchhistory.get(i).equals(mEtSearch.getText().toString())) {
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        keywords = mEtSearch.getText().toString();
                        // New keywords are appended and the whole list is saved as one string:
                        // ["shoe", "bag"] prints as "[shoe, bag]", and stripping spaces and
                        // brackets leaves "shoe,bag", which getsearchhistory splits on commas.
                        if (!flag) {
                            searchhistory.add(keywords);
                            SharePreUtil.saveData(mActivity, SEARCH_HISTORY,
                                    searchhistory.toString().replace(" ", "").replace(" ", "").replace("[", "").replace("]", ""));     //保存历史搜索记录
                        }
                        // A keyword search restarts at page 1; getsearchhistory reloads the list
                        // from storage before the request goes out.
                        currentPage = 1;
                        getsearchhistory();
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initRecyclerView() {
        //创建线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        searchHistoryAdapter = new NewSearchHistoryAdapter(mActivity);
        historyRecycler.setLayoutManager(manager);
        historyRecycler.setAdapter(searchHistoryAdapter);

        searchHistoryAdapter.setOnClickListener(new NewSearchHistoryAdapter.OnClickListener() {

            @Override
            public void onClickListener(int pos) {
                // Removes the entry by position, then saves the rest, or "" when none are left, so
                // the stored string stays the same as the in-memory list.
                searchhistory.remove(pos);
                if (searchhistory != null && searchhistory.size() > 0) {
                    SharePreUtil.saveData(mActivity, SEARCH_HISTORY,
                            searchhistory.toString().replace(" ", "").replace(" ", "").replace("[", "").replace("]", ""));
                } else {
                    SharePreUtil.saveData(mActivity, SEARCH_HISTORY, "");
                }
                getsearchhistory();

            }

            @Override
            public void onTextClickListener(int pos) {

                // Re-saves the unchanged list, reloads it, then runs the tapped keyword as a new
                // search from page 1.
                SharePreUtil.saveData(mActivity, SEARCH_HISTORY,
                        searchhistory.toString().replace(" ", "").replace(" ", "").replace("[", "").replace("]", ""));
                //重新更新list
                getsearchhistory();
                //改变EditText里面的内容
                mEtSearch.setText(searchHistoryAdapter.getDatas().get(pos));
                //数据初始化
                keywords = searchHistoryAdapter.getDatas().get(pos);
                // Reset so the results of the history keyword replace the grid.
                currentPage = 1;
                getData();

            }
        });
    }

    private void getsearchhistory() {
        String searchdata = (String) SharePreUtil.getData(mActivity, SEARCH_HISTORY, "");
        // An empty or missing stored value clears both searchhistory and the adapter.
        if (searchdata == null || searchdata.equals("")) {
            ArrayList<String> emptyList = new ArrayList<>();
            searchhistory = emptyList;
            searchHistoryAdapter.setDatas(emptyList);
            searchHistoryAdapter.notifyDataSetChanged();
        } else {
            // Rebuilds the list from the comma-joined string; for "shoe,bag" it becomes ["shoe",
            // "bag"], held in a new ArrayList so the remove calls elsewhere do not throw.
            ArrayList<String> list = new ArrayList<>(Arrays.asList(searchdata.split(",")));
            searchhistory = list;
            searchHistoryAdapter.setDatas(list);
            searchHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife binds these four ids to this single handler.
     */
    @OnClick({R.id.Img_close, R.id.search, R.id.back, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing the box also clears keywords, but the grid is not reloaded until the next
            // search, refresh or filter change.
            case R.id.Img_close:
                keywords = "";
                mEtSearch.setText("");
                break;
            case R.id.back:
                if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                    web_modular_webview.goBack();
                } else {
                    if (webLayout.getVisibility() == View.VISIBLE) {
                        webLayout.setVisibility(View.GONE);
                        mTitleBar.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
                break;


            // Switches the title from the plain bar to the search bar and shows the history list;
            // getData hides the history again when it runs.
            case R.id.search:
                if (titleLayout1.getVisibility() == View.VISIBLE) {
                    titleLayout1.setVisibility(View.GONE);
                    titleLayout2.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Leaving search clears the keyword and reloads page 1 unfiltered by text, but only
            // when the search bar was the one showing.
            case R.id.cancel:
                keywords = "";
                if (titleLayout2.getVisibility() == View.VISIBLE) {
                    titleLayout2.setVisibility(View.GONE);
                    titleLayout1.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);

                    currentPage = 1;
                    getData();
                }
                break;
        }
    }

    private void getData() {
        // Any list load also hides the web layer and the history list, so the grid becomes
        // visible.
        if (webLayout.getVisibility() == View.VISIBLE) {
            webLayout.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
        }
        if (historyLayout.getVisibility() == View.VISIBLE) {
            historyLayout.setVisibility(View.GONE);
        }

        // The query always carries the page and page size; keyword, category and sort are added
        // only when set.
        GetRequest request = EasyHttp.get("/api/shop/getShopListByCondition").params("currentPage", "" + currentPage)
                .params("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(keywords)) {
            request.params("keyword", keywords);
        }
        if (shopClassifyId != null) {
            request.params("shopClassifyId", "" + shopClassifyId);
        }
        if (!TextUtils.isEmpty(sortType)) {
            request.params("sortType", sortType);
        }
        request.execute(new ExSimpleCallBack<MainShopResponse>(mActivity) {

            @Override
            public void onSuccess(MainShopResponse response) {
                // Page 1 replaces the adapter data and shows the empty-state image when the list
                // is null or empty.
                if (currentPage == 1) {
                    adapter.setData(response.getData().getList());
                    if (response.getData().getList() != null && response.getData().getList().size() >= 1) {
                        noContentIv.setVisibility(View.GONE);
                    } else {
                        noContentIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A short later page marks the end, so load-more stops; a short page 1 does
                    // not do this.
                    if (response.getData().getList().size() < pageSize) {
                        mSrf.finishLoadMoreWithNoMoreData();
                    }
                    adapter.addData(response.getData().getList());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Steps the page back after a failed load-more so the same page is requested
                // again; page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both spinners are stopped whatever the result, and the web loading overlay is
                // hidden.
                mSrf.finishLoadMore();
                mSrf.finishRefresh();
                fl_lodding.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Called from page script as Android.jsCallAndroid() and opens the system share sheet for url.
     */
    @JavascriptInterface
    public void jsCallAndroid() {
        //在这里执行java代码
        showShare1();
    }

    /*
     *  调用系统默认的分享面板，不用自己设计分享面板
     * */
    private void showShare1() {
        // 分享文本
        ResourcesManager resourcesManager = ResourcesManager.getInstace(this);
        // A plain-text send intent carrying the current url; the chooser title comes from
        // ResourcesManager.getSite().
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_TEXT, url);//添加分享内容
        //创建分享的Dialog
        share_intent = Intent.createChooser(share_intent, resourcesManager.getSite());
        // Uses the chooser intent built just above, so the system lists every app that can take
        // the text.
        startActivity(share_intent);

    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before it is stopped and destroyed, and the field
        // is set to null so later callbacks skip it.
        if (web_modular_webview != null) {
            ViewParent parent = web_modular_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_modular_webview);
            }
            // Loading is stopped and JavaScript turned off first, so no page script runs while
            // history, views and content are cleared.
            web_modular_webview.stopLoading();
            web_modular_webview.getSettings().setJavaScriptEnabled(false);
            web_modular_webview.clearHistory();
            web_modular_webview.clearView();
            web_modular_webview.removeAllViews();
            web_modular_webview.destroy();
            web_modular_webview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key goes to WebView history first, then hides a visible web layer; in both
        // cases the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (web_modular_webview != null && web_modular_webview.canGoBack()) {

                web_modular_webview.goBack();
                return true;

            } else {
                if (webLayout.getVisibility() == View.VISIBLE) {
                    webLayout.setVisibility(View.GONE);
                    mTitleBar.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        // With the grid already showing, the key falls through to the default handling, which
        // closes the screen.
        return super.onKeyUp(keyCode, event);

    }

    /**
     * One client shared by every WebView on this screen; its fields therefore keep their values
     * when initWebView makes a new WebView.
     */
    private class SuperWebViewClient extends WebViewClient {
        private boolean isWeixinpayying = false;
        private LoginUserEntity mLoginUserEntity;


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            // Payment links are given to the system as an ACTION_VIEW intent; if no app handles
            // them, a toast is shown and the WebView still does not load the link.
            if (url.contains("weixin://wap/pay?")) {
                isWeixinpayying = true;
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    isWeixinpayying = false;
                    e.printStackTrace();
                    ToastUtils.makeText(MainShopActivity.this, "微信支付失败", Toast.LENGTH_LONG).show();
                    return true;
                }
            } else {
                // Links that contain both "platformapi" and "startApp" are parsed as intent: URIs
                // and launched outside the WebView.
                if (url.contains("platformapi") && url.contains("startApp")) {
                    try {
                        // Clearing the component and selector and adding BROWSABLE means the
                        // parsed intent resolves only through browsable intent filters, not to one
                        // fixed activity.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // A parse or launch failure shows a toast; the link is consumed either
                        // way.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.makeText(MainShopActivity.this, "打开应用失败", Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else {
                    // Learn center and detail pages leave the shop for MainActivity, unless a
                    // payment hand-off happened earlier.
                    if (!isWeixinpayying && (url.contains("learn/center") || url.contains("learn/detail"))) {

                        AppTools.startForwardActivity(MainShopActivity.this,
                                MainActivity.class, true);
                        return true;

                    } else {
                        // Every other URL, including ones containing "diliater", goes to the
                        // default handling.
                        if (url.contains("diliater")) {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LLog.w("onPageFinished,url:   " + url);
            // The loading overlay is hidden and the current WebView shown on every finished page,
            // including redirects.
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);

            LLog.w("--onPageFinished---: " + url);
            // Image reset runs only after the first finished page in the activity's life.
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page does not show.
            handler.cancel();
        }

    }
}
