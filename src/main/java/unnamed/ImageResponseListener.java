/*
 * Receives the outcome of an image request: either the OkHttp response with its decoded Bitmap, or
 * an ANError.
 */
package unnamed;

import android.graphics.Bitmap;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface ImageResponseListener {

    void onResponse(Response response, Bitmap bitmap);

    void onError(ANError anError);

}
