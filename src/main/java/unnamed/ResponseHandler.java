package unnamed;

import com.androidnetworking.error.ANError;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;

import org.json.JSONObject;

/**
 * Sorts a request's result into the ApiCallback2 outcomes by the server's status: the "status" of
 * a ServerResponse body, or the HTTP status of an error. 200 gives onResponse, 404 (or no body)
 * onEmpty, anything else onError.
 */
public class ResponseHandler<T> implements ApiCallback<T> {

    private final ApiCallback2<T> callback;

    public ResponseHandler(ApiCallback2<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(T response) {
        if (response == null) {
            callback.onEmpty("");
            return;
        }
        if (response instanceof ServerResponse) {
            ServerResponse serverResponse = (ServerResponse) response;
            int status = serverResponse.getStatus();
            if (status == Server.httpNotFoundCode) {
                callback.onEmpty(serverResponse.getMessage());
                return;
            }
            if (status != Server.httpOkCode) {
                callback.onError(status, serverResponse.getMessage(), response);
                return;
            }
        }
        callback.onResponse(response);
    }

    /**
     * The message is the "message" of a JSON error body, otherwise the error's detail.
     */
    @Override
    public void onError(ANError anError) {
        String message = anError.getErrorDetail();
        String body = anError.getErrorBody();
        if (body != null && !body.isEmpty()) {
            try {
                message = new JSONObject(body).optString("message", message);
            } catch (Exception e) {
                // not JSON: keep the detail
            }
        }
        if (anError.getErrorCode() == Server.httpNotFoundCode) {
            callback.onEmpty(message);
        } else {
            callback.onError(anError.getErrorCode(), message, body);
        }
    }
}
