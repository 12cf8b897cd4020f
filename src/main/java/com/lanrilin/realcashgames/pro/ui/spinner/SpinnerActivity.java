/*
 * Shows a prize wheel: it fetches the wheel setup from the server, loads its background and slice
 * image, spins to the server's winning number, then posts that number to collect coins and saves
 * the updated user. Control runs from loadSpinner to setupWheel once the slice bitmap arrives,
 * then to spin on a button tap, to collectSpin when the wheel reports a stop, and to
 * showRewardedAd after the collect reply. When the server refuses a spin with an underscore value,
 * a countdown runs and calls loadSpinner again when it ends. Ad callbacks store ready MoPub,
 * Facebook and Unity ads in fields that showAds2 and showRewardedAd read later. The network and
 * bitmap callbacks first check isFinishing and a non-null binding, because onDestroy may clear the
 * binding.
 */
package com.lanrilin.realcashgames.pro.ui.spinner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.SpinnerCollectResponse;
import com.lanrilin.realcashgames.pro.core.model.SpinnerResponse;
import com.lanrilin.realcashgames.pro.core.model.User;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAds;
import com.unity3d.ads.UnityAds;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import unnamed.AdManager;
import unnamed.ApiCallback2;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.CountdownTimer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import unnamed.Logger2;
import unnamed.ResponseHandler;
import unnamed.SpinnerBinding;
import unnamed.Stopwatch;
import com.bumptech.glide.request.transition.Transition;

/**
 * Implements both AdManager callback interfaces so that interstitial and rewarded ads loaded by
 * adHelper report back here and fill the ad fields below.
 */
public class SpinnerActivity extends AppCompatActivity implements AdManager.InterstitialCallback, AdManager.RewardedCallback {

    private String TAG = "SpinnerActivity";

    private SpinnerBinding binding;
    /**
     * Set by startSpinnerTimer2 while the next spin is locked; elsewhere it is read only for a log
     * line when the screen closes.
     */
    public CountdownTimer clock;

