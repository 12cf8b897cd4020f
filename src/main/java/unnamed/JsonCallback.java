package unnamed;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

/**
 * Gets the response body of a request as a JSONObject, or the error it ended with. Called on the
 * main thread.
 */
public interface JsonCallback {

    void onResponse(JSONObject response);

    void onError(ANError anError);
}
