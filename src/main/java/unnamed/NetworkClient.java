/*
 * Builds and runs blocking OkHttp calls for ApiRequest objects through one shared static client,
 * and records timing and byte counts for each call. Each execute method copies the URL and headers
 * through applyHeaders, sets the method, body and cache control, stores the Call on the request,
 * runs it on the caller's thread and reports to ResponseMetrics and, for two of them,
 * DataUsageTracker. An IOException is wrapped in an ANError. initClient gives the shared client a
 * 10 MB disk cache, setLogLevel and setClient replace it, and per-request custom clients borrow
 * its cache.
 */
package unnamed;

import android.content.Context;
import android.net.TrafficStats;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Utility class for network operations
 */

public final class NetworkClient {

    /**
     * During class initialization client is still null, so getClient falls through to createClient
     * and gives a client with no cache and 60-second timeouts.
     */
    public static OkHttpClient client = getClient();

    private NetworkClient() {
    }

    /**
     * Fallback User-Agent for requests that set none; applyHeaders also writes it into the
     * request.
     */
    public static String userAgent = null;

    /**
     * A request's own User-Agent wins over the global one, and when the global one is used it is
     * also stored on the request.
     */
    public static void applyHeaders(Request.Builder rBuilder, ApiRequest request) {
        if (request.getUserAgent() != null) {
            rBuilder.addHeader("User-Agent", request.getUserAgent());
        } else if (userAgent != null) {
            request.setUserAgent(userAgent);
            rBuilder.addHeader("User-Agent", userAgent);
        }
        Headers mHeaders = request.getHeaders();
        if (mHeaders != null) {
            // headers() replaces every header added so far, including User-Agent, so that header
            // is added again unless the request's Headers already name it. This also covers the
            // global fallback, because the request now carries it.
            rBuilder.headers(mHeaders);
            if (request.getUserAgent() != null) {
                if (!mHeaders.names().contains("User-Agent")) {
                    rBuilder.addHeader("User-Agent", request.getUserAgent());
                }
            }
        }
    }


    public static void setLogLevel(HttpLoggingInterceptor.Level level) {
        // The new client is built from the current one, so its cache and timeouts are kept, but
        // each call stacks one more logging interceptor.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(level);
        client = getClient().newBuilder().addInterceptor(logging).build();
    }


    public static OkHttpClient getClient() {
        return client == null ? createClient() : client;
    }

    /**
     * Builds a default client with 60 second connect, read and write timeouts.
     */
    public static OkHttpClient createClient() {
        return new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }


