/*
 * Wraps a Google Mobile Ads interstitial for one ad unit. The constructor builds the ad and a
 * listener wrapper. load attaches that listener and the caller's callback before requesting the
 * ad. show displays the ad only once it reports loaded, and otherwise sends a not-loaded error to
 * the event handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitial extends AdapterBase {
    private InterstitialAd interstitialAd;
    private AdListenerWrapper listenerWrapper;

    public AdMobInterstitial(Context ctx, AdOptions ph, AdConfig ws, AdEventHandler wsa, AdResultListener wlw) {
        super(ctx, ws, ph, wsa);
        this.interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnit.getAdUnitId());
        listenerWrapper = new AdListenerWrapper(interstitialAd, wlw);
    }

    @Override
    public void show(Activity activity) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            eventHandler.handleError(AdErrors.notLoaded(adUnit));
        }
    }

    @Override
    public void load(AdCallback AdCallback, AdRequest AdRequest) {
        // The listener is set again and the callback replaced on every load, so the wrapper
        // reports this request's outcome to the latest caller.
        interstitialAd.setAdListener(listenerWrapper.getAdListener());
        listenerWrapper.setCallback(AdCallback);
        interstitialAd.loadAd(AdRequest);
    }
}
