package unnamed;

/**
 * What RewardedAdWrapper and RewardedAdHandler report of one Google rewarded ad: its load, its
 * showing and the reward. Errors come as the SDK's code and the error's text.
 */
public interface RewardedAdListener {
    void onRewardedAdLoaded();

    void onRewardedAdFailedToLoad(int code, String message);

    void onRewardedAdOpened();

    void onRewardedAdClosed();

    void onUserEarnedReward();

    void onRewardedAdFailedToShow(int code, String message);

    void onAdImpression();
}
