/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: only the members the
 * app calls, built on the real okhttp3. Setting the JVM property "okhttputils.server" (e.g.
 * http://127.0.0.1:8080) sends every request to that server, keeping the path and query of the
 * URL written in the code; the request goes through that server as an HTTP proxy, so a path with
 * "//" reaches it whole.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    public static final String SERVER_PROPERTY = "okhttputils.server";

    private static OkHttpClient client;
    private static String clientServer;
    private static Handler mainHandler;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        String server = System.getProperty(SERVER_PROPERTY, "");
        if (client == null || !server.equals(clientServer)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS);
            if (!server.isEmpty()) {
                HttpUrl url = HttpUrl.parse(server);
                builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(url.host(), url.port())));
            }
            client = builder.build();
            clientServer = server;
        }
        return client;
    }

    /** Callbacks run on the main thread, as the library delivers them. */
    public static void runOnMain(Runnable r) {
        synchronized (OkHttpUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    /** The written URL, or its path and query on the server the property names. */
    public static String target(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        int slash = url.indexOf('/', start < 0 ? 0 : start + 3);
        String rest = slash < 0 ? "/" : url.substring(slash);
        return server.replaceAll("/+$", "") + rest;
    }
}
