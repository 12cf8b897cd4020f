package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Keeps the Google rewarded ad that RewardedAdHandler's load callback hands over.
 */
public class AdManagerHelper {
    private RewardedAd ad;

    public void setAd(RewardedAd ad) {
        this.ad = ad;
    }
}
