// Stand-in for the EasyHttp library: an okhttp3 interceptor that lets a subclass add parameters
// to each request (added to the query string), told which ones the request asked for.
package com.zhouyou.http.interceptor;

import com.zhouyou.http.request.BaseRequest;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor> implements Interceptor {
    private final ThreadLocal<BaseRequest<?>> current = new ThreadLocal<>();

    /** Returns the map with the parameters to add. */
    public abstract TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap);

    /** Whether the request being sent asked for a timestamp. */
    public boolean isTimeStamp() {
        BaseRequest<?> request = current.get();
        return request != null && request.isTimeStamp();
    }

    /** No request here asks for the token as a parameter (it travels in the common headers). */
    public boolean isAccessToken() {
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        current.set(request.tag(BaseRequest.class));
        TreeMap<String, String> added;
        try {
            added = dynamic(new TreeMap<String, String>());
        } finally {
            current.remove();
        }
        if (added == null || added.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> entry : added.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
