package com.zaldarel.android.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaldarel.android.constant.AppConstant;

/**
 * Helpers for the app's android.webkit WebViews, and the one shared WebView (SuperWebview) that
 * several screens move into their own container while they are shown.
 */
public class GloableWebUtils {

    public static WebView SuperWebview;

    /** Script that keeps images inside the page width (and their height in proportion). */
    static final String IMG_RESET_JS = "javascript:(function(){var objs=document.getElementsByTagName('img');"
            + "for(var i=0;i<objs.length;i++){objs[i].style.maxWidth='100%';objs[i].style.height='auto';}})()";
    /** The same, but the height given by the page is kept. */
    private static final String IMG_RESET_WIDTH_JS = "javascript:(function(){var objs=document.getElementsByTagName('img');"
            + "for(var i=0;i<objs.length;i++){objs[i].style.maxWidth='100%';}})()";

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
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /** Settings as initWebViewSettings, and pages may open new windows. */
    public static void initWebViewSettingsSupportMultiple(WebView webView) {
        initWebViewSettings(webView);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /** Gives the school's pages the login token as cookie "token". */
    public static void setCookieHeader(Context context, String token) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(AppConstant.getBaseUrl(context), tokenCookie(token));
        cookieManager.flush();
    }

    /** The cookie "token" for the school's pages (also used by X5Util). */
    static String tokenCookie(String token) {
        return "token=" + (TextUtils.isEmpty(token) ? "" : token) + "; path=/";
    }

    /** Fits the images of the loaded page to its width. */
    public static void imgReset(WebView webView) {
        webView.loadUrl(IMG_RESET_JS);
    }

    /** Fits the images of the loaded page to its width without changing their height. */
    public static void imgResetFalse(WebView webView) {
        webView.loadUrl(IMG_RESET_WIDTH_JS);
    }

    /** Shows the shared WebView in the container, filling it. */
    public static void attachContainer(ViewGroup container) {
        if (SuperWebview == null || container == null || SuperWebview.getParent() == container) {
            return;
        }
        container.addView(SuperWebview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the shared WebView out of the container it is in. */
    public static void detachSuperContainer() {
        if (SuperWebview == null) {
            return;
        }
        ViewParent parent = SuperWebview.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(SuperWebview);
        }
    }
}
