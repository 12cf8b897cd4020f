package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's MoPubNativeAdLoadedListener: told when MoPubRecyclerAdapter
 * places an ad at a position of the list, or takes one away.
 */
public interface MoPubNativeAdLoadedListener {
    void onAdLoaded(int position);

    void onAdRemoved(int position);
}
