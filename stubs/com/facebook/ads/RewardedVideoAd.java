package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's RewardedVideoAd. Loading reports onAdLoaded (or, while
 * AudienceNetworkAds.setFailLoads(true), onError) on the main thread. A loaded ad can be shown
 * once: it reports the impression (shown), onRewardedVideoCompleted (the reward), then
 * onRewardedVideoClosed; while AudienceNetworkAds.setSkipVideos(true), it is closed with no reward.
 */
public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(config.listener);
    }

    public boolean show() {
        if (!takeForShow()) {
            return false;
        }
        AudienceNetworkAds.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
            }
        });
        boolean skipped = AudienceNetworkAds.videosSkipped();
        AudienceNetworkAds.post(() -> {
            if (listener != null && !skipped) {
                listener.onRewardedVideoCompleted();
            }
        });
        AudienceNetworkAds.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoClosed();
            }
        });
        return true;
    }

    public static final class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        RewardedVideoAdLoadConfigBuilder() {
        }

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    public static final class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
