package com.zaldarel.android.web;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

/**
 * Presents an X5 WebResourceRequest as an android.webkit one, for code written against the
 * system WebView (e.g. the web cache interceptor).
 */
public class WebResourceRequestAdapter implements WebResourceRequest {

    private final com.tencent.smtt.export.external.interfaces.WebResourceRequest x5Request;

    private WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest x5Request) {
        this.x5Request = x5Request;
    }

    public static WebResourceRequestAdapter adapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest x5Request) {
        return new WebResourceRequestAdapter(x5Request);
    }

    @Override
    public Uri getUrl() {
        return x5Request.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return x5Request.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return x5Request.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return x5Request.hasGesture();
    }

    @Override
    public String getMethod() {
        return x5Request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return x5Request.getRequestHeaders();
    }
}
