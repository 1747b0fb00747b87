package com.zaldarel.android.web;

import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Turns an android.webkit WebResourceResponse (e.g. from the web cache interceptor) into the X5
 * one an X5 WebViewClient returns.
 */
public class WebResourceResponseAdapter extends WebResourceResponse {

    private WebResourceResponseAdapter(android.webkit.WebResourceResponse response) {
        super(response.getMimeType(), response.getEncoding(), response.getData());
        if (response.getResponseHeaders() != null) {
            setResponseHeaders(response.getResponseHeaders());
        }
        if (response.getStatusCode() > 0 && !TextUtils.isEmpty(response.getReasonPhrase())) {
            setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
    }

    /** Null (let the WebView load the resource itself) when there is no response. */
    public static WebResourceResponseAdapter adapter(android.webkit.WebResourceResponse response) {
        return response == null ? null : new WebResourceResponseAdapter(response);
    }
}
