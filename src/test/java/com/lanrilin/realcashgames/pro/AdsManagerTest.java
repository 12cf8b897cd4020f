/*
 * Drives AdManager under Robolectric with a signed-in user and a withdraw tasks screen as host.
 * For each ad kind, it checks which network's view or callback arrives, and in what order.
 * storeConfig rewrites the stored ad config so that a placement moves to MoPub or gains a Unity
 * id. The fail and skip switches on MoPub, AudienceNetworkAds and UnityAds force the fallback
 * paths. Tests record callbacks in a Recorder and wait on them with waitFor or runFor.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.runFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.RewardedVideoAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.DailyBonusStatus;
import com.lanrilin.realcashgames.pro.ui.activity.WithdrawTaskActivity;
import com.lanrilin.realcashgames.pro.ui.spinner.SpinnerActivity;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdManager;
import unnamed.BonusDialogFragment;

/**
 * The ad layer (AdManager) as the screens call it, with the ad ids of the start-up config the
 * back-end stand-in serves (every placement on Audience Network); a test that needs another
 * network or a Unity fallback id stores a config with those keys added, as the back end would
 * send it. Loads fail only where a test asks the stand-ins to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AdsManagerTest {

    /**
     * Set by each test that needs a screen. noVideoAlertShown and listAdapter read it, so they
     * must run after it is set.
     */
    private Activity host;

    @Before
    public void setUp() {
        AppTestSupport.signIn("adviewer");
    }

    @After
    public void resetStandIns() {
        // Runs after every test, pass or fail, and turns all five switches off. A forced failure
        // or skip from one test therefore does not carry into the next.
        AppTestSupport.settle();
        MoPub.setFailLoads(false);
        AudienceNetworkAds.setFailLoads(false);
        AudienceNetworkAds.setSkipVideos(false);
        UnityAds.setFailLoads(false);
        UnityAds.setSkipShows(false);
    }

    // A1: the withdraw tasks screen asks for its banner at start and shows it once loaded.
    @Test
    public void bannerFillsTheWithdrawTasksScreen() {
        LinearLayout container = withdrawTasksBanner();
        // The container counts as filled only when it has exactly one child. That child is the
        // Audience Network AdView, because the default config places every ad there.
        waitFor("the banner", () -> container.getChildCount() == 1);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    // A1 branches: a placement on MoPub gets a MoPub banner; a failed load falls back to Unity.
    @Test
    public void bannerComesFromMoPubOrElseFromUnity() {
        // Keys go in pairs: the app's network, then the MoPub banner id, then a Unity id for the
        // same placement, which is used when the MoPub load fails.
        storeConfig("ad_network", "mopub", "mp_banner_ads_withdraw", "mp-banner",
                "unity_banner_ads_withdraw", "unity-banner");
        LinearLayout mopub = withdrawTasksBanner();
        waitFor("the MoPub banner", () -> mopub.getChildCount() == 1);
        assertTrue(mopub.getChildAt(0) instanceof MoPubView);

        // With MoPub loads failing, a fresh screen gets the Unity BannerView in its container.
        MoPub.setFailLoads(true);
        LinearLayout unity = withdrawTasksBanner();
        waitFor("the Unity banner", () -> unity.getChildCount() == 1);
        assertTrue(unity.getChildAt(0) instanceof BannerView);
        assertEquals(View.VISIBLE, unity.getVisibility());
    }

    // A2/A3: a preloaded interstitial is handed to the screen, which shows it later; or it shows on load.
    @Test
    public void interstitialIsPreloadedThenShownOrShownOnLoad() {
        host = hostScreen();
        Recorder preload = new Recorder();
        // The last argument, false, asks only for a load. The ready interstitial is handed to the
        // Recorder, and nothing is shown until the test calls show itself.
        new AdManager().loadInterstitial(host, "int_spinner", preload, false);
        waitFor("the ready interstitial", () -> preload.fbInterstitial != null);
        assertEquals(Arrays.asList("fbInterstitialReady"), preload.events);
        preload.fbInterstitial.show();
        waitFor("the dismissal", () -> preload.events.contains("dismissed"));
        assertEquals(Arrays.asList("fbInterstitialReady", "shown", "dismissed"), preload.events);

        Recorder onLoad = new Recorder();
        // With true, the ad shows as soon as it loads, so no ready event is recorded, only shown
        // and dismissed.
        new AdManager().loadInterstitial(host, "int_spinner", onLoad, true);
        waitFor("the dismissal", () -> onLoad.events.contains("dismissed"));
        assertEquals(Arrays.asList("shown", "dismissed"), onLoad.events);
    }

    // A2/A3 error paths: a failed load falls back to Unity; with nothing ready the spinner goes on.
    @Test
    public void failedInterstitialFallsBackToUnityAndTheSpinnerGoesOnWithoutOne() {
        // A Unity id for int_spinner gives the fallback a placement to return.
        storeConfig("unity_int_spinner", "unity-int-spinner");
        host = hostScreen();
        AudienceNetworkAds.setFailLoads(true);
        Recorder fallback = new Recorder();
        AdManager adManager = new AdManager();
        adManager.loadInterstitial(host, "int_spinner", fallback, false);
        // The Unity placement string is what comes back; the screen shows it later by passing it
        // to showUnityInterstitial.
        waitFor("the Unity interstitial", () -> fallback.unityPlacement != null);
        assertEquals("unity-int-spinner", fallback.unityPlacement);
        adManager.showUnityInterstitial(host, fallback.unityPlacement, fallback);
        waitFor("the dismissal", () -> fallback.events.contains("dismissed"));
        assertEquals(Arrays.asList("unityInterstitialReady", "shown", "dismissed"), fallback.events);

        // Nothing loads anywhere: the spinner stays until the user leaves it, then closes at once.
        UnityAds.setFailLoads(true);
        // Audience Network and Unity both fail loads now, so the spinner opens with no
        // interstitial ready.
        SpinnerActivity spinner = Robolectric.buildActivity(SpinnerActivity.class,
                new Intent(host, SpinnerActivity.class)).setup().get();
        // runFor gives the screen a second of time to act before isFinishing is checked.
        runFor(1_000);
        assertFalse("the spinner closed by itself", spinner.isFinishing());
        // The back button finishes the spinner at once, with no ad shown first.
        spinner.findViewById(R.id.backButton).performClick();
        assertTrue(spinner.isFinishing());
    }

    // A4/A5 on the other networks: MoPub (after its SDK is set up) and Unity report start, the
    // reward only when the video is watched, then the close.
    @Test
    public void rewardedVideoFromMoPubOrUnityRewardsOnlyWhenTheAdReportsIt() {
        host = hostScreen();
        // mp_reward_video_double moves reward_video_double to MoPub. The Unity id belongs to
        // reward_spinner, which is used further down.
        storeConfig("ad_network", "mopub", "mp_reward_video_double", "mp-reward",
                "unity_reward_spinner", "unity-reward-spinner");
        Recorder mopub = new Recorder();
        new AdManager().loadRewardedVideo(host, "reward_video_double", mopub, true);
        waitFor("the close", () -> mopub.events.contains("closed"));
        // Loaded with true, so no ready event arrives, and rewardEarned falls between shown and
        // closed.
        assertEquals(Arrays.asList("shown", "rewardEarned", "closed"), mopub.events);

        // Unity, preloaded then shown: completed gives the reward, skipped does not.
        AudienceNetworkAds.setFailLoads(true);
        AdManager adManager = new AdManager();
        Recorder unity = new Recorder();
        // Loaded with false while Audience Network loads fail, so the Unity placement comes back
        // through onRewardedAdReady, ready for showUnityRewarded.
        adManager.loadRewardedVideo(host, "reward_spinner", unity, false);
        waitFor("the Unity rewarded ad", () -> unity.rewardedPlacement != null);
        adManager.showUnityRewarded(host, unity.rewardedPlacement, unity);
        waitFor("the close", () -> unity.events.contains("closed"));
        assertEquals(Arrays.asList("rewardedReady", "shown", "rewardEarned", "closed"), unity.events);

        // With shows skipped, the same path yields shown and closed but no rewardEarned.
        UnityAds.setSkipShows(true);
        Recorder unitySkipped = new Recorder();
        adManager.loadRewardedVideo(host, "reward_spinner", unitySkipped, true);
        waitFor("the close", () -> unitySkipped.events.contains("closed"));
        assertEquals(Arrays.asList("shown", "closed"), unitySkipped.events);
    }

    // A4 in a screen: the daily bonus sheet's Double button pays double only for a watched video;
    // a skipped video, or none to be had, tells the user so.
    @Test
    public void bonusSheetDoublesOnlyForAWatchedVideo() {
        // A day-3 status worth 10 coins is stored before the sheet is made, so the sheet has a
        // bonus to show.
        DailyBonusStatus status = new DailyBonusStatus();
        status.setDay(3);
        status.setCoin(10);
        App.getInstance().setDailyBonus(status);
        host = hostScreen();
        List<Integer> actions = new ArrayList<>();
        BonusDialogFragment sheet = new BonusDialogFragment();
        sheet.show(((FragmentActivity) host).getSupportFragmentManager(), sheet.getTag());
        // Action type 5 is the double collect, and its data must carry type 2.
        sheet.setClickListener((type, data) -> {
            actions.add(type);
            if (type == 5) {
                assertEquals(Integer.valueOf(2), ((DailyBonusStatus) data).getType());
            }
        });
        waitFor("the bonus sheet", () -> sheet.getDialog() != null && sheet.getDialog().isShowing());
        View doubleButton = sheet.getDialog().findViewById(R.id.btnDouble);
        doubleButton.performClick();
        waitFor("the double collect", () -> actions.contains(5));

        // A skipped video brings the no-video alert instead of a second action 5.
        AudienceNetworkAds.setSkipVideos(true);
        doubleButton.performClick();
        waitFor("the no-video alert", () -> noVideoAlertShown());
        // The alert is dismissed so that the next check only passes when a new alert is showing,
        // not this one.
        ShadowDialog.getLatestDialog().dismiss();

        AudienceNetworkAds.setFailLoads(true);
        doubleButton.performClick();
        waitFor("the no-video alert", () -> noVideoAlertShown());
        // Of the three clicks, only the first paid out.
        assertEquals(Arrays.asList(5), actions);
    }

    private boolean noVideoAlertShown() {
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing counts. Its message view is compared with err_no_video_ad,
        // read from the host's resources.
        TextView message = alert == null || !alert.isShowing() ? null : alert.findViewById(android.R.id.message);
        return message != null && host.getString(R.string.err_no_video_ad).equals(message.getText().toString());
    }

    // A6: native ads inside a list, from Audience Network's manager.
    @Test
    public void nativeAdsComeIntoTheListFromTheAdsManager() {
        host = hostScreen();
        Recorder list = new Recorder();
        // The arguments are the placement, a range from 0 to 12 rows, an ad every 5 rows, the
        // screen's adapter, the callback, and the ad row layout.
        new AdManager().loadNativeAdsBySize(host, "native_my_matches", 0, 12, 5, listAdapter(12), list,
                R.layout.native_ad_mp_list);
        // The event text is oldSize/size followed by the network code, so this waits for a load
        // covering rows 0 to 12 from fb.
        waitFor("the ads", () -> list.events.contains("fbAdsLoaded 0/12 fb"));
        assertNotNull(list.adsManager);
        assertTrue(list.adsManager.isLoaded());
        assertNotNull(list.adsManager.nextNativeAd());
    }

    // A6 branches: MoPub wraps the screen's adapter; a failed first page gets a Unity banner.
    @Test
    public void nativeListAdsComeFromMoPubOrAUnityBannerOnTheFirstPage() {
        storeConfig("ad_network", "mopub", "mp_native_my_matches", "mp-native",
                "unity_native_my_matches", "unity-native");
        host = hostScreen();
        Recorder mopub = new Recorder();
        BaseQuickAdapter adapter = listAdapter(12);
        new AdManager().loadNativeAdsBySize(host, "native_my_matches", 0, 12, 5, adapter, mopub,
                R.layout.native_ad_mp_list);
        // The MoPub adapter is handed back before any ad loads, so it can be checked without
        // waiting.
        assertNotNull(mopub.recyclerAdapter);
        waitFor("the first ad", () -> mopub.events.contains("firstAdLoaded"));
        // Ads at 0, 5 and 10 among the 12 items.
        assertEquals(15, mopub.recyclerAdapter.getItemCount());
        // Position 1 maps to item 0, because the ad at position 0 pushes every item down by one;
        // 12 items plus 3 ads gives 15.
        assertEquals(0, mopub.recyclerAdapter.getOriginalPosition(1));

        // storeConfig rebuilds from the init response on each call. This config therefore drops
        // the MoPub keys, and the placement is back on Audience Network, now with a Unity id.
        storeConfig("unity_native_my_matches", "unity-native");
        AudienceNetworkAds.setFailLoads(true);
        Recorder firstPage = new Recorder();
        new AdManager().loadNativeAdsBySize(host, "native_my_matches", 0, 12, 5, listAdapter(12), firstPage,
                R.layout.native_ad_mp_list);
        waitFor("the Unity banner", () -> firstPage.banner != null);
        assertTrue(firstPage.banner instanceof BannerView);
        Recorder nextPage = new Recorder();
        // A load starting at row 12 is not the first page, so its failure brings no Unity banner.
        new AdManager().loadNativeAdsBySize(host, "native_my_matches", 12, 24, 5, listAdapter(24), nextPage,
                R.layout.native_ad_mp_list);
        runFor(500);
        assertEquals(null, nextPage.banner);
    }

    // A9-A11: one native ad in a container (template or the screen's own layout), and a row render.
    @Test
    public void oneNativeAdFillsAContainer() {
        host = hostScreen();
        LinearLayout container = new LinearLayout(host);
        Recorder template = new Recorder();
        AdManager adManager = new AdManager();
        // With false, the ad is drawn into the container from the template. With true, below, the
        // ad is handed to the callback and the container stays empty.
        adManager.loadSingleNativeAd2(host, "native_music_home", container, template, false, R.layout.native_ad_mp);
        waitFor("the native ad", () -> template.events.contains("adLoaded"));
        assertEquals(1, container.getChildCount());
        assertTrue(texts(container.getChildAt(0)).contains("sample-fb-native_music_home"));

        Recorder custom = new Recorder();
        LinearLayout untouched = new LinearLayout(host);
        adManager.loadSingleNativeAd2(host, "native_music_home", untouched, custom, true, R.layout.native_ad_mp);
        waitFor("the native ad", () -> custom.events.contains("adLoaded"));
        assertEquals(Arrays.asList("customNativeAdLoaded", "adLoaded"), custom.events);
        assertEquals(0, untouched.getChildCount());

        // A10: the screens render the ad into their rows, each in its own row layout.
        List<View> rows = new ArrayList<>();
        // Styles 0 to 4 draw into a NativeAdLayout row and style 5 into a plain LinearLayout
        // wrapper. Every one of them must contain the ad's text.
        for (int style = 0; style < 6; style++) {
            NativeAdLayout row = new NativeAdLayout(host);
            LinearLayout wrapper = new LinearLayout(host);
            switch (style) {
                case 0: adManager.populateSponsoredNativeAd(host, row, custom.nativeAd); break;
                case 1: adManager.populateNativeAdWithBody(host, row, custom.nativeAd); break;
                case 2: adManager.populateSponsoredNativeAdCard(host, row, custom.nativeAd); break;
                case 3: adManager.populateNativeAdWithIcon(host, row, custom.nativeAd); break;
                case 4: adManager.populateNativeAdWithAction(host, row, custom.nativeAd); break;
                default: adManager.populateNativeAdInWrapper(host, wrapper, custom.nativeAd);
            }
            rows.add(style < 5 ? row : wrapper);
        }
        for (View row : rows) {
            assertTrue(texts(row).contains("sample-fb-native_music_home"));
        }
    }

    // A9 branches: a placement on MoPub draws its ad into the screen's layout; a failed load gets
    // the Unity banner in the container instead.
    @Test
    public void oneNativeAdComesFromMoPubOrElseAUnityBanner() {
        storeConfig("ad_network", "mopub", "mp_native_music_home", "mp-native-home",
                "unity_native_music_home", "unity-native-home");
        host = hostScreen();
        LinearLayout mopub = new LinearLayout(host);
        Recorder loaded = new Recorder();
        new AdManager().loadSingleNativeAd2(host, "native_music_home", mopub, loaded, true, R.layout.native_ad_mp);
        waitFor("the native ad", () -> loaded.events.contains("adLoaded"));
        assertEquals(View.VISIBLE, mopub.getVisibility());
        // The MoPub ad is drawn into native_ad_mp, whose primary view carries the configured MoPub
        // id as its text.
        assertEquals("mp-native-home", ((TextView) mopub.findViewById(R.id.primary)).getText().toString());

        MoPub.setFailLoads(true);
        LinearLayout unity = new LinearLayout(host);
        Recorder fallback = new Recorder();
        new AdManager().loadSingleNativeAd2(host, "native_music_home", unity, fallback, true, R.layout.native_ad_mp);
        waitFor("the Unity banner", () -> fallback.events.contains("adLoaded"));
        // With MoPub failing, the container holds a Unity BannerView as its first child, and
        // onAdLoaded still fires.
        assertTrue(unity.getChildAt(0) instanceof BannerView);
    }

    // A7/A8: MoPub's first ad at the screen's position; the list loader without a Unity fallback.
    @Test
    public void nativeListAdsAtAFixedPositionOrWithoutAFallback() {
        storeConfig("ad_network", "mopub", "mp_native_all_tourna", "mp-tourna",
                "unity_native_reward_list", "unity-reward-list");
        host = hostScreen();
        Recorder fixed = new Recorder();
        // The extra 1 before the adapter is the first ad position, so ads land at 1, 6 and 11
        // instead of 0, 5 and 10.
        new AdManager().loadNativeAdsWithFixedPosition(host, "native_all_tourna", 0, 12, 5, 1, listAdapter(12), fixed,
                R.layout.card_tournament_mp_ad);
        waitFor("the ads", () -> fixed.recyclerAdapter.getItemCount() > 12);
        // Ads at 1, 6 and 11: the first row stays the screen's own.
        assertEquals(0, fixed.recyclerAdapter.getOriginalPosition(0));
        assertEquals(1, fixed.recyclerAdapter.getOriginalPosition(1));
        // Positions 1 and 2 both map to item 1: row 1 is the ad and row 2 is item 1, pushed down
        // by it.
        assertEquals(1, fixed.recyclerAdapter.getOriginalPosition(2));
        assertEquals(15, fixed.recyclerAdapter.getItemCount());

        AudienceNetworkAds.setFailLoads(true);
        Recorder noFallback = new Recorder();
        new AdManager().loadNativeAdsForList(host, "native_reward_list", 0, 12, 5, listAdapter(12), noFallback,
                R.layout.item_reward_mp_ad);
        runFor(500);
        // Only the manager-ready event arrives: this list loader adds no Unity fallback, even
        // though a Unity id is stored for native_reward_list.
        assertEquals(Arrays.asList("adsManagerReady"), noFallback.events);
    }

    // The ids come from the stored config: the placement's network, then the other, then Unity;
    // an empty config loads nothing and every caller goes on.
    @Test
    public void adIdsFollowTheStoredConfigAndAnEmptyOneLoadsNothing() {
        App app = App.getInstance();
        storeConfig("ad_network", "mopub", "mp_int_spinner", "mp-int", "unity_int_spinner", "u-int");
        assertEquals("mopub", app.getAdNetwork());
        // The second argument is the preferred network. When the config has no id on that network,
        // the other network's id comes back, as banner_spinner shows by returning fb.
        assertEquals(Pair.create("mopub", "mp-int"), app.getAdIdAndNetwork("int_spinner", "mopub"));
        assertEquals(Pair.create("fb", "sample-fb-banner_spinner"), app.getAdIdAndNetwork("banner_spinner", "mopub"));
        assertEquals(Pair.create("fb", "sample-fb-int_spinner"), app.getAdIdAndNetwork("int_spinner", "fb"));
        assertEquals("u-int", app.getUnityAdId("int_spinner"));
        // A placement with no Unity key gives an empty string, not null.
        assertEquals("", app.getUnityAdId("banner_spinner"));

        // After an empty config, the network defaults to fb and every id is empty.
        app.saveAdJson("");
        assertEquals("fb", app.getAdNetwork());
        assertEquals(Pair.create("", ""), app.getAdIdAndNetwork("int_spinner", "fb"));
        host = hostScreen();
        AdManager adManager = new AdManager();
        Recorder nothing = new Recorder();
        LinearLayout banner = new LinearLayout(host);
        banner.setVisibility(View.GONE);
        adManager.loadBanner5(host, "banner_spinner", banner, nothing);
        adManager.loadInterstitial(host, "int_spinner", nothing, false);
        adManager.loadRewardedVideo(host, "reward_spinner", nothing, false);
        adManager.loadNativeAdsBySize(host, "native_my_matches", 0, 12, 5, listAdapter(12), nothing, R.layout.native_ad_mp_list);
        adManager.loadSingleNativeAd2(host, "native_music_home", banner, nothing, false, R.layout.native_ad_mp);
        runFor(500);
        // Only the rewarded ad's caller hears anything: that there is no video.
        assertEquals(Arrays.asList("error"), nothing.events);
        // The container was set to GONE and stays GONE, so neither loader that was given it showed
        // anything there.
        assertEquals(View.GONE, banner.getVisibility());
        // The spinner has nothing to show and closes when left.
        SpinnerActivity spinner = Robolectric.buildActivity(SpinnerActivity.class,
                new Intent(host, SpinnerActivity.class)).setup().get();
        runFor(500);
        spinner.findViewById(R.id.backButton).performClick();
        assertTrue(spinner.isFinishing());
    }

    // Helpers

    /** Opens the withdraw tasks screen as the wallet does, answering its banner container. */
    private LinearLayout withdrawTasksBanner() {
        Activity activity = hostScreen();
        return activity.findViewById(R.id.adBanner);
    }

    private Activity hostScreen() {
        Intent intent = new Intent(App.getInstance(), WithdrawTaskActivity.class);
        // setup takes the activity through creation and resume, so the ad calls it makes at start
        // have begun before the test continues.
        return Robolectric.buildActivity(WithdrawTaskActivity.class, intent).setup().get();
    }

    /** Stores the back end's start-up config with these keys added, as Splash stores it. */
    static void storeConfig(String... keysAndValues) {
        // The init response's data field is itself a JSON string that holds the config, so it is
        // parsed twice.
        JsonObject init = new Gson().fromJson(AppTestSupport.call("GET", Server.initUrl, null, ""), JsonObject.class);
        JsonObject config = new Gson().fromJson(init.get("data").getAsString(), JsonObject.class);
        // Arguments are read as key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Each call starts again from the init config, so keys from an earlier call are not kept.
        App.getInstance().saveAdJson(config.toString());
    }

    /** A screen's list adapter with this many rows. */
    private BaseQuickAdapter<String, BaseViewHolder> listAdapter(int rows) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            items.add("row " + i);
        }
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.native_ad_mp_list, items) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
            }
        };
        RecyclerView recyclerView = new RecyclerView(host);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Collects the text of every TextView in the subtree, depth first, with a newline after each.
     * Tests can then search the result with contains.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A screen's ad callbacks, recording what it hears. */
    private static final class Recorder implements AdManager.InterstitialCallback, AdManager.RewardedCallback,
            AdManager.CustomNativeAdCallback, AdManager.NativeAdCallback {
        /**
         * Each callback appends one event name, so tests can compare the order of events as well
         * as their presence.
         */
        final List<String> events = new ArrayList<>();
        InterstitialAd fbInterstitial;
        String unityPlacement;
        String rewardedPlacement;
        NativeAdsManager adsManager;
        MoPubRecyclerAdapter recyclerAdapter;
        View banner;
        NativeAd nativeAd;

        @Override
        public void onFacebookInterstitialReady(InterstitialAd interstitialAd) {
            // Holds the handed-back ad so that the test can show it itself.
            fbInterstitial = interstitialAd;
            events.add("fbInterstitialReady");
        }

        @Override
        public void onUnityInterstitialReady(String adString) {
            unityPlacement = adString;
            events.add("unityInterstitialReady");
        }

        @Override
        public void onMoPubInterstitialReady(MoPubInterstitial interstitial) {
            events.add("mopubInterstitialReady");
        }

        @Override
        public void onInterstitialDismissed2() {
            events.add("dismissed");
        }

        @Override
        public void onInterstitialShown2() {
            events.add("shown");
        }

        @Override
        public void onFacebookRewardedReady(RewardedVideoAd rewardedVideoAd) {
            events.add("fbRewardedReady");
        }

        @Override
        public void onRewardedAdReady(String adString) {
            rewardedPlacement = adString;
            events.add("rewardedReady");
        }

        @Override
        public void onRewardEarned() {
            events.add("rewardEarned");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void onAdLoaded() {
            events.add("adLoaded");
        }

        @Override
        public void onCustomNativeAdLoaded(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
            events.add("customNativeAdLoaded");
        }

        @Override
        public void onFacebookAdsLoaded(int oldSize, int size, String fbNetwork) {
            events.add("fbAdsLoaded " + oldSize + "/" + size + " " + fbNetwork);
        }

        @Override
        public void onRecyclerAdapterReady(MoPubRecyclerAdapter moPubRecyclerAdapter) {
            recyclerAdapter = moPubRecyclerAdapter;
            events.add("recyclerAdapterReady");
        }

        @Override
        public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {
            adsManager = nativeAdsManager;
            events.add("adsManagerReady");
        }

        @Override
        public void onFirstAdLoaded() {
            events.add("firstAdLoaded");
        }

        @Override
        public void onBannerReady(View view) {
            banner = view;
            events.add("bannerReady");
        }
    }
}
