/*
 * Runs one timed session of an external web game for coin rewards: it reads the current game from
 * a preference store, registers the start with the server, opens the game link in a custom tab and
 * measures how long the user stays away. onCreate shows the start panel, and the Play button calls
 * the start endpoint, whose success sets gameStarted, starts the stopwatch and keeps the returned
 * history record. Each onResume pauses the stopwatch and compares elapsed seconds with the game's
 * required time to fill the progress bar and pick the button labels. Once the time is met, the
 * reward button calls the end endpoint with the stored history id, then opens the wallet screen
 * and shows an interstitial ad if one is ready. Ad readiness arrives through AdManager callbacks
 * that fill the three ad fields read by showAds.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.Game;
import com.lanrilin.realcashgames.pro.core.model.GamePlayResponse;
import com.lanrilin.realcashgames.pro.core.model.History;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;

import unnamed.AdManager;
import unnamed.ApiCallback2;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.GameExternalResultBinding;
import com.bumptech.glide.Glide;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.ResponseHandler;
import unnamed.Stopwatch;

/**
 * Implements the AdManager interstitial callback so the ad requested in onCreate can report back
 * into the fields that showAds checks.
 */
public class GameExternalResultActivity extends AppCompatActivity implements AdManager.InterstitialCallback {
    /**
     * Becomes true only in the start call's success handler; onResume uses it to switch from the
     * start panel to the result panel.
     */
    public boolean gameStarted = false;
    /**
     * Created in onCreate with a one-second tick, started when the server accepts the start,
     * paused on each onResume and resumed when the user goes back to the game link.
     */
    private Stopwatch stopwatch;
    /**
     * Seconds of play still needed, where 0 means the reward is earned; set in onResume, e.g. a
     * 300 s game with 120 s elapsed leaves 180.
     */
    private long remainingSeconds;
    private ProgressDialog progressDialog;
    private Game game;
    /**
     * Server record returned by the start call; its id is sent to the end call, and the reward
     * click calls that endpoint only when the record and its id are non-null.
     */
    private History history;
    private GameExternalResultBinding binding;
    private AdManager adHelper;

