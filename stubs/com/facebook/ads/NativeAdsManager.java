package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook Audience Network's NativeAdsManager: loads a number of native ads at
 * once and hands them out in turn. Loading reports onAdsLoaded (or, while
 * AudienceNetworkAds.setFailLoads(true), onAdError) on the main thread, to the listener set at
 * that time.
 */
public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private boolean loaded;
    private int next;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        AudienceNetworkAds.post(() -> {
            if (AudienceNetworkAds.loadsFail()) {
                if (listener != null) {
                    listener.onAdError(AudienceNetworkAds.noFill());
                }
                return;
            }
            ads.clear();
            for (int i = 0; i < numAdsRequested; i++) {
                ads.add(new NativeAd(context, placementId));
            }
            next = 0;
            loaded = true;
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The loaded ads in turn, starting over after the last; null before any has loaded. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
