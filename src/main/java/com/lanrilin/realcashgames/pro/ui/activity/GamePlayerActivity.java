/*
 * Runs a web-based game in a WebView, times the play session and reports its start and end to the
 * server. onCreate reads the Game from the launching intent, sets up the WebView and orientation
 * and loads the game link. The first onPageFinished builds and starts the countdown timer, logs an
 * analytics event and posts the start request, whose response fills history. Each timer tick
 * updates the timer button and may bring back a banner once one has loaded. Back or the timer
 * button opens a bottom sheet whose click posts the end request with the interaction count, and
 * that response opens the coin screen.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.Game;
import com.lanrilin.realcashgames.pro.core.model.GamePlayResponse;
import com.lanrilin.realcashgames.pro.core.model.History;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.util.concurrent.TimeUnit;

import unnamed.AllGamesBottomSheet;
import unnamed.ActivityHelper;
import unnamed.ApiCallback2;
import unnamed.ApiClient;
import unnamed.AdManager;
import unnamed.ClickListener;
import unnamed.CountdownTimer;
import unnamed.GameActivityBinding;
import unnamed.Logger2;
import unnamed.ResponseHandler;
import unnamed.WebViewHelper;

public class GamePlayerActivity extends AppCompatActivity {
    private GameActivityBinding binding;
    /**
     * Read from the "tournament" extra in onCreate; setupOrientation, the WebView callbacks and
     * both requests read it afterwards.
     */
    private Game game;
    /**
     * Filled from the start response; the bottom sheet's click posts the end request only when its
     * id is non-empty, otherwise it just finishes.
     */
    private History history;

    /**
     * Stays null until the first page finishes; onPageFinished tests it so later page loads start
     * neither a second timer nor a second start request.
     */
    private CountdownTimer timer;
    /**
     * Raw string from the "is_quiz" extra, handed unchanged to the bottom sheet on back; may stay
     * null.
     */
    private String responseJson;

    /**
     * One dialog, created on first use and reused by every later showProgress call.
     */
    private ProgressDialog progressDialog;
    /**
     * Counts onUserInteraction calls and is reset to 0 in every onResume, so the "count" sent on
     * game end covers only interactions since the last resume.
     */
    private int clickCount = 0;

    /**
     * Set only after a banner has loaded; onTimerTick brings the container back only while this is
     * true, so a banner that never loaded is never shown.
     */
    public boolean bannerShown = false;

    /**
     * Hides the container first so nothing shows until the ad loader calls back; a thrown error is
     * printed and play goes on without a banner.
     */
    private void loadBannerAd() {
        try {
            binding.bannerContainer.setVisibility(View.GONE);

            new AdManager().loadBanner5(this, "banner_game_play", binding.bannerContainer, () -> {
                onBannerAdLoaded();
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The load callback can arrive after the activity is finishing or binding was cleared in
     * onDestroy, hence the guard.
     */
    private void onBannerAdLoaded() {
        if (!isFinishing() && binding != null) {
            setLoadingVisible(true);
            bannerShown = true;
        }
    }

    /**
     * Shows or hides the banner container and its close button together, so the close button never
     * appears without the banner.
     */
    private void setLoadingVisible(boolean isShow) {
        try {
            if (!isFinishing() && binding != null) {
                binding.bannerContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
                binding.closeBannerButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Called once per second with the seconds left. Above 60 the text gets " Min.", otherwise "
     * Sec."; for example 125 shows "02:05 Min." and 45 shows "00:45 Sec.".
     */
    private void onTimerTick(Long timeLeft) throws Exception {
        if (!isFinishing() && binding != null) {
            if (timeLeft > 60) {
                binding.timerButton.setText(DateUtils.formatElapsedTime(timeLeft).concat(" Min."));
            } else {
                binding.timerButton.setText(DateUtils.formatElapsedTime(timeLeft).concat(" Sec."));
            }
            // At 180, 170, 160 and so on the button expands, and the posted shrink collapses it 5
            // seconds later, so it stays wide for half of each ten-second span.
            if (timeLeft % 10 == 0) {
                binding.timerButton.extend();
                binding.timerButton.postDelayed(() -> {
                    shrinkTimer();
                }, 5 * 1000);
            }
            // once a banner has loaded, bring a hidden one back at the configured interval
            if (bannerShown && binding.bannerContainer.getVisibility() == View.GONE) {
                // Stays 0 when the "game_ad_show_freq_pro" value is missing or not a number.
                int i = 0;
                try {
                    i = Integer.parseInt(App.getInstance().getAdJsonValue("game_ad_show_freq_pro"));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Zero or negative falls back to 20, which also keeps the modulo from dividing by
                // zero; with 20, a hidden banner comes back at 160 but not at 155.
                int freq = i <= 0 ? 20 : i;
                if (timeLeft % freq == 0)
                    setLoadingVisible(true);
            }
        }
    }

    /**
     * Runs from a delayed post that may fire after the activity starts finishing, hence the guard.
     */
    private void shrinkTimer() {
        if (!isFinishing() && binding != null) {
            binding.timerButton.shrink();
        }
    }

    /**
     * A null or non-positive time, or a getter that throws, becomes 180 seconds, the same default
     * onCreate shows. The timer then ticks once per second with no initial delay for that many
     * counts.
     */
    private void initGamePlay(Game game) {
        Logger2.debug("initGamePlay: " + game.toString());
        try {
            if (game.getTime() == null || game.getTime() <= 0) {
                game.setTime(180);
            }
        } catch (Exception e) {
            game.setTime(180);
        }

        timer = CountdownTimer.builder()
                .initialDelay(0)
                .period(1)
                .count(game.getTime())
                .timeUnit(TimeUnit.SECONDS)
                .onNext(timeLeft -> {
                    onTimerTick(timeLeft);
                })
                .build();

        timer.start();

        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, game.getId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, game.getName());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "game");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.LEVEL_START, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent after the timer has started, so the countdown runs while the request is pending.
        callGameStartAPI();
    }

    /**
     * Wired to the banner close button; it only hides the banner, and because bannerShown stays
     * true, onTimerTick shows it again at the next multiple of the frequency.
     */
    private void onRetryClick(View v) {
        setLoadingVisible(false);
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * The timer button goes through onBackPressed, so it and the system back key open the same
     * sheet.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * If loading throws, the activity finishes because there is nothing to play.
     */
    private void loadGameUrl() {
        Logger2.debug("setupWV: " + game.toString());
        try {
            WebViewHelper.getInstance().loadUrl(binding.webView, game.getLink());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void setupOrientation() {
        try {
            // Only "L" gives landscape; null or any other value gives portrait. The URL is loaded
            // right after either way.
            if (game.getOrientation() != null && game.getOrientation().equals("L")) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadGameUrl();
    }

    /**
     * Turns on JavaScript, DOM storage, a wide viewport and pinch zoom with the on-screen zoom
     * buttons hidden, plus mixed content compatibility on API 21 and up. The client sends every
     * navigation and resource request through WebViewHelper.
     */
    private void setupWebView() {
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setSupportMultipleWindows(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21)
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDisplayZoomControls(false);
        binding.webView.requestFocusFromTouch();

        binding.webView.getSettings().setUseWideViewPort(true);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, not just the first; the timer null check limits
                // game start to one time.
                super.onPageFinished(view, url);
                try {
                    hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (timer == null)
                    initGamePlay(game);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Fires on every page start; showProgress leaves an already visible dialog as it
                // is.
                super.onPageStarted(view, url, favicon);
                try {
                    showProgress("Starting Game...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                WebViewHelper.getInstance().loadUrl(binding.webView, request.getUrl().toString());
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return WebViewHelper.getInstance().interceptRequest(request);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebViewHelper.getInstance().loadUrl(binding.webView, url);
                return true;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewHelper.getInstance().interceptUrl(url);
            }
        });
    }

    /**
     * Created once as a non-cancelable spinner. The message changes only while the dialog is
     * hidden, so a call while it is showing keeps the old text.
     */
    public void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.progressDialog);
            progressDialog.setMessage(text);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(text);
                progressDialog.show();
            }
        }
    }

    /**
     * Does nothing if the dialog was never created or is already dismissed.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null or empty message shows err_server in the first, long snackbar on the root view. The
     * second, indefinite snackbar on the WebView uses the raw message, and its play_again action
     * and any dismissal both finish the activity.
     */
    public void showError(String message) {
        String text = message;
        if (null == text || text.isEmpty()) {
            text = getString(R.string.err_server);
        }
        Snackbar.make(binding.getRoot(), text, Snackbar.LENGTH_LONG).show();


        Snackbar.make(binding.webView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.play_again, v -> {
                    onCloseClick(v);
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        finish();
                    }
                })
                .show();

    }

    /**
     * Puts the game under "tournament" and the JSON under "is_quiz", the keys onCreate reads, and
     * starts it in a new task.
     */
    public static void start(Activity activity, Game game, String responseJson) {
        Intent i = new Intent(activity, GamePlayerActivity.class);
        i.putExtra("tournament", game);
        i.putExtra("is_quiz", responseJson);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Never calls super, so back never closes the activity directly; it shows the games sheet. The
     * sheet's onClick ends the session, posting the end request when history has an id and
     * finishing otherwise. Anything thrown is printed.
     */
    @Override
    public void onBackPressed() {
        try {
            Logger2.debug("responseJson:" + responseJson);
            // Comparing from the literal side handles a null orientation.
            AllGamesBottomSheet sheet = new AllGamesBottomSheet(responseJson, "L".equals(game.getOrientation()));
            if (!isFinishing() && binding != null) {
                sheet.show(getSupportFragmentManager(), sheet.getTag());
            }
            sheet.setListener(new ClickListener() {
                @Override
                public void onClick(String item) {
                    if (!isFinishing() && binding != null) {
                        if (history != null && history.getId() != null && history.getId().length() > 0) {
                            callGameEndAPI();
                        } else {
                            finish();
                        }
                    }
                }

                @Override
                public void onItemClick(int action, Object data) {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Passes coin, game id and name in a bundle with fragment key "GSF", then finishes, so back
     * from that screen does not return to the game.
     */
    private void openCoinScreen(String coin) {
        Intent i = new Intent(GamePlayerActivity.this, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("coin", coin);
        bundle.putString("id", game.getId());
        bundle.putString("name", game.getName());
        i.putExtra("bundle", bundle);
        i.putExtra("EXTRA_FRAGMENT_SIGNUP", "GSF");
        startActivity(i);
        finish();
    }

    /**
     * Posts the game id with the stored bearer token. Success stores the data in history; an empty
     * reply only hides progress and leaves history null, so a later end just finishes. An error
     * goes to showError, which ends the activity.
     */
    private void callGameStartAPI() {
        Logger2.debug("callGameStartAPI: ");
        showProgress("Starting Game...");
        ApiClient.post(Server.gameStartUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", game.getId())
                .build().getAsObject(GamePlayResponse.class, new ResponseHandler<>(new ApiCallback2<GamePlayResponse>() {
                    @Override
                    public void onResponse(GamePlayResponse o) {

                        Logger2.debug("AllResSuc: " + o.toString());
                        try {
                            if (!isFinishing() && binding != null) {
                                hideProgress();
                                history = o.getData();
                                Logger2.debug("gameData: " + history.toString());
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String s) {
                        if (!isFinishing() && binding != null) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Object o) {
                        try {
                            if (!isFinishing() && binding != null) {
                                hideProgress();
                                Logger2.debug(errorMsg);
                                showError(errorMsg);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                }));
    }

    /**
     * Callers check first that history has a non-empty id. Sends that id and clickCount as
     * "count".
     */
    private void callGameEndAPI() {
        Logger2.debug("callGameEndAPI: ");
        showProgress(getString(R.string.please_wait));
        ApiClient.post(Server.gameEndUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", history.getId())
                .addBodyParameter("count", String.valueOf(clickCount))
                .build().getAsObject(GamePlayResponse.class, new ResponseHandler<>(new ApiCallback2<GamePlayResponse>() {
                    @Override
                    public void onResponse(GamePlayResponse o) {

                        try {
                            if (!isFinishing() && binding != null) {
                                hideProgress();

                                // finish() inside openCoinScreen does not stop this method, so the
                                // coin updates below still run.
                                openCoinScreen(o.getData().getCoin());

                                try {
                                    // markPlayed runs only when the earned coin parses to a
                                    // positive number.
                                    if (Integer.parseInt(o.getData().getCoin()) > 0) {
                                        App.getInstance().markPlayed();
                                    }
                                } catch (Throwable ignored) {
                                    ignored.printStackTrace();
                                }
                                try {
                                    // A stored 150 plus 20 earned saves "170"; if either value is
                                    // not a number, the stored balance is left as it was.
                                    int total = Integer.parseInt(App.getInstance().getCurrentUser().getCoin()) + Integer.parseInt(o.getData().getCoin());
                                    Logger2.debug("Coin(Before): " + App.getInstance().getCurrentUser().getCoin() + "\tCoin(After): " + total);
                                    Logger2.debug("coinEarned " + o.getData().getCoin());
                                    App.getInstance().setCoin(String.valueOf(total));
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    // Empty and error replies both open the coin screen with "0", so the player
                    // leaves the game either way.
                    @Override
                    public void onEmpty(String s) {
                        if (!isFinishing() && binding != null) {
                            hideProgress();
                            openCoinScreen("0");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Object o) {
                        try {
                            if (!isFinishing() && binding != null) {
                                hideProgress();
                                Logger2.debug(errorMsg);
                                openCoinScreen("0");
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Same formatting as onTimerTick; shows the starting time before the timer exists.
     */
    private void updateTimerText(int value) {
        if (value > 60) {
            binding.timerButton.setText(DateUtils.formatElapsedTime(value).concat(" Min."));
        } else {
            binding.timerButton.setText(DateUtils.formatElapsedTime(value).concat(" Sec."));
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.setupActivity(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = GameActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Insetter.builder().padding(WindowInsetsCompat.Type.systemBars(), Side.LEFT | Side.RIGHT | Side.BOTTOM).applyToView(binding.getRoot());

        setupWebView();

        if (getIntent() == null || getIntent().getSerializableExtra("tournament") == null) {
            Snackbar.make(binding.timerButton, "Something went wrong", Snackbar.LENGTH_SHORT).show();
            finish();
        } else {
            game = (Game) getIntent().getSerializableExtra("tournament");

            setupOrientation();

            if (getIntent() != null && getIntent().getStringExtra("is_quiz") != null) {
                responseJson = getIntent().getStringExtra("is_quiz");
            }

            binding.timerButton.setIconResource(R.drawable.ic_close);

            // Shows the 180-second default that initGamePlay will apply.
            if (game.getTime() == null || game.getTime() <= 0) {
                updateTimerText(180);
            } else {
                updateTimerText(game.getTime());
            }

            binding.timerButton.setOnClickListener(this::onBackClick);
            binding.closeBannerButton.setOnClickListener(this::onRetryClick);
            loadBannerAd();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            clickCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Destroys the WebView, stops the timer and closes the dialog. Binding is cleared only
        // when the App flag allows it, after which every binding-guarded callback does nothing.
        binding.webView.destroy();
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        hideProgress();
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        // Runs for every touch, key and trackball event sent to the activity, adding one to the
        // count reported on game end.
        super.onUserInteraction();
        Logger2.debug("onUserInteraction(): " + clickCount);
        clickCount++;
    }
}
