package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network's AudienceNetworkAds, the SDK's entry point. The
 * network's servers can't be reached here: every ad of this stand-in loads at once on the main
 * thread, unless a test has called setFailLoads(true), when every load reports an error.
 */
public final class AudienceNetworkAds {
    private static volatile boolean failLoads;
    private static volatile boolean skipVideos;

    private AudienceNetworkAds() {
    }

    /** Nothing to set up: the stand-in has no servers to reach. */
    public static void initialize(Context context) {
    }

    /** For tests: while true, every ad load of this network fails with "No fill". */
    public static void setFailLoads(boolean fail) {
        failLoads = fail;
    }

    /** For tests: while true, a shown rewarded video is closed before its end, so it gives no reward. */
    public static void setSkipVideos(boolean skip) {
        skipVideos = skip;
    }

    static boolean videosSkipped() {
        return skipVideos;
    }

    static boolean loadsFail() {
        return failLoads;
    }

    static AdError noFill() {
        return new AdError("No fill");
    }

    /** The SDK reports on the main thread, after the call that started the work has returned. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
