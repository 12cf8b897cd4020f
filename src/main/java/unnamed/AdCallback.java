package unnamed;

/**
 * Told once an ad of the Google-ads adapter copies (RewardedAdWrapper, RewardedAdHandler,
 * InterstitialAdWrapper) has loaded.
 */
public interface AdCallback {
    void onAdLoaded();
}
