/*
 * Hosts an X5 web view that opens the answer-list page of the web app, sending the stored token as
 * a cookie and in the headers. When any page finishes loading, the fragment hides parts of that
 * page with a script. Pages whose address matches exam patterns are opened in
 * ThH5ExamDetailActivity instead. onCreateView binds the views and starts the load, while
 * onViewCreated restores the string argument, which onSaveInstanceState writes back under the same
 * key.
 */
package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.ThH5ExamDetailActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.X5Util;

import me.yokeyword.fragmentation.SupportFragment;

public class LoadExamsFragment extends SupportFragment {
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;

    private String mValue;
    private H5payWebViewClient payWebViewClient;

    /**
     * The value goes under "/bundle/key", the same key that init and onSaveInstanceState use, so
     * all three must stay in step.
     */
    public static LoadExamsFragment newInstance(String value) {
        LLog.w("newInstance");
        final Bundle args = new Bundle();
        args.putString("/bundle/key", value);
        LoadExamsFragment fragment = new LoadExamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected void init(@Nullable Bundle savedInstanceState) {
        LLog.w("init");
        // Saved state wins over the creation arguments, so a value saved before a restart replaces
        // the one passed to newInstance.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        mValue = bundle.getString("/bundle/key");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("/bundle/key", mValue);
        LLog.w("onSaveInstanceState");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_th_exams, container, false);
        // Binding must come before the next lines, which use web_modular_webview and would
        // otherwise see an unset field.
        ButterKnife.bind(this, view);
        payWebViewClient = new H5payWebViewClient();
        web_modular_webview.setWebViewClient(payWebViewClient);
        X5Util.initWebViewSettings(web_modular_webview);
        // The cookie is set before loadUrl so that the very first request already carries the
        // token.
        X5Util.setCookieHeader(getContext(), (String) SharePreUtil.getData(getContext(), AppConstant.TOKEN, ""));
        String urlString = AppConstant.BASE_URL + "/myroom/#/Answer/list";
        web_modular_webview.loadUrl(urlString, X5Util.setHeaders(getContext()));
        return view;
    }

    /**
     * Injects a script that sets a localStorage flag and hides the first element of each of three
     * page classes. It runs after every page finish, so each newly loaded page gets the same
     * treatment.
     */
    private void imgReset() {
        //这是一句JS脚本 用于控制H5页面不显示
        web_modular_webview.loadUrl("javascript:(function(){" +
                "var localStorage = window.localStorage;" +
                "localStorage.setItem('appAdapt ','true');" +
                "var foot = document.getElementsByClassName('ant-layout-header')[0];" +
                "foot.style.display = 'none';" +
                "var foot2 = document.getElementsByClassName('drawer-handle')[0];" +
                "foot2.style.display = 'none';" +
                "var foot3 = document.getElementsByClassName('index_copyright-2c8dn')[0];" +
                "foot3.style.display = 'none';" +
                "})()");
    }

    private class H5payWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            imgReset();
            // The loading overlay gives way to the web view only once a page has finished, which
            // keeps a half-drawn page hidden.
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);

            // Any address containing "examH5" matches, but "readOver" matches only when there is
            // history to go back to. For example, ".../readOver/5" loaded first is just logged. On
            // a match, the web view steps back so the list stays in place, and the address is
            // passed as "urlStr" to the detail screen.
            if (url.contains("examH5") || (url.contains("readOver") && web_modular_webview.canGoBack())) {
                web_modular_webview.goBack();
                Bundle bundle = new Bundle();
                bundle.putString("urlStr", url);
                bundle.putString("title", "试卷");
                AppTools.startForwardActivity(getActivity(), ThH5ExamDetailActivity.class, bundle, false);
            } else {
                LLog.w("url-" + url);
            }
        }
    }

}
