package com.facebook.ads;

/**
 * Part of the stand-in for Facebook Audience Network: the load step and state that InterstitialAd
 * and RewardedVideoAd share. Loading reports onAdLoaded (or, while
 * AudienceNetworkAds.setFailLoads(true), onError) on the main thread; a loaded ad can be shown once.
 */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    L listener;
    private boolean loaded;
    private boolean destroyed;

    void load(L listener) {
        this.listener = listener;
        loaded = false;
        AudienceNetworkAds.post(() -> {
            if (destroyed) {
                return;
            }
            if (AudienceNetworkAds.loadsFail()) {
                if (listener != null) {
                    listener.onError(this, AudienceNetworkAds.noFill());
                }
            } else {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            }
        });
    }

    /** True (and the ad no longer loaded) when a loaded ad may be shown now. */
    boolean takeForShow() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        return true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
