package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's MoPubReward: the reward a completed rewarded ad grants. A
 * stand-in ad names no currency or amount.
 */
public final class MoPubReward {
}
