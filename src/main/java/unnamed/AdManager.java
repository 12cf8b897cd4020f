/*
 * Loads, shows and places ads from MoPub, Facebook and Unity Ads for an Android screen. Each
 * public dispatcher looks up, through App, a network name and unit id for a placement key, plus a
 * Unity id, and passes the request to a MoPub or Facebook loader. Most loaders first check that
 * the activity is alive and the id is non-empty. A missing id or a failed load passes on to the
 * matching Unity loader (banner, interstitial or rewarded), and a Unity failure ends the chain.
 * Results go back through the nested callback interfaces: either a ready object or id for the
 * caller to show later, or shown, dismissed and reward events when the ad is shown as soon as it
 * loads. The populate and inflate helpers bind a Facebook NativeAd that a caller already holds to
 * the app's layouts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance fields. The only state is the static MoPub rewarded map and router, which
 * every instance shares. Each instance passes itself as AdManager.this to the static retry
 * forwarders so that failures reach its private Unity loaders.
 */
public class AdManager {
    public static final boolean ADS_ENABLED = true;
    /**
     * Each dispatcher switches on the Pair.first that App.getAdIdAndNetwork returns, comparing it
     * against these two names. A value equal to neither finds no case, and only loadRewardedVideo
     * has a default branch for that.
     */
    public static final String MOPUB_NETWORK = "mopub";
    /**
     * Also passed as the network argument of onFacebookAdsLoaded, so a list callback can tell that
     * the batch came from Facebook.
     */
    public static final String FACEBOOK_NETWORK = "fb";

