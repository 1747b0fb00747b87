// Stand-in for the OkGo library: entry point of a small okhttp3-based client (GET with callbacks).
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient client;
    private String clientTrustKey;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Nothing here needs the application; kept for the callers' start-up call. */
    public OkGo init(Application app) {
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** The shared client, built again when the JVM's trust store setting changes. */
    public synchronized OkHttpClient getOkHttpClient() {
        String path = System.getProperty("javax.net.ssl.trustStore");
        String key = path == null ? "" : path + "@" + new File(path).lastModified();
        if (client == null || !key.equals(clientTrustKey)) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            clientTrustKey = key;
        }
        return client;
    }
}
