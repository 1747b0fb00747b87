// Stand-in for the EasyHttp library: the common part of a request. It is sent with okhttp3 on an
// RxJava io thread and the result is handed to the callback on the Android main thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpHeaders;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();

    private final String url;
    private String baseUrl;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final JsonObject json = new JsonObject();
    private final HttpHeaders headers = new HttpHeaders();
    private int retryCount;
    private boolean timeStamp;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** The base of this request alone, in place of EasyHttp's. */
    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    /** Adds a member to the JSON object body (a GET carries no body: its members go to the query). */
    public R json(String key, Object value) {
        json.add(key, toJson(value));
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** How many more times a request that failed on I/O is sent again. */
    public R retryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return (R) this;
    }

    /** Names the cache entry; nothing is cached since no cache mode is set. */
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    /** Asks a BaseDynamicInterceptor to add a timestamp parameter. */
    public R timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return (R) this;
    }

    public boolean isTimeStamp() {
        return timeStamp;
    }

    /** The HTTP method; a request is a GET unless a subclass says otherwise. */
    protected String method() {
        return "GET";
    }

    /** The body of the request, or null for none. */
    protected RequestBody body() {
        return null;
    }

    /** Whether params go to the query string (else the body carries them). */
    protected boolean paramsInQuery() {
        return true;
    }

    private Request buildRequest() {
        String base = baseUrl != null ? baseUrl : EasyHttp.getBaseUrl();
        String full = url;
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            // blanks around the path are dropped, as okhttp does when it resolves a link
            String path = url == null ? "" : url.trim();
            full = (base == null ? "" : base.replaceAll("/+$", "")) + "/" + path.replaceAll("^/+", "");
        }
        HttpUrl httpUrl = HttpUrl.parse(full);
        if (httpUrl == null) {
            throw new IllegalArgumentException("无效的请求地址: " + full);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (paramsInQuery()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if ("GET".equals(method())) {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), jsonText(entry.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        HttpHeaders all = EasyHttp.getInstance().getCommonHeaders();
        all.put(headers);
        for (Map.Entry<String, String> entry : all.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        builder.method(method(), body());
        builder.tag(BaseRequest.class, this);
        return builder.build();
    }

    /** Sends the request, trying again on I/O failure as retryCount allows. */
    protected Response send() throws ApiException {
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            throw new ApiException(e, ApiException.UNKNOWN, e.getMessage());
        }
        IOException failure = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try {
                Response response = EasyHttp.getInstance().getOkHttpClient().newCall(request).execute();
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    ApiResult.timeStamp = date.getTime();
                }
                return response;
            } catch (IOException e) {
                failure = e;
                if (isCertificateFailure(e)) {
                    break;
                }
            }
        }
        throw toApiException(failure);
    }

    /** Sends the request and turns the whole body into the callback's type. */
    protected Object call(Type type, CallBack<?> callBack, Handler main) throws Exception {
        try (Response response = send()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(null, response.code(), errorMessage(body, response));
            }
            if (type == String.class) {
                return dataText(body);
            }
            if (type == Object.class) {
                return body;
            }
            Object value;
            try {
                value = GSON.fromJson(body, type);
            } catch (JsonParseException e) {
                throw new ApiException(e, ApiException.PARSE_ERROR, "数据解析错误");
            }
            if (value == null) {
                throw new ApiException(null, ApiException.PARSE_ERROR, "数据解析错误");
            }
            return value;
        }
    }

    protected void deliver(CallBack<?> callBack, Object value) {
        ((CallBack<Object>) callBack).onSuccess(value);
    }

    public <T> Disposable execute(final CallBack<T> callBack) {
        final Type type = callBack.getType();
        final Handler main = new Handler(Looper.getMainLooper());
        final CompositeDisposable disposable = new CompositeDisposable();
        callBack.onStart();
        disposable.add(Single.fromCallable(() -> call(type, callBack, main))
                .subscribeOn(Schedulers.io())
                .subscribe((value, error) -> main.post(() -> {
                    if (disposable.isDisposed()) {
                        return;
                    }
                    if (error == null) {
                        deliver(callBack, value);
                    } else {
                        callBack.onError(toApiException(error));
                    }
                    callBack.onCompleted();
                })));
        return disposable;
    }

    private static JsonElement toJson(Object value) {
        if (value == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            return new JsonParser().parse(value.toString());
        }
        return GSON.toJsonTree(value);
    }

    /** A String callback gets the "data" of an answer as text (the callers read its fields); other bodies whole. */
    private static String dataText(String body) {
        try {
            JsonElement element = new JsonParser().parse(body);
            if (element.isJsonObject() && element.getAsJsonObject().has("data")
                    && !element.getAsJsonObject().get("data").isJsonNull()) {
                return jsonText(element.getAsJsonObject().get("data"));
            }
        } catch (JsonParseException ignored) {
            // not JSON: the body as it is
        }
        return body;
    }

    private static String jsonText(JsonElement element) {
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static String errorMessage(String body, Response response) {
        try {
            JsonElement element = new JsonParser().parse(body);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                for (String name : new String[]{"message", "msg"}) {
                    JsonElement field = object.get(name);
                    if (field != null && field.isJsonPrimitive() && !field.getAsString().isEmpty()) {
                        return field.getAsString();
                    }
                }
            }
        } catch (JsonParseException ignored) {
            // not JSON: the HTTP reason is used
        }
        String reason = response.message();
        return reason == null || reason.isEmpty() ? "HTTP " + response.code() : reason;
    }

    private static boolean isCertificateFailure(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SSLException || t instanceof CertificateException) {
                return true;
            }
        }
        return false;
    }

    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (isCertificateFailure(e)) {
            return new ApiException(e, ApiException.SSL_ERROR, "证书验证失败");
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, ApiException.TIMEOUT_ERROR, "网络连接超时，请检查网络");
        }
        if (e instanceof IOException) {
            return new ApiException(e, ApiException.NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        return new ApiException(e, ApiException.UNKNOWN, e == null || e.getMessage() == null ? "未知错误" : e.getMessage());
    }
}