    /**
     * The game is not passed in the intent; onCreate reads it from the preference store under
     * "CGAME".
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GameExternalResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GameExternalResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With no stored game the screen finishes and returns at once, so no later step runs
        // against a null game.
        game = (Game) new PreferenceStore(this).getObject("CGAME", Game.class);
        if (game == null) {
            finish();
            return;
        }
        Logger2.debug("games: " + game.toString());
        if (!gameStarted) {
            binding.startLayout.setVisibility(View.VISIBLE);
            binding.resultLayout.setVisibility(View.GONE);
            // The stopwatch is created only here, and later methods dereference it without
            // creating one.
            stopwatch = new Stopwatch();
            stopwatch.setTickInterval(1000L);
        } else {
            binding.startLayout.setVisibility(View.GONE);
        }
        if (game.getImage() != null) {
            Glide.with(this)
                    .load(AppUtils.resolveServerUrl(game.getImage()))
                    .placeholder(R.drawable.ic_app_logo_joystick)
                    .error(R.drawable.ic_app_logo_joystick)
                    .into(binding.gameImage);
        }
        // The name, info and labels are filled only when the game has a time; mins uses integer
        // division, so 150 s shows as 2.
        if (game.getTime() != null) {
            binding.gameName.setText(game.getName());
            int mins = game.getTime() / 60;
            binding.gameInfo.setText(String.format(getString(R.string.game_play_info), mins, game.getCoin()));
            binding.playButton.setText(R.string.play);
            binding.playUpTo.setText(getString(R.string.playupto).concat(" ").concat(String.valueOf(game.getCoin())).concat(" ").concat(getString(R.string.quiz_coin_wallet)));
        }

        binding.playButton.setOnClickListener(this::onPlayClicked);
        binding.rewardButton.setOnClickListener(this::onRewardClicked);
        binding.exitButton.setOnClickListener(this::onExitClicked);
        binding.continueButton.setOnClickListener(this::onGameClicked);
        // adHelper must exist before loadBanner3 and loadRewardAd, which both call into it.
        adHelper = new AdManager();
        loadBanner3();
        loadRewardAd();


    }

    @Override
    public void onDestroy() {
        try {
            // When onCreate finished early because no game was stored, the stopwatch is null and
            // the catch absorbs the resulting exception.
            if (stopwatch.isRunning()) {
                stopwatch.stop();
            }
            stopwatch = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binding is cleared only when the App flag allows it; the network and banner callbacks
        // check for a null binding before touching views.
        if (App.getInstance().isBindingEnabled()) binding = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            String x = stopwatch.getElapsedTime() / 1000 + "";
            // The activity returns to the foreground when the user comes back from the custom tab,
            // so pausing here makes the time spent away count as play.
            if (stopwatch != null && stopwatch.isRunning()) {
                stopwatch.pause();
            }
            if (gameStarted) {
                binding.resultLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                // The elapsed play time decides whether the reward can already be collected.
                try {
                    // Elapsed milliseconds are truncated to whole seconds, e.g. 4500 ms gives 4.
                    int seconds = (int) (stopwatch.getElapsedTime() / 1000);
                    binding.playedTime.setText(Stopwatch.formatTime(stopwatch.getElapsedTime()));
                    if (seconds >= game.getTime()) {
                        remainingSeconds = 0;
                        binding.progressBar.setProgressWithAnimation(100, 1500L);
                    } else {
                        remainingSeconds = game.getTime() - seconds;
                        // The percentage is computed in integer arithmetic before conversion, e.g.
                        // 120 s of a 300 s game gives 12000 / 300 = 40, animated to 40.0.
                        binding.progressBar.setProgressWithAnimation(Float.parseFloat("" + (seconds * 100) / game.getTime()), 1500L);
                    }
                    Logger2.debug("gameProgress: " + binding.progressBar.getProgress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A zero remainder relabels the continue and reward buttons and swaps the progress
                // bar for the success animation.
                if (remainingSeconds == 0) {
                    binding.continueButton.setText(R.string.cnt_playing);
                    binding.rewardButton.setText(R.string.clt_reward);
                    binding.statusText.setText(R.string.valid_game);
                    try {
                        binding.successAnimation.setVisibility(View.VISIBLE);
                        binding.successAnimation.playAnimation();
                        binding.progressBar.setVisibility(View.INVISIBLE);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                } else {
                    binding.statusText.setText(R.string.before_time);
                    try {
                        binding.successAnimation.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.VISIBLE);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } else {
                binding.startLayout.setVisibility(View.VISIBLE);
                binding.resultLayout.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the stored history id and a fixed count field with the bearer token; history must have
     * been set by a successful start call.
     */
    private void callGameEndAPI() {
        Logger2.info("callGameEndAPI: ");
        showProgress(getString(R.string.please_wait));
        ApiClient.post(Server.gameEndUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", history.getId())
                .addBodyParameter("count", "1200")
                .build()
                .getAsObject(GamePlayResponse.class, new ResponseHandler<>(new ApiCallback2<GamePlayResponse>() {
                    @Override
                    public void onResponse(GamePlayResponse response) {
                        try {
                            // The response can arrive after the screen has closed or dropped its
                            // binding, so such late callbacks do nothing.
                            if (isFinishing() || binding == null) return;
                            hideProgress();
                            // The wallet screen is opened first and this activity finishes, then
                            // the locally cached coin total is updated.
                            openWalletFragment(response.getData().getCoin());
                            try {
                                // The user's coin string and the earned coin are parsed and
                                // summed, e.g. 50 + 20 stores "70"; a non-numeric value is caught
                                // and leaves the stored total unchanged.
                                int coinBefore = Integer.parseInt(App.getInstance().getCurrentUser().getCoin());
                                int coinTotal = Integer.parseInt(response.getData().getCoin());
                                int coinAfterAdd = coinBefore + coinTotal;
                                Logger2.info("Coin(Before): " + App.getInstance().getCurrentUser().getCoin() + "\tCoin(After): " + coinAfterAdd);
                                Logger2.info("coinEarned " + response.getData().getCoin());
                                App.getInstance().setCoin(String.valueOf(coinAfterAdd));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int code, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) return;
                            hideProgress();
                            Logger2.debug(errMsg);
                            // On an error the wallet screen still opens, showing an amount of "0".
                            openWalletFragment("0");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onEmpty(String errMsg) {
                        // An empty response only hides the spinner and leaves the result panel as
                        // it is.
                        if (isFinishing() || binding == null) return;
                        hideProgress();
                    }
                }));
    }

    private void callGameStartAPI() {
        Logger2.info("callGameStartAPI: ");
        showProgress("Starting Game...");
        ApiClient.post(Server.gameStartUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", game.getId())
                .build()
                .getAsObject(GamePlayResponse.class, new ResponseHandler<>(new ApiCallback2<GamePlayResponse>() {
                    @Override
                    public void onResponse(GamePlayResponse response) {
                        Logger2.debug("AllResSuc: " + response.toString());
                        try {
                            if (isFinishing() || binding == null) return;
                            hideProgress();
                            // The flag and stopwatch are set before the tab opens so the time
                            // spent in the game is measured and the next onResume shows the result
                            // panel.
                            gameStarted = true;
                            if (!stopwatch.isRunning()) {
                                stopwatch.start();
                            }
                            history = response.getData();
                            AppUtils.openInChromeTab(GameExternalResultActivity.this, game.getLink());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) return;
                            hideProgress();
                            Logger2.debug(errMsg);
                            // A failed start shows the message with a Play again action;
                            // dismissing that bar finishes the screen.
                            showError(errMsg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String errMsg) {
                        if (isFinishing() || binding == null) return;
                        hideProgress();
                    }
                }));
    }

    /**
     * Passes the amount, game id and name in a nested bundle and selects the target fragment with
     * "GSF", then shows any ready ad and closes this screen.
     */
    private void openWalletFragment(String amount) {
        Intent intent = new Intent(this, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("coin", amount);
        bundle.putString("id", game.getId());
        bundle.putString("name", game.getName());
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "GSF");
        startActivity(intent);
        showAds();
        finish();
    }

    private void loadRewardAd() {
        try {
            // Registers this activity as the callback, so whichever interstitial becomes ready is
            // stored in the matching field.
            adHelper.loadInterstitial(this, "int_game_reward_collect", this, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadBanner3() {
        try {
            // The banner stays invisible until loadBanner5 calls showBanner after a successful
            // load.
            binding.bannerContainer.setVisibility(View.INVISIBLE);
            adHelper.loadBanner5(this, "banner_daily_bonus", binding.bannerContainer, this::showBanner);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showBanner() {
        // The banner callback may fire after the screen is closing, hence the guard.
        if (!isFinishing() && binding != null)
            binding.bannerContainer.setVisibility(View.VISIBLE);
    }


    private void onPlayClicked(View view) {
        callGameStartAPI();
    }

    private void onRewardClicked(View view) {
        // While time remains the stopwatch is resumed and the game reopened; with time met and a
        // history id present the end call runs; otherwise the click does nothing.
        if (remainingSeconds > 0) {
            if (stopwatch.isPaused()) {
                stopwatch.resume();
            }
            AppUtils.openInChromeTab(this, game.getLink());
        } else if (history != null && history.getId() != null) {
            callGameEndAPI();
        }
    }

    private void onExitClicked(View view) {
        showAds();
        finish();
    }

    private void onGameClicked(View view) {
        // The opposite of the reward button: once time is met it resumes play, while time remains
        // it shows an ad and leaves without claiming.
        if (remainingSeconds <= 0) {
            if (stopwatch.isPaused()) {
                stopwatch.resume();
            }
            AppUtils.openInChromeTab(this, game.getLink());
        } else {
            showAds();
            finish();
        }
    }

    private void showAds() {
        try {
            // Priority order is MoPub, then a loaded and not invalidated Facebook ad, then a Unity
            // placement reported READY; with none ready the dismissal callback is called directly.
            if (mopubInterstitial != null && mopubInterstitial.isReady()) {
                Logger2.debug("showAds: mpAd");
                mopubInterstitial.show();
            } else if (fbInterstitial != null && (fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated())) {
                Logger2.debug("showAds: fbAd");
                fbInterstitial.show();
            } else if (placementId != null && placementId.length() > 0 && UnityAds.getPlacementState(placementId) == UnityAds.PlacementState.READY) {
                adHelper.showUnityInterstitial(this, placementId, this);
            } else {
                onInterstitialDismissed2();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onRetryClicked(View view) {
        finish();
    }

    public void showProgress(String message) {
        // One dialog is reused; a new message is applied only when the dialog is not already
        // showing, so a second call while visible keeps the old text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.progressDialog);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showError(String errMsg) {
        // A null or empty server message falls back to the generic server error string.
        String msg = (errMsg != null && !errMsg.isEmpty()) ? errMsg : getString(R.string.err_server);
        Snackbar.make(binding.getRoot(), msg, Snackbar.LENGTH_LONG).show();
        // The indefinite bar is anchored to the exit button, and its dismissal for any reason,
        // including its Play again action, finishes the activity.
        Snackbar.make(binding.exitButton, msg, Snackbar.LENGTH_INDEFINITE).setAction(R.string.play_again, this::onRetryClicked).addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                finish();
            }
        }).show();
    }

    /**
     * These three fields are set only by the AdManager ready callbacks below and are null until an
     * ad loads.
     */
    private MoPubInterstitial mopubInterstitial;
    private InterstitialAd fbInterstitial;
    private String placementId;

    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial mpIntAd) {
        this.mopubInterstitial = mpIntAd;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd fbIntAd) {
        this.fbInterstitial = fbIntAd;
    }

    @Override
    public void onInterstitialShown2() {

    }

    /**
     * Only logs; because showAds calls it when no ad is ready, callers still proceed to finish the
     * screen.
     */
    @Override
    public void onInterstitialDismissed2() {
        Logger2.info("performAction()");
    }

    @Override
    public void onUnityInterstitialReady(String placementId) {
        this.placementId = placementId;
    }
}
