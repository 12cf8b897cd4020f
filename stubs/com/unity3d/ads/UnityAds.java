package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Unity Ads' UnityAds. The network's servers can't be reached here: a placement
 * loads at once (reported on the main thread) and is then READY, unless a test has called
 * setFailLoads(true), when every load (banners too) fails with no fill. A READY placement can be
 * shown once: it reports start, then complete (COMPLETED, the reward for a rewarded placement; SKIPPED, no
 * reward, while a test has called setSkipShows(true));
 * showing a placement that is not ready reports a show failure. The listeners added with
 * addListener hear the same events.
 */
public final class UnityAds {
    private static final Set<String> readyPlacements = new HashSet<>();
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static volatile boolean failLoads;
    private static volatile boolean skipShows;

    private UnityAds() {
    }

    public enum PlacementState {
        READY,
        NOT_AVAILABLE
    }

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED,
        SKIPPED
    }

    /** An empty game id is an initialisation error; otherwise there is nothing to set up. */
    public static void initialize(Context context, String gameId, boolean testMode) {
        if (gameId == null || gameId.isEmpty()) {
            post(() -> {
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
                }
            });
        }
    }

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** For tests: while true, every Unity load, banners included, fails with no fill. */
    public static void setFailLoads(boolean fail) {
        failLoads = fail;
    }

    /** For tests: while true, a shown ad is skipped before its end (SKIPPED, no reward). */
    public static void setSkipShows(boolean skip) {
        skipShows = skip;
    }

    /** Whether loads fail now (read by the stand-in's banner view). */
    public static boolean loadsFail() {
        return failLoads;
    }

    /** The SDK reports on the main thread, after the call that started the work has returned. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static PlacementState getPlacementState(String placementId) {
        return readyPlacements.contains(placementId) ? PlacementState.READY : PlacementState.NOT_AVAILABLE;
    }

    public static void load(String placementId, IUnityAdsLoadListener loadListener) {
        post(() -> {
            if (failLoads) {
                if (loadListener != null) {
                    loadListener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
                }
                return;
            }
            readyPlacements.add(placementId);
            if (loadListener != null) {
                loadListener.onUnityAdsAdLoaded(placementId);
            }
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener showListener) {
        if (!readyPlacements.remove(placementId)) {
            post(() -> {
                if (showListener != null) {
                    showListener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                            "Placement " + placementId + " is not ready");
                }
            });
            return;
        }
        post(() -> {
            if (showListener != null) {
                showListener.onUnityAdsShowStart(placementId);
            }
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsStart(placementId);
            }
        });
        UnityAdsShowCompletionState state = skipShows ? UnityAdsShowCompletionState.SKIPPED
                : UnityAdsShowCompletionState.COMPLETED;
        post(() -> {
            if (showListener != null) {
                showListener.onUnityAdsShowComplete(placementId, state);
            }
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
