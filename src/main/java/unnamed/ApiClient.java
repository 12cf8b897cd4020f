package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Entry point of the app's requests: ApiClient.get(url) or post(url), then the builder methods of
 * ApiRequest. Requests run on a pool of worker threads; their callbacks run on the main thread.
 */
public final class ApiClient {

    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ApiClient");
        thread.setDaemon(true);
        return thread;
    });

    private static Handler mainHandler;

    private static GsonParser parser;

    private ApiClient() {
    }

    /**
     * Makes okHttpClient the client of every request; one without a cache gets a 10 MB cache in
     * the app's cache directory.
     */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        if (okHttpClient != null && okHttpClient.cache() == null) {
            okHttpClient = okHttpClient.newBuilder()
                    .cache(ResponseMetrics.createCache(context.getApplicationContext(), 10 * 1024 * 1024, "cache_an"))
                    .build();
        }
        if (okHttpClient == null) {
            NetworkClient.initClient(context.getApplicationContext());
        } else {
            NetworkClient.setClient(okHttpClient);
        }
    }

    public static void setParser(GsonParser gsonParser) {
        parser = gsonParser;
    }

    public static ApiRequest get(String url) {
        return new ApiRequest(url, ApiRequest.GET);
    }

    public static ApiRequest post(String url) {
        return new ApiRequest(url, ApiRequest.POST);
    }

    /**
     * The parser set by setParser, or a plain Gson one before that.
     */
    static GsonParser getParser() {
        if (parser == null) {
            parser = new GsonParser(new Gson());
        }
        return parser;
    }

    static void runInBackground(Runnable task) {
        executor.execute(task);
    }

    static synchronized void runOnMainThread(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
