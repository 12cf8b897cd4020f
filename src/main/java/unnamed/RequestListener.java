/*
 * Callback that receives either the HTTP response with its parsed data or a networking error.
 */
package unnamed;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface RequestListener<T> {

    void onResponse(Response response, T data);

    void onError(ANError anError);
}