    /**
     * Maps a MoPub native layout id to the Facebook layout used when MoPub mediates a Facebook ad.
     * It binds that layout's view ids to the ad's media, title, text, call to action and AdChoices
     * slots. Any id not listed, native_ad_mp included, gets native_ad_fb. The branches must stay
     * in step with createMoPubViewBinder, because both renderers are registered together for one
     * request and must describe the same slot.
     */
    private FacebookAdRenderer createFacebookRenderer(int layoutRes) {
        FacebookAdRenderer facebookAdRenderer;
        if (layoutRes == R.layout.music_radio_item_mp_ad) {
                facebookAdRenderer = new FacebookAdRenderer(
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.music_radio_item_fb_ad)
                                .mediaViewId(R.id.icon)
                                .titleId(R.id.primary)
                                .textId(R.id.secondary)
                                .callToActionId(R.id.primary)
                                .adChoicesRelativeLayoutId(R.id.privacyIconImg)
                                .build());
        } else if (layoutRes == R.layout.music_list_item_mp_ad) {
                facebookAdRenderer = new FacebookAdRenderer(
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.music_list_item_fb_ad)
                                .mediaViewId(R.id.icon)
                                .titleId(R.id.primary)
                                .textId(R.id.secondary)
                                .callToActionId(R.id.cta)
                                .adChoicesRelativeLayoutId(R.id.privacyIconImg)
                                .build());
        } else if (layoutRes == R.layout.item_all_quiz_mp_ad) {
                // The quiz layout binds only media, title and AdChoices, so body text and call to
                // action are left unfilled on the Facebook path.
                facebookAdRenderer = new FacebookAdRenderer(
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.item_all_quiz_fb_ad)
                                .mediaViewId(R.id.icon)
                                .titleId(R.id.primary)
                                .adChoicesRelativeLayoutId(R.id.privacyIconImg)
                                .build());
        } else if (layoutRes == R.layout.item_all_game_mp_ad) {
                // The game layout uses mainImg as the media view and fills the sponsored view
                // through sponsoredNameId.
                facebookAdRenderer = new FacebookAdRenderer(
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.item_all_game_fb_ad)
                                .mediaViewId(R.id.mainImg)
                                .titleId(R.id.primary)
                                .sponsoredNameId(R.id.sponsored)
                                .callToActionId(R.id.primary)
                                .adChoicesRelativeLayoutId(R.id.privacyIconImg)
                                .build());
        } else if (layoutRes == R.layout.card_tournament_mp_ad) {
                // The tournament card is the only Facebook binding here that also fills an
                // advertiser name, and it puts that name into the sponsored view.
                facebookAdRenderer = new FacebookAdRenderer(
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.card_tournament_fb_ad)
                                .mediaViewId(R.id.icon)
                                .titleId(R.id.primary)
                                .textId(R.id.secondary)
                                .callToActionId(R.id.cta)
                                .adChoicesRelativeLayoutId(R.id.privacyIconImg)
                                .advertiserNameId(R.id.sponsored)
                                .build());
        } else if (layoutRes == R.layout.item_reward_mp_ad) {
                // The reward layout, like the list layout below, binds a large main image and a
                // separate icon through adIconViewId.
                facebookAdRenderer = new FacebookAdRenderer(
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.item_reward_fb_ad)
                                .mediaViewId(R.id.mainImg)
                                .adIconViewId(R.id.icon)
                                .titleId(R.id.primary)
                                .callToActionId(R.id.cta)
                                .adChoicesRelativeLayoutId(R.id.privacyIconImg)
                                .build());
        } else if (layoutRes == R.layout.native_ad_mp_list) {
                facebookAdRenderer = new FacebookAdRenderer(
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb_list)
                                .mediaViewId(R.id.mainImg)
                                .adIconViewId(R.id.icon)
                                .titleId(R.id.primary)
                                .textId(R.id.secondary)
                                .callToActionId(R.id.cta)
                                .adChoicesRelativeLayoutId(R.id.privacyIconImg)
                                .build());
        } else {
                // Fallback for every layout id not matched above, including the plain
                // native_ad_mp.
                facebookAdRenderer = new FacebookAdRenderer(
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb)
                                .mediaViewId(R.id.icon)
                                .titleId(R.id.primary)
                                .textId(R.id.secondary)
                                .callToActionId(R.id.cta)
                                .adChoicesRelativeLayoutId(R.id.privacyIconImg)
                                .build());
        }
        return facebookAdRenderer;
    }

    /**
     * Builds the MoPub ViewBinder for the same layouts. Each listed case keeps the passed layout
     * id, while an unknown id falls back to native_ad_mp whatever was passed. Each builder call
     * names the view that receives one ad field, so every id bound here has to exist in the layout
     * it is bound to.
     */
    private ViewBinder createMoPubViewBinder(int layoutRes) {
        ViewBinder viewBinder;

        if (layoutRes == R.layout.music_radio_item_mp_ad) {
                // The radio layout puts the ad's main image, not its icon, into R.id.icon. The
                // list layout below binds the same view id as an icon.
                viewBinder = new ViewBinder.Builder(R.layout.music_radio_item_mp_ad)
                        .mainImageId(R.id.icon)
                        .titleId(R.id.primary)
                        .textId(R.id.secondary)
                        .privacyInformationIconImageId(R.id.privacyIconImg)
                        .build();
        } else if (layoutRes == R.layout.music_list_item_mp_ad) {
                viewBinder = new ViewBinder.Builder(R.layout.music_list_item_mp_ad)
                        .iconImageId(R.id.icon)
                        .titleId(R.id.primary)
                        .textId(R.id.secondary)
                        .callToActionId(R.id.cta)
                        .privacyInformationIconImageId(R.id.privacyIconImg)
                        .build();
        } else if (layoutRes == R.layout.item_all_quiz_mp_ad) {
                // The quiz binder fills a sponsored text view, which its Facebook counterpart does
                // not bind.
                viewBinder = new ViewBinder.Builder(R.layout.item_all_quiz_mp_ad)
                        .iconImageId(R.id.icon)
                        .titleId(R.id.primary)
                        .sponsoredTextId(R.id.sponsored)
                        .privacyInformationIconImageId(R.id.privacyIconImg)
                        .build();
        } else if (layoutRes == R.layout.item_all_game_mp_ad) {
                viewBinder = new ViewBinder.Builder(R.layout.item_all_game_mp_ad)
                        .mainImageId(R.id.mainImg)
                        .titleId(R.id.primary)
                        .sponsoredTextId(R.id.sponsored)
                        .privacyInformationIconImageId(R.id.privacyIconImg)
                        .build();
        } else if (layoutRes == R.layout.card_tournament_mp_ad) {
                viewBinder = new ViewBinder.Builder(R.layout.card_tournament_mp_ad)
                        .iconImageId(R.id.icon)
                        .titleId(R.id.primary)
                        .textId(R.id.secondary)
                        .sponsoredTextId(R.id.sponsored)
                        .callToActionId(R.id.cta)
                        .privacyInformationIconImageId(R.id.privacyIconImg)
                        .build();
        } else if (layoutRes == R.layout.item_reward_mp_ad) {
                viewBinder = new ViewBinder.Builder(R.layout.item_reward_mp_ad)
                        .mainImageId(R.id.mainImg)
                        .iconImageId(R.id.icon)
                        .titleId(R.id.primary)
                        .callToActionId(R.id.cta)
                        .privacyInformationIconImageId(R.id.privacyIconImg)
                        .build();
        } else if (layoutRes == R.layout.native_ad_mp_list) {
                viewBinder = new ViewBinder.Builder(R.layout.native_ad_mp_list)
                        .mainImageId(R.id.mainImg)
                        .iconImageId(R.id.icon)
                        .titleId(R.id.primary)
                        .textId(R.id.secondary)
                        .callToActionId(R.id.cta)
                        .privacyInformationIconImageId(R.id.privacyIconImg)
                        .build();
        } else {
                // Unknown ids get native_ad_mp, matching the native_ad_fb fallback in
                // createFacebookRenderer.
                viewBinder = new ViewBinder.Builder(R.layout.native_ad_mp)
                        .iconImageId(R.id.icon)
                        .titleId(R.id.primary)
                        .textId(R.id.secondary)
                        .callToActionId(R.id.cta)
                        .privacyInformationIconImageId(R.id.privacyIconImg)
                        .build();
        }

        return viewBinder;
    }

    /**
     * This is called from the initMoPub completion lambda in loadRewardedVideo. MoPub rewarded
     * loads start only from here.
     */
    private void onMoPubInitialized(
            Activity activity,
            String mopubId,
            String backupId,
            RewardedCallback replyCallback,
            boolean showReward) {
        Logger2.debug("initMoPub()=>onInitializationFinished()");
        // Passes every argument through unchanged. backupId becomes the Unity id used when the
        // MoPub rewarded id is empty or its load fails.
        loadMoPubRewarded(
                activity,
                mopubId,
                backupId,
                replyCallback,
                showReward
        );
    }

    /**
     * Wraps the caller's list adapter in a MoPubRecyclerAdapter that interleaves native ads with
     * its items, and hands the wrapper back through onRecyclerAdapterReady so the caller can
     * attach it. With a null or empty id, it requests a Unity banner that arrives through
     * onBannerReady instead. A null or finishing activity does nothing and fires no callback.
     */
    public void loadMoPubRecyclerAds(
            Activity activity,
            final String ad_id,
            String backupAdId,
            final int ADS_PER_GAMES,
            BaseQuickAdapter gamesAdapter,
            final NativeAdCallback callback,
            int layoutRes
    ) {
        Logger2.debug("loadMPNativeAds(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        // Ads go at the fixed position 0 and then repeat every ADS_PER_GAMES
                        // positions after it. With ADS_PER_GAMES 5, slots fall at 0, 5, 10 and
                        // onward.
                        MoPubNativeAdPositioning.MoPubClientPositioning positioning = MoPubNativeAdPositioning.clientPositioning();
                        positioning.addFixedPosition(0);
                        positioning.enableRepeatingPositions(ADS_PER_GAMES);

                        MoPubRecyclerAdapter moPubRecyclerAdapter = new MoPubRecyclerAdapter(activity, gamesAdapter, positioning);
                        // Both renderers are registered from the same layoutRes, so an ad served
                        // by MoPub itself and a Facebook ad mediated through MoPub each find a
                        // renderer that fits the slot.
                        MoPubStaticNativeAdRenderer mpRenderer = new MoPubStaticNativeAdRenderer(createMoPubViewBinder(layoutRes));
                        moPubRecyclerAdapter.registerAdRenderer(mpRenderer);
                        moPubRecyclerAdapter.registerAdRenderer(createFacebookRenderer(layoutRes));

                        moPubRecyclerAdapter.loadAds(ad_id);

                        // onAdLoaded gets the list position where an ad was placed. Only the ad at
                        // position 0, the fixed first slot, triggers onFirstAdLoaded, so the
                        // repeating ads after it report nothing.
                        moPubRecyclerAdapter.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
                            @Override
                            public void onAdLoaded(int i) {
                                Logger2.debug("loadMPNativeAds onAdLoaded() " + i + "\tADS_PER_GAMES: " + ADS_PER_GAMES);
                                if (i == 0) {
                                    if (callback != null) {
                                        callback.onFirstAdLoaded();
                                    }
                                }
                            }

                            @Override
                            public void onAdRemoved(int i) {
                            }
                        });

                        // The wrapper is handed over right away, before any ad has loaded, so the
                        // caller can attach it while the request is still running.
                        if (callback != null) {
                            callback.onRecyclerAdapterReady(moPubRecyclerAdapter);
                        }

                    } else {
                        Logger2.debug("loadMPNativeAds() ad_id null");
                        // A missing MoPub id falls back to a Unity banner for backupAdId. That
                        // banner reaches the caller through onBannerReady rather than through an
                        // adapter.
                        loadUnityBannerWithCallback(
                                activity,
                                backupAdId,
                                callback);
                    }
                }
            } catch (Throwable e) {
                // Any Throwable thrown during setup is printed and swallowed. No fallback then
                // runs and no callback fires.
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as loadMoPubRecyclerAds, except that the first fixed slot is viewPosition instead of 0.
     * Repeats follow every ADS_PER_GAMES positions after it, so viewPosition 2 with ADS_PER_GAMES
     * 4 gives slots 2, 6, 10 and onward.
     */
    public void loadMoPubRecyclerAdsAtPosition(
            Activity activity,
            final String ad_id,
            String backupAdId,
            final int ADS_PER_GAMES,
            int viewPosition,
            BaseQuickAdapter gamesAdapter,
            final NativeAdCallback callback,
            int layoutRes
    ) {
        Logger2.debug("loadMPNativeAds(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        MoPubNativeAdPositioning.MoPubClientPositioning positioning = MoPubNativeAdPositioning.clientPositioning();
                        // viewPosition is also the position the load listener below compares
                        // against when it decides to fire onFirstAdLoaded.
                        positioning.addFixedPosition(viewPosition);
                        positioning.enableRepeatingPositions(ADS_PER_GAMES);

                        MoPubRecyclerAdapter moPubRecyclerAdapter = new MoPubRecyclerAdapter(activity, gamesAdapter, positioning);
                        MoPubStaticNativeAdRenderer mpRenderer = new MoPubStaticNativeAdRenderer(createMoPubViewBinder(layoutRes));
                        moPubRecyclerAdapter.registerAdRenderer(mpRenderer);
                        moPubRecyclerAdapter.registerAdRenderer(createFacebookRenderer(layoutRes));

                        moPubRecyclerAdapter.loadAds(ad_id);

                        moPubRecyclerAdapter.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
                            @Override
                            public void onAdLoaded(int i) {
                                Logger2.debug("loadMPNativeAds onAdLoaded() " + i + "\tADS_PER_GAMES: " + ADS_PER_GAMES);
                                // onFirstAdLoaded fires when the ad at viewPosition, the first
                                // slot, has loaded.
                                if (i == viewPosition) {
                                    if (callback != null) {
                                        callback.onFirstAdLoaded();
                                    }
                                }
                            }

                            @Override
                            public void onAdRemoved(int i) {
                            }
                        });

                        if (callback != null) {
                            callback.onRecyclerAdapterReady(moPubRecyclerAdapter);
                        }

                    } else {
                        Logger2.debug("loadMPNativeAds() ad_id null");
                        loadUnityBannerWithCallback(
                                activity,
                                backupAdId,
                                callback);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests NO_OF_AD_REQ Facebook native ads through one NativeAdsManager and reports them
     * through onFacebookAdsLoaded. oldSize and size are passed back unchanged. The Unity fallback
     * applies only when oldSize is 0, both for a missing id and for a load error, so a later batch
     * that fails only logs.
     */
    public void loadFacebookNativeAds(
            Activity activity,
            String ad_id,
            String backupAdId,
            final int oldSize,
            final int size,
            int NO_OF_AD_REQ,
            final NativeAdCallback callback
    ) {
        Logger2.debug("loadFBNativeAds ad_id: " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        // The manager goes to the caller before loading starts, so the caller
                        // already holds it when onFacebookAdsLoaded fires.
                        final NativeAdsManager adsManager = new NativeAdsManager(activity, ad_id, NO_OF_AD_REQ);
                        if (callback != null) {
                            callback.onNativeAdsManagerReady(adsManager);
                        }
                        // MediaCacheFlag.ALL asks the SDK to cache each ad's media before it
                        // reports the batch loaded.
                        adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                        adsManager.setListener(new NativeAdsManager.Listener() {
                            @Override
                            public void onAdsLoaded() {
                                Logger2.debug("loadFBNativeAds onAdsLoaded()");

                                // Results that arrive after the activity starts finishing are
                                // dropped, and the callback is not told.
                                if (!activity.isFinishing()) {
                                    if (callback != null) {
                                        callback.onFacebookAdsLoaded(oldSize, size, FACEBOOK_NETWORK);
                                    }
                                }
                            }

                            @Override
                            public void onAdError(AdError adError) {
                                if (!activity.isFinishing()) {
                                    Logger2.debug("loadFBNativeAds onAdError() " + ad_id + "->" + adError.getErrorMessage());
                                    // Only a failure of the first batch, where oldSize is 0, falls
                                    // back to a Unity banner. For example, a failure at oldSize 20
                                    // is only logged.
                                    if (oldSize == 0) {
                                        retryUnityBannerWithCallback(AdManager.this, activity, backupAdId, callback);
                                    }
                                }
                            }
                        });

                    } else {
                        Logger2.debug("loadFBNativeAds() ad_id null " + oldSize + "/" + size);

                        // Same oldSize rule as the error path: a missing id on a later batch does
                        // nothing at all.
                        if (oldSize == 0) {
                            loadUnityBannerWithCallback(
                                    activity,
                                    backupAdId,
                                    callback);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one MoPub native ad into container, replacing the container's children, and then calls
     * onAdLoaded. Both renderers from layoutRes are registered before makeRequest, so a mediated
     * Facebook ad can also render. A failure or a missing id goes to the Unity banner for the same
     * container, with callback used as a plain AdLoadedCallback.
     */
    public void loadMoPubNativeAd(
            final Activity activity,
            final String ad_id,
            String backupAdId,
            final LinearLayout container,
            final CustomNativeAdCallback callback,
            int layoutRes
    ) {
        Logger2.debug("loadNativeMP(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {

                        // The listener is passed to the constructor, so it is in place before
                        // makeRequest starts the load below.
                        final MoPubNative moPubNative = new MoPubNative(activity, ad_id, new MoPubNative.MoPubNativeNetworkListener() {
                            @Override
                            public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                                Logger2.debug("loadNativeMP() onNativeLoad()");
                                try {
                                    if (!activity.isFinishing()) {
                                        // The ad view is created and added first, then rendered
                                        // and prepared on the container. The container becomes
                                        // visible only after the ad is in place.
                                        container.removeAllViews();
                                        container.addView(nativeAd.createAdView(activity, container));
                                        nativeAd.renderAdView(container);
                                        nativeAd.prepare(container);
                                        container.setVisibility(View.VISIBLE);

                                        if (callback != null) {
                                            callback.onAdLoaded();
                                        }
                                    }
                                } catch (Throwable e) {
                                    // An exception while placing the ad is swallowed here, so
                                    // neither onAdLoaded nor the Unity fallback runs for it.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                                Logger2.debug("loadNativeMP() onNativeFail: " + ad_id + "->" + nativeErrorCode);
                                // A MoPub native failure puts a Unity banner into the same
                                // container. If that banner also fails, callback hears nothing.
                                retryUnityBanner(
                                        AdManager.this,
                                        activity,
                                        backupAdId,
                                        container,
                                        callback);
                            }
                        });

                        // The renderers must be registered before makeRequest, because the request
                        // needs one that matches the ad it returns.
                        MoPubStaticNativeAdRenderer mpRenderer = new MoPubStaticNativeAdRenderer(createMoPubViewBinder(layoutRes));
                        moPubNative.registerAdRenderer(mpRenderer);
                        moPubNative.registerAdRenderer(createFacebookRenderer(layoutRes));
                        moPubNative.makeRequest();

                    } else {
                        Logger2.debug("loadNativeMP() ad_id null");
                        loadUnityBanner(activity, backupAdId, container, callback);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one Facebook native ad. With isCustomUI set and a callback present, the raw NativeAd
     * goes to onCustomNativeAdLoaded for the caller to lay out. Otherwise it is rendered into
     * container by inflateFacebookNativeAdView. onAdLoaded follows in both cases, and an error or
     * a missing id turns to the Unity banner for container.
     */
    public void loadFacebookNativeAd(
            final Activity activity,
            final String ad_id,
            String backupAdId,
            final LinearLayout container,
            final CustomNativeAdCallback callback,
            boolean isCustomUI
    ) {
        Logger2.debug("loadNativeFB(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        final NativeAd nativeAd = new NativeAd(activity, ad_id);
                        NativeAdListener nativeAdListener = new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Logger2.debug("loadNativeFB onAdError() " + ad_id + "->" + adError.getErrorMessage());
                                try {
                                    retryUnityBanner(AdManager.this, activity, backupAdId, container, callback);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Logger2.debug("loadNativeFB onAdLoaded() isCustomUI: " + isCustomUI);

                                // Ignores load events for any ad other than the one this call
                                // created.
                                if (nativeAd != null && nativeAd == ad) {
                                    try {
                                        if (!activity.isFinishing()) {
                                            // With isCustomUI set but a null callback, the
                                            // template render is used instead, since nothing could
                                            // receive the raw ad.
                                            if (isCustomUI && callback != null) {
                                                callback.onCustomNativeAdLoaded(nativeAd);
                                            } else {
                                                inflateFacebookNativeAdView(activity, container, nativeAd);
                                            }

                                            if (callback != null) {
                                                callback.onAdLoaded();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        };

                        // The listener travels in the load config, so it is attached before
                        // loading begins.
                        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                    } else {
                        Logger2.debug("loadNativeFB() ad_id null");
                        loadUnityBanner(activity, backupAdId, container, callback);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the entry point for rewarded ads. The MoPub path waits for initMoPub to call back
     * before loading, while the Facebook path loads at once. When showReward is true, the ad is
     * shown as soon as it loads. When it is false, readiness is only reported and the caller shows
     * the ad later.
     */
    public void loadRewardedVideo(Activity activity, String adString, RewardedCallback callBack, boolean showReward) {
        Logger2.debug("loadVideo() adString:" + adString);

        // The network name comes from App. getAdIdAndNetwork turns the placement key and that name
        // into the pair switched on below, with the network in first and its unit id in second.
        // getUnityAdId gives the fallback id for the same key.
        String adNetWork = App.getInstance().getAdNetwork();
        Pair<String, String> mpAndFbKeyPair = App.getInstance().getAdIdAndNetwork(adString, adNetWork);
        String backUpAdId = App.getInstance().getUnityAdId(adString);

        // A switch on a String throws NullPointerException when the network name in Pair.first is
        // null. A name that matches neither MOPUB_NETWORK nor FACEBOOK_NETWORK (no ad config)
        // loads nothing and reports onError, so the caller goes on without a video.
        switch (mpAndFbKeyPair.first) {
            case MOPUB_NETWORK: {
                // Loading is deferred into initMoPub's completion callback, so no rewarded event
                // reaches callBack until that callback runs.
                App.getInstance().initMoPub(
                        activity,
                        mpAndFbKeyPair.second,
                        () -> onMoPubInitialized(
                                activity,
                                mpAndFbKeyPair.second,
                                backUpAdId,
                                callBack,
                                showReward
                        )
                );
                break;
            }
            case FACEBOOK_NETWORK: {
                // The Facebook path loads at once, without waiting for any initialization step.
                loadFacebookRewardedVideo(
                        activity,
                        mpAndFbKeyPair.second,
                        backUpAdId,
                        callBack,
                        showReward
                );
                break;
            }
            default:
                if (callBack != null) callBack.onError();
        }
    }

    /**
     * Dispatches a list ad request. MoPub wraps gamesAdapter with ads starting at position 0,
     * while Facebook requests one ad for every ADS_PER_GAMES items of size. There is no default
     * case, so an unmatched network does nothing and fires no callback.
     */
    public void loadNativeAdsBySize(
            Activity activity,
            String adString,
            final int oldSize,
            final int size,
            final int ADS_PER_GAMES,
            BaseQuickAdapter gamesAdapter,
            NativeAdCallback callBack,
            int layoutRes
    ) {
        Logger2.debug("loadNativeAds() adString:" + adString);

        String adNetWork = App.getInstance().getAdNetwork();
        Pair<String, String> mpAndFbKeyPair = App.getInstance().getAdIdAndNetwork(adString, adNetWork);
        String backUpAdId = App.getInstance().getUnityAdId(adString);

        switch (mpAndFbKeyPair.first) {
            case MOPUB_NETWORK: {
                loadMoPubRecyclerAds(
                        activity,
                        mpAndFbKeyPair.second,
                        backUpAdId,
                        ADS_PER_GAMES,
                        gamesAdapter,
                        callBack,
                        layoutRes
                );
                break;
            }
            case FACEBOOK_NETWORK: {
                // Floor division raised to 1 when it gives 0. Size 20 with ADS_PER_GAMES 6 asks
                // for 3 ads, and size 4 asks for 1. An ADS_PER_GAMES of 0 throws
                // ArithmeticException here, outside any try.
                int NO_OF_AD_REQ = size / ADS_PER_GAMES;
                Logger2.debug("size: " + size + "\tnoAdReq: " + NO_OF_AD_REQ);
                loadFacebookNativeAds(
                        activity,
                        mpAndFbKeyPair.second,
                        backUpAdId,
                        oldSize,
                        size,
                        NO_OF_AD_REQ == 0 ? 1 : NO_OF_AD_REQ,
                        callBack
                );
                break;
            }
        }
    }

    /**
     * Like loadNativeAdsBySize, except that the MoPub path starts its ads at viewPosition. The
     * Facebook path ignores viewPosition and behaves exactly as in loadNativeAdsBySize.
     */
    public void loadNativeAdsWithFixedPosition(
            Activity activity,
            String adString,
            final int oldSize,
            final int size,
            final int ADS_PER_GAMES,
            int viewPosition,
            BaseQuickAdapter gamesAdapter,
            NativeAdCallback callBack,
            int layoutRes
    ) {
        Logger2.debug("loadNativeAds() adString:" + adString);

        String adNetWork = App.getInstance().getAdNetwork();
        Pair<String, String> mpAndFbKeyPair = App.getInstance().getAdIdAndNetwork(adString, adNetWork);
        String backUpAdId = App.getInstance().getUnityAdId(adString);

        switch (mpAndFbKeyPair.first) {
            case MOPUB_NETWORK: {
                loadMoPubRecyclerAdsAtPosition(
                        activity,
                        mpAndFbKeyPair.second,
                        backUpAdId,
                        ADS_PER_GAMES,
                        viewPosition,
                        gamesAdapter,
                        callBack,
                        layoutRes
                );
                break;
            }
            case FACEBOOK_NETWORK: {
                // Same floor-then-minimum-1 count as in loadNativeAdsBySize. For example, size 9
                // with ADS_PER_GAMES 3 asks for 3 ads.
                int NO_OF_AD_REQ = size / ADS_PER_GAMES;
                Logger2.debug("size: " + size + "\tnoAdReq: " + NO_OF_AD_REQ);
                loadFacebookNativeAds(
                        activity,
                        mpAndFbKeyPair.second,
                        backUpAdId,
                        oldSize,
                        size,
                        NO_OF_AD_REQ == 0 ? 1 : NO_OF_AD_REQ,
                        callBack
                );
                break;
            }
        }
    }

    /**
     * Like loadNativeAdsBySize, but no Unity id is looked up and null is passed instead. A missing
     * id, or a failed first Facebook batch, therefore ends in loadUnityBannerWithCallback logging
     * a null id, with no banner and no callback.
     */
    public void loadNativeAdsForList(
            Activity activity,
            String adString,
            final int oldSize,
            final int size,
            final int ADS_PER_GAMES,
            BaseQuickAdapter gamesAdapter,
            NativeAdCallback callBack,
            int layoutRes
    ) {
        Logger2.debug("loadNativeAds() adString:" + adString);

        String adNetWork = App.getInstance().getAdNetwork();
        Pair<String, String> mpAndFbKeyPair = App.getInstance().getAdIdAndNetwork(adString, adNetWork);

        switch (mpAndFbKeyPair.first) {
            case MOPUB_NETWORK: {
                loadMoPubRecyclerAds(
                        activity,
                        mpAndFbKeyPair.second,
                        null,
                        ADS_PER_GAMES,
                        gamesAdapter,
                        callBack,
                        layoutRes
                );
                break;
            }
            case FACEBOOK_NETWORK: {
                int NO_OF_AD_REQ = size / ADS_PER_GAMES;
                Logger2.debug("size: " + size + "\tnoAdReq: " + NO_OF_AD_REQ);
                loadFacebookNativeAds(
                        activity,
                        mpAndFbKeyPair.second,
                        null,
                        oldSize,
                        size,
                        NO_OF_AD_REQ == 0 ? 1 : NO_OF_AD_REQ,
                        callBack
                );
                break;
            }
        }
    }

    /**
     * Dispatches one native ad into bannerAdContainer. layoutRes matters only on the MoPub path
     * and isCustomUI only on the Facebook path. An unmatched network does nothing.
     */
    public void loadSingleNativeAd2(
            Activity activity,
            String adString,
            LinearLayout bannerAdContainer,
            CustomNativeAdCallback callBack,
            boolean isCustomUI,
            int layoutRes
    ) {
        Logger2.debug("loadSingleNativeAd() adString:" + adString);

        String adNetWork = App.getInstance().getAdNetwork();
        Pair<String, String> mpAndFbKeyPair = App.getInstance().getAdIdAndNetwork(adString, adNetWork);
        String backUpAdId = App.getInstance().getUnityAdId(adString);

        switch (mpAndFbKeyPair.first) {
            case MOPUB_NETWORK: {
                loadMoPubNativeAd(
                        activity,
                        mpAndFbKeyPair.second,
                        backUpAdId,
                        bannerAdContainer,
                        callBack,
                        layoutRes
                );
                break;
            }
            case FACEBOOK_NETWORK: {
                loadFacebookNativeAd(
                        activity,
                        mpAndFbKeyPair.second,
                        backUpAdId,
                        bannerAdContainer,
                        callBack,
                        isCustomUI
                );
                break;
            }
        }
    }

    /**
     * Dispatches a banner request for adString. The MoPub and Facebook banners both fall back to a
     * Unity banner for unity_id in the same container. An unmatched network does nothing.
     */
    public void loadBanner5(Activity activity, String adString, LinearLayout container, AdLoadedCallback callback) {
        Logger2.debug("loadBanner() adString:" + adString);
        String adNetWork = App.getInstance().getAdNetwork();
        Pair<String, String> pair = App.getInstance().getAdIdAndNetwork(adString, adNetWork);
        String unity_id = App.getInstance().getUnityAdId(adString);
        switch (pair.first) {
            case MOPUB_NETWORK: {
                loadMoPubBanner(activity,
                        pair.second,
                        unity_id,
                        container,
                        callback
                );
                break;
            }
            case FACEBOOK_NETWORK: {
                loadFacebookBanner(activity,
                        pair.second,
                        unity_id,
                        container,
                        callback);
                break;
            }
        }
    }

    /**
     * With showInt true, the ad is shown as soon as it loads. With showInt false, the ready ad
     * object or placement id comes back through the network's ready method for the caller to show.
     * An unmatched network does nothing.
     */
    public void loadInterstitial(Activity activity, String adString, InterstitialCallback callBack, boolean showInt) {
        Logger2.debug("loadInt() adString:" + adString);

        String adNetWork = App.getInstance().getAdNetwork();
        Pair<String, String> mpAndFbKeyPair = App.getInstance().getAdIdAndNetwork(adString, adNetWork);
        String backUpAdId = App.getInstance().getUnityAdId(adString);

        switch (mpAndFbKeyPair.first) {
            case MOPUB_NETWORK: {
                loadMoPubInterstitial(
                        activity,
                        mpAndFbKeyPair.second,
                        backUpAdId,
                        callBack,
                        showInt
                );
                break;
            }
            case FACEBOOK_NETWORK: {
                loadFacebookInterstitial(
                        activity,
                        mpAndFbKeyPair.second,
                        backUpAdId,
                        callBack,
                        showInt
                );
                break;
            }
        }
    }

    /**
     * Makes an already built ad view the only child of nativeAdContainer and styles the container
     * around it. A null adView leaves the container untouched.
     */
    public void attachAdView(ViewGroup nativeAdContainer, View adView) {
        if (adView != null) {
            try {
                nativeAdContainer.removeAllViews();
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so a view still held by another container is detached first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                nativeAdContainer.addView(adView);
                nativeAdContainer.setBackgroundResource(R.drawable.br_ad);
                // setPadding takes pixels, so this 10 is not scaled for screen density.
                nativeAdContainer.setPadding(10, 10, 10, 10);
                nativeAdContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*----------------------- Facebook Ads ----------------------------*/
    public void populateSponsoredNativeAd(Context context, NativeAdLayout nativeAdLayout, NativeAd nativeAd) {
        // Each populate method begins by unregistering the ad from any views it was bound to
        // before, so that rebinding the same NativeAd to a new layout moves its click and
        // impression tracking. This variant shows media, advertiser name, sponsored label and
        // AdChoices.
        nativeAd.unregisterView();
        // Inflated without a parent, so the layout_ attributes on the binding's root are not
        // applied. The body, wrapper and icon variants pass a parent with attachToRoot false
        // instead.
        SponsoredNativeAdBinding binding = SponsoredNativeAdBinding.inflate(LayoutInflater.from(context));
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(binding.getRoot());
        // AdOptionsView is the AdChoices control tied to this ad and layout. Its container is
        // emptied first and the control added at index 0, so repeated populates do not stack
        // controls.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        binding.adChoicesContainer.removeAllViews();
        binding.adChoicesContainer.addView(adOptionsView, 0);
        // Selecting the name lets it scroll when the layout gives it marquee ellipsizing.
        binding.advertiserName.setSelected(true);
        binding.advertiserName.setText(nativeAd.getAdvertiserName());
        binding.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(binding.mediaView);
        clickableViews.add(binding.advertiserName);
        // Ties impression and click tracking to the inflated root, with the media view as the ad's
        // media. Only the views in clickableViews respond to taps, here the media and the name.
        nativeAd.registerViewForInteraction(binding.getRoot(), binding.mediaView, clickableViews);
    }

    public void populateNativeAdWithBody(Context context, NativeAdLayout nativeAdLayout, NativeAd nativeAd) {
        // Same flow as populateSponsoredNativeAd, adding body text and a call-to-action button.
        // The sponsored label is not set here.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        NativeAdBodyBinding binding = NativeAdBodyBinding.inflate(inflater, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(binding.getRoot());
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        binding.adChoicesContainer.removeAllViews();
        binding.adChoicesContainer.addView(adOptionsView, 0);
        binding.advertiserName.setSelected(true);
        binding.advertiserName.setText(nativeAd.getAdvertiserName());
        // The body text is guarded on its own, so a failure there still lets the call to action
        // and registration run.
        try {
            binding.bodyText.setText(nativeAd.getAdBodyText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action,
        // so the surrounding layout does not shift.
        binding.callToAction.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
        binding.callToAction.setText(nativeAd.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(binding.mediaView);
        clickableViews.add(binding.advertiserName);
        clickableViews.add(binding.callToAction);
        nativeAd.registerViewForInteraction(binding.getRoot(), binding.mediaView, clickableViews);
    }

    public void populateNativeAdInWrapper(Context context, LinearLayout adWrapper, NativeAd nativeAd) {
        // Fills a plain LinearLayout rather than a NativeAdLayout. The inflated NativeAdLayout
        // root goes inside adWrapper, and the AdChoices control and registration are tied to that
        // root.
        nativeAd.unregisterView();
        NativeAdWrapperBinding binding = NativeAdWrapperBinding.inflate(LayoutInflater.from(context), adWrapper, false);
        NativeAdLayout root = binding.getRoot();
        adWrapper.setVisibility(View.VISIBLE);
        adWrapper.removeAllViews();
        adWrapper.addView(root);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, root);
        binding.adChoicesContainer.removeAllViews();
        binding.adChoicesContainer.addView(adOptionsView, 0);
        binding.advertiserName.setText(nativeAd.getAdvertiserName());
        binding.callToAction.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
        binding.callToAction.setText(nativeAd.getAdCallToAction());
        binding.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // The media view is passed to registerViewForInteraction but left out of clickableViews,
        // so only the name and the call to action take taps.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(binding.advertiserName);
        clickableViews.add(binding.callToAction);
        nativeAd.registerViewForInteraction(root, binding.mediaView, clickableViews);
    }

    public void populateSponsoredNativeAdCard(Context context, NativeAdLayout nativeAdLayout, NativeAd nativeAd) {
        // Same binding as populateSponsoredNativeAd, applied to the card layout.
        nativeAd.unregisterView();
        SponsoredNativeAdCardBinding binding = SponsoredNativeAdCardBinding.inflate(LayoutInflater.from(context));
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(binding.getRoot());
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        binding.adChoicesContainer.removeAllViews();
        binding.adChoicesContainer.addView(adOptionsView, 0);
        binding.advertiserName.setSelected(true);
        binding.advertiserName.setText(nativeAd.getAdvertiserName());
        binding.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(binding.mediaView);
        clickableViews.add(binding.advertiserName);
        nativeAd.registerViewForInteraction(binding.getRoot(), binding.mediaView, clickableViews);
    }

    public void populateNativeAdWithIcon(Context context, NativeAdLayout nativeAdLayout, NativeAd nativeAd) {
        // Binds an icon layout in which the icon, rather than the media view, is among the
        // tappable views.
        nativeAd.unregisterView();
        NativeAdIconBinding binding = NativeAdIconBinding.inflate(LayoutInflater.from(context), nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(binding.getRoot());
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        binding.adChoicesContainer.removeAllViews();
        binding.adChoicesContainer.addView(adOptionsView, 0);
        binding.advertiserName.setSelected(true);
        binding.advertiserName.setText(nativeAd.getAdvertiserName());
        binding.callToAction.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
        binding.callToAction.setText(nativeAd.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(binding.iconView);
        clickableViews.add(binding.advertiserName);
        clickableViews.add(binding.callToAction);
        // This overload also takes the icon view, so the SDK fills it with the ad's icon. The
        // media view is bound but is not in clickableViews.
        nativeAd.registerViewForInteraction(binding.getRoot(), binding.mediaView, binding.iconView, clickableViews);
    }

    public void populateNativeAdWithAction(Context context, NativeAdLayout nativeAdLayout, NativeAd nativeAd) {
        // Same flow as populateNativeAdWithBody, without body text but with the sponsored label.
        nativeAd.unregisterView();
        NativeAdActionBinding binding = NativeAdActionBinding.inflate(LayoutInflater.from(context));
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(binding.getRoot());
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        binding.adChoicesContainer.removeAllViews();
        binding.adChoicesContainer.addView(adOptionsView, 0);
        binding.advertiserName.setSelected(true);
        binding.advertiserName.setText(nativeAd.getAdvertiserName());
        binding.callToAction.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
        binding.callToAction.setText(nativeAd.getAdCallToAction());
        binding.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(binding.mediaView);
        clickableViews.add(binding.advertiserName);
        clickableViews.add(binding.callToAction);
        nativeAd.registerViewForInteraction(binding.getRoot(), binding.mediaView, clickableViews);
    }

    public void inflateFacebookNativeAdView(Activity activity, LinearLayout facebookNativeAdLayout, NativeAd nativeAd) {
        // Renders nativeAd with the Facebook NativeAdView template, styled with the app's colors
        // and font on a transparent background, into facebookNativeAdLayout at full width and a
        // third of the display height.
        Logger2.debug("inflateFBNativeAdView()");
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes(activity)
                .setTitleTextColor(ContextCompat.getColor(activity, R.color.color_app_font_primary))
                .setDescriptionTextColor(ContextCompat.getColor(activity, R.color.color_label))
                .setTypeface(ResourcesCompat.getFont(activity, R.font.sofiapro))
                .setButtonBorderColor(ContextCompat.getColor(activity, R.color.com_facebook_blue))
                .setButtonColor(ContextCompat.getColor(activity, R.color.com_facebook_blue))
                .setButtonTextColor(ContextCompat.getColor(activity, R.color.color_white))
                .setBackgroundColor(Color.TRANSPARENT);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // heightPixels of the default display, divided by 3 below. A 1920 pixel display gives a
        // 640 pixel tall ad.
        int height = displayMetrics.heightPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height / 3);

        // The template view is built here from the ad's own assets. The layout's old children are
        // removed before it is added with the computed size.
        View adView = NativeAdView.render(activity, nativeAd, viewAttributes);
        facebookNativeAdLayout.removeAllViews();
        facebookNativeAdLayout.addView(adView, layoutParams);
    }

    /**
     * Same template render and one-third-height sizing as inflateFacebookNativeAdView, into a
     * NativeAdLayout, which then gets the bg_rad_10_shadow_outline background and 10 pixels of
     * padding.
     */
    public void inflateFacebookNativeAdViewWithBackground(Activity activity, NativeAdLayout nativeAdLayout, NativeAd nativeAd) {
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes(activity)
                .setTitleTextColor(ContextCompat.getColor(activity, R.color.color_app_font_primary))
                .setDescriptionTextColor(ContextCompat.getColor(activity, R.color.color_label))
                .setTypeface(ResourcesCompat.getFont(activity, R.font.sofiapro))
                .setButtonBorderColor(ContextCompat.getColor(activity, R.color.com_facebook_blue))
                .setButtonColor(ContextCompat.getColor(activity, R.color.com_facebook_blue))
                .setButtonTextColor(ContextCompat.getColor(activity, R.color.color_white))
                .setBackgroundColor(Color.TRANSPARENT);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height / 3);

        View adView = NativeAdView.render(activity, nativeAd, viewAttributes);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView, layoutParams);
        nativeAdLayout.setBackgroundResource(R.drawable.bg_rad_10_shadow_outline);
        nativeAdLayout.setPadding(10, 10, 10, 10);
    }

    /**
     * Loads a 50 dp high Facebook banner. On load, it replaces the container's children and shows
     * the container. On an error or a missing id, a Unity banner for unity_id takes the same
     * container.
     */
    private void loadFacebookBanner(final Activity activity, final String ad_id, final String unity_id, final LinearLayout container, final AdLoadedCallback callback) {
        Logger2.debug("F(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        // The AdView is created before loading so the listener can attach it to
                        // container once it loads.
                        final AdView adView = new AdView(activity, ad_id, AdSize.BANNER_HEIGHT_50);
                        adView.loadAd(adView.buildLoadAdConfig()
                                .withAdListener(new AdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        Logger2.debug("F() onError()" + ad_id + "->" + adError.getErrorMessage());
                                        // After a Facebook banner error, the container is left as
                                        // it was until the Unity banner loads. If that also fails,
                                        // callback is not told.
                                        retryUnityBanner(
                                                AdManager.this,
                                                activity,
                                                unity_id,
                                                container,
                                                callback);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        Logger2.debug("F() onAdLoaded()");

                                        // The AdView is attached only while the activity is alive.
                                        // Otherwise the loaded banner is dropped and callback gets
                                        // nothing.
                                        if (!activity.isFinishing()) {
                                            container.setVisibility(View.VISIBLE);
                                            container.removeAllViews();
                                            container.addView(adView);

                                            if (callback != null) {
                                                callback.onAdLoaded();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                }).build());
                    } else {
                        Logger2.debug("F() ad_id null");
                        loadUnityBanner(activity, unity_id, container, callback);
                    }
                }
            } catch (Throwable e) {
                // A Throwable during setup is printed and swallowed, so the Unity fallback does
                // not run for it.
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a Facebook interstitial. Display and dismissal map to onInterstitialShown2 and
     * onInterstitialDismissed2 whether the ad is shown here or later by the caller, because the
     * listener stays with the ad object handed out through onFacebookInterstitialReady.
     */
    private void loadFacebookInterstitial(final Activity activity, final String ad_id, final String unity_id, final InterstitialCallback callback, boolean showInt) {
        Logger2.debug("FI(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        final InterstitialAd interstitialAd = new InterstitialAd(activity, ad_id);
                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        Logger2.debug("FI onInterstitialDisplayed()");
                                        try {
                                            if (callback != null) {
                                                callback.onInterstitialShown2();
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        Logger2.debug("FI onInterstitialDismissed()");
                                        try {
                                            if (callback != null) {
                                                callback.onInterstitialDismissed2();
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        Logger2.debug("FI onError() " + ad_id + "->" + adError.getErrorMessage());
                                        // Any error reported for this ad goes to the Unity
                                        // interstitial for unity_id with the same showInt.
                                        retryUnityInterstitial(
                                                AdManager.this,
                                                activity,
                                                unity_id,
                                                callback,
                                                showInt);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        Logger2.debug("FI onAdLoaded() isShowOnLoad :: " + showInt);
                                        try {
                                            if (!activity.isFinishing()) {
                                                // With showInt true, the ad is shown immediately and
                                                // no ready method fires. Otherwise the caller
                                                // receives the ad and decides when to show it.
                                                if (showInt) {
                                                    interstitialAd.show();
                                                } else {
                                                    if (callback != null) {
                                                        callback.onFacebookInterstitialReady(interstitialAd);
                                                    }
                                                }
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                }).build());
                    } else {
                        Logger2.debug("FI() ad_id null");
                        loadUnityInterstitial(activity, unity_id, callback, showInt);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Facebook counterpart of the MoPub rewarded flow, and the only network loader here that is
     * public. Completion maps to onRewardEarned and closing to onAdClosed, so a video closed early
     * fires only onAdClosed. An error or a missing id moves to the Unity rewarded placement.
     */
    public void loadFacebookRewardedVideo(final Activity activity, final String ad_id, final String unity_id, final RewardedCallback callback, boolean showReward) {
        Logger2.debug("FV(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, ad_id);
                        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
                                .withAdListener(new RewardedVideoAdListener() {
                                    @Override
                                    public void onRewardedVideoCompleted() {
                                        Logger2.debug("FV onRewardedVideoCompleted()");
                                        try {
                                            if (callback != null) {
                                                // onRewardedVideoCompleted comes before
                                                // onRewardedVideoClosed, so the caller sees
                                                // onRewardEarned before onAdClosed.
                                                callback.onRewardEarned();
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onRewardedVideoClosed() {
                                        try {
                                            if (callback != null) {
                                                callback.onAdClosed();
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        Logger2.debug("FV onError() " + ad_id + "->" + adError.getErrorMessage());
                                        try {
                                            // The Unity fallback uses the same callback and
                                            // showReward. Its own failure ends in
                                            // callback.onError.
                                            retryUnityRewarded(
                                                    AdManager.this,
                                                    activity,
                                                    unity_id,
                                                    callback,
                                                    showReward);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        Logger2.debug("FV onAdLoaded()");
                                        try {
                                            if (!activity.isFinishing()) {
                                                // With showReward true, the video plays as soon as
                                                // it loads. Otherwise onFacebookRewardedReady hands
                                                // over the ad, whose listener stays attached.
                                                if (showReward) {
                                                    rewardedVideoAd.show();
                                                } else {
                                                    if (callback != null) {
                                                        callback.onFacebookRewardedReady(rewardedVideoAd);
                                                    }
                                                }
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                }).build());
                    } else {
                        Logger2.debug("FV() ad_id null");
                        loadUnityRewarded(activity, unity_id, callback, showReward);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /*------------------------ Mopub Ads --------------------------------*/
    private void loadMoPubBanner(final Activity activity, final String ad_id, final String unity_id, final LinearLayout container, final AdLoadedCallback callback) {
        // Loads a MoPub banner into container. A failure or a missing id turns to the Unity banner
        // for unity_id instead.
        Logger2.debug("M(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        MoPubView moPubBannerView = new MoPubView(activity);
                        moPubBannerView.setAdUnitId(ad_id);
                        // MATCH_VIEW sizes the request to the MoPubView's own dimensions rather
                        // than to a fixed banner size.
                        moPubBannerView.setAdSize(MoPubView.MoPubAdSize.MATCH_VIEW);
                        moPubBannerView.loadAd();
                        moPubBannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
                            @Override
                            public void onBannerLoaded(@NonNull MoPubView banner) {
                                Logger2.debug("M() onBannerLoaded()");

                                try {
                                    if (!activity.isFinishing()) {
                                        // The loaded banner view replaces the container's
                                        // children, and the container is shown before onAdLoaded
                                        // fires.
                                        container.removeAllViews();
                                        container.addView(banner);
                                        container.setVisibility(View.VISIBLE);

                                        if (callback != null) {
                                            callback.onAdLoaded();
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                                Logger2.debug("M() onBannerFailed() :: " + ad_id + "->" + errorCode);
                                retryUnityBanner(
                                        AdManager.this,
                                        activity,
                                        unity_id,
                                        container,
                                        callback);
                            }

                            @Override
                            public void onBannerClicked(MoPubView banner) {
                            }

                            @Override
                            public void onBannerExpanded(MoPubView banner) {
                            }

                            @Override
                            public void onBannerCollapsed(MoPubView banner) {
                            }
                        });
                    } else {
                        Logger2.debug("M() ad_id null");
                        loadUnityBanner(activity, unity_id, container, callback);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MoPub counterpart of loadFacebookInterstitial, with the same showInt rule and callback
     * mapping. Clicks are ignored, and a failure or a missing id goes to the Unity interstitial.
     */
    private void loadMoPubInterstitial(final Activity activity, final String ad_id, final String unity_id, final InterstitialCallback callback, boolean showInt) {
        Logger2.debug("MI(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        final MoPubInterstitial mopubInterstitial = new MoPubInterstitial(activity, ad_id);
                        mopubInterstitial.load();
                        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                            @Override
                            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                                Logger2.debug("MI() onInterstitialLoaded()");
                                try {
                                    if (!activity.isFinishing()) {
                                        // With showInt true, the ad shows at once. Otherwise the
                                        // MoPubInterstitial goes to the caller, and its shown and
                                        // dismissed events still arrive through this listener.
                                        if (showInt) {
                                            mopubInterstitial.show();
                                        } else {
                                            if (callback != null) {
                                                callback.onMoPubInterstitialReady(mopubInterstitial);
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                                Logger2.debug("MI() onInterstitialFailed(): " + ad_id + "->" + errorCode);
                                // The Unity fallback keeps showInt, so a failed show-now request
                                // may end in onInterstitialDismissed2 from the Unity loader.
                                retryUnityInterstitial(
                                        AdManager.this,
                                        activity,
                                        unity_id,
                                        callback,
                                        showInt
                                );
                            }

                            @Override
                            public void onInterstitialShown(MoPubInterstitial interstitial) {
                                Logger2.debug("MI onInterstitialShown()");
                                try {
                                    if (callback != null) {
                                        callback.onInterstitialShown2();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                            }

                            @Override
                            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                                Logger2.debug("MI onInterstitialDismissed()");
                                try {
                                    if (callback != null) {
                                        callback.onInterstitialDismissed2();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        Logger2.debug("MI() ad_id null");
                        loadUnityInterstitial(activity, unity_id, callback, showInt);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MoPub has one rewarded listener for every unit. This one hands each event that the loads
     * act on to the listener that the latest loadMoPubRewarded call put for the unit it names.
     */
    private static final Map<String, MoPubRewardedAdListener> moPubRewardedListeners = new HashMap<>();
    /**
     * Set as MoPub's rewarded listener on every loadMoPubRewarded call, and static, so it is
     * shared with the map by all instances. A load failure or a close removes the unit's entry,
     * ending routing for that unit. Success, start and completion look the entry up and leave it
     * in place. Show errors and clicks are dropped.
     */
    private static final MoPubRewardedAdListener moPubRewardedRouter = new MoPubRewardedAdListener() {
        @Override
        public void onRewardedAdLoadSuccess(@NonNull String adUnitId) {
            // Looks the listener up without removing it, so the same listener also gets the later
            // start, completion and close of this unit.
            moPubRewardedListeners.get(adUnitId).onRewardedAdLoadSuccess(adUnitId);
        }

        @Override
        public void onRewardedAdLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            // A load failure ends the load, so the entry is removed before forwarding. A later
            // call for the unit puts a fresh listener.
            MoPubRewardedAdListener listener = moPubRewardedListeners.remove(adUnitId);
            if (listener != null) listener.onRewardedAdLoadFailure(adUnitId, errorCode);
        }

        @Override
        public void onRewardedAdStarted(@NonNull String adUnitId) {
            moPubRewardedListeners.get(adUnitId).onRewardedAdStarted(adUnitId);
        }

        @Override
        public void onRewardedAdShowError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        }

        @Override
        public void onRewardedAdClicked(@NonNull String adUnitId) {
        }

        @Override
        public void onRewardedAdClosed(@NonNull String adUnitId) {
            MoPubRewardedAdListener listener = moPubRewardedListeners.remove(adUnitId);
            if (listener != null) listener.onRewardedAdClosed(adUnitId);
        }

        @Override
        public void onRewardedAdCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
            // Completion names a set of units. Each unit in the set with a listener gets the call
            // with the whole set, so one completion reaches as many listeners as the set has
            // mapped units.
            for (String adUnitId : adUnitIds) {
                MoPubRewardedAdListener listener = moPubRewardedListeners.get(adUnitId);
                if (listener != null) listener.onRewardedAdCompleted(adUnitIds, reward);
            }
        }
    };

    /**
     * This is reached through onMoPubInitialized, after initMoPub has called back. The unit id
     * reported by onRewardedAdReady is the id the caller later passes to show the ad.
     */
    private void loadMoPubRewarded(final Activity activity, final String ad_id, final String unity_id, final RewardedCallback callback, boolean showReward) {
        Logger2.debug("MV(): " + ad_id);
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    if (ad_id != null && ad_id.length() > 0) {
                        // A unit that already holds a loaded ad skips the network load and is
                        // shown or reported ready at once. The listener put below still receives
                        // that ad's start, completion and close events.
                        if (MoPubRewardedAds.hasRewardedAd(ad_id)) {
                            Logger2.debug("MV() READY " + showReward);
                            try {
                                if (!activity.isFinishing()) {
                                    if (showReward) {
                                        MoPubRewardedAds.showRewardedAd(ad_id);
                                    } else {
                                        if (callback != null) {
                                            callback.onRewardedAdReady(ad_id);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            Logger2.debug("MV() load");
                            // Otherwise the load result arrives later, through the router, at the
                            // listener put below.
                            MoPubRewardedAds.loadRewardedAd(ad_id);
                        }
                        // The router, MoPub's one listener, hands this listener the events of
                        // ad_id, until the load fails, the ad closes, or another call for the
                        // same unit puts its own.
                        moPubRewardedListeners.put(ad_id, new MoPubRewardedAdListener() {
                            @Override
                            public void onRewardedAdLoadSuccess(@NonNull String adUnitId) {
                                Logger2.debug("MV() onRewardedAdLoadSuccess()==> " + adUnitId);
                                try {
                                    if (!activity.isFinishing()) {
                                        if (showReward) {
                                            // adUnitId here is the router's map key, which is
                                            // ad_id, so the ad shown is the one this call asked
                                            // for.
                                            MoPubRewardedAds.showRewardedAd(adUnitId);
                                        } else {
                                            if (callback != null) {
                                                callback.onRewardedAdReady(ad_id);
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onRewardedAdLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                                Logger2.debug("MV() onRewardedAdLoadFailure(): " + ad_id + "->" + errorCode.toString());
                                // The router has already removed this listener. The Unity fallback
                                // then uses the same callback and showReward.
                                retryUnityRewarded(
                                        AdManager.this,
                                        activity,
                                        unity_id,
                                        callback,
                                        showReward
                                );
                            }

                            @Override
                            public void onRewardedAdStarted(@NonNull String adUnitId) {
                                Logger2.debug("MV() onRewardedAdStarted()");
                                try {
                                    if (callback != null) {
                                        // A video start is reported as onInterstitialShown2, the
                                        // same call that interstitials use.
                                        callback.onInterstitialShown2();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onRewardedAdShowError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                            }

                            @Override
                            public void onRewardedAdClicked(@NonNull String adUnitId) {
                            }

                            @Override
                            public void onRewardedAdClosed(@NonNull String adUnitId) {
                                Logger2.debug("MV() onRewardedAdClosed()");
                                try {
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onRewardedAdCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                                Logger2.debug("MV() onRewardedAdCompleted()");
                                try {
                                    if (callback != null) {
                                        callback.onRewardEarned();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Sets the one static router. The map entry put above decides which
                        // callback receives the events.
                        MoPubRewardedAds.setRewardedAdListener(moPubRewardedRouter);
                    } else {
                        Logger2.debug("MV() ad_id null");
                        loadUnityRewarded(activity, unity_id, callback, showReward);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /*----------------- Unity Ads ------------------*/
    public void showUnityInterstitial(final Activity activity, final String ad_id, final InterstitialCallback callback) {
        // Shows a Unity placement as an interstitial. Start maps to onInterstitialShown2, and
        // completion, whether watched or skipped, maps to onInterstitialDismissed2. Show failures
        // and clicks fire no callback.
        try {
            Logger2.debug("showUIAd(): " + ad_id);
            if (activity != null && !activity.isFinishing()) {
                UnityAds.show(activity, ad_id, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        try {
                            if (!activity.isFinishing()) {
                                // Events for any placement other than ad_id are ignored, as they
                                // are on completion below.
                                if (callback != null && placementId.equals(ad_id)) {
                                    callback.onInterstitialShown2();
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUnityAdsShowClick(String s) {

                    }

                    @Override
                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        Logger2.debug("onUnityAdsShowComplete: " + placementId + "\tstate: " + state);
                        if (!activity.isFinishing()) {
                            // The completion state is only logged, so a skipped and a finished
                            // interstitial both end in onInterstitialDismissed2.
                            if (placementId.equals(ad_id)) {
                                if (callback != null) {
                                    callback.onInterstitialDismissed2();
                                }
                            }
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a Unity placement as a rewarded video. Events for other placements are ignored, and a
     * show failure fires no callback.
     */
    public void showUnityRewarded(final Activity activity, final String ad_id, final RewardedCallback callback) {
        try {
            Logger2.debug("showUVAd(): " + ad_id);
            if (activity != null && !activity.isFinishing()) {
                UnityAds.show(activity, ad_id, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        Logger2.debug("UV() onUnityAdsShowStart() " + placementId);
                        try {
                            if (!activity.isFinishing()) {
                                if (callback != null && placementId.equals(ad_id)) {
                                    callback.onInterstitialShown2();
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUnityAdsShowClick(String s) {

                    }

                    @Override
                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        Logger2.debug("UV() onUnityAdsShowComplete: " + placementId + "\tstate: " + state);
                        if (!activity.isFinishing()) {
                            if (placementId.equals(ad_id)) {
                                if (callback != null) {
                                    // Only a COMPLETED state earns the reward, and onRewardEarned
                                    // fires before onAdClosed. A skipped video fires only
                                    // onAdClosed.
                                    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                                        callback.onRewardEarned();
                                    }
                                    callback.onAdClosed();
                                }
                            }
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or reports a Unity interstitial placement. A placement already READY is handled
     * without a load, and otherwise it is loaded first and the same showInt rule applied. A null
     * or empty id, or a dead activity, only logs and fires no callback, unlike loadUnityRewarded.
     */
    private void loadUnityInterstitial(final Activity activity, final String ad_id, final InterstitialCallback callback, boolean showInt) {
        try {
            Logger2.debug("UI(): " + ad_id);
            if (activity != null && !activity.isFinishing() && ad_id != null && ad_id.length() > 0) {
                // READY means the placement already holds an ad, so the load is skipped.
                if (UnityAds.getPlacementState(ad_id) == UnityAds.PlacementState.READY) {
                    Logger2.debug("UI() READY");
                    try {
                        if (!activity.isFinishing()) {
                            if (showInt) {
                                showUnityInterstitial(activity, ad_id, callback);
                            } else {
                                if (callback != null) {
                                    callback.onUnityInterstitialReady(ad_id);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.debug("UI() load");
                    UnityAds.load(ad_id, new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            Logger2.debug("UI() onAdLoaded() isShowOnLoad :: " + showInt);
                            if (!activity.isFinishing()) {
                                // Load events for any placement id other than ad_id are ignored.
                                if (placementId.equals(ad_id)) {
                                    if (showInt) {
                                        showUnityInterstitial(activity, ad_id, callback);
                                    } else {
                                        if (callback != null) {
                                            callback.onUnityInterstitialReady(ad_id);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            Logger2.debug("UI() onUnityAdsFailedToLoad() " + message);
                            if (!activity.isFinishing()) {
                                if (placementId.equals(ad_id)) {
                                    if (callback != null && showInt) {
                                        // A Unity load failure for an ad meant to show now is
                                        // reported as a dismissal, so the caller carries on as if
                                        // it had been shown and closed. A preload reports nothing:
                                        // the caller goes on without an ad when it needs one.
                                        callback.onInterstitialDismissed2();
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                Logger2.debug("UI() ad id is null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Last link of the banner chains. It loads a Unity banner sized from the activity into
     * container. A load failure only logs, leaving container as it was and callback uncalled, and
     * a null or empty id does the same without loading.
     */
    private void loadUnityBanner(final Activity activity, final String ad_id, final LinearLayout container, final AdLoadedCallback callback) {
        try {
            if (activity != null && !activity.isFinishing() && ad_id != null && ad_id.length() > 0) {
                Logger2.debug("U() ad_id: " + ad_id);
                final BannerView unityBanner = new BannerView(activity, ad_id, UnityBannerSize.getDynamicSize(activity));
                unityBanner.setListener(new BannerView.IListener() {
                    @Override
                    public void onBannerLoaded(BannerView bannerAdView) {
                        Logger2.debug("U() onBannerLoaded()");
                        try {
                            if (!activity.isFinishing()) {
                                container.setVisibility(View.VISIBLE);
                                container.removeAllViews();
                                // The banner is detached from any earlier parent before it is
                                // added, since a view cannot have two parents.
                                if (unityBanner.getParent() != null) {
                                    ((ViewGroup) unityBanner.getParent()).removeView(unityBanner);
                                }
                                container.addView(unityBanner);
                                if (callback != null) {
                                    callback.onAdLoaded();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                        // No fallback follows a Unity banner failure, and callback is not told.
                        Logger2.debug("U() onBannerFailedToLoad() " + errorInfo.errorMessage);
                    }

                    @Override
                    public void onBannerClick(BannerView bannerAdView) {
                    }

                    @Override
                    public void onBannerLeftApplication(BannerView bannerView) {
                    }
                });
                unityBanner.load();
            } else {
                Logger2.debug("U() ad_id null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * List counterpart of loadUnityBanner. Instead of placing the banner, it passes the loaded
     * view to onBannerReady for the caller to place. A failure or a missing id only logs.
     */
    private void loadUnityBannerWithCallback(
            final Activity activity,
            final String ad_id,
            final NativeAdCallback callback
    ) {
        try {
            if (activity != null && !activity.isFinishing() && ad_id != null && ad_id.length() > 0) {
                Logger2.debug("loadUnityAds() ad_id: " + ad_id);
                final BannerView unityBanner = new BannerView(activity, ad_id, UnityBannerSize.getDynamicSize(activity));
                unityBanner.setListener(new BannerView.IListener() {
                    @Override
                    public void onBannerLoaded(BannerView bannerAdView) {
                        Logger2.debug("loadUnityAds() onBannerLoaded()");
                        try {
                            // The banner reaches the caller still unattached, and any Exception
                            // the callback throws is printed and swallowed.
                            callback.onBannerReady(bannerAdView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                        // A failure here ends the list fallback, and the callback hears nothing.
                        Logger2.debug("loadUnityAds() onBannerFailedToLoad() " + errorInfo.errorMessage);
                    }

                    @Override
                    public void onBannerClick(BannerView bannerAdView) {
                    }

                    @Override
                    public void onBannerLeftApplication(BannerView bannerView) {
                    }
                });
                unityBanner.load();
            } else {
                Logger2.debug("loadUnityAds() ad_id null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This loads or shows a Unity rewarded placement. A load failure, or a null or empty id,
     * reports onError.
     */
    private void loadUnityRewarded(final Activity activity, final String ad_id, final RewardedCallback callback, boolean showReward) {
        try {
            Logger2.debug("UV(): " + ad_id);
            if (activity != null && !activity.isFinishing() && ad_id != null && ad_id.length() > 0) {
                // A READY placement is shown or reported ready without a load.
                if (UnityAds.getPlacementState(ad_id) == UnityAds.PlacementState.READY) {
                    Logger2.debug("UV() READY");
                    try {
                        if (!activity.isFinishing()) {
                            if (showReward) {
                                showUnityRewarded(activity, ad_id, callback);
                            } else {
                                if (callback != null) {
                                    callback.onRewardedAdReady(ad_id);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.debug("UV() load");
                    UnityAds.load(ad_id, new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            Logger2.debug("UV() onAdLoaded() isShowOnLoad :: " + showReward);
                            try {
                                if (!activity.isFinishing()) {
                                    if (placementId.equals(ad_id)) {
                                        if (showReward) {
                                            showUnityRewarded(activity, ad_id, callback);
                                        } else {
                                            if (callback != null) {
                                                callback.onRewardedAdReady(ad_id);
                                            }
                                        }

                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            Logger2.debug("UV() onUnityAdsFailedToLoad() " + message);
                            if (!activity.isFinishing()) {
                                // onError fires only for this placement's failure and only while
                                // the activity is alive. A failure after the screen starts
                                // finishing is dropped.
                                if (callback != null) {
                                    if (placementId.equals(ad_id)) {
                                        callback.onError();
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                Logger2.debug("UV() ad_id null");
                // Unlike the Unity interstitial and banner loaders, a missing id here ends in
                // onError.
                if (callback != null) callback.onError();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * These forwarders let the anonymous listeners reach the private Unity loaders. Each passes
     * the Unity id on unchanged. A null or empty id ends the chain with a log line, and for a
     * rewarded ad with onError.
     */
    public static void retryUnityBanner(AdManager adManager, Activity activity, String unity_id, LinearLayout container, AdLoadedCallback callback) {
        adManager.loadUnityBanner(activity, unity_id, container, callback);
    }

    public static void retryUnityInterstitial(AdManager adManager, Activity activity, String unity_id, InterstitialCallback callback, boolean showInt) {
        adManager.loadUnityInterstitial(activity, unity_id, callback, showInt);
    }

    public static void retryUnityRewarded(AdManager adManager, Activity activity, String unity_id, RewardedCallback callback, boolean showReward) {
        adManager.loadUnityRewarded(activity, unity_id, callback, showReward);
    }

    public static void retryUnityBannerWithCallback(
            AdManager adManager,
            Activity activity,
            String unity_id,
            NativeAdCallback callback
    ) {
        adManager.loadUnityBannerWithCallback(activity, unity_id, callback);
    }

    /*----------------- Callbacks ------------------*/
    public interface AdLoadedCallback {
        /**
         * Fires after the ad view has been added to the container. It does not fire when the Unity
         * fallback fails too.
         */
        void onAdLoaded();
    }

    public interface CustomNativeAdCallback extends AdLoadedCallback {
        /**
         * Receives the raw Facebook NativeAd when isCustomUI is set, and onAdLoaded follows right
         * after. The MoPub single native path never calls it.
         */
        void onCustomNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * When showInt is false, one ready method fires, matching the network that loaded, or none
     * when no ad loads. When showInt is true, onInterstitialDismissed2 also fires when the Unity
     * fallback fails to load.
     */
    public interface InterstitialCallback {
        void onFacebookInterstitialReady(InterstitialAd interstitialAd);
        /**
         * Carries the Unity placement id, not the adString key that was looked up.
         */
        void onUnityInterstitialReady(String adString);
        void onMoPubInterstitialReady(MoPubInterstitial interstitial);
        void onInterstitialDismissed2();
        /**
         * Fires when any network's interstitial starts showing, including a Unity placement shown
         * through showUnityInterstitial.
         */
        void onInterstitialShown2();
    }

    /**
     * onRewardedAdReady carries a MoPub unit id or a Unity placement id, while Facebook passes the
     * ad object instead. onInterstitialShown2 means the video started. onRewardEarned comes, only
     * for a watched video, before onAdClosed. onError comes when no video can be had: no ad config,
     * or the Unity fallback has no id or fails to load.
     */
    public interface RewardedCallback {
        void onFacebookRewardedReady(RewardedVideoAd rewardedVideoAd);
        void onRewardedAdReady(String adString);
        void onInterstitialShown2();
        void onRewardEarned();
        void onAdClosed();
        void onError();
    }

    /**
     * Events of the list ad loaders. A MoPub list gets onRecyclerAdapterReady at once and
     * onFirstAdLoaded when its first slot fills. A Facebook list gets onNativeAdsManagerReady
     * before loading and onFacebookAdsLoaded after. onBannerReady delivers a Unity fallback in
     * place of either.
     */
    public interface NativeAdCallback {
        /**
         * oldSize and size are the values passed to loadFacebookNativeAds, and fbNetwork is
         * FACEBOOK_NETWORK at its one call site.
         */
        void onFacebookAdsLoaded(int oldSize, int size, String fbNetwork);
        void onRecyclerAdapterReady(MoPubRecyclerAdapter moPubRecyclerAdapter);
        void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager);
        /**
         * Fires once for the ad in the first fixed slot, position 0 or viewPosition, and not for
         * the repeating slots.
         */
        void onFirstAdLoaded();
        /**
         * The view is the loaded Unity BannerView, which nothing here has attached to a parent.
         */
        void onBannerReady(View view);
    }
}