    /**
     * Runs a GET only, wrapping the response body in a ProgressResponseBody through a network
     * interceptor so the request's progress listener sees bytes as they are read.
     */
    public static Response executeCached(final ApiRequest request) throws ANError {
        try {
            Request.Builder rBuilder = new Request.Builder().url(request.getUrl());
            applyHeaders(rBuilder, request);
            rBuilder = rBuilder.get();
            if (request.getCacheControl() != null) {
                rBuilder.cacheControl(request.getCacheControl());
            }
            Request okRequest = rBuilder.build();
            if (request.getCustomClient() != null) {
                // A custom client borrows the shared client's cache, so cached responses are
                // shared between both.
                request.setCall(request.getCustomClient().newBuilder()
                        .cache(client.cache())
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Response originalResponse = chain.proceed(chain.request());
                                return originalResponse.newBuilder()
                                        .body(new ProgressResponseBody(originalResponse.body(),
                                                request.getProgressListener()))
                                        .build();
                            }
                        }).build().newCall(okRequest));
            } else {
                request.setCall(client.newBuilder()
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Response originalResponse = chain.proceed(chain.request());
                                return originalResponse.newBuilder()
                                        .body(new ProgressResponseBody(originalResponse.body(),
                                                request.getProgressListener()))
                                        .build();
                            }
                        }).build().newCall(okRequest));
            }
            // getTotalRxBytes is a device-wide receive counter, so other traffic during the call
            // is counted too.
            long startTime = System.currentTimeMillis(), uploadedStartBytes = TrafficStats.getTotalRxBytes();
            Response response = request.getCall().execute();
            ResponseMetrics.saveResponse(response, request.getDirectory(), request.getFileName());
            long endTime = System.currentTimeMillis() - startTime;
            if (response.cacheResponse() == null) {
                long uploadedBytes, endBytes = TrafficStats.getTotalRxBytes();
                // Readings of 5,000,000 before and 5,040,000 after give 40,000 bytes. If either
                // reading is UNSUPPORTED, the body's contentLength is used instead, which can be
                // -1 when the length is unknown.
                if (uploadedStartBytes != TrafficStats.UNSUPPORTED && endBytes != TrafficStats.UNSUPPORTED) {
                    uploadedBytes = endBytes - uploadedStartBytes;
                } else {
                    uploadedBytes = response.body().contentLength();
                }
                DataUsageTracker.getInstance().recordUsage(uploadedBytes, endTime);
                // The upload size is -1 because a GET has no body.
                ResponseMetrics.record(request.getTag(), endTime, -1, response.body().contentLength(), false);
            } else {
                // A cache hit records zero downloaded bytes and only when the request has a tag.
                if (request.getTag() != null) {
                    ResponseMetrics.record(request.getTag(), endTime, -1, 0, true);
                }
            }
            return response;
        } catch (IOException ioe) {
            try {
                // On an I/O failure, the file at directory/fileName is deleted so a partial
                // download is not left behind.
                File f = new File(request.getDirectory() + File.separator + request.getFileName());
                if (f.exists()) f.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

            throw new ANError(ioe);
        }
    }

    public static Response executeRequest(ApiRequest request) throws ANError {
        RequestBody body = null;
        try {
            Request.Builder rBuilder = new Request.Builder().url(request.getUrl());
            applyHeaders(rBuilder, request);
            // Method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PATCH and 6 OPTIONS; any
            // other value leaves the builder's default GET.
            switch (request.getMethod()) {
                case 1:
                    body = request.getBody();
                    rBuilder = rBuilder.post(body);
                    break;
                case 2:
                    body = request.getBody();
                    rBuilder = rBuilder.put(body);
                    break;
                case 3:
                    body = request.getBody();
                    rBuilder = rBuilder.delete(body);
                    break;
                case 4:
                    rBuilder = rBuilder.head();
                    break;
                case 5:
                    body = request.getBody();
                    rBuilder = rBuilder.patch(body);
                    break;
                case 6:
                    rBuilder.method("OPTIONS", null);
                    break;
                case 0:
                    rBuilder = rBuilder.get();
                    break;
            }
            if (request.getCacheControl() != null) {
                rBuilder.cacheControl(request.getCacheControl());
            }
            Request okRequest = rBuilder.build();
            if (request.getCustomClient() != null) {
                // A custom client shares the default cache but, unlike executeCached, gets no
                // progress interceptor.
                request.setCall(request.getCustomClient().newBuilder().cache(client.cache()).build().newCall(okRequest));
            } else {
                request.setCall(client.newCall(okRequest));
            }
            long startTime = System.currentTimeMillis(), uploadedStartBytes = TrafficStats.getTotalRxBytes();
            Response response = request.getCall().execute();
            long endTime = System.currentTimeMillis() - startTime;
            long uploadedBytes = -1, endBytes;
            if (response.cacheResponse() == null) {
                endBytes = TrafficStats.getTotalRxBytes();
                if (uploadedStartBytes != TrafficStats.UNSUPPORTED && endBytes != TrafficStats.UNSUPPORTED) {
                    uploadedBytes = endBytes - uploadedStartBytes;
                } else {
                    uploadedBytes = response.body().contentLength();
                }
                DataUsageTracker.getInstance().recordUsage(uploadedBytes, endTime);
                // The upload size is the body length, or -1 when there is no body or its length is
                // 0.
                ResponseMetrics.record(request.getTag(), endTime,
                        body != null && body.contentLength() != 0 ? body.contentLength() : -1, response.body().contentLength(), false);
            } else {
                if (request.getTag() != null) {
                    // A null networkResponse means the reply came purely from cache, so both sizes
                    // are 0; otherwise the cache was revalidated and the request body size is
                    // still reported.
                    if (response.networkResponse() == null) {
                        ResponseMetrics.record(request.getTag(), endTime, 0, 0, true);
                    } else {
                        ResponseMetrics.record(request.getTag(), endTime,
                                body != null && body.contentLength() != 0 ? body.contentLength() : -1, 0, true);
                    }
                }
            }
            return response;
        } catch (IOException ioe) {
            throw new ANError(ioe);
        }
    }

    public static Response executePost(final ApiRequest request) throws ANError {
        try {
            Request.Builder rBuilder = new Request.Builder().url(request.getUrl());
            applyHeaders(rBuilder, request);
            // The length is read before wrapping in ProgressRequestBody, which reports upload
            // progress to the request's listener.
            RequestBody body = request.getRequestBody();
            long contentLength = body.contentLength();
            rBuilder = rBuilder.post(new ProgressRequestBody(body, request.getUploadProgressListener()));
            if (request.getCacheControl() != null) {
                rBuilder.cacheControl(request.getCacheControl());
            }
            Request okRequest = rBuilder.build();
            if (request.getCustomClient() != null) {
                request.setCall(request.getCustomClient().newBuilder().cache(client.cache()).build().newCall(okRequest));
            } else {
                request.setCall(client.newCall(okRequest));
            }
            long startTime = System.currentTimeMillis();
            Response response = request.getCall().execute();
            long endTime = System.currentTimeMillis() - startTime;
            // Metrics are recorded only for tagged requests, and this path does not update
            // DataUsageTracker.
            if (request.getTag() != null) {
                if (response.cacheResponse() == null) {
                    ResponseMetrics.record(request.getTag(), endTime, contentLength,
                            response.body().contentLength(), false);
                } else {
                    if (response.networkResponse() == null) {
                        ResponseMetrics.record(request.getTag(), endTime, 0, 0, true);
                    } else {
                        // A zero-length body is reported as -1 here, matching executeRequest.
                        ResponseMetrics.record(request.getTag(), endTime, contentLength == 0 ? -1 : contentLength,
                                0, true);
                    }

                }
            }
            return response;
        } catch (IOException ioe) {
            throw new ANError(ioe);
        }
    }

    public static void setClient(OkHttpClient client) {
        // Only later calls use the new client; calls already created keep the client they were
        // built from.
        NetworkClient.client = client;
    }

    public static void initClient(Context context) {
        // 10 * 1024 * 1024 gives a 10,485,760-byte cache named cache_an; this overwrites any
        // client set earlier by setLogLevel or setClient, so the order of those calls matters.
        client = new OkHttpClient().newBuilder()
                .cache(ResponseMetrics.createCache(context, 10 * 1024 * 1024, "cache_an"))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static void setUserAgent(String userAgent) {
        // Affects only requests built after the change that have no User-Agent of their own.
        NetworkClient.userAgent = userAgent;
    }
}
