// Stand-in for the OkGo library: a GET request sent with okhttp3 on an RxJava io thread; the
// callback runs on the Android main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
        } catch (IllegalArgumentException e) {
            finish(callback, new Response<T>(null, e), false);
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        builder.tag(tag);
        final Request request = builder.build();
        Schedulers.io().scheduleDirect(() -> {
            okhttp3.Response raw;
            Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
            try {
                raw = call.execute();
            } catch (IOException e) {
                if (!call.isCanceled()) {
                    finish(callback, new Response<T>(null, e), false);
                }
                return;
            }
            try (okhttp3.Response response = raw) {
                if (!response.isSuccessful()) {
                    IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                    finish(callback, new Response<T>(null, e), false);
                    return;
                }
                T body = callback.convertResponse(response);
                finish(callback, new Response<>(body, null), true);
            } catch (Throwable e) {
                if (!call.isCanceled()) {
                    finish(callback, new Response<T>(null, e), false);
                }
            }
        });
    }

    private static <T> void finish(final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
