package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Settings of the WebView cache that {@link WebViewHelper} keeps: where cached files go and how
 * much room they may take.
 */
public class WebViewConfig {

    public static class Builder {
        final Context context;
        File cacheDir;
        long cacheSize = 100 * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
            this.cacheDir = new File(this.context.getCacheDir(), "webview_cache");
        }
    }
}
