/*
 * Stand-in for Google Play services Tasks' Tasks (not served here): the stand-in services in stubs/
 * answer at once, so they hand back tasks made complete here.
 */
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new CompletedTask<>(null, e);
    }
}
