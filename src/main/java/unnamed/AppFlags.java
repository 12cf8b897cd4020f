/*
 * Holds three process-wide static on/off switches, one each for banner, interstitial and reward
 * ads, each with a getter and a setter. Unset switches read false, so each ad type counts as off
 * until its setter runs.
 */
package unnamed;

public class AppFlags {

    // Prevent instantiation
    private AppFlags() {
    }

    private static boolean bannerEnabled;
    private static boolean interstitialEnabled;
    private static boolean rewardEnabled;

    public static boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public static boolean isRewardEnabled() {
        return rewardEnabled;
    }

    public static boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public static void setInterstitialEnabled(boolean interstitialEnabled) {
        AppFlags.interstitialEnabled = interstitialEnabled;
    }

    public static void setRewardEnabled(boolean rewardEnabled) {
        AppFlags.rewardEnabled = rewardEnabled;
    }

    public static void setBannerEnabled(boolean bannerEnabled) {
        AppFlags.bannerEnabled = bannerEnabled;
    }
}
