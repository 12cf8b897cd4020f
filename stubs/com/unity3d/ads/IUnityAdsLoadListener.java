package com.unity3d.ads;

/**
 * Stand-in for Unity Ads' IUnityAdsLoadListener: the result of one UnityAds.load.
 */
public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
