package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for Google Mobile Ads' RewardedAd, as its load callback receives it: holds the
 * callback its showing reports to. Nothing in this stand-in loads or shows one.
 */
public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }
}
