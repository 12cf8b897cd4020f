/*
 * Stand-in for Play Core's tasks.Tasks (not served here): the store stand-ins answer at once, so
 * they hand back tasks made complete here.
 */
package com.google.android.play.core.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new CompletedTask<>(result, null);
    }

    public static <ResultT> Task<ResultT> forException(Exception e) {
        return new CompletedTask<>(null, e);
    }
}
