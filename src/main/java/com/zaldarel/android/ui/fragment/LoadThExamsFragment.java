/*
 * Hosts a homework-list web page inside one WebView that is kept in a static field of
 * GloableWebUtils and reused across view recreations. onCreateView builds that WebView once
 * (settings plus a token cookie), moves it into this fragment's container, installs
 * SuperWebViewClient and loads the list URL. When a finished page matches an exam pattern, the
 * client steps the WebView back and starts ThH5ExamDetailActivity with request code 768;
 * onActivityResult reloads the list when that activity returns RESULT_OK. onDestroy tears the
 * shared WebView down and nulls the static field, so the next onCreateView creates a new one.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.ThH5ExamDetailActivity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

import me.yokeyword.fragmentation.SupportFragment;

public class LoadThExamsFragment extends SupportFragment {


    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;


    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;

    @BindView(R.id.fl_webContainer)
    FrameLayout fl_webContainer;

    private Activity mCtx;

    private SuperWebViewClient webViewClient;

    private View rootView;

    /**
     * Bundle key used by newInstance, init and onSaveInstanceState.
     */
    private static final String KEY = "/bundle/key";
    private String mValue;

    public static LoadThExamsFragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString(KEY, value);
        LoadThExamsFragment fragment = new LoadThExamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prefers saved state over the creation arguments, so a value written by onSaveInstanceState
     * wins after recreation; if both are null, mValue keeps its previous value.
     */
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (bundle != null) {
            mValue = bundle.getString(KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY, mValue);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so a later call returns the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_th_exams, container, false);
        }
        try {
            // A view can have only one parent, so the cached root is removed from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);

            // mCtx was set in onAttach, which runs before onCreateView, so it can be used for the
            // token lookup here; the cookie is only set when the WebView is first created.
            if (GloableWebUtils.SuperWebview == null) {
                GloableWebUtils.SuperWebview = (WebView) getLayoutInflater().inflate(R.layout.layout_answe_webview, null);
                GloableWebUtils.initWebViewSettings(GloableWebUtils.SuperWebview);
                String token = (String) SharePreUtil.getData(mCtx, AppConstant.TOKEN, "");
                GloableWebUtils.setCookieHeader(mCtx, token);
            }
            // The shared WebView may still sit in another container, so it is detached before it
            // is attached to fl_webContainer.
            GloableWebUtils.detachSuperContainer();
            GloableWebUtils.attachContainer(fl_webContainer);
            if (webViewClient == null) {
                webViewClient = new SuperWebViewClient();
            }
            GloableWebUtils.SuperWebview.setWebViewClient(webViewClient);


            String url = AppConstant.getBaseUrl(mCtx) +
                    "/aroom/#/school/teaching/homework/list";
            GloableWebUtils.SuperWebview.loadUrl(url, X5Util.setHeaders(mCtx));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 768 matches the request code used in onPageFinished, so this branch runs only when the
        // detail activity returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 768) {
            if (webViewClient == null) {
                webViewClient = new SuperWebViewClient();
            }
            GloableWebUtils.SuperWebview.setWebViewClient(webViewClient);
            String url = AppConstant.getBaseUrl(mCtx) +
                    "/aroom/#/school/teaching/homework/list";
            GloableWebUtils.SuperWebview.loadUrl(url, X5Util.setHeaders(mCtx));
        }
    }


    /**
     * Opens exam pages in the detail activity and shows all other pages in place.
     */
    private class SuperWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("shouldOverrideUrlLoading1:  " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            GloableWebUtils.imgReset(GloableWebUtils.SuperWebview);

            // A URL containing "ordinary" is always diverted; one containing "marking" is diverted
            // only when the WebView has history. For example, ".../marking" as the first page has
            // nothing to go back to, so it is shown here instead.
            if (url.contains("ordinary") || ((url.contains("marking") || url.contains("editordinary"))
                    && GloableWebUtils.SuperWebview.canGoBack())) {
                // Going back leaves the list page in the shared WebView, so it is showing the list
                // when the detail activity closes.
                GloableWebUtils.SuperWebview.goBack();
                Bundle b = new Bundle();
                b.putString("urlStr", url);
                b.putString("title", "试卷");
                Intent intent = new Intent(mCtx, ThH5ExamDetailActivity.class);
                intent.putExtras(b);
                startActivityForResult(intent, 768);
                return;
            }

            GloableWebUtils.SuperWebview.setVisibility(WebView.VISIBLE);
            LLog.w("url-" + url);
        }
    }


    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy(). The static field is set to null
        // so that the next onCreateView does not reuse the destroyed instance.
        if (GloableWebUtils.SuperWebview != null) {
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
        // The activity is kept for building URLs, headers and intents, and is cleared in onDetach.
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }
}
