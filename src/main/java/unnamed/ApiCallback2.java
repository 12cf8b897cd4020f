package unnamed;

/**
 * The outcomes of a request as ResponseHandler sorts them. Called on the main thread.
 */
public interface ApiCallback2<T> {

    /**
     * The server answered with status 200.
     */
    void onResponse(T response);

    /**
     * The server answered with another status (in the body or as the HTTP status), the
     * connection failed (code 0) or the body could not be read (code 0).
     */
    void onError(int code, String message, Object errorResponse);

    /**
     * The server had nothing to give: status 404, or no body.
     */
    void onEmpty(String message);
}
