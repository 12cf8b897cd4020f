/*
 * Stand-in for Play Core's tasks.RuntimeExecutionException (not served here): thrown by
 * Task.getResult() when the request failed, with the failure as its cause.
 */
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
