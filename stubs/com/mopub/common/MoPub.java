package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MoPub SDK's entry point, MoPub. The network's servers can't be reached here:
 * every MoPub ad of this stand-in loads at once on the main thread, unless a test has called
 * setFailLoads(true), when every load fails with no fill. The activity lifecycle calls have
 * nothing to do here.
 */
public final class MoPub {
    private static volatile boolean initialized;
    private static volatile boolean failLoads;

    private MoPub() {
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
            SdkInitializationListener listener) {
        post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });
    }

    /** For tests: while true, every MoPub ad load fails with no fill. */
    public static void setFailLoads(boolean fail) {
        failLoads = fail;
    }

    /** Whether loads fail now (read by the stand-in's ad classes). */
    public static boolean loadsFail() {
        return failLoads;
    }

    /** The SDK reports on the main thread, after the call that started the work has returned. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
