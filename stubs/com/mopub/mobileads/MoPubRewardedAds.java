package com.mopub.mobileads;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the MoPub SDK's MoPubRewardedAds: one rewarded ad per ad unit and one listener
 * for all of them. Loading reports onRewardedAdLoadSuccess (or, while MoPub.setFailLoads(true),
 * onRewardedAdLoadFailure) on the main thread. A loaded ad can be shown once: it reports
 * onRewardedAdStarted, onRewardedAdCompleted (the reward), then onRewardedAdClosed.
 */
public final class MoPubRewardedAds {
    private static final Set<String> loadedAdUnits = new HashSet<>();
    private static MoPubRewardedAdListener listener;

    private MoPubRewardedAds() {
    }

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(String adUnitId) {
        MoPub.post(() -> {
            if (MoPub.loadsFail()) {
                if (listener != null) {
                    listener.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            } else {
                loadedAdUnits.add(adUnitId);
                if (listener != null) {
                    listener.onRewardedAdLoadSuccess(adUnitId);
                }
            }
        });
    }

    public static boolean hasRewardedAd(String adUnitId) {
        return loadedAdUnits.contains(adUnitId);
    }

    public static void showRewardedAd(String adUnitId) {
        if (!loadedAdUnits.remove(adUnitId)) {
            MoPub.post(() -> {
                if (listener != null) {
                    listener.onRewardedAdShowError(adUnitId, MoPubErrorCode.AD_NOT_AVAILABLE);
                }
            });
            return;
        }
        MoPub.post(() -> {
            if (listener != null) {
                listener.onRewardedAdStarted(adUnitId);
            }
        });
        MoPub.post(() -> {
            if (listener != null) {
                listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward());
            }
        });
        MoPub.post(() -> {
            if (listener != null) {
                listener.onRewardedAdClosed(adUnitId);
            }
        });
    }
}
