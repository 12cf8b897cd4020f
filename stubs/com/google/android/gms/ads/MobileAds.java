package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' MobileAds, the SDK's entry point. The network's servers can't
 * be reached here: an ad of this stand-in loads at once on the main thread, unless a test has
 * called setFailLoads(true), when every load fails with no fill.
 */
public final class MobileAds {
    private static volatile boolean failLoads;

    private MobileAds() {
    }

    /** For tests: while true, every ad load fails with no fill. */
    public static void setFailLoads(boolean fail) {
        failLoads = fail;
    }

    static boolean loadsFail() {
        return failLoads;
    }
}
