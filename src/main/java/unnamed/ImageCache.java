package unnamed;

import android.graphics.Bitmap;

/**
 * The image loader's bitmap cache, as LruBitmapCache serves it: bitmaps kept by URL.
 */
public final class ImageCache {

    private ImageCache() {
    }

    public interface ImageCacheListener {
        Bitmap getBitmap(String key);

        void putBitmap(String url, Bitmap bitmap);

        void evictBitmap(String url);

        void evictAllBitmap();
    }
}
