/*
 * Forwards the rewarded ad SDK's load and show callbacks to a RewardedAdListener, and also to an
 * optional AdCallback that hears only about successful loads. Callers pass getLoadCallback() when
 * loading an ad and getRewardedCallback() when showing one. Each event is forwarded as soon as it
 * arrives.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdWrapper {
    private RewardedAd rewardedAd;
    /**
     * Called without a null check from every callback, so it must not be null.
     */
    private RewardedAdListener listener;
    private AdCallback adLoadListener;

    public RewardedAdWrapper(RewardedAd rewardedAd, RewardedAdListener listener) {
        this.rewardedAd = rewardedAd;
        this.listener = listener;
    }

    public RewardedAdCallback getRewardedCallback() {
        return rewardedCallback;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    //region callbacks
    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            listener.onRewardedAdLoaded();
            // Optional, set through setAdLoadListener, and told only about successful loads.
            if(adLoadListener != null) {
                adLoadListener.onAdLoaded();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError error) {
            // The error is reduced to its numeric code and its toString text.
            listener.onRewardedAdFailedToLoad(error.getCode(), error.toString());
        }
    };

    private RewardedAdCallback rewardedCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            listener.onRewardedAdOpened();
        }

        @Override
        public void onRewardedAdClosed() {
            listener.onRewardedAdClosed();
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // The RewardItem's type and amount are dropped, so the listener learns only that a
            // reward was earned.
            listener.onUserEarnedReward();
        }

        @Override
        public void onRewardedAdFailedToShow(AdError error) {
            listener.onRewardedAdFailedToShow(error.getCode(), error.toString());
        }
    };
    //endregion

    public void setAdLoadListener(AdCallback adLoadListener) {
        this.adLoadListener = adLoadListener;
    }
}
