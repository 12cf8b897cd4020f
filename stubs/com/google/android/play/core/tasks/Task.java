/*
 * Stand-in for the Task of Play Core (com.google.android.play:core, not served here): the outcome
 * of one request to the store; listeners run on the main thread once it is complete.
 */
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {

    public abstract boolean isSuccessful();

    /** The result; throws {@link RuntimeExecutionException} when the request failed. */
    public abstract ResultT getResult();

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);
}
