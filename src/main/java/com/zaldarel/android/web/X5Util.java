package com.zaldarel.android.web;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.SharePreUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the X5 (Tencent TBS) WebViews, and the request headers every H5 page is loaded
 * with.
 */
public class X5Util {

    public static void initWebViewSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /** Gives the school's pages the login token as cookie "token". */
    public static void setCookieHeader(Context context, String token) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(AppConstant.getBaseUrl(context), GloableWebUtils.tokenCookie(token));
        cookieManager.flush();
    }

    /** The headers the school's H5 pages are requested with: the login token and the client type. */
    public static Map<String, String> setHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", (String) SharePreUtil.getData(context, AppConstant.TOKEN, ""));
        headers.put("client_type", "3");
        return headers;
    }

    /** Fits the images of the loaded page to its width. */
    public static void imgReset(WebView webView) {
        webView.loadUrl(GloableWebUtils.IMG_RESET_JS);
    }
}
