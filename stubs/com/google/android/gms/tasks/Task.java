/*
 * Stand-in for the Task of Google Play services Tasks (com.google.android.gms:play-services-tasks),
 * which is not served here. A task holds the outcome of one piece of work; listeners run on the
 * main thread once it is complete.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The result; throws {@link RuntimeExecutionException} when the work failed. */
    public abstract TResult getResult();

    /** The result; throws the failure itself when it is of the given type. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** As {@link #addOnCompleteListener(OnCompleteListener)}, dropped once the activity is gone. */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    /** As {@link #addOnSuccessListener(OnSuccessListener)}, dropped once the activity is gone. */
    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
