/*
 * Shows the teaching answer list as a web page in one WebView shared through
 * GloableWebUtils.SuperWebview. Each instance moves that view into its own container when its view
 * is created or when it is shown again. Each move sets this fragment's client and loads the answer
 * list URL with X5Util headers. When a finished page's URL contains "added" or "details",
 * SuperWebViewClient opens ThH5ExamDetailActivity for a result, and a RESULT_OK reply reloads the
 * list. onDestroy destroys the shared view and sets it to null, so the next instance inflates a
 * new one.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.ThH5ExamDetailActivity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

import me.yokeyword.fragmentation.SupportFragment;

public class LoadThAnswerFragment extends SupportFragment {

    /**
     * Static, so it holds the container of whichever instance created or showed its view last.
     */
    public static FrameLayout fl_webContainer;
    /**
     * This instance's own container. The static field above is pointed at it, and onDestroyView
     * compares the two.
     */
    private FrameLayout mWebContainer;
    ImageView iv_no_content;
    TextView tv_frg_title;
    FrameLayout fl_lodding;
    boolean imgReset = false;
    private String mValue;
    private Activity mCtx;
    /**
     * Created once per instance and reused whenever the shared WebView is moved back into this
     * fragment.
     */
    private SuperWebViewClient webViewClient;

    public static LoadThAnswerFragment newInstance(String Value) {
        Bundle args = new Bundle();
        args.putString("/bundle/key", Value);
        LoadThAnswerFragment fragment = new LoadThAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the value from saved state when there is any, and from the arguments otherwise.
     */
    protected void init(Bundle savedInstanceState) {
        if (null == savedInstanceState)
            savedInstanceState = getArguments();
        if (null != savedInstanceState)
            mValue = savedInstanceState.getString("/bundle/key");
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_th_exams, container, false);
        ButterKnife.bind(this, view);
        // Found directly rather than through the ButterKnife binding, which binds only the other
        // three views.
        mWebContainer = (FrameLayout) view.findViewById(R.id.fl_webContainer);
        fl_webContainer = mWebContainer;
        tv_frg_title.setText("问答");
        // Inflated without a parent, so it can be attached to whichever container needs it. The
        // settings and cookie below are applied on every view creation, not only when the view is
        // new.
        if (null == GloableWebUtils.SuperWebview) {
            GloableWebUtils.SuperWebview = (WebView) getLayoutInflater().inflate(R.layout.layout_answe_webview, null);
        }
        GloableWebUtils.initWebViewSettings(GloableWebUtils.SuperWebview);
        // The cookie is built from the stored token, or from an empty string when no token is
        // saved.
        GloableWebUtils.setCookieHeader(mCtx, (String) SharePreUtil.getData(mCtx, AppConstant.TOKEN, ""));
        GloableWebUtils.SuperWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(s); //s是下载地址，使用默认浏览器下载
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can handle the URL, startActivity throws ActivityNotFoundException. It
                // is caught, so the download is skipped instead of crashing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Detaching comes first because an Android view that already has a parent cannot be added
        // to another ViewGroup.
        GloableWebUtils.detachSuperContainer();
        GloableWebUtils.attachContainer(fl_webContainer);
        if (null == webViewClient) {
            webViewClient = new SuperWebViewClient();
        }
        GloableWebUtils.SuperWebview.setWebViewClient(webViewClient);
        String urlStr = AppConstant.getBaseUrl(mCtx) + "/aroom/#/school/teaching/answer/list";
        GloableWebUtils.SuperWebview.loadUrl(urlStr, X5Util.setHeaders(mCtx));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //详情页返回   刷新列表
        if (resultCode == Activity.RESULT_OK && requestCode == 769) {
            String urlStr = AppConstant.getBaseUrl(mCtx) + "/aroom/#/school/teaching/answer/list";
            GloableWebUtils.SuperWebview.loadUrl(urlStr, X5Util.setHeaders(mCtx));
        }
    }

    /**
     * 双容器页面切换
     *
     * @param hidden true 隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LLog.w("onHiddenChanged  hidden:  " + hidden);
        // Nothing happens when the fragment is hidden. The web view stays where it is until a
        // visible instance takes it.
        if (hidden) {
            return;
        }
        fl_webContainer = mWebContainer;
        // If this container already shows the shared view, the move and reload are skipped. For
        // example, with two instances A and B: when A is shown after B had the view, this check
        // fails for A, so A takes the view back and reloads the list.
        if (mWebContainer.getChildCount() > 0 && mWebContainer.getChildAt(0) == GloableWebUtils.SuperWebview) {
            return;
        }

        // Another instance's onDestroy may have destroyed the shared view and set it to null, so a
        // new one is inflated and set up here.
        if (null == GloableWebUtils.SuperWebview) {
            GloableWebUtils.SuperWebview = (WebView) getLayoutInflater().inflate(R.layout.layout_answe_webview, null);
            GloableWebUtils.initWebViewSettings(GloableWebUtils.SuperWebview);
            GloableWebUtils.setCookieHeader(mCtx, (String) SharePreUtil.getData(mCtx, AppConstant.TOKEN, ""));
        }
        GloableWebUtils.detachSuperContainer();
        GloableWebUtils.attachContainer(mWebContainer);
        if (null == webViewClient) {
            webViewClient = new SuperWebViewClient();
        }
        GloableWebUtils.SuperWebview.setWebViewClient(webViewClient);
        String urlStr = AppConstant.getBaseUrl(mCtx) + "/aroom/#/school/teaching/answer/list";
        GloableWebUtils.SuperWebview.loadUrl(urlStr, X5Util.setHeaders(mCtx));
    }

    @Override
    public void onDestroyView() {
        // The field is cleared only if it still points to this container, so an instance that took
        // over the static field keeps its value.
        if (fl_webContainer == mWebContainer) {
            fl_webContainer = null;
        }
        mWebContainer = null;
        super.onDestroyView();
    }

    /**
     * 页面拦截
     */
    private class SuperWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            GloableWebUtils.imgReset(GloableWebUtils.SuperWebview);
            LLog.w("TAG", "onPageFinished:  " + url);
            // The finished URL is checked by substring. A URL with "added" or "details" anywhere
            // in it opens the detail screen, and any other page stays in the shared view.
            if (url.contains("added")|| url.contains("details")) {
                Intent intent = new Intent(mCtx, ThH5ExamDetailActivity.class);
                intent.putExtra("urlStr", url);
                intent.putExtra("title", "问答");
                startActivityForResult(intent, 769);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The shared view is torn down whichever container currently holds it, and it is removed
        // from its parent first. Setting the field to null makes the next onCreateView or
        // onHiddenChanged inflate a fresh view.
        if (null != GloableWebUtils.SuperWebview) {
            ViewParent parent = GloableWebUtils.SuperWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(GloableWebUtils.SuperWebview);
            }
            GloableWebUtils.SuperWebview.stopLoading();
            GloableWebUtils.SuperWebview.getSettings().setJavaScriptEnabled(false);
            GloableWebUtils.SuperWebview.clearHistory();
            GloableWebUtils.SuperWebview.clearView();
            GloableWebUtils.SuperWebview.removeAllViews();
            GloableWebUtils.SuperWebview.destroy();
            GloableWebUtils.SuperWebview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }
}
