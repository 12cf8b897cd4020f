package unnamed;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Keeps the Google interstitial that InterstitialAdWrapper's load callback hands over (the
 * adapter's own ad class, not the app's AdManager).
 */
public class InterstitialAdHolder {
    private InterstitialAd interstitialAd;

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
