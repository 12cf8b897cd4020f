package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdListener: what an ad reports while it loads and
 * is shown.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
