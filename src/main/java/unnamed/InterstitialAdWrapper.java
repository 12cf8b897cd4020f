/*
 * The load callback from getLoadCallback is meant to be passed to an interstitial load request. On
 * success it tells the listener first, then attaches fullScreenCallback to the ad, then stores the
 * ad in the holder, and finally fires the optional adCallback from RewardedAdBase. Failures to
 * load and failures to show are both forwarded to the listener as the error code plus the error's
 * string form.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Bridges AdMob interstitial callbacks to an InterstitialAdListener. Loaded ads are handed to the
 * InterstitialAdHolder.
 */
public class InterstitialAdWrapper extends RewardedAdBase {
  private final InterstitialAdListener listener;
  private final InterstitialAdHolder manager;



  public InterstitialAdWrapper(InterstitialAdListener interstitialListener, InterstitialAdHolder manager) {
    this.listener = interstitialListener;
    this.manager = manager;
  }

  public static InterstitialAdListener getListener(InterstitialAdWrapper wrapper) {
    return wrapper.listener;
  }

  public static FullScreenContentCallback getFullScreenCallback(InterstitialAdWrapper wrapper) {
    return wrapper.fullScreenCallback;
  }

  public static InterstitialAdHolder getManager(InterstitialAdWrapper wrapper) {
    return wrapper.manager;
  }

  private final com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
      super.onAdFailedToLoad(loadAdError);
      // The listener receives the numeric code together with the full error text.
      listener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
      super.onAdLoaded(interstitialAd);
      listener.onAdLoaded();
      // Attaching the content callback to each loaded ad is what routes that ad's later show,
      // impression, dismiss and show-failure events to the listener.
      interstitialAd.setFullScreenContentCallback(fullScreenCallback);

      manager.setInterstitialAd(interstitialAd);

      // adCallback is read once into a local, so the null check and the call use the same value.
      AdCallback adCallback = InterstitialAdWrapper.this.adCallback;
      if (adCallback != null) {
        adCallback.onAdLoaded();
      }
    }
  };

  /**
   * loadCallback refers to this field through the enclosing instance only when onAdLoaded runs,
   * not when loadCallback is created, so the field order here does not matter.
   */
  private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
    @Override
    public void onAdDismissedFullScreenContent() {
      super.onAdDismissedFullScreenContent();
      listener.onAdClosed();
    }

    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError error) {
      super.onAdFailedToShowFullScreenContent(error);
      listener.onAdFailedToShow(error.getCode(), error.toString());
    }

    public void onAdImpression() {
      super.onAdImpression();
      listener.onAdImpression();
    }

    public void onAdShowedFullScreenContent() {
      super.onAdShowedFullScreenContent();
      listener.onAdOpened();
    }
  };

  public InterstitialAdLoadCallback getLoadCallback() {
    return loadCallback;
  }
}
