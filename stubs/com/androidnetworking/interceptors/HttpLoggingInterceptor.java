// Stand-in for Fast Android Networking's com.androidnetworking.interceptors.HttpLoggingInterceptor
// (the library is not served): an OkHttp interceptor that logs each call at the chosen level.
package com.androidnetworking.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";

    public enum Level {
        /** No logs. */
        NONE,
        /** Request and response lines. */
        BASIC,
        /** Lines and headers. */
        HEADERS,
        /** Lines, headers and bodies. */
        BODY
    }

    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor() {
    }

    public HttpLoggingInterceptor(Level level) {
        setLevel(level);
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        Log.d(TAG, "--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            Log.d(TAG, request.headers().toString());
        }
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - startNs) / 1_000_000L;
        Log.d(TAG, "<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            Log.d(TAG, response.headers().toString());
        }
        if (level == Level.BODY && response.body() != null) {
            // peekBody leaves the body unread for the caller.
            ResponseBody peeked = response.peekBody(1024 * 1024);
            Log.d(TAG, peeked.string());
        }
        return response;
    }
}
