/*
 * Adapts Google Mobile Ads rewarded-ad callbacks to a RewardedAdListener. The load callback
 * attaches this handler's full-screen content callback to the loaded ad and stores the ad in the
 * holder. The reward listener forwards earned rewards, and the content callback forwards shown,
 * dismissed, failed-to-show and impression events. Callers get the load callback for loading and
 * the reward listener for showing.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdHandler extends RewardedAdBase {
    private final RewardedAdListener listener;
    private final AdManagerHelper adHolder;

    public RewardedAdHandler(RewardedAdListener listener, AdManagerHelper adHolder) {
        this.listener = listener;
        this.adHolder = adHolder;
    }

    /**
     * contentCallback is declared below, but it is read only when the SDK calls onAdLoaded, after
     * construction has assigned every field, so it is non-null by then.
     */
    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            // The content callback is attached before the ad is stored, so every show event of the
            // stored ad reaches the listener, and the listener hears of the load once the holder
            // has the ad.
            rewardedAd.setFullScreenContentCallback(contentCallback);
            adHolder.setAd(rewardedAd);
            listener.onRewardedAdLoaded();
            // adCallback is copied to a local so the null check and the call use the same value.
            AdCallback callback = adCallback;
            if (callback != null)
                callback.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            super.onAdFailedToLoad(error);
            // A failed load forwards the SDK's code and text and leaves the holder unchanged.
            listener.onRewardedAdFailedToLoad(error.getCode(), error.toString());
        }
    };

    private final OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward) {
            listener.onUserEarnedReward();
        }
    };

    private final FullScreenContentCallback contentCallback = new FullScreenContentCallback() {

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            listener.onRewardedAdOpened();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            listener.onRewardedAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
            super.onAdFailedToShowFullScreenContent(error);
            // Reports a show failure with the same code and text as a load failure;
            // onRewardedAdClosed is not called in this case.
            listener.onRewardedAdFailedToShow(error.getCode(), error.toString());
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            listener.onAdImpression();
        }

    };

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public OnUserEarnedRewardListener getRewardListener() {
        return rewardListener;
    }
}
