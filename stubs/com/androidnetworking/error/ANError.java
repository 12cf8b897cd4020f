// Stand-in for Fast Android Networking's com.androidnetworking.error.ANError (the library is not
// served): the error a request ends with, with the members the project's code calls.
package com.androidnetworking.error;

public class ANError extends Exception {

    private String errorBody;

    private int errorCode = 0;

    private String errorDetail;

    public ANError() {
    }

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    /**
     * What kind of failure: "connectionError", "responseFromServerError" or "parseError".
     */
    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    /**
     * The HTTP status of a server error; 0 when no response came.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }
}
