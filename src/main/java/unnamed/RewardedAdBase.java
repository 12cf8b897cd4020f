package unnamed;

/**
 * Base of InterstitialAdWrapper and RewardedAdHandler: the optional callback their load
 * callbacks tell once an ad has loaded (null when none is wanted).
 */
public abstract class RewardedAdBase {
    protected AdCallback adCallback;
}
