/*
 * Lets a WebView take resources from an OkHttp client backed by a disk cache. A caller passes each
 * request to interceptRequest or interceptUrl. load fetches it only when the URL's extension is in
 * CACHED_TYPES and init has already built the client. A null result lets the WebView load the
 * resource itself; otherwise the body streams to the WebView with a MIME type taken from the
 * extension.
 */
package unnamed;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves a game's static files (scripts, styles, images, sounds) to its WebView from a disk cache,
 * fetching each once through OkHttp; pages and other requests go to the WebView as usual.
 */
public class WebViewHelper {

    private static final Set<String> CACHED_TYPES = new HashSet<>(Arrays.asList(
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "mp3", "ogg", "wav",
            "woff", "woff2", "ttf", "json"));

    private static WebViewHelper instance;

    private OkHttpClient client;

    public static synchronized WebViewHelper getInstance() {
        if (instance == null) {
            instance = new WebViewHelper();
        }
        return instance;
    }

    public void init(WebViewConfig.Builder builder) {
        client = new OkHttpClient.Builder()
                .cache(new Cache(builder.cacheDir, builder.cacheSize))
                .build();
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        // Only GET requests go through the cache; for any other method the WebView loads the
        // resource itself.
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return load(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse interceptUrl(String url) {
        return load(url, new HashMap<>());
    }

    private WebResourceResponse load(String url, Map<String, String> headers) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // Null is returned before init, for URLs without an extension, and for any type outside
        // the set, such as page.html. The extension is lower-cased, so IMG.PNG still matches png.
        if (client == null || extension == null || !CACHED_TYPES.contains(extension.toLowerCase())) {
            return null;
        }
        try {
            Request.Builder request = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            // execute blocks, so the fetch runs on whichever thread called the intercept method.
            Response response = client.newCall(request.build()).execute();
            // A failed status or a missing body closes the response and returns null, so the
            // WebView tries the URL itself.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            // The body stream is left open for the WebView to read. UTF-8 is passed as the
            // encoding for every type, including binary ones, and unknown extensions fall back to
            // application/octet-stream.
            return new WebResourceResponse(mimeType != null ? mimeType : "application/octet-stream",
                    "UTF-8", response.body().byteStream());
        } catch (Exception e) {
            Logger2.error("WebViewHelper: " + e.getMessage());
            return null;
        }
    }
}
