/*
 * Stand-in for Firebase Crashlytics' internal Utils (firebase-crashlytics, not served here), for the
 * one member the tree calls: the body of the continuation that awaitEvenIfOnMainThread attaches to a
 * task, which counts the waiting latch down once the task has ended.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class Utils {

    private Utils() {
    }

    public static void _lambda$awaitEvenIfOnMainThread$0(CountDownLatch latch, Task<?> task) {
        latch.countDown();
    }
}
