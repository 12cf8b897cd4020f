/*
 * Receives either the bitmap of an image load or its networking error.
 */
package unnamed;

import android.graphics.Bitmap;

import com.androidnetworking.error.ANError;

public interface ImageLoadCallback {
    public void onSuccess(Bitmap bitmap);
    public void onError(ANError error);
}
