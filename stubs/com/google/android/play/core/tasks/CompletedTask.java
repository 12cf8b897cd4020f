/*
 * Part of the stand-in for Play Core's tasks (not served here): a task whose request is done. Each
 * listener is posted to the main thread, also when it is added after completion.
 */
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

final class CompletedTask<ResultT> extends Task<ResultT> {

    private final ResultT result;
    private final Exception exception;

    CompletedTask(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public ResultT getResult() {
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    @Override
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }
}
