/*
 * Loads interstitial and rewarded ads for an ad unit and records each one that finishes loading in
 * the inherited loadedAds map, keyed by the unit's id. Each load call builds its wrapper on the
 * calling thread, around an ad made by the shared adFactory, then posts the actual load to the
 * main thread. The map is written only from the AdCallback, so a unit whose load never reports
 * success gets no entry.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class AdLoaderProvider extends AdLoaderBase implements AdProvider {
    private AdFactory adFactory = new AdFactory();

    public AdLoaderProvider(AdLoaderConfig adLoaderConfig) {
        super(adLoaderConfig);

        // The same adFactory instance is given to the loader factory, so ads made here and ads
        // made through loaderFactory come from one factory.
        loaderFactory = new AdLoaderFactory(adFactory);
    }

    public static Map getInterstitialAds(AdLoaderProvider provider) {
        return provider.loadedAds;
    }

    public static Map getRewardedAds(AdLoaderProvider provider) {
        return provider.loadedAds;
    }

    @Override
    public void loadInterstitialAd(Context context, final AdUnitConfig adUnitConfig, InterstitialAdListener interstitialAdListener) {
        AdMobInterstitial interstitial = new AdMobInterstitial(context, adFactory.create(adUnitConfig.getId()), adUnitConfig, loaderConfig, interstitialAdListener);

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                interstitial.load(new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        // A later successful load for the same id replaces the earlier entry,
                        // because Map.put overwrites by key.
                        getInterstitialAds(AdLoaderProvider.this).put(adUnitConfig.getId(), interstitial);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, final AdUnitConfig adUnitConfig, RewardedAdListener rewardedAdListener) {
        AdMobRewarded interstitial = new AdMobRewarded(context, adFactory.create(adUnitConfig.getId()), adUnitConfig, loaderConfig, rewardedAdListener);

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                interstitial.load(new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        getRewardedAds(AdLoaderProvider.this).put(adUnitConfig.getId(), interstitial);
                    }
                });
            }
        });
    }
}
