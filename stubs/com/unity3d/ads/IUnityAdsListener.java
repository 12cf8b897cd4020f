package com.unity3d.ads;

/**
 * Stand-in for Unity Ads' IUnityAdsListener: told of every placement that gets ready, starts,
 * finishes, and of SDK errors.
 */
public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
