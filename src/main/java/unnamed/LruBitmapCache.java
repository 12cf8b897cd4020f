/*
 * Keeps bitmaps keyed by URL in an LruCache whose limit is counted in bytes, evicting the least
 * recently used entries first. sizeOf charges each bitmap its row bytes times its height. For
 * example, a bitmap with 400 row bytes and 100 rows costs 40000 of the constructor's sizeInBytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageCache.ImageCacheListener {
    public LruBitmapCache(int sizeInBytes) {
        super(sizeInBytes);
    }

    @Override // unnamed.ImageCache.ImageCacheListener
    public void evictAllBitmap() {
        evictAll();
    }

    @Override // unnamed.ImageCache.ImageCacheListener
    public void evictBitmap(String url) {
        remove(url);
    }

    @Override // unnamed.ImageCache.ImageCacheListener
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override // unnamed.ImageCache.ImageCacheListener
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    @Override // android.util.LruCache
    public int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
