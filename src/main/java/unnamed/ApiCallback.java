package unnamed;

import com.androidnetworking.error.ANError;

/**
 * Gets the parsed response of a request, or the error it ended with. Called on the main thread.
 */
public interface ApiCallback<T> {

    void onResponse(T response);

    void onError(ANError anError);
}
