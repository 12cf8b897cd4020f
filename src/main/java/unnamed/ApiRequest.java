package unnamed;

import com.androidnetworking.error.ANError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request: built by chaining (ApiClient.get/post, addHeader, the parameters, build()) and then
 * run with getAsObject or getAsJsonObject. It runs on a worker thread of ApiClient; the callback is
 * called on the main thread.
 */
public class ApiRequest {

    public static final int GET = 0;
    public static final int POST = 1;

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final int method;
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, String> queryParameters = new LinkedHashMap<>();
    private final Map<String, String> bodyParameters = new LinkedHashMap<>();
    private String jsonBody;
    private String userAgent;
    private CacheControl cacheControl;
    private OkHttpClient customClient;
    private Object tag;
    private TransferProgressListener progressListener;
    private TransferProgressListener uploadProgressListener;
    private String directory;
    private String fileName;
    private Call call;

    public ApiRequest(String url, int method) {
        this.url = url;
        this.method = method;
    }

    public ApiRequest addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public ApiRequest addQueryParameter(String key, String value) {
        queryParameters.put(key, value);
        return this;
    }

    public ApiRequest addBodyParameter(String key, String value) {
        bodyParameters.put(key, value);
        return this;
    }

    /**
     * Sends the object as the JSON body instead of the body parameters.
     */
    public ApiRequest addJsonBody(JSONObject jsonObject) {
        jsonBody = jsonObject == null ? null : jsonObject.toString();
        return this;
    }

    public ApiRequest build() {
        return this;
    }

    /**
     * Parses the body into type; with a ResponseHandler as the callback, the server's own status
     * decides which ApiCallback2 method gets it.
     */
    public <T> void getAsObject(final Class<T> type, final ApiCallback<T> callback) {
        ApiClient.runInBackground(() -> {
            try {
                String body = fetchBody();
                final T result = ApiClient.getParser().parse(body, type);
                ApiClient.runOnMainThread(() -> callback.onResponse(result));
            } catch (ANError anError) {
                ApiClient.runOnMainThread(() -> callback.onError(anError));
            } catch (RuntimeException e) {
                ANError parseError = new ANError(e);
                parseError.setErrorDetail("parseError");
                ApiClient.runOnMainThread(() -> callback.onError(parseError));
            }
        });
    }

    public void getAsJsonObject(final JsonCallback callback) {
        ApiClient.runInBackground(() -> {
            try {
                String body = fetchBody();
                final JSONObject result = new JSONObject(body);
                ApiClient.runOnMainThread(() -> callback.onResponse(result));
            } catch (ANError anError) {
                ApiClient.runOnMainThread(() -> callback.onError(anError));
            } catch (JSONException e) {
                ANError parseError = new ANError(e);
                parseError.setErrorDetail("parseError");
                ApiClient.runOnMainThread(() -> callback.onError(parseError));
            }
        });
    }

    /**
     * Runs the call and returns the body. A status of 400 or more is an error carrying the status
     * and the body; no response at all (or a URL that can't be called) is a connection error with
     * status 0.
     */
    private String fetchBody() throws ANError {
        Response response = null;
        try {
            response = NetworkClient.executeRequest(this);
            String body = response.body() != null ? response.body().string() : "";
            if (response.code() >= 400) {
                ANError serverError = new ANError(response.message());
                serverError.setErrorCode(response.code());
                serverError.setErrorBody(body);
                serverError.setErrorDetail("responseFromServerError");
                throw serverError;
            }
            return body;
        } catch (ANError anError) {
            if (anError.getErrorDetail() == null) {
                anError.setErrorDetail("connectionError");
            }
            throw anError;
        } catch (IOException | RuntimeException e) {
            ANError connectionError = new ANError(e);
            connectionError.setErrorDetail("connectionError");
            throw connectionError;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * The URL with the query parameters added.
     */
    public String getUrl() {
        if (queryParameters.isEmpty()) {
            return url;
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return urlBuilder.build().toString();
    }

    public int getMethod() {
        return method;
    }

    public Headers getHeaders() {
        return headers.build();
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public CacheControl getCacheControl() {
        return cacheControl;
    }

    public OkHttpClient getCustomClient() {
        return customClient;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The JSON body when one was added, otherwise the body parameters as a form.
     */
    public RequestBody getBody() {
        if (jsonBody != null) {
            return RequestBody.create(JSON_MEDIA_TYPE, jsonBody);
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * The body parameters as the parts of a multipart form, for an upload.
     */
    public RequestBody getRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public TransferProgressListener getProgressListener() {
        return progressListener;
    }

    public TransferProgressListener getUploadProgressListener() {
        return uploadProgressListener;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }
}
