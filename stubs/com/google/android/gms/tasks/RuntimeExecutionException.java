/*
 * Stand-in for Google Play services Tasks' RuntimeExecutionException (not served here): thrown by
 * Task.getResult() when the work failed, with the failure as its cause.
 */
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