    /**
     * Created in onCreate; loadInterstitial, loadRewardAd and the Unity show calls all go through
     * it, so it must exist before any of them run.
     */
    private AdManager adHelper;
    private ProgressDialog progressDialog;
    /**
     * Each ad field and placement stays null until its ready callback runs, and the show methods
     * test for null and readiness before using one.
     */
    private MoPubInterstitial mopubInterstitial;
    private RewardedVideoAd fbRewardedAd;
    /**
     * rewardPlacement is filled by onRewardedAdReady and is tested by both the MoPub and the Unity
     * branches of showRewardedAd.
     */
    private String unityPlacement, rewardPlacement;
    private InterstitialAd fbInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SpinnerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The wheel area and status line start hidden; loadSpinner shows the status line, and
        // setupWheel shows the wheel area once the bitmap is ready.
        binding.spinnerContainer.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.GONE);
        // A throw while reading the stored user only leaves the coin text unset; the rest of the
        // setup still runs.
        try {
            binding.coinText.setText(AppUtils.formatApproxCount(App.getInstance().getCurrentUser().getCoin()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        loadSpinner();
        // The back button does not close directly: it goes through showAds2, which ends in finish
        // either after an interstitial or at once.
        binding.backButton.setOnClickListener(this::onAdButtonClick);
        // adHelper is created before loadInterstitial, which needs it; loadSpinner runs earlier
        // because it does not touch adHelper.
        adHelper = new AdManager();
        loadInterstitial();
        loadBanner4();
    }

    @Override
    public void onDestroy() {
        // The binding is cleared only when the App flag is set, which is why every async callback
        // checks getBinding for null.
        if (App.getInstance().isBindingEnabled())binding = null;
        super.onDestroy();
    }

    private void loadSpinner() {
        // The loading text stays visible until the reply arrives, and also stays if the reply has
        // no usable wheel data.
        binding.statusText.setVisibility(View.VISIBLE);
        binding.statusText.setText(R.string.loading_spinner);
        String url = Server.spinnerUrl;
        // Fetches the wheel setup with the user's bearer token; exactly one of onEmpty, onError or
        // onResponse handles the outcome.
        ApiClient.get(url)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(SpinnerResponse.class, new ResponseHandler<>(new ApiCallback2<SpinnerResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (!isFinishing() && getBinding(SpinnerActivity.this) != null) {
                                hideProgress();
                                getBinding(SpinnerActivity.this).statusText.setVisibility(View.VISIBLE);
                                getBinding(SpinnerActivity.this).statusText.setText(R.string.err_spinner);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String errMsg, Object errobj) {
                        try {
                            if (!isFinishing() && getBinding(SpinnerActivity.this) != null) {
                                Logger2.debug("onError(): " + errMsg);
                                hideProgress();
                                getBinding(SpinnerActivity.this).statusText.setVisibility(View.VISIBLE);
                                // An error message containing an underscore is not shown. It is
                                // stored as the user's completed stage, and startSpinnerTimer2
                                // starts the wait for the next spin; other non-empty messages are
                                // shown as they are.
                                if (errMsg != null && errMsg.length() > 0) {
                                    if (errMsg.contains("_")) {
                                        try {
                                            User user = App.getInstance().getCurrentUser();
                                            user.setStageCompleted(errMsg);
                                            App.getInstance().saveUser(user);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        restartTimer(SpinnerActivity.this);
                                    } else {
                                        getBinding(SpinnerActivity.this).statusText.setText(errMsg);
                                    }
                                } else {
                                    // A null or empty error message falls back to the generic
                                    // spinner error text.
                                    getBinding(SpinnerActivity.this).statusText.setText(R.string.err_spinner);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(SpinnerResponse spinnerResponse) {
                        try {
                            if (!isFinishing() && getBinding(SpinnerActivity.this) != null) {
                                hideProgress();
                                if (spinnerResponse.getSpinnerData() != null) {
                                    String bg = spinnerResponse.getSpinnerData().getBg();
                                    if (bg != null && bg.length() > 0) {
                                        Glide.with(SpinnerActivity.this)
                                                .load(AppUtils.resolveServerUrl(bg))
                                                .placeholder(R.drawable.spinner_bg)
                                                .error(R.drawable.spinner_bg)
                                                .into(getBinding(SpinnerActivity.this).backgroundImage);
                                    }
                                    // The data string must be a JSON array. Its length becomes the
                                    // slice count, so an 8-entry array gives an 8-slice wheel;
                                    // malformed JSON throws and is caught below, leaving the
                                    // loading text.
                                    String data = spinnerResponse.getSpinnerData().getData();
                                    Logger2.debug("data: " + data);
                                    JSONArray jsonArray = new JSONArray(data);
                                    Logger2.debug("jsonArray: " + jsonArray);
                                    // With an empty array or no image URL, setupWheel is never
                                    // called, and the wheel area stays hidden.
                                    if (jsonArray.length() > 0) {
                                        String image = spinnerResponse.getSpinnerData().getImage();
                                        if (image != null && image.length() > 0) {
                                            // The slice image is loaded as a Bitmap rather than
                                            // straight into a view, because the wheel draws it as
                                            // its pie background.
                                            Glide.with(SpinnerActivity.this)
                                                    .asBitmap()
                                                    .load(AppUtils.resolveServerUrl(image))
                                                    .into(new CustomTarget<Bitmap>() {
                                                        @Override
                                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                                        }

                                                        @Override
                                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                            try {
                                                                // The bitmap may arrive after the activity is gone,
                                                                // so the guard is repeated here before the wheel is
                                                                // configured.
                                                                if (!isFinishing() && getBinding(SpinnerActivity.this) != null)
                                                                    setupWheel(resource, jsonArray.length(), spinnerResponse.getSpinnerData().getId(), spinnerResponse.getSpinnerData().getWinnerNumber());
                                                            } catch (Throwable e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Returns a value from 0 to size - 1; for example, size 8 gives 0 to 7.
     */
    private int pickRandomIndex(int size) {
        return 0 + new Random().nextInt(size);
    }

    private void loadInterstitial() {
        try {
            // Loads the interstitial under the "int_spinner" key; once ready, one of the
            // on...InterstitialReady callbacks stores it for showAds2.
            adHelper.loadInterstitial(this, "int_spinner", this, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadRewardAd() {
        try {
            // Loads the rewarded video under the "reward_spinner" key; spin calls this so that
            // loading overlaps the wheel's rotation.
            adHelper.loadRewardedVideo(this, "reward_spinner", this, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the stored interstitials in a fixed order: MoPub if ready, then Facebook if loaded and
     * not invalidated, then Unity if its placement is READY. With none available, it calls
     * onInterstitialDismissed2 directly, so the screen still closes.
     */
    private void showAds2() {
        Logger2.info("showAds()");
        if (isFinishing() || binding == null)return;
        if (mopubInterstitial != null && mopubInterstitial.isReady()) {
            mopubInterstitial.show();
        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
            fbInterstitial.show();
        } else if (unityPlacement != null && unityPlacement.length() > 0 && UnityAds.getPlacementState(unityPlacement) == UnityAds.PlacementState.READY) {
            adHelper.showUnityInterstitial(this, unityPlacement, this);
        } else {
            onInterstitialDismissed2();
        }
    }

    @Override
    public void onInterstitialDismissed2() {
        try {
            if (!isFinishing() && binding != null) {
                Logger2.info("performAction(): " + (clock != null ? clock.isRunning() : "clock is null"));
                finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own AdManager instance for the banner. The container stays hidden until the load
     * callback calls showBanner.
     */
    private void loadBanner4() {
        try {
            binding.bannerContainer.setVisibility(View.GONE);
            AdManager adManager = new AdManager();
            adManager.loadBanner5(this, "banner_spinner", binding.bannerContainer, () -> showBanner());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the wheel for one server-issued spin: the slice count from the JSON array, the
     * slice bitmap, and the winning number. It then wires the spin button and the stop listener
     * and reveals the wheel area.
     */
    private void setupWheel(Bitmap bitmapBg, int arraySize, String id, int winningNumber) {

        Logger2.debug("initSpinner: " + arraySize + "\tid: " + id + "\twinningNo: " + winningNumber);

        binding.luckyWheel.setArraySize(arraySize);
        binding.luckyWheel.setRound(5);
        // With touch turned off, the spin button's click handler is the only route to
        // startRotation shown here.
        binding.luckyWheel.setTouchEnabled(false);

        binding.luckyWheel.setPieBackgroundBitmap(bitmapBg);
        binding.luckyWheel.setLuckyWheelCursorImage(R.drawable.spinner_pointer);

        // The wheel always stops on the number chosen by the server
        binding.luckyWheel.setPredeterminedNumber(winningNumber);

        // The click passes the server's winning number, so the rotation target is fixed before the
        // user taps.
        binding.spinButton.setOnClickListener(v -> {
            spin(arraySize, winningNumber, v);
        });

        binding.luckyWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.RoundListener() {
            @Override
            public void onItemSelected(int winningNo) {
                Logger2.debug("LuckyRoundItemSelected: winningNo(MY)" + winningNo + "\twinningNo: " + winningNumber);
                try {
                    if (!isFinishing() && getBinding(SpinnerActivity.this) != null)
                        collectSpin(id, String.valueOf(winningNumber));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTimerComplete() {
                try {
                    if (!isFinishing() && getBinding(SpinnerActivity.this) != null) {
                        getBinding(SpinnerActivity.this).luckyWheel.setVisibility(View.GONE);
                        loadSpinnerFrom(SpinnerActivity.this);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // The last spin hid the wheel and its button; a reloaded wheel shows both again.
        binding.luckyWheel.setVisibility(View.VISIBLE);
        binding.spinButton.setVisibility(View.VISIBLE);
        binding.spinnerContainer.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.GONE);
    }

    private void showBanner() {
        // The banner may finish loading after the screen is closed, so the guard prevents touching
        // a finishing or cleared layout.
        if (isFinishing() || binding == null)return;
        binding.bannerContainer.setVisibility(View.VISIBLE);
    }

    private void spin(int arraySize, int winningNumber, View v) {
        // Rotation starts before the rewarded ad load, so the ad loads while the wheel turns and
        // may be ready when showRewardedAd runs after the collect reply.
        binding.luckyWheel.startRotation(winningNumber);
        loadRewardAd();
    }

    private void collectSpin(String id, String winning_number) {

        // The dialog cannot be cancelled, which blocks input until one of the reply callbacks
        // hides it.
        showProgress();

        // Posts the spin id and winning number to confirm the spin and receive the prize.
        String url = Server.spinnerConfirmUrl;
        ApiClient.post(url)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", id)
                .addBodyParameter("winner_number", winning_number)
                .build()
                .getAsObject(SpinnerCollectResponse.class, new ResponseHandler<>(new ApiCallback2<SpinnerCollectResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        // An empty reply and an error reply are handled alike: the message is
                        // shown, the dialog is hidden, and the rewarded ad is still offered.
                        try {
                            if (!isFinishing() && getBinding(SpinnerActivity.this) != null) {
                                getBinding(SpinnerActivity.this).statusText.setVisibility(View.VISIBLE);
                                getBinding(SpinnerActivity.this).statusText.setText(errMsg);
                                hideProgress();
                                showRewardedAd();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String errMsg, Object errobj) {
                        try {
                            if (!isFinishing() && getBinding(SpinnerActivity.this) != null) {
                                getBinding(SpinnerActivity.this).statusText.setVisibility(View.VISIBLE);
                                getBinding(SpinnerActivity.this).statusText.setText(errMsg);
                                hideProgress();
                                showRewardedAd();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(SpinnerCollectResponse spinnerCollectResponse) {
                        try {
                            if (!isFinishing() && getBinding(SpinnerActivity.this) != null) {
                                hideProgress();
                                // If the reply has no data, only the dialog is hidden; no prize is
                                // shown and no ad is offered.
                                if (spinnerCollectResponse.getData() != null) {
                                    int amount = spinnerCollectResponse.getData().getAmountGiven();
                                    int coin = spinnerCollectResponse.getData().getUserUpdatedCoin();
                                    // The spin time constant from the reply is saved through App
                                    // before the user is updated.
                                    App.getInstance().saveSpinnerTimeConst(spinnerCollectResponse.getData().getSpinTimeConstMin());
                                    try {
                                        // The server's updated coin total replaces the stored
                                        // value rather than adding the prize locally. For example,
                                        // a reply with coin 1500 sets the user's coin to "1500",
                                        // whatever was stored before.
                                        User user = App.getInstance().getCurrentUser();
                                        user.setCoin(String.valueOf(coin));
                                        user.setStageCompleted(spinnerCollectResponse.getData().getStageCompleted());
                                        App.getInstance().saveUser(user);
                                        getBinding(SpinnerActivity.this).coinText.setText(AppUtils.formatApproxCount(String.valueOf(coin)));
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    getBinding(SpinnerActivity.this).luckyWheel.setTouchEnabled(false);
                                    getBinding(SpinnerActivity.this).luckyWheel.showResult(amount);
                                    // INVISIBLE hides the button but keeps its layout space;
                                    // setupWheel makes it visible again when a new wheel is
                                    // loaded.
                                    getBinding(SpinnerActivity.this).spinButton.setVisibility(View.INVISIBLE);
                                    showRewardedAd();
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    private void showRewardedAd() {
        // Tries the rewarded ads in a fixed order: MoPub if it has an ad for the placement, then
        // Facebook if loaded, then Unity if the placement is READY. Otherwise it falls through to
        // onAdClosed, which only logs.
        if (rewardPlacement != null && rewardPlacement.length() > 0 && MoPubRewardedAds.hasRewardedAd(rewardPlacement)) {
            MoPubRewardedAds.showRewardedAd(rewardPlacement);
        } else if (fbRewardedAd != null && fbRewardedAd.isAdLoaded()) {
            fbRewardedAd.show();
        } else if (rewardPlacement != null && rewardPlacement.length() > 0 && UnityAds.getPlacementState(rewardPlacement) == UnityAds.PlacementState.READY) {
            adHelper.showUnityRewarded(this, rewardPlacement, this);
        } else {
            onAdClosed();
        }
    }

    /**
     * Shows a per-second countdown until the next spin and calls loadSpinner when it ends; called
     * after the server refuses a spin.
     */
    private void startSpinnerTimer2() {

        if (isFinishing() || binding == null)return;

        // The remaining time comes from App in milliseconds and is cast to int before use.
        final int millis = (int) App.getInstance().getSpinnerRemainingMillis();
        Logger2.debug("startSpinnerTimer(): " + millis);

        if (millis > 0) {
            binding.statusText.setText(R.string.next_spin_in);
            // Counts down once per second until the next spin is available
            clock = CountdownTimer.builder()
                    .initialDelay(0)
                    .period(1)
                    .count((millis / 1000) + 30)
                    .timeUnit(TimeUnit.SECONDS)
                    .onNext(tick -> {
                        if (!isFinishing() && binding != null) {
                            binding.timerText.setVisibility(View.VISIBLE);
                            // Each tick value is multiplied by 1000 before it is passed to
                            // Stopwatch.formatTime.
                            binding.timerText.setText(Stopwatch.formatTime(tick * 1000));
                        }
                    })
                    .onError(e -> {
                        // On a timer error the countdown text is hidden, and loadSpinner is not
                        // called.
                        binding.timerText.setVisibility(View.GONE);
                    })
                    .onComplete(() -> {
                        // When the countdown ends, the timer text is hidden and the wheel setup is
                        // fetched again.
                        if (!isFinishing() && binding != null) {
                            Logger2.debug("onComplete: " + binding.timerText.getText().toString());
                            binding.timerText.setVisibility(View.GONE);
                            loadSpinner();
                        }
                    })
                    .build();
            clock.start();
        } else {
            // With no time remaining, no timer starts, and the status line keeps whatever text it
            // already had.
            binding.timerText.setVisibility(View.GONE);
        }
    }

    private int randomDelay() {
        return 15 + new Random().nextInt(10);
    }

    private void onAdButtonClick(View view) {
        showAds2();
    }

    /**
     * Keeps one dialog for the whole activity: it is created on first use and shown again only if
     * it is not already showing.
     */
    public void showProgress() {
        try {
            if (isFinishing()) return;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.progressDialog);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before any dialog exists; dismiss is also reached on every collect reply path
     * that passes the guard.
     */
    public void hideProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial interstitial) {
        mopubInterstitial = interstitial;
    }

    @Override
    public void onRewardedAdReady(String placementId) {
        Logger2.info("onAdLoaded() UNITY/MOPUB");
        rewardPlacement = placementId;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd interstitialAd) {
        fbInterstitial = interstitialAd;
    }

    @Override
    public void onInterstitialShown2() {
        Logger2.info("onAdDisplayed()");
    }

    @Override
    public void onAdClosed() {
        Logger2.info("onAdClosed()");
    }

    @Override
    public void onError() {
        Logger2.info("onError()");
    }

    @Override
    public void onUnityInterstitialReady(String placementId) {
        unityPlacement = placementId;
    }

    @Override
    public void onRewardEarned() {
        Logger2.info("onAdCompleted()");
    }

    @Override
    public void onFacebookRewardedReady(RewardedVideoAd rewardedVideoAd) {
        Logger2.info("onAdLoaded() FB");
        fbRewardedAd = rewardedVideoAd;
    }

    public static void start(Activity activity) {
        // Launches the screen with an explicit intent and no extras; all data comes from the
        // network.
        Intent starter = new Intent(activity, SpinnerActivity.class);
        activity.startActivity(starter);
    }

    /**
     * Returns the current binding, which is null after onDestroy when the App flag is set; callers
     * above test for that.
     */
    public static SpinnerBinding getBinding(SpinnerActivity activity) {
        return activity.binding;
    }

    /**
     * These static helpers forward to the private methods for a given activity; restartTimer and
     * loadSpinnerFrom are how the anonymous callbacks above reach startSpinnerTimer2 and
     * loadSpinner.
     */
    public static void setupWheelFrom(SpinnerActivity spinnerActivity, Bitmap resource, int size, String id, int winningNumber) {
        spinnerActivity.setupWheel(resource, size, id, winningNumber);
    }

    public static void restartTimer(SpinnerActivity spinnerActivity) {
        spinnerActivity.startSpinnerTimer2();
    }

    public static void collectSpinFrom(SpinnerActivity spinnerActivity, String id, String winning_number) {
        spinnerActivity.collectSpin(id, winning_number);
    }

    public static void loadSpinnerFrom(SpinnerActivity spinnerActivity) {
        spinnerActivity.loadSpinner();
    }

    public static void showRewardedAdFrom(SpinnerActivity spinnerActivity) {
        spinnerActivity.showRewardedAd();
    }
}
