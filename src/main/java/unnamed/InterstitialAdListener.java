package unnamed;

/**
 * What InterstitialAdWrapper reports of one Google interstitial: its load, then its showing.
 * Errors come as the SDK's code and the error's text.
 */
public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);

    void onAdImpression();
}
