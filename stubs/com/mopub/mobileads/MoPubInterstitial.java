/*
 * The activity and ad unit id given to the constructor are ignored, and show() only posts the two
 * callbacks, whereas the real interstitial uses them to request its ad and opens a screen to
 * display it.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MoPub;

/**
 * Stand-in for the MoPub SDK's MoPubInterstitial. Loading reports onInterstitialLoaded (or,
 * while MoPub.setFailLoads(true), onInterstitialFailed) on the main thread, to the listener set
 * at that time. A loaded ad can be shown once: it reports onInterstitialShown, then
 * onInterstitialDismissed.
 */
public class MoPubInterstitial {
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = false;
        MoPub.post(() -> {
            if (destroyed) {
                return;
            }
            if (MoPub.loadsFail()) {
                if (listener != null) {
                    listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
                }
            } else {
                ready = true;
                if (listener != null) {
                    listener.onInterstitialLoaded(this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready || destroyed) {
            return false;
        }
        ready = false;
        MoPub.post(() -> {
            if (listener != null) {
                listener.onInterstitialShown(this);
            }
        });
        MoPub.post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
