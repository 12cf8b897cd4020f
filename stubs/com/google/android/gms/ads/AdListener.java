package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: what an InterstitialAd reports while it loads and
 * is shown. Each method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
