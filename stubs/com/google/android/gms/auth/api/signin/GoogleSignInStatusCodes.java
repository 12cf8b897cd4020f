/*
 * Stand-in for Google Sign-In's GoogleSignInStatusCodes (play-services-auth, not served here): the
 * status codes a sign-in can end with.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    /** The device could not reach the sign-in service. */
    public static final int NETWORK_ERROR = 7;
    /** The sign-in could not be completed for the chosen account. */
    public static final int SIGN_IN_FAILED = 12500;
    /** No account was chosen. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case NETWORK_ERROR:
                return "NETWORK_ERROR";
            case SIGN_IN_FAILED:
                return "Sign in failed";
            case SIGN_IN_CANCELLED:
                return "Sign in cancelled";
            default:
                return "Unknown status code: " + statusCode;
        }
    }
}
