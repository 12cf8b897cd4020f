package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import okhttp3.Cache;
import okhttp3.Response;

/**
 * Helpers of NetworkClient: the HTTP cache, saving a download to a file and recording how long a
 * tagged request took and how many bytes it moved.
 */
public final class ResponseMetrics {

    private ResponseMetrics() {
    }

    public static Cache createCache(Context context, int maxCacheSize, String uniqueName) {
        return new Cache(new File(context.getCacheDir(), uniqueName), maxCacheSize);
    }

    /**
     * Writes the response body to dirPath/fileName, creating the directory when needed.
     */
    public static void saveResponse(Response response, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (InputStream is = response.body().byteStream();
             OutputStream os = new FileOutputStream(file)) {
            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        }
    }

    /**
     * -1 for a size means it is not known.
     */
    public static void record(Object tag, long timeTakenInMillis, long bytesSent, long bytesReceived,
                              boolean isFromCache) {
        Logger2.debug("request %s: %d ms, sent %d, received %d, from cache %s", tag,
                timeTakenInMillis, bytesSent, bytesReceived, isFromCache);
    }
}
