/*
 * Runs the app's launch screen: it shows an animated logo and version text, then after a fixed
 * delay fetches the server's init data and uses it to set up the ad networks. When that succeeds,
 * it reads any dynamic link for a referral code, saves it, and routes to login or the dashboard
 * based on the stored token and profile. Every failure leaves the screen on an error message with
 * a retry button that repeats the init call. All network and link callbacks check `isFinishing()`
 * and the binding before touching views, because they can arrive after the activity is closing.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.androidnetworking.error.ANError;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.InItResponse;
import com.lanrilin.realcashgames.pro.core.model.User;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.security.MessageDigest;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import com.bumptech.glide.Glide;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.SplashBinding;
import unnamed.EmulatorDetector;

public class SplashActivity extends AppCompatActivity {


    public final String tag = "SplashActivity";
    /**
     * Inflated in `onCreate` and set to null in `onDestroy` only when the app enables that, so
     * asynchronous callbacks must treat it as possibly null.
     */
    private SplashBinding binding;


    /**
     * Success continues into ad setup, then `checkForReferral`, which does the navigation. Every
     * failure instead shows `err_server` and the retry button, whose handler calls this method
     * again.
     */
    private void callInit() {
        Logger2.debug("callInit()");
        ApiClient
                .get(Server.initUrl)
                .build()
                .getAsObject(InItResponse.class, new ApiCallback<InItResponse>() {


                    @Override
                    public void onResponse(InItResponse res) {
                        try {
                            // Drops a late response once the activity is closing, so no views are
                            // touched after teardown.
                            if (isFinishing() || binding == null)
                                return;
                            // A null body or empty data string counts as a server failure, because
                            // the ad setup below has nothing to read.
                            if (res == null || res.getData() == null || res.getData().length() <= 0) {
                                binding.txtMsg.setText(R.string.err_server);
                                binding.btnRetry.setVisibility(View.VISIBLE);
                                return;
                            }

                            // `saveAdJson` must run before the getters below, since the network,
                            // Unity id and placement ids are all read from this saved data.
                            binding.txtMsg.setText(R.string.err_fetch_data);
                            App app = App.getInstance();
                            app.saveAdJson(res.getData());
                            String currentNetwork = app.getAdNetwork();
                            String unityGameId = app.getUnityGameId();
                            // Looks up the network and id for the `reward_video_surprise_gift`
                            // placement, using the current network as input; `first` is the
                            // network name and `second` the id.
                            Pair<String, String> pair = app.getAdIdAndNetwork("reward_video_surprise_gift", currentNetwork);
                            String network = pair.first;
                            String mopub = pair.second;
                            Logger2.debug("Current network: " + network);
                            Logger2.debug("unityId: " + unityGameId);
                            Logger2.debug("Mopub Id: " + mopub);

                            // With no network resolved for the placement, startup stops here and
                            // routing never happens until a retry succeeds.
                            if (network == null || network.length() <= 0) {
                                binding.txtMsg.setText(R.string.err_server);
                                binding.btnRetry.setVisibility(View.VISIBLE);
                                return;
                            }

                            // MoPub is initialised only when the resolved network is exactly
                            // `mopub` and an id exists; the completion callback does nothing, so
                            // routing does not wait for it.
                            if (mopub != null && mopub.length() > 0 &&
                                    network.equals("mopub")) {
                                app.initMoPub(SplashActivity.this, mopub, () -> {

                                });
                            }

                            if (unityGameId != null && unityGameId.length() > 0) {
                                app.initUnityAds(unityGameId);
                            }

                            // All navigation after a successful init goes through this referral
                            // check, so the retry button is hidden from here on.
                            checkForReferral();

                            binding.btnRetry.setVisibility(View.INVISIBLE);

                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                            // Any exception in ad setup falls back to the same error-and-retry
                            // state as a failed request.
                            if (!isFinishing() && binding != null) {
                                binding.txtMsg.setText(R.string.err_server);
                                binding.btnRetry.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            if (isFinishing() || binding == null)
                                return;
                            binding.txtMsg.setText(R.string.err_server);
                            binding.btnRetry.setVisibility(View.VISIBLE);
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });

    }


    private void onRetryClick(View view) {
        callInit();
    }

    private void checkForReferral() {
        Logger2.debug("********deepLink:checkForReferral()");

        // The completion listener fires whether or not the launching intent carried a dynamic
        // link.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnCompleteListener((task) -> {
                    onDeepLinkComplete(task);
                });
    }

    /**
     * Returns without routing if the activity is finishing. Otherwise it always ends in
     * `routeToNextScreen`, even when reading the link throws, because that exception is caught
     * before the call.
     */
    private void onDeepLinkComplete(Task<PendingDynamicLinkData> task) {
        if (isFinishing() || binding == null)
            return;
        Logger2.debug("********deepLink:onComplete()");
        if (isFinishing() || binding == null)
            return;
        try {
            PendingDynamicLinkData result = task.getResult();
            if (result != null) {
                Uri deepLink = result.getLink();
                Logger2.debug("********deepLink:" + deepLink);
                Logger2.debug("********deepLink getLastPathSegment:" + deepLink.getLastPathSegment());
                List<String> segments = deepLink.getPathSegments();

                Logger2.info("pathSegments: " + segments);
                // The code is the segment right after `refer`. Example: the path
                // `/invite/refer/AB12` gives segments `[invite, refer, AB12]`; `refer` is at index
                // 1, size 3 > 2, so `AB12` is taken. A link ending in `refer` is ignored.
                if (segments.contains("refer") && segments.size() > segments.indexOf("refer") + 1) {

                    int refIndex = segments.indexOf("refer") + 1;
                    String ref_segment = segments.get(refIndex);

                    if (ref_segment.length() > 0) {
                        Logger2.debug("********deepLink => REF_CODE");
                        Logger2.info("ref_segment: " + ref_segment);
                        PreferenceStore store = new PreferenceStore(this);
                        // The value is stored trimmed, but the emptiness check runs on the
                        // untrimmed segment.
                        store.putString("REF_CODE", ref_segment.trim());

                        // An analytics failure is caught on its own, so the referral code is still
                        // kept.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.VALUE, deepLink.toString());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, deepLink.getPath());
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Refer");
                            FirebaseAnalytics.getInstance(SplashActivity.this)
                                    .logEvent("DeepLink", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeToNextScreen();
    }

    /**
     * Token present and username set: dashboard. Token present but no user or an empty username:
     * login with `jump_to` 2. No token: login with `jump_to` 1. Every branch finishes this
     * activity.
     */
    private void routeToNextScreen() {
        if (!App.getInstance().getToken().isEmpty()) {
            Logger2.info("Welcome back!!");

            Logger2.info("Check if profile setup");
            User user = App.getInstance().getCurrentUser();

            if (user == null || user.getUsername() == null || user.getUsername().isEmpty()) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("jump_to", 2);
                startActivity(intent);
                this.finish();
            } else {
                openDashboard();
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("jump_to", 1);
            startActivity(intent);
            this.finish();
        }
    }

    private void openDashboard() {
        // Forwards the launch intent's extras and data URI, so anything the splash was opened with
        // reaches the dashboard.
        DashBoardActivity.launchWithData(this, getIntent().getExtras(), getIntent().getData());
        finish();
    }


    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the app's locale before the activity uses it, so resources
        // load in the chosen language.
        super.attachBaseContext(App.getInstance().localeManager.setLocale(base));
        Logger2.error("attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger2.debug("onConfigurationChanged()");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setupActivity(this);
        // Applies the stored theme mode before inflating the layout, so the first draw uses it.
        AppCompatDelegate.setDefaultNightMode(App.getInstance().getThemeMode());
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Starts the detector with arguments 3 and 3 and a 500 ms start value; its result callback
        // takes no action.
        EmulatorDetector throttledRunner = new EmulatorDetector(this, 3, 3, shouldContinue -> {
        });
        throttledRunner.start(500L);


        // Plays the intro GIF into the logo view, showing the app icon until it loads.
        Glide.with(this)
                .asGif()
                .load(R.raw.intro_mini)
                .placeholder(R.drawable.ic_app_logo_joystick)
                .into(binding.imgLogo);


        printHashKey2(this);
        // 500 × 7 = 3500 ms pass before the first init request, so the intro animation is shown
        // for at least that long.
        int DELAY = 500 * 7;
        new Handler(Looper.getMainLooper()).postDelayed(this::callInit, DELAY);
        binding.txtMsg.setText(R.string.com_facebook_loading);
        // Builds the shown text `Version 0.34.34` from literals, not from the package info.
        binding.txtInfoVersion.setText("Version ".concat("0.34").concat(".").concat(String.valueOf(34)));


        binding.btnRetry.setVisibility(View.INVISIBLE);
        // Retry stays hidden until a failure path makes it visible.
        binding.btnRetry.setOnClickListener(this::onRetryClick);
    }


    @Override
    public void onDestroy() {
        // When the app enables it, clearing the binding makes any pending callback return early
        // instead of touching a destroyed layout.
        if (App.getInstance().isBindingEnabled())
            binding = null;
        super.onDestroy();
    }

    /**
     * For each signing certificate of this package, this logs the `SHA` (SHA-1) digest of its
     * bytes, Base64-encoded with flag 0 (`DEFAULT`), which adds a trailing newline. Any failure is
     * reduced to a bare debug log.
     */
    public void printHashKey2(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Logger2.debug("printHashKey() Hash Key: %s", hashKey);
            }
        } catch (Exception e) {
            Logger2.debug("printHashKey()");
        }
    }


}
