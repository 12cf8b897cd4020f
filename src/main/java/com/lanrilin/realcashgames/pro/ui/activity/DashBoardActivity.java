/*
 * Runs the main dashboard screen. A bottom navigation bar swaps one fragment per tab into a single
 * container, a header shows the user's name, avatar, coins and balance, and floating buttons offer
 * a rewarded-video gift and music playback. onCreate builds the tabs from app flags and picks a
 * start tab, then routes intent extras, URI query parameters and Firebase dynamic links through
 * handleNotificationRedirect, whose last step opens the chosen fragment. Server calls go through
 * ApiClient with the user's bearer token, and many of their callbacks return early once the
 * activity is finishing or binding is null. The daily-bonus fetch starts an intro tour of up to
 * three tap-target prompts, and the tour ends in a bonus check that may open the bonus sheet,
 * whose buttons call back into onItemClick. The class also serves MusicPlaybackManager as its
 * MusicApi for play timing and slab rewards, drives Play in-app updates, and builds custom match,
 * live-score and generic notifications.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.DailyBonusResponse;
import com.lanrilin.realcashgames.pro.core.model.DailyBonusStatus;
import com.lanrilin.realcashgames.pro.core.model.GamePlayResponse;
import com.lanrilin.realcashgames.pro.core.model.RandomRewardResponse;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.lanrilin.realcashgames.pro.core.model.TournamentResult;
import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.core.model.UserCoinUpdateResponse;
import com.lanrilin.realcashgames.pro.core.model.UserWalletResponse;
import com.lanrilin.realcashgames.pro.core.model.sports.Fixtures;
import com.lanrilin.realcashgames.pro.core.model.sports.PlayerInfo;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicSlabResponse;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RadioCatResponse;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RadioItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RadioItemResponse;
import com.lanrilin.realcashgames.pro.ui.music.ui.activity.MusicMainActivity;
import com.lanrilin.realcashgames.pro.ui.newsfeed.NewsfeedMainActivity;
import com.lanrilin.realcashgames.pro.ui.spinner.SpinnerActivity;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;
import com.lanrilin.realcashgames.pro.ui.music.ui.view.BottomNavigationViewBehavior;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedAds;
import com.unity3d.ads.UnityAds;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import meow.bottomnavigation.MeowBottomNavigation;

import org.json.JSONObject;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import unnamed.AdManager;
import unnamed.AnimateCoinDialogFragment;
import unnamed.ApiCallback2;
import unnamed.BonusDialogFragment;
import unnamed.ClickListener;
import unnamed.ColorHelper;
import unnamed.CommonUtils;
import unnamed.DashBoardBinding;
import unnamed.DashboardFragment;
import unnamed.GameListFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import unnamed.IntroDialog;
import unnamed.ListenerHost;
import unnamed.Logger2;
import unnamed.MusicPlaybackManager;
import unnamed.PreferenceStore;
import unnamed.RatingDialogBinding;
import unnamed.ResponseHandler;
import unnamed.SportsFragment;
import unnamed.StoreTabsFragment;
import com.bumptech.glide.request.transition.Transition;
import unnamed.WalletFragment;
import unnamed.ActivityHelper;
import unnamed.ApiClient;
import unnamed.AppUtils;

/**
 * Implementing these interfaces lets fragments, the bonus sheet, the music singleton and the ad
 * helper call back into this one activity. They do that for progress and errors, links, clicks,
 * music requests and rewarded-ad events, so those paths share the same fields, binding and
 * progress dialog.
 */
public class DashBoardActivity extends AppCompatActivity implements ListenerHost, ClickListener, View.OnClickListener, MusicPlaybackManager.MusicApi, AdManager.RewardedCallback {
    //region DEFINATIONS
    public final static int SETTINGS_MENU_ID = 5;
    /**
     * The tab ids below and SETTINGS_MENU_ID are the ids given to MeowBottomNavigation.Model in
     * onCreate. selectMenuItem, showFragment, removeStoreTab and handleNotificationRedirect switch
     * on the same values, so changing one value means changing it in each of those places.
     */
    private final int MENU_HOME_ID = 1;
    private final int MENU_GAME_ID = 2;
    private final int MENU_STORE_ID = 3;
    private final int MENU_PREDICTION_ID = 4;
    /**
     * Request codes passed to startUpdateFlowForResult. onActivityResult uses them to tell the
     * immediate flow, which is re-checked when not accepted, from the flexible flow, which shows a
     * toast when accepted.
     */
    private static final int UPDATE_REQUEST_IMMEDIATE = 3333;
    private static final int UPDATE_REQUEST_FLEXIBLE = 2222;
    /**
     * Set in onCreate before any view work. onDestroy may null it, and the async callbacks test
     * for null before touching views.
     */
    private DashBoardBinding binding;
    /**
     * checkForAppUpdate assigns this in onCreate, before onResume reads it. initAppUpdateManager
     * also assigns it and registers installStateListener on it.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * currentMenuId and currentFragment hold the pending tab selection. onCreate, selectMenuItem
     * and handleNotificationRedirect set them, and openFragment receives them.
     */
    private int currentMenuId;
    private Fragment currentFragment;
    /**
     * Created on first use by showProgress and then reused. hideProgress dismisses it but keeps
     * the instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by the AdManager ready callbacks. showRewardedAd tries a MoPub placement first, then
     * this ad, then a Unity placement.
     */
    private RewardedVideoAd fbRewardedAd;
    private AdManager rewardVideoHelper;
    /**
     * One id serves both the MoPub and the Unity checks in showRewardedAd.
     */
    private String rewardedPlacementId;
    /**
     * Set by onRewardEarned or by the no-ad fallback in showRewardedAd. onAdClosed resets it
     * before collectRandomGift runs, so one close starts at most one gift request.
     */
    private boolean rewardEarned;
    /**
     * True from the profile prompt's reveal until a tour step ends it. While it is set,
     * showWelcomeSheet refuses to open the bonus sheet and showProfileIntro does not start another
     * prompt.
     */
    private boolean isTourRunning = false;
    /**
     * Copied from App.isCoinShow() in onCreate. showFragment reads it to restore the secondary
     * button when the home or game tab is opened.
     */
    private boolean isSecondaryFabVisible = false;
    //endregion

    //region ACTIVITY_LIFECYCLE
    private void onProfileIntroStep(MaterialTapTargetPrompt prompt, int state) {
        // 1: prompt revealing
        if (state == 1) {
            // Marks the tour as running as soon as the first prompt starts revealing, so a bonus
            // sheet queued by showDailyBonusIfAvailable is refused when its delay ends.
            isTourRunning = true;
        }
        // 6: prompt dismissed
        if (state == 6 && !isFinishing() && binding != null) {
            // Dismissing the profile prompt chains to the coin prompt. The binding check matters
            // because the dismissal can arrive after onDestroy cleared binding.
            showCoinIntro2();
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the caller's task, so the dashboard starts as the
     * only activity in it and back cannot return to the caller. NO_ANIMATION skips the transition.
     */
    public static void launchHome(Activity currentActivity) {
        Intent homeIntent = new Intent(currentActivity, DashBoardActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        currentActivity.startActivity(homeIntent);
    }

    /**
     * Uses the same clearing launch as launchHome but carries extras and a data URI. onCreate
     * reads them through handleNotificationRedirect (extras plus the URI's query parameters) and
     * checkForDeepLink (any non-null data).
     */
    public static void launchWithData(Activity currentActivity, Bundle bundle, Uri uri) {
        Intent homeIntent = new Intent(currentActivity, DashBoardActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            homeIntent.putExtras(bundle);
        }
        Logger2.debug("getIntent(): " + uri);
        // A null uri leaves the intent without data, so checkForDeepLink does nothing for this
        // launch and only the extras can pick a redirect.
        if (uri != null) {
            homeIntent.setData(uri);
        }
        currentActivity.startActivity(homeIntent);
    }
    //endregion

    //region Fragments
    public void openFragment(int selectedItemId, Fragment currentFragment) {
        // Hides the keyboard, moves the nav highlight to the tab, then schedules the fragment swap
        // for 500 ms later on the main thread.
        AppUtils.hideKeyboard(this);
        try {
            // Any throwable from show() is printed, and the fragment swap below is still
            // scheduled. The nav highlight and the shown fragment can therefore disagree if show()
            // fails.
            binding.bottomNav.show(selectedItemId, true);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        // Each call posts its own swap with its own fragment. Two quick calls run in posting
        // order, so the fragment of the last call stays. showFragment re-checks the activity
        // because it can close during the 500 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showFragment(selectedItemId, currentFragment), 500);
    }

    private void showFragment(int selectedItemId, Fragment currentFragment) {
        if (isFinishing() || binding == null) {
            return;
        }
        // The home and game tabs show the FAB container, and the secondary button only when coins
        // are shown. The store, prediction and settings tabs hide both. An id outside these five
        // leaves visibility unchanged.
        switch (selectedItemId) {
            case MENU_HOME_ID:
            case MENU_GAME_ID:
                binding.fabContainer.setVisibility(View.VISIBLE);
                binding.secondaryFab.setVisibility(isSecondaryFabVisible ? View.VISIBLE : View.GONE);
                break;
            case SETTINGS_MENU_ID:
            case MENU_STORE_ID:
            case MENU_PREDICTION_ID:
                binding.fabContainer.setVisibility(View.GONE);
                binding.secondaryFab.setVisibility(View.GONE);
                break;
        }

        // A null fragment changes only the floating buttons and leaves the container as it was.
        if (currentFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Tagging with the class name is what lets onItemClick find the DashboardFragment
            // later with findFragmentByTag. replace removes the fragment that was there, and no
            // back-stack entry is added.
            transaction.replace(R.id.fragmentContainer, currentFragment, currentFragment.getClass().getName());
            // Caps the fragment at RESUMED, the highest lifecycle state, so the cap does not hold
            // the new fragment below resumed.
            transaction.setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED);
            // commitAllowingStateLoss lets the delayed swap commit even after onSaveInstanceState,
            // at the cost that this change can be lost if the activity is later restored from
            // saved state.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Nav click handler. It maps the clicked model id to a new fragment instance, records both as
     * the current selection and opens them. An unknown id keeps the previous currentFragment, so
     * that same instance is opened again. It returns null as the Kotlin Unit value, which the
     * listener ignores.
     */
    private Unit selectMenuItem(MeowBottomNavigation.Model item) {
        int selectedId = item.getId();
        currentMenuId = selectedId;
        switch (selectedId) {
            case MENU_HOME_ID:
                currentFragment = DashboardFragment.newInstance();
                break;
            case MENU_GAME_ID:
                // A null argument opens the game list without a preselected game.
                // handleNotificationRedirect passes a game id here instead.
                currentFragment = GameListFragment.newInstance(null);
                break;
            case MENU_STORE_ID:
                currentFragment = StoreTabsFragment.newInstance(0);
                break;
            case MENU_PREDICTION_ID:
                currentFragment = SportsFragment.newInstance(0);
                break;
            case SETTINGS_MENU_ID:
                currentFragment = WalletFragment.newInstance();
                break;
        }
        openFragment(currentMenuId, currentFragment);
        return null;
    }

    //endregion

    //region BOTTOM SHEET
    public BonusDialogFragment bottomSheet;

    /**
     * Opens a new BonusDialogFragment on each call and keeps it in bottomSheet, so
     * collectDailyBonus can dismiss it after a successful claim. Its button clicks come back
     * through onItemClick because the listener is this activity.
     */
    public void showBottomSheet() {
        try {
            bottomSheet = new BonusDialogFragment();
            // Any failure from show(), such as the state-loss exception FragmentManager throws
            // after onSaveInstanceState, is printed and swallowed. In that case bottomSheet still
            // points at the unshown dialog.
            bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
            bottomSheet.setClickListener(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int type, Object data) {
        // Type 0 refreshes the home fragment's bonus view. Types 4 and 5 claim the bonus with
        // multiplier 1 or 2, and the multiplier scales only the amount shown in the reward dialog,
        // not the request body. Other types are ignored.
        switch (type) {
            case 0:
                // Looks the fragment up by the class-name tag that showFragment sets. When another
                // tab is showing, the lookup returns null and only a log line results.
                DashboardFragment homeFragment = (DashboardFragment) getSupportFragmentManager().findFragmentByTag(DashboardFragment.class.getName());
                if (homeFragment != null) {
                    homeFragment.refreshBonus2();
                } else {
                    Logger2.debug("homeFragment is null");
                }
                break;
            case 4:
                // instanceof is false for null, so any data that is not a DailyBonusStatus only
                // logs and sends no request.
                if (data != null && data instanceof DailyBonusStatus) {
                    DailyBonusStatus status = (DailyBonusStatus) data;
                    collectDailyBonus(status, 1);
                } else {
                    Logger2.debug("Play clicked: User data is null");
                }
                break;
            case 5:
                if (data != null && data instanceof DailyBonusStatus) {
                    DailyBonusStatus status = (DailyBonusStatus) data;
                    collectDailyBonus(status, 2);
                } else {
                    Logger2.debug("Play clicked: User data is null");
                }
                break;
        }
    }

    private void onCoinIntroStep(MaterialTapTargetPrompt prompt, int state) {
        // 6: prompt dismissed
        if (state == 6 && !isFinishing()) {
            if (binding != null) {
                // The cash prompt targets walletLayer, so it runs only when onCreate made that
                // layer visible. Otherwise the tour ends here and the bonus check runs.
                if (binding.walletLayer.getVisibility() == View.VISIBLE) {
                    showCashIntro2();
                } else {
                    isTourRunning = false;
                    showDailyBonusIfAvailable();
                }
            }
        }
    }

    private void onCashIntroStep(MaterialTapTargetPrompt prompt, int state) {
        // 6: prompt dismissed
        if (state == 6 && !isFinishing()) {
            if (binding != null) {
                // The cash prompt is the last tour step, so its dismissal clears the running flag
                // before the bonus check.
                isTourRunning = false;
                showDailyBonusIfAvailable();
            }
        }
    }

    private void showDailyBonusIfAvailable() {
        // Reads the status that fetchDailyBonusStatus cached in App. A missing status or one
        // already collected stops here, so a collected bonus is not offered again.
        DailyBonusStatus bonusStatus = App.getInstance().getDailyBonusStatus();
        if (bonusStatus == null || bonusStatus.isCollected()) {
            Logger2.debug("bonusStatus is null or User already collected the daily bonus");
            return;
        }
        // isShowBonusDialog decides between opening the sheet from here and leaving the bonus to
        // the home screen. After 2000 ms showWelcomeSheet runs and re-checks finishing, binding
        // and the tour flag, so a tour started in between blocks the sheet.
        if (App.getInstance().isShowBonusDialog()) {
            new Handler(Looper.getMainLooper()).postDelayed(this::showWelcomeSheet, 2000);
        } else {
            Logger2.debug("Show at HOME");
        }
    }
    //endregion

    //region REWARD TRIVIA/QR_RCODE
    private void collectDailyBonus(DailyBonusStatus bonusStatus, int type) {
        // Shows the blocking, non-cancelable progress dialog before the request, then posts the
        // claim. Each callback path below that gets past its activity checks hides the dialog
        // again.
        showProgress();
        Logger2.info("doCollectBonus: API_TO_CALL: " + Server.collectDailyBonusUrl + "\n" + bonusStatus.toString());
        // type, day and coin come from the status the sheet passed in. Each must be non-null,
        // because toString() is called on it while building the body.
        ApiClient.post(Server.collectDailyBonusUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("type", bonusStatus.getType().toString())
                .addBodyParameter("day", bonusStatus.getDay().toString())
                .addBodyParameter("coin", bonusStatus.getCoin().toString())
                .build()
                .getAsObject(UserCoinUpdateResponse.class, new ResponseHandler<>(new ApiCallback2<UserCoinUpdateResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        // An empty reply only closes the progress dialog. Nothing is marked
                        // collected, so the bonus stays available.
                        hideProgress();
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            hideProgress();
                            Logger2.debug("doCollectBonus Error: " + errMsg);
                            // showError falls back to the generic err_server text when errMsg is
                            // null or empty.
                            showError(errMsg);
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(UserCoinUpdateResponse response) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            hideProgress();
                            // Updates the status held by App rather than the one passed in, and
                            // saves it, so showDailyBonusIfAvailable stops offering the bonus on
                            // later checks.
                            DailyBonusStatus status = App.getInstance().getDailyBonusStatus();
                            status.setCollected(true);
                            App.getInstance().setDailyBonus(status);
                            // Reuses the type-0 path to refresh the home fragment's bonus card
                            // after the claim.
                            onItemClick(0, null);
                            if (bottomSheet != null) {
                                bottomSheet.dismissAllowingStateLoss();
                            }
                            Logger2.debug("status" + status.toString());
                            // The amount shown is day × coin × multiplier: day 3 at 10 coins
                            // claimed with multiplier 2 shows 60. The coin text instead shows the
                            // server's new total from response.getData().
                            int coinToPay = (status.getDay() * status.getCoin());
                            Logger2.debug("bonusMulti:" + type);
                            try {
                                // getData() is cast to int, which unboxes an Integer. Any other
                                // type throws, the balance stays as it was, and the reward dialog
                                // below still shows.
                                int newCoinValue = (int) response.getData();
                                Logger2.info("Coin(Before): " + App.getInstance().getCurrentUser().getCoin() + "\tCoin(After): " + newCoinValue);
                                App.getInstance().setCoin(String.valueOf(newCoinValue));
                                binding.coinText.setText(String.valueOf(newCoinValue));
                            } catch (Throwable ignore) {
                                ignore.printStackTrace();
                            }
                            showRewardDialog(coinToPay * type);
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }
    //endregion

    //region HELPERS
    public static DashBoardBinding getBinding(DashBoardActivity activity) {
        return activity.binding;
    }

    /**
     * Static accessors let code that holds only an activity reference reach private state and
     * actions. installStateListener uses getUpdateManager and onInstallDownloaded, and
     * fetchDailyBonusStatus uses refreshMenuItems and updateGiftButton.
     */
    public static AppUpdateManager getUpdateManager(DashBoardActivity activity) {
        return activity.appUpdateManager;
    }

    public static void onInstallDownloaded(DashBoardActivity activity) {
        activity.showInstallSnackbar();
    }

    /**
     * Delegates to removeStoreTab. No other menu change happens, whatever the name suggests.
     */
    public static void refreshMenuItems(DashBoardActivity activity) {
        activity.removeStoreTab();
    }

    public static void updateGiftButton(DashBoardActivity activity) {
        activity.showGiftButton();
    }

    /**
     * Hides the gift button once the user record has isGift 1, which collectRandomGift sets, and
     * shows it for any other value. It runs when an ad becomes ready and after the bonus fetch. It
     * does not check for a loaded ad, because showRewardedAd falls back to granting the gift
     * directly when none is loaded.
     */
    private void showGiftButton() {
        try {
            Logger2.info("showGiftBtn: " + App.getInstance().getCurrentUser().getIsGift());
            binding.giftButton.setVisibility(App.getInstance().getCurrentUser().getIsGift() == 1 ? View.GONE : View.VISIBLE);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    private void removeStoreTab() {
        try {
            // Runs after the bonus fetch may have changed App's flags. While isTshShow is true the
            // store tab stays.
            if (isFinishing() || binding == null || App.getInstance().isTshShow()) {
                Logger2.debug("No need to refreshMenu");
                return;
            }

            // A negative position is treated as having no store tab, for example when onCreate
            // never added it, and nothing is removed.
            int tabPos = binding.bottomNav.getModelPosition(MENU_STORE_ID);
            Logger2.debug("refreshMenu Store pos: " + tabPos);
            if (tabPos >= 0) {
                binding.bottomNav.removeViewAt(tabPos);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Called from onResume, so the floating music button reflects the shared MusicPlaybackManager.
     * While its timer runs the button shows a play or pause icon, otherwise it is hidden.
     */
    private void checkMusicTimer() {
        Logger2.debug("checkMusicTimer()");
        try {
            if (isFinishing() || binding == null) {
                return;
            }
            if (MusicPlaybackManager.getInstance().isTimerRunning()) {
                Logger2.debug("checkMusicTimer() => TRUE");
                binding.musicButton.setVisibility(View.VISIBLE);
                binding.musicButton.setIconResource(MusicPlaybackManager.getInstance().isPlayerPlaying() ? R.drawable.music_ic_pause : R.drawable.music_ic_play);
                binding.musicButton.setOnClickListener(this::onMusicButtonClick);
                // Registers showMusicTitle so that track updates change the button text. The
                // callback is registered again on each resume while the timer runs.
                MusicPlaybackManager.getInstance().setTimerUiCallback(this::showMusicTitle);
            } else {
                binding.musicButton.setVisibility(View.GONE);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * A first tap on a shrunk button only extends it. On an extended button, a double tap opens
     * the full player. A single tap flips the icon based on the current playing state and then
     * toggles playback, so the icon shows the action the next tap will take.
     */
    private void onMusicButtonClick(View view) {
        if (isFinishing() || binding == null) {
            return;
        }
        if (!binding.musicButton.isExtended()) {
            binding.musicButton.extend();
            return;
        } else {
            if (CommonUtils.isDoubleClick()) {
                Logger2.info("Btn Double clicked");
                MusicMainActivity.startWithPlayer(this, true);
            } else {
                try {
                    if (MusicPlaybackManager.getInstance().isPlayerPlaying()) {
                        binding.musicButton.setIconResource(R.drawable.music_ic_play);
                    } else {
                        binding.musicButton.setIconResource(R.drawable.music_ic_pause);
                    }
                    MusicPlaybackManager.getInstance().onPlayClicked();
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    }

    /**
     * Also the delayed target of showMusicTitle. The guard covers the activity closing during that
     * delay.
     */
    public void shrinkMusicButton() {
        if (isFinishing() || binding == null) {
            return;
        }
        binding.musicButton.shrink();
    }

    /**
     * While music plays, the label stays extended for 5000 ms and then shrinks. A paused update
     * only changes the text and leaves the button's width as it is.
     */
    private void showMusicTitle(String musicName, boolean isPlaying) {
        if (isFinishing() || binding == null) {
            return;
        }
        binding.musicButton.setText(musicName);
        if (isPlaying) {
            binding.musicButton.extend();
            binding.musicButton.postDelayed(() -> shrinkMusicButton(), 5000);
        }
    }
    //endregion

    //region DYNAMIC LINKS
    private void createReferLink(String ref_code) {
        // Builds a short Firebase dynamic link whose path is the user's unique code, with a Play
        // Store fallback for Android and the package name as the iOS bundle id. onShortLinkReady
        // saves the result, and onCreate skips this method once a link is saved.
        Logger2.info("getReferLink(): " + ref_code);
        try {
            // Only success is handled. On failure nothing is saved, so the next onCreate tries
            // again.
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse("https://links.dashapp.example/" + ref_code))
                    .setDomainUriPrefix("https://links.dashapp.example/")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())).build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder(getPackageName()).build())
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnSuccessListener(this::onShortLinkReady);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShortLinkReady(ShortDynamicLink shortDynamicLink) {
        if (isFinishing() || binding == null) {
            return;
        }
        // Saves only a non-empty short link. A null or empty one leaves the stored value unset, so
        // generation repeats on a later launch.
        if (shortDynamicLink != null && shortDynamicLink.getShortLink() != null && shortDynamicLink.getShortLink().toString().length() > 0) {
            Logger2.info("generateDynamicLink(): " + shortDynamicLink.getShortLink());
            App.getInstance().saveRefLink(String.valueOf(shortDynamicLink.getShortLink()));
        }
    }
    //endregion

    //region GIFT_AND_VIDEO
    private void loadRewardVideo() {
        try {
            // Creates a fresh AdManager and asks it to load the rewarded video for the
            // reward_video_surprise_gift key. This activity receives the ready, reward, close and
            // error callbacks.
            rewardVideoHelper = new AdManager();
            rewardVideoHelper.loadRewardedVideo(this, "reward_video_surprise_gift", this, false);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onFacebookRewardedReady(RewardedVideoAd rewardedVideoAd) {
        Logger2.info("onAdLoaded() FB");
        // Kept for showRewardedAd. The gift button is then re-evaluated by showGiftButton unless
        // the activity is closing.
        fbRewardedAd = rewardedVideoAd;
        if (isFinishing() || binding == null) {
            return;
        }
        showGiftButton();
    }

    @Override
    public void onRewardedAdReady(String unityAdPlacement) {
        Logger2.info("onAdLoaded() UNITY/MOPUB:");
        // The same placement id is tried against MoPub first and Unity later in showRewardedAd.
        rewardedPlacementId = unityAdPlacement;
        if (isFinishing() || binding == null) {
            return;
        }
        showGiftButton();
    }

    @Override
    public void onInterstitialShown2() {
        Logger2.info("onAdDisplayed()");
    }

    @Override
    public void onAdClosed() {
        Logger2.info("onAdClosed()");
        if (isFinishing() || binding == null) {
            return;
        }
        // Re-enables and animates the gift button after any ad close. The flag is cleared before
        // the request, so a repeated close event cannot start a second gift claim for the same
        // reward.
        binding.giftButton.setEnabled(true);
        binding.giftButton.playAnimation();
        if (rewardEarned) {
            rewardEarned = false;
            collectRandomGift();
        }
    }

    @Override
    public void onRewardEarned() {
        Logger2.info("onAdCompleted()");
        rewardEarned = true;
    }

    @Override
    public void onError() {
        Logger2.info("onError()");
        // Any ad error hides the gift button until showGiftButton shows it again, for example
        // after an ad becomes ready or the next bonus fetch.
        if (isFinishing() || binding == null) {
            return;
        }
        //Hide video Icon
        binding.giftButton.setVisibility(View.GONE);
    }


    private void showRewardedAd() {
        // Order of attempts: a MoPub placement with a loaded ad, then a loaded fbRewardedAd, then
        // a Unity placement in READY state. With none available it marks the reward earned and
        // calls onAdClosed directly, so the gift is claimed without an ad.
        if (rewardedPlacementId != null && rewardedPlacementId.length() > 0 && MoPubRewardedAds.hasRewardedAd(rewardedPlacementId)) {
            MoPubRewardedAds.showRewardedAd(rewardedPlacementId);
        } else if (fbRewardedAd != null && fbRewardedAd.isAdLoaded()) {
            fbRewardedAd.show();
        } else if (rewardedPlacementId != null && rewardedPlacementId.length() > 0 && UnityAds.getPlacementState(rewardedPlacementId) == UnityAds.PlacementState.READY) {
            // rewardVideoHelper is the AdManager created in loadRewardVideo, and this activity
            // receives the Unity callbacks.
            rewardVideoHelper.showUnityRewarded(this, rewardedPlacementId, this);
        } else {
            rewardEarned = true;
            onAdClosed();
        }
    }

    private void collectRandomGift() {
        Logger2.info("doCollectGift: API_TO_CALL: " + Server.randomRewardUrl);
        // A GET carrying only the bearer token. The server picks the amount and returns both the
        // new balance and the random amount.
        ApiClient.get(Server.randomRewardUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(RandomRewardResponse.class, new ResponseHandler<>(new ApiCallback2<RandomRewardResponse>() {
                    // An empty reply does nothing. The gift button stays visible and no progress
                    // dialog is involved.
                    @Override
                    public void onEmpty(String errMsg) {

                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            hideProgress();
                            // An error hides the gift button, so no retry is offered until
                            // showGiftButton shows it again.
                            binding.giftButton.setVisibility(View.GONE);
                            Logger2.debug("doCollectRandomReward Error: " + errMsg);
                            showError(errMsg);
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(RandomRewardResponse response) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            hideProgress();
                            Logger2.debug("doCollectRandomReward Response: " + response.toString());
                            User user = App.getInstance().getCurrentUser();
                            // isGift 1 is the value showGiftButton reads to keep the button hidden
                            // on later launches, because the user is saved through App.
                            user.setIsGift(1);
                            App.getInstance().saveUser(user);
                            binding.giftButton.setVisibility(View.GONE);
                            // The server's usercoins becomes the cached and displayed balance, and
                            // randomamount is the amount shown in the reward dialog.
                            App.getInstance().setCoin(String.valueOf(response.getData().getUsercoins()));
                            binding.coinText.setText(String.valueOf(response.getData().getUsercoins()));
                            showRewardDialog(response.getData().getRandomamount());
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }
    //endregion

    //region PROMO CODE
    private void checkForReferral2() {
        // A stored REF_CODE takes priority: it is logged to analytics and sent directly. Otherwise
        // a stored REF_CODE_DIRECT is expanded into a dynamic link URL and resolved, and
        // handleReferralLink sends its last path segment. Both keys stay stored until
        // sendReferralLink succeeds, so each onCreate retries.
        PreferenceStore store = new PreferenceStore(this);
        String ref_code = store.getString("REF_CODE");
        Logger2.debug("checkForReferral() => ref_code: " + ref_code);
        if (ref_code.length() > 0) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.VALUE, store.getString("REF_CODE"));
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, App.getInstance().getCurrentUser().getUsername());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Refer");
                FirebaseAnalytics.getInstance(this).logEvent("DeepLinkSend", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendReferralLink(ref_code);
        } else {
            String direct_code = store.getString("REF_CODE_DIRECT");
            if (direct_code.length() > 0) {
                try {
                    // The success listener is scoped to this activity, so the Tasks API removes it
                    // when the activity stops and a late result is dropped.
                    FirebaseDynamicLinks.getInstance()
                            .getDynamicLink(Uri.parse("https://links.dashapp.example/" + direct_code))
                            .addOnSuccessListener(this, this::handleReferralLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void sendReferralLink(String refLink) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.VALUE, refLink);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, App.getInstance().getCurrentUser().getUsername());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Refer");
            FirebaseAnalytics.getInstance(this).logEvent("DeepLinkSend", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.debug("referLink: " + refLink);
        // Posts the trimmed code as refBy. Errors and empty replies only log, leaving both
        // preference keys in place for a retry on the next launch.
        ApiClient.post(Server.refCodeUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("refBy", refLink.trim())
                .build()
                .getAsObject(UserWalletResponse.class, new ResponseHandler<>(new ApiCallback2<UserWalletResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        Logger2.debug("onError(): " + errMsg);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        Logger2.debug("onError(): " + errMsg);
                    }

                    @Override
                    public void onResponse(UserWalletResponse response) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            // Remove data from store
                            PreferenceStore store = new PreferenceStore(DashBoardActivity.this);
                            // Clearing both keys to empty strings makes checkForReferral2 skip
                            // both branches on later launches, so each code is sent until it
                            // succeeds once.
                            store.putString("REF_CODE", "");
                            store.putString("REF_CODE_DIRECT", "");
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }
    //endregion

    //region VERSION UPDATE
    private void initAppUpdateManager() {
        // Flexible-update setup. Unlike checkForAppUpdate, it registers installStateListener, so
        // download and install states reach this activity, and it uses the flexible flow.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateListener);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::startUpdateIfAvailable);
    }

    /**
     * DOWNLOADED prompts with the install snackbar. INSTALLED unregisters this listener from the
     * current appUpdateManager. Other states only log.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            int value = state.installStatus();
            switch (value) {
                case InstallStatus.DOWNLOADED:
                    onInstallDownloaded(DashBoardActivity.this);
                    break;
                case InstallStatus.INSTALLED:
                    if (getUpdateManager(DashBoardActivity.this) != null) {
                        getUpdateManager(DashBoardActivity.this).unregisterListener(DashBoardActivity.this.installStateListener);
                    }
                    break;
                default:
                    Logger2.info("InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };

    private void startUpdateIfAvailable(AppUpdateInfo info) {
        // Starts the flexible flow when an update exists and that type is allowed. Otherwise, a
        // download that already finished shows the install snackbar. The result comes back to
        // onActivityResult as UPDATE_REQUEST_FLEXIBLE.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        info,
                        AppUpdateType.FLEXIBLE,
                        this,
                        UPDATE_REQUEST_FLEXIBLE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallSnackbar();
        } else {
            Logger2.debug("checkForAppUpdateAvailability: something else");
        }
    }

    private void showInstallSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar until the user acts or another snackbar replaces
        // it. Install calls completeUpdate, which installs the downloaded update and restarts the
        // app.
        Snackbar snackbar = Snackbar.make(binding.getRoot(), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", this::onInstallClicked);
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }

    private void onInstallClicked(View view) {
        // With a null manager the Install button does nothing.
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }
    //endregion

    //region NOTIFICATION_CHANNELS
    private void subscribeGlobalTopic() {
        // Records the outcome in App. onCreate subscribes only while that flag is false, so a
        // failed subscription is retried on the next launch.
        FirebaseMessaging.getInstance()
                .subscribeToTopic("RCG_PRO")
                .addOnCompleteListener(task -> {
                    Logger2.debug("subscribeToTopic GLOBAL SUCCESS=>" + task.isSuccessful());
                    App.getInstance().setTopic(task.isSuccessful());
                });
    }

    private void openSignupFragment() {
        // Opens BaseFragmentActivity on the screen named by the QAF code, with null result and
        // tournament entries in the nested bundle.
        Intent startSignupIntent = new Intent(this, BaseFragmentActivity.class);
        Bundle extra = new Bundle();
        extra.putSerializable("result", null);
        extra.putSerializable("tournament", null);
        startSignupIntent.putExtra("bundle", extra);
        startSignupIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "QAF");
        startActivity(startSignupIntent);
    }

    private void openTournamentResult() {
        Intent startSignupIntent = new Intent(this, BaseFragmentActivity.class);
        Bundle extra = new Bundle();
        // Parses the embedded JSON string with Gson into a TournamentResult. It then opens
        // BaseFragmentActivity on the TRF screen with that result and a coin value of 100 in the
        // nested bundle.
        Gson gson = new Gson();
        String stringData = "{\"attempt\":0,\"coinearned\":100,\"id\":\"48\",\"questions\":[{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o1\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"9122\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Voorhees\",\"o2\":\"Vurhees\",\"o3\":\"Voorhues\",\"o4\":\"Vorheys\",\"q\":\"Correctly spell the surname of Jason in the Friday the 13th movies?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o2\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"645\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Fall Out Boy\",\"o2\":\"Plain White T\\\\'s\",\"o3\":\"My Chemical Romance\",\"o4\":\"All American Rejects\",\"q\":\"Tom Higgenson is the lead singer of which band?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"},{\"a\":\"o4\",\"created_at\":\"2020-12-12 15:21:25\",\"id\":\"745\",\"itemType\":0,\"my_a\":\"\",\"o1\":\"Robert Tom\",\"o2\":\"Tom Roberts\",\"o3\":\"Thomas Rob\",\"o4\":\"Rob Thomas\",\"q\":\"Which of these if the correct name for the singer who released \\\\\\\"Lonely No More\\\\\\\" in 2005?\",\"quiz_id\":\"2\",\"status\":1,\"updated_at\":\"2020-12-12 15:21:25\"}],\"quizdata\":{\"active_user\":0,\"id\":\"2\",\"image\":\"quiz_category/entertain.png\",\"itemType\":1,\"name\":\"Entertainment\",\"question_count\":0},\"rightAnswers\":0,\"skippedAnswers\":0,\"status\":0,\"tournament_time\":5,\"user_id\":\"91\",\"wrongAnswers\":0}";
        TournamentResult tournament = gson.fromJson(stringData, TournamentResult.class);
        extra.putSerializable("tournament", tournament);
        startSignupIntent.putExtra("bundle", extra);
        extra.putInt("coin", 100);
        startSignupIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "TRF");
        startActivity(startSignupIntent);
    }
    //endregion

    //region LIVESCORE_HELPERS
    private void postMatchNotification(String title, String msg, String type, JSONObject data) {
        // Builds a custom RemoteViews notification for one match from a JSON payload: team names,
        // batting marker and category, then either the two scores or the title and message. It
        // posts the notification on the prediction channel and reposts it as team logos load. A
        // missing id throws, and the outer catch swallows it, so no notification appears.
        try {
            Logger2.debug("postMatchNoti() title: " + title);
            Logger2.debug("postMatchNoti() msg: " + msg);

            String sca = "00/0";
            String scb = "00/0";
            boolean isLiveScore = false;
            int layoutResource = R.layout.pred_match_notification;
            // A payload counts as scored when sca or scb is present and non-empty, and a missing
            // side falls back to 00/0. Scores alone don't change the layout: only type CLIVE_SCORE
            // uses the live layout and sets isLiveScore.
            if ((!data.isNull("sca") && data.getString("sca").length() > 0) || (!data.isNull("scb") && data.getString("scb").length() > 0)) {
                Logger2.debug("postMatchNoti(): LIVE SCORE ::" + title + "\tmsg: " + msg);
                sca = !data.isNull("sca") ? data.getString("sca") : "00/0";
                scb = !data.isNull("scb") ? data.getString("scb") : "00/0";
                if ("CLIVE_SCORE".equals(type)) {
                    layoutResource = R.layout.noti_ipl_live;
                    isLiveScore = true;
                }
            } else {
                // MATCH
                Logger2.debug("postNotification(): MATCH ::");
                // Without scores, CPRED_MATCH gets its own layout and other types keep
                // pred_match_notification.
                if ("CPRED_MATCH".equals(type)) {
                    layoutResource = R.layout.noti_ipl;
                }
            }
            RemoteViews notificationView = new RemoteViews(getPackageName(), layoutResource);
            // id is the one key read with getString and no null check. It keys both the tap target
            // and the stored notification id.
            String id = data.getString("id");
            String ak = !data.isNull("ak") ? data.getString("ak") : "";
            String bk = !data.isNull("bk") ? data.getString("bk") : "";
            String an = !data.isNull("an") ? data.getString("an") : "";
            String bn = !data.isNull("bn") ? data.getString("bn") : "";
            String bt = !data.isNull("bt") ? data.getString("bt") : "";
            String cid = !data.isNull("cid") ? data.getString("cid") : "";
            String cn = !data.isNull("cn") ? data.getString("cn") : "";

            if (an.length() > 0) {
                notificationView.setTextViewText(R.id.teamA, an);
            }
            if (bn.length() > 0) {
                notificationView.setTextViewText(R.id.teamB, bn);
            }
            // bt selects the batting marker: a or b shows that side's marker, and any other value,
            // including empty, hides both.
            if (bt.equals("a")) {
                notificationView.setViewVisibility(R.id.batA, View.VISIBLE);
                notificationView.setViewVisibility(R.id.batB, View.GONE);
            } else if (bt.equals("b")) {
                notificationView.setViewVisibility(R.id.batA, View.GONE);
                notificationView.setViewVisibility(R.id.batB, View.VISIBLE);
            } else {
                notificationView.setViewVisibility(R.id.batA, View.GONE);
                notificationView.setViewVisibility(R.id.batB, View.GONE);
            }

            // cid drives both the category icon from AppUtils.sportIconRes and the row's
            // visibility. cn is set even when it is empty.
            if (cid.length() > 0) {
                notificationView.setViewVisibility(R.id.layCat, View.VISIBLE);
                notificationView.setImageViewResource(R.id.catImg, AppUtils.sportIconRes(cid));
                notificationView.setTextViewText(R.id.catName, cn);
            } else {
                notificationView.setViewVisibility(R.id.layCat, View.GONE);
            }
            try {
                // Only the live layout gets the two score texts. Other layouts show the title and
                // message instead.
                if (isLiveScore) {
                    notificationView.setTextViewText(R.id.scoreA, sca);
                    notificationView.setTextViewText(R.id.scoreB, scb);
                } else {
                    notificationView.setTextViewText(R.id.title, title);
                    notificationView.setTextViewText(R.id.msg, msg);
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }


            Intent intent = null;
            // Logged-in users go straight to PredActivity for this fixture. Others go to
            // SplashActivity, which receives no fixture id.
            if (App.getInstance().isLoggedIn()) {
                intent = new Intent(this, PredActivity.class);
                intent.putExtra("fixture_id", id);
            } else {
                intent = new Intent(this, SplashActivity.class);
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // addNextIntentWithParentStack adds the target's declared parent activities beneath
            // it, so back from the opened screen goes to that parent.
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent pendingIntent =
                    stackBuilder.getPendingIntent(id.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, this.getString(R.string.channel_prediction))
                    .setSmallIcon(R.drawable.ic_app_logo_joystick)
                    .setCustomContentView(notificationView)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setColor(Color.WHITE)
                    .setContentIntent(pendingIntent);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(getString(R.string.channel_prediction), getString(R.string.channel_prediction), NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(channel);
            }

            PreferenceStore preferenceStore = new PreferenceStore(this);
            // The preference store maps a match id to a notification id, so each post for one
            // match replaces the same notification. Zero counts as absent. A new id is the low 32
            // bits of the current time in milliseconds, so it can be negative.
            boolean isAvailable = preferenceStore.getInt(id) != 0;
            int notiId = 0;
            if (isAvailable) {
                notiId = preferenceStore.getInt(id);
            } else {
                notiId = (int) System.currentTimeMillis();
                preferenceStore.putInt(id, notiId);
            }
            Logger2.debug("POST NOTI: " + id + " -> " + notiId);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo_joystick));
            // Load Images
            if (ak.length() > 0) {
                try {
                    String loadImg = AppUtils.teamImageUrl(ak);
                    Logger2.debug("loadImg: " + loadImg);
                    notificationView.setViewVisibility(R.id.teamAImg, View.GONE);
                    int finalNotiId = notiId;
                    // The listener returns false in both cases, letting Glide continue to the
                    // target. A failed A logo posts nothing by itself.
                    Glide.with(this).asBitmap()
                            .load(loadImg)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    try {
                                        notificationView.setViewVisibility(R.id.teamAImg, View.GONE);
                                        Logger2.debug("loadImg: onLoadCleared: " + loadImg);
                                    } catch (Throwable ignore) {
                                        ignore.printStackTrace();
                                    }
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        Logger2.debug("loadImg: onResourceReady: " + loadImg);
                                        notificationView.setViewVisibility(R.id.teamAImg, View.VISIBLE);
                                        notificationView.setImageViewBitmap(R.id.teamAImg, resource);
                                        try {
                                            // Palette picks the logo's dark vibrant color, falling
                                            // back to color_black. A 100×100 bitmap filled with it
                                            // becomes teamABg1, and a second one at alpha 205 of
                                            // 255 becomes teamABg2; for example, 0xFF102030 turns
                                            // into 0xCD102030.
                                            Palette palette = Palette.from(resource).generate();
                                            if (palette != null) {
                                                Logger2.info("onGenerated() " + palette.toString());
                                                int color = palette.getDarkVibrantColor(ContextCompat.getColor(DashBoardActivity.this, R.color.color_black));
                                                palette.getVibrantColor(ContextCompat.getColor(DashBoardActivity.this, R.color.bgGrey));
                                                Bitmap bitmap1 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                                                Canvas canvas = new Canvas(bitmap1);
                                                canvas.drawColor(color);
                                                notificationView.setImageViewBitmap(R.id.teamABg1, bitmap1);
                                                Bitmap bitmap2 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                                                canvas = new Canvas(bitmap2);

                                                canvas.drawColor(ColorUtils.setAlphaComponent(color, 205));

                                                notificationView.setImageViewBitmap(R.id.teamABg2, bitmap2);
                                            }
                                        } catch (Throwable ignore) {
                                            ignore.printStackTrace();
                                        }
                                        // Reposts under the same id, replacing the earlier
                                        // notification with one that includes logo A and its
                                        // backgrounds.
                                        mNotificationManager.notify(finalNotiId, mBuilder.build());
                                    } catch (Throwable ignore) {
                                        ignore.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                notificationView.setViewVisibility(R.id.teamAImg, View.GONE);
            }
            // Team B differs from team A in its posting: a failed B logo still posts, and with no
            // B key the notification is posted at once. With neither key only that immediate post
            // happens. With only an A key the notification appears at once and again when logo A
            // arrives.
            if (bk.length() > 0) {
                try {
                    String loadImg = AppUtils.teamImageUrl(bk);
                    Logger2.debug("loadImg: " + loadImg);
                    notificationView.setViewVisibility(R.id.teamBImg, View.GONE);
                    int finalNotiId = notiId;
                    Glide.with(this).asBitmap()
                            .load(loadImg)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    try {
                                        mNotificationManager.notify(finalNotiId, mBuilder.build());
                                    } catch (Throwable ignore) {
                                        ignore.printStackTrace();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    try {
                                        notificationView.setViewVisibility(R.id.teamBImg, View.GONE);
                                        Logger2.debug("loadImg: onLoadCleared: " + loadImg);
                                    } catch (Throwable ignore) {
                                        ignore.printStackTrace();
                                    }
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        Logger2.debug("loadImg: onResourceReady: " + loadImg);
                                        notificationView.setViewVisibility(R.id.teamBImg, View.VISIBLE);
                                        notificationView.setImageViewBitmap(R.id.teamBImg, resource);
                                        try {
                                            Palette palette = Palette.from(resource).generate();
                                            if (palette != null) {
                                                Logger2.info("onGenerated() " + palette.toString());
                                                int color = palette.getDarkVibrantColor(ContextCompat.getColor(DashBoardActivity.this, R.color.color_black));
                                                palette.getVibrantColor(ContextCompat.getColor(DashBoardActivity.this, R.color.bgGrey));
                                                Bitmap bitmap1 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                                                Canvas canvas = new Canvas(bitmap1);
                                                canvas.drawColor(color);
                                                notificationView.setImageViewBitmap(R.id.teamBBg1, bitmap1);
                                                Bitmap bitmap2 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                                                canvas = new Canvas(bitmap2);

                                                canvas.drawColor(ColorUtils.setAlphaComponent(color, 205));

                                                notificationView.setImageViewBitmap(R.id.teamBBg2, bitmap2);
                                            }
                                        } catch (Throwable ignore) {
                                            ignore.printStackTrace();
                                        }
                                        mNotificationManager.notify(finalNotiId, mBuilder.build());
                                    } catch (Throwable ignore) {
                                        ignore.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                notificationView.setViewVisibility(R.id.teamBImg, View.GONE);
                mNotificationManager.notify(notiId, mBuilder.build());
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Turns a socket message whose data object describes one match into a live-score notification:
     * status title, team codes and logos, score line and batting marker. Tapping it opens
     * PredActivity with the raw message. Matches starting more than two hours ahead are skipped,
     * and any parse error drops the notification without a trace beyond the stack print.
     */
    private void postLiveScoreNotification(String socketMatchData) {
        Logger2.debug("postNotification() ");
        try {
            JSONObject nDataObj = new JSONObject(socketMatchData).getJSONObject("data");
            if (nDataObj == null) {
                return;
            }
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.pred_match_notification);
            long start_at = nDataObj.getLong("start_at");
            Date dateObject = new Date();
            long timeLong = dateObject.getTime();
            // start_at is in seconds, so it is multiplied by 1000 to build the Date.
            Date matchStartDate = new Date(start_at * 1000);
            try {
                // toHours truncates toward zero: a start 2 h 59 min away gives 2 and is posted,
                // while 3 h away gives 3 and is skipped. A match already started gives zero or a
                // negative value and is posted.
                long diffInHour = TimeUnit.MILLISECONDS.toHours(matchStartDate.getTime() - timeLong);
                Logger2.debug("diffInHour: " + diffInHour + "\tmatchStartDate: " + matchStartDate + "\tCurrent: " + new Date());
                if (diffInHour > 2) {
                    return;
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
            // Update Live Score
            if (!nDataObj.isNull("play_status") && nDataObj.getString("play_status").length() > 0) {
                String status = nDataObj.getString("play_status");
                if (status.equalsIgnoreCase("in_play")) {
                    String truncate = this.getString(R.string.live_now);
                    views.setViewVisibility(R.id.title, View.VISIBLE);
                    views.setTextViewText(R.id.title, truncate);
                } else if (status.equalsIgnoreCase("result")) {
                    String truncate = this.getString(R.string.completed);
                    views.setViewVisibility(R.id.title, View.VISIBLE);
                    views.setTextViewText(R.id.title, this.getString(R.string.completed));
                } else if (status.equalsIgnoreCase("scheduled")) {
                    views.setViewVisibility(R.id.title, View.VISIBLE);
                    String truncate = status.substring(0, 1).toUpperCase().concat(status.substring(1));
                    views.setTextViewText(R.id.title, truncate);
                    try {
                        String pattern = "hh:mm a";
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                        String date = simpleDateFormat.format(matchStartDate);
                        views.setTextViewText(R.id.matchLiveScore, "@".concat(" ").concat(date));
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }
                } else {
                    views.setViewVisibility(R.id.title, View.GONE);
                }
            } else {
                views.setViewVisibility(R.id.title, View.GONE);
            }
            // One-element arrays let the Glide callbacks, which can only capture effectively final
            // values, see the notification and id assigned at the end of this method. A logo that
            // arrives before the post finds null and only updates the views. One that arrives
            // later reposts under the stored id.
            final Notification[] postedNotification = new Notification[1];
            final int[] postedNotiId = new int[1];
            if (!nDataObj.isNull("teams")) {
                JSONObject teams = nDataObj.getJSONObject("teams");
                if (!teams.isNull("a")) {
                    JSONObject teamA = teams.getJSONObject("a");
                    try {
                        String finalUrl = AppUtils.teamImageUrl(teamA.getString("key"));
                        // The logo view stays hidden unless its bitmap loads and the activity is
                        // still alive.
                        views.setViewVisibility(R.id.imgTeamA, View.GONE);
                        Glide.with(this)
                                .asBitmap()
                                .load(finalUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        try {
                                            views.setViewVisibility(R.id.imgTeamA, View.GONE);
                                        } catch (Throwable ignore) {
                                            ignore.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        try {
                                            if (isFinishing() || binding == null) {
                                                return;
                                            }
                                            views.setViewVisibility(R.id.imgTeamA, View.VISIBLE);
                                            views.setImageViewBitmap(R.id.imgTeamA, resource);
                                            if (postedNotification[0] != null) {
                                                NotificationManagerCompat.from(DashBoardActivity.this).notify(postedNotiId[0], postedNotification[0]);
                                            }
                                        } catch (Throwable ignore) {
                                            ignore.printStackTrace();
                                        }
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // code is shown as the team name only when it is present and non-empty. key
                    // only builds the logo URL through AppUtils.teamImageUrl.
                    if (!teamA.isNull("code") && teamA.getString("code").length() > 0) {
                        views.setTextViewText(R.id.txtTeamNameA, teamA.getString("code"));
                    }
                }
                if (!teams.isNull("b")) {
                    JSONObject teamB = teams.getJSONObject("b");
                    try {
                        views.setViewVisibility(R.id.imgTeamB, View.GONE);
                        String finalUrl = AppUtils.teamImageUrl(teamB.getString("key"));
                        Glide.with(this)
                                .asBitmap()
                                .load(finalUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        try {
                                            views.setViewVisibility(R.id.imgTeamB, View.GONE);
                                        } catch (Throwable ignore) {
                                            ignore.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        try {
                                            if (isFinishing() || binding == null) {
                                                return;
                                            }
                                            views.setViewVisibility(R.id.imgTeamB, View.VISIBLE);
                                            views.setImageViewBitmap(R.id.imgTeamB, resource);
                                            if (postedNotification[0] != null) {
                                                NotificationManagerCompat.from(DashBoardActivity.this).notify(postedNotiId[0], postedNotification[0]);
                                            }
                                        } catch (Throwable ignore) {
                                            ignore.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!teamB.isNull("code") && teamB.getString("code").length() > 0) {
                        views.setTextViewText(R.id.txtTeamNameB, teamB.getString("code"));
                    }
                }
            }
            // play.live holds the running score, batting side and current players. Without it the
            // notification carries only the status and teams.
            if (nDataObj.isNull("play") || nDataObj.getJSONObject("play").isNull("live")) {
                Logger2.debug("SOCKET LIVE is NULL");
            } else {
                JSONObject play = nDataObj.getJSONObject("play");
                JSONObject live = play.getJSONObject("live");
                if (!live.isNull("score")) {
                    views.setViewVisibility(R.id.matchLiveScore, View.VISIBLE);
                    JSONObject scoreObj = live.getJSONObject("score");
                    if (!scoreObj.isNull("title") && scoreObj.getString("title").length() > 0) {
                        String scoreString = scoreObj.getString("title");
                        // split("in") cuts at each "in" substring: "45/2 in 6.3" gives 45/2 and
                        // 6.3, shown as 45/2 (6.3). Only the first two parts are used, and a first
                        // part of exactly 0/0 hides the score line.
                        String[] array = scoreString.split("in");
                        if (array.length > 0) {
                            String score_battingTeam = array[0].trim();
                            if (score_battingTeam.equals("0/0")) {
                                views.setViewVisibility(R.id.matchLiveScore, View.GONE);
                            } else {
                                views.setViewVisibility(R.id.matchLiveScore, View.VISIBLE);
                                views.setTextViewText(R.id.matchLiveScore, score_battingTeam);
                                if (array.length > 1) {
                                    String score_over = array[1].trim();
                                    views.setTextViewText(R.id.matchLiveScore, score_battingTeam.concat(" (").concat(score_over).concat(")"));
                                }
                            }
                        } else {
                            views.setViewVisibility(R.id.matchLiveScore, View.GONE);
                        }
                    } else {
                        Logger2.debug("SOCKET SCORE TITLE is NULL");
                    }
                    // batting_team a or b marks that side. Any other non-empty value hides both
                    // markers, and a missing value leaves the layout's default.
                    if (!live.isNull("batting_team") && live.getString("batting_team").length() > 0) {
                        String battingTeam = live.getString("batting_team");
                        if (battingTeam.equals("a")) {
                            views.setViewVisibility(R.id.batA, View.VISIBLE);
                            views.setViewVisibility(R.id.batB, View.GONE);
                        } else if (battingTeam.equals("b")) {
                            views.setViewVisibility(R.id.batA, View.GONE);
                            views.setViewVisibility(R.id.batB, View.VISIBLE);
                        } else {
                            views.setViewVisibility(R.id.batA, View.GONE);
                            views.setViewVisibility(R.id.batB, View.GONE);
                        }
                    }
                } else {
                    Logger2.debug("SOCKET LIVE SCORE is NULL");
                }
                // Player summaries are built from the players map through parsePlayerInfo. These
                // strings are written to the log and are not placed in the views.
                if (live.isNull("striker_key")) {
                    Logger2.debug("SOCKET LIVE SCORE is NULL");
                } else {
                    String striker_key = live.getString("striker_key");
                    String non_striker_key = live.getString("non_striker_key");
                    String bowler_key = live.getString("bowler_key");
                    Logger2.debug("striker_key: " + striker_key + "\tnon_striker_key: " + non_striker_key + "\tbowler_key: " + bowler_key);
                    String strikerName = "";
                    try {
                        if (striker_key != null && striker_key.length() > 0) {
                            PlayerInfo strikerInfo = parsePlayerInfo(nDataObj, striker_key);
                            if (strikerInfo != null && strikerInfo.getBatting() != null) {
                                // Batter text is name, balls, then runs: 20 balls and 12 runs give
                                // "Name: 20*(12)".
                                strikerName = strikerInfo.getName().concat(": ").concat(String.valueOf(strikerInfo.getBatting().getBalls())).concat("*(").concat(String.valueOf(strikerInfo.getBatting().getRuns())).concat(")");
                            }
                        }
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }
                    String non_strikerName = "";
                    try {
                        if (non_striker_key != null && non_striker_key.length() > 0) {
                            PlayerInfo non_strikerInfo = parsePlayerInfo(nDataObj, non_striker_key);
                            if (non_strikerInfo != null && non_strikerInfo.getBatting() != null) {
                                non_strikerName = non_strikerInfo.getName().concat(": ").concat(String.valueOf(non_strikerInfo.getBatting().getBalls())).concat("*(").concat(String.valueOf(non_strikerInfo.getBatting().getRuns())).concat(")");
                            }
                        }
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }
                    String bowlerName = "";
                    try {
                        if (bowler_key != null && bowler_key.length() > 0) {
                            PlayerInfo bowlerInfo = parsePlayerInfo(nDataObj, bowler_key);
                            if (bowlerInfo != null && bowlerInfo.getBowling() != null) {
                                // Bowler text is wickets/runs(overs): 2 wickets, 30 runs and overs
                                // [4, 0] give "Name: 2/30(4.0)".
                                bowlerName = bowlerInfo.getName().concat(": ").concat(String.valueOf(bowlerInfo.getBowling().getWickets())).concat("/").concat(String.valueOf(bowlerInfo.getBowling().getRuns())).concat("(")
                                        .concat(bowlerInfo.getBowling().getOvers().x + "." + bowlerInfo.getBowling().getOvers().y).concat(")");
                            }
                        }
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }

                    Logger2.debug("strikerName: " + strikerName + "\nnonStrikerName: " + non_strikerName + "\tbowlerName: " + bowlerName);
                }

                // The last ball's comment is looked up in related_balls by last_ball_key and is
                // only logged.
                if (!live.isNull("last_ball_key")) {
                    String last_ball_key = live.getString("last_ball_key");
                    if (!play.isNull("related_balls") && !play.getJSONObject("related_balls").isNull(last_ball_key)) {
                        JSONObject related_ball = play.getJSONObject("related_balls").getJSONObject(last_ball_key);
                        if (!related_ball.isNull("comment")) {
                            Logger2.debug("last_ball_key[1]: " + last_ball_key + "\tcomment: " + related_ball.getString("comment"));

                        }
                    }
                }
            }
            PreferenceStore preferenceStore = new PreferenceStore(this);
            preferenceStore.getString("score_display");
            Intent notificationIntent = new Intent(this, PredActivity.class);
            // The tap intent carries a Fixtures holding the match key and the whole socket
            // message, so PredActivity receives the raw live data.
            Fixtures fixture = new Fixtures();
            fixture.setMatchKey(nDataObj.getString("key"));
            fixture.setLiveScoreData(socketMatchData);
            notificationIntent.putExtra("fixtures", fixture);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A request code from the match key's hash keeps one PendingIntent per match, and
            // FLAG_UPDATE_CURRENT refreshes it with each new message.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    nDataObj.getString("key").hashCode(),
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification mBuilder = new NotificationCompat.Builder(this, this.getString(R.string.channel_prediction))
                    .setSmallIcon(R.drawable.ic_app_logo_joystick)
                    .setCustomContentView(views)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
            // Uses the same id scheme as postMatchNotification: the first post for a match key
            // stores a time-based id, and later messages reuse it to replace the notification in
            // place.
            String score_key = nDataObj.getString("key");
            boolean isAvailable = preferenceStore.getInt(score_key) != 0;
            int notiID = 0;
            if (isAvailable) {
                notiID = preferenceStore.getInt(score_key);
            } else {
                notiID = (int) System.currentTimeMillis();
                preferenceStore.putInt(score_key, notiID);
            }
            Logger2.debug("POST NOTI: " + score_key + " -> " + notiID);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(notiID, mBuilder);
            // Stored after notify, so logo callbacks that finish later can repost the same
            // notification under the same id.
            postedNotiId[0] = notiID;
            postedNotification[0] = mBuilder;
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Returns a PlayerInfo that is never null, and fields missing from the JSON stay unset. It
     * reads players[key].player for key, name and seasonal_role, and uses only innings "1" of
     * score for batting and bowling. The overs array becomes a Point of (overs, balls). A missing
     * field stops parsing at that point, and the values set before it stay.
     */
    private PlayerInfo parsePlayerInfo(JSONObject data, String player_key) {
        PlayerInfo playerInfo = new PlayerInfo();
        try {
            JSONObject players = data.getJSONObject("players");
            if (!players.isNull(player_key)) {
                JSONObject playerObj = players.getJSONObject(player_key);
                if (!playerObj.isNull("player")) {
                    JSONObject player = playerObj.getJSONObject("player");
                    playerInfo.setKey(player.getString("key"));
                    playerInfo.setName(player.getString("name"));
                    playerInfo.setSeasonalRole(player.getString("seasonal_role"));
                }
                if (!playerObj.isNull("score") && !playerObj.getJSONObject("score").isNull("1")) {
                    try {
                        JSONObject score1 = playerObj.getJSONObject("score").getJSONObject("1");
                        Logger2.info("score1: " + score1);
                        if (!score1.isNull("batting")) {
                            JSONObject batting = score1.getJSONObject("batting");
                            if (!batting.isNull("score")) {
                                JSONObject battingScore = batting.getJSONObject("score");
                                playerInfo.setBatting(new PlayerInfo.Batting(battingScore.getInt("runs"),
                                        battingScore.getInt("balls"), battingScore.getInt("fours"),
                                        battingScore.getInt("sixes"), battingScore.getString("strike_rate")));
                            }
                        }
                        if (!score1.isNull("bowling")) {
                            JSONObject bowling = score1.getJSONObject("bowling");
                            if (!bowling.isNull("score")) {
                                JSONObject bowlingScore = bowling.getJSONObject("score");
                                try {
                                    playerInfo.setBowling(new PlayerInfo.Bowling(bowlingScore.getInt("balls"),
                                            bowlingScore.getInt("runs"), bowlingScore.getString("economy"),
                                            bowlingScore.getInt("wickets"), bowlingScore.getInt("maiden_overs"),
                                            new Point(bowlingScore.getJSONArray("overs").getInt(0),
                                                    bowlingScore.getJSONArray("overs").getInt(1))));
                                } catch (Throwable ignore) {
                                    ignore.printStackTrace();
                                }
                            }
                        }
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }
                }
            }
            Logger2.debug("playerInfo: " + playerInfo.toString());
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return playerInfo;
    }
    //endregion

    //region BONUS_API
    public void fetchDailyBonusStatus() {
        // Fetches the daily bonus status with the user's token. On success it caches the status
        // and the user it carries, updates flags and the menu, and subscribes to the tier topic
        // (tier 2 gives T2). It then starts the intro tour and refreshes the header and gift
        // button. An empty reply, or a reply without a status, changes nothing.
        Logger2.info("doGetDailyBonusStatus: API_TO_CALL: " + Server.bonusDataUrl);
        ApiClient.get(Server.bonusDataUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(DailyBonusResponse.class, new ResponseHandler<>(new ApiCallback2<DailyBonusResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {

                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            hideProgress();
                            Logger2.debug("doGetDailyBonusStatus Error: " + errMsg);
                            showError(errMsg);
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(DailyBonusResponse response) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            hideProgress();
                            Logger2.debug("doGetDailyBonusStatus Response: " + response.toString());
                            if (response.getDailyBonusStatus() != null) {
                                DailyBonusStatus status = response.getDailyBonusStatus();
                                App.getInstance().setDailyBonus(status);
                                App.getInstance().saveUser(response.getDailyBonusStatus().getUser());
                                App.getInstance().setUserOldOrNewFlag(response.getDailyBonusStatus().getUserOldNew());
                                refreshMenuItems(DashBoardActivity.this);
                                FirebaseMessaging.getInstance().subscribeToTopic("T" + status.getTier());
                                // showProfileIntro starts the tour whose end calls
                                // showDailyBonusIfAvailable. The bonus status is cached just
                                // above, so that check sees it.
                                showProfileIntro();
                                showUserInfo(App.getInstance().getCurrentUser());
                                updateGiftButton(DashBoardActivity.this);
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Delayed target of showDailyBonusIfAvailable. It opens the bonus sheet unless the activity is
     * closing or a tour is running, and it calls saveBonusDialogDay first.
     */
    private void showWelcomeSheet() {
        Logger2.debug("Tour is running? " + isTourRunning);
        if (isFinishing() || binding == null || isTourRunning) {
            return;
        }
        App.getInstance().saveBonusDialogDay();
        showBottomSheet();
    }
    //endregion

    //region LOCAL_WALLET
    private void showCoinIntro2() {
        // Second tour step, on the coin layer. When intros are skipped it ends the tour and goes
        // to the bonus check, like the other steps.
        Logger2.info("showCoinIntro(): " + App.getInstance().isSkipAppIntro());
        if (!App.getInstance().isSkipAppIntro()) {
            IntroDialog.create(this,
                    binding.coinLayer,
                    getString(R.string.intro_home_coin_wallet_t),
                    getString(R.string.intro_home_coin_wallet),
                    "layCoin",
                    this::onCoinIntroStep).show();
        } else {
            isTourRunning = false;
            showDailyBonusIfAvailable();
        }
    }

    private void showCashIntro2() {
        // Third and last tour step, on the cash wallet layer. onCashIntroStep ends the tour when
        // this prompt is dismissed.
        Logger2.info("showCashIntro(): " + App.getInstance().isSkipAppIntro());
        if (!App.getInstance().isSkipAppIntro()) {
            IntroDialog.create(this,
                    binding.walletLayer,
                    getString(R.string.intro_home_money_wallet_t),
                    getString(R.string.intro_home_money_wallet),
                    "layWallet",
                    this::onCashIntroStep).show();
        } else {
            isTourRunning = false;
            showDailyBonusIfAvailable();
        }
    }

    /**
     * First tour step, on the profile image. A tour already running, or skipped intros, takes the
     * else branch, which clears isTourRunning and runs the bonus check instead of showing another
     * prompt.
     */
    public void showProfileIntro() {
        Logger2.info("ShowIntro(): " + App.getInstance().isSkipAppIntro());
        if (!isTourRunning && !App.getInstance().isSkipAppIntro()) {
            IntroDialog.create(this,
                    binding.profileImage,
                    getString(R.string.intro_home_profile_setup_t),
                    getString(R.string.intro_home_profile_setup),
                    "imgUserProfile",
                    this::onProfileIntroStep).show();
        } else {
            isTourRunning = false;
            showDailyBonusIfAvailable();
        }
    }
    //endregion

    //region OVERRIDDEN_METHODS
    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the app's chosen locale before the activity uses it, so
        // resources load in that language.
        super.attachBaseContext(App.getInstance().localeManager.setLocale(base));
        Logger2.verbose("attachBaseContext");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters below. binding must exist before any view setup, and tabs are added before
        // the start tab is chosen. handleNotificationRedirect comes after currentMenuId and
        // currentFragment are set, because its final openFragment shows the start tab.
        ActivityHelper.setupActivity(this);
        // MoPub receives each lifecycle call of this activity, here and in the overrides below.
        MoPub.onCreate(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DashBoardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.giftButton.getLayoutParams();
        binding.giftButton.setCoordinatorLayout(layoutParams);
        binding.giftButton.setOnClickListener(this);
        binding.bottomNav.add(new MeowBottomNavigation.Model(MENU_HOME_ID, R.drawable.nav_home, getString(R.string.nav_home)));
        binding.bottomNav.add(new MeowBottomNavigation.Model(MENU_GAME_ID, R.drawable.nav_game, getString(R.string.nav_game)));
        // The store tab is added only while isTshShow is true. removeStoreTab takes it out later
        // if the flag reads false after the bonus fetch.
        if (App.getInstance().isTshShow()) {
            binding.bottomNav.add(new MeowBottomNavigation.Model(MENU_STORE_ID, R.drawable.nav_store, getString(R.string.nav_store)));
        }
        String isSportsAPI = App.getInstance().getAdJsonValue("IS_SPORTS_pro");
        // The sports tab needs the remote value IS_SPORTS_pro to equal T, in any case.
        if (isSportsAPI != null && isSportsAPI.length() > 0 && isSportsAPI.equalsIgnoreCase("T")) {
            binding.bottomNav.add(new MeowBottomNavigation.Model(MENU_PREDICTION_ID, R.drawable.nav_prediction, getString(R.string.nav_sports)));
        }
        binding.bottomNav.add(new MeowBottomNavigation.Model(SETTINGS_MENU_ID, R.drawable.nav_settings, getString(R.string.nav_setting)));
        // Reselect and show events are ignored, and tab changes come from clicks through
        // onMenuItemClicked.
        binding.bottomNav.setOnReselectListener(item -> null);
        binding.bottomNav.setOnShowListener(item -> null);
        binding.bottomNav.setOnClickMenuListener(this::onMenuItemClicked);
        ((CoordinatorLayout.LayoutParams) binding.bottomNav.getLayoutParams()).setBehavior(new BottomNavigationViewBehavior<>());

        // Creates appUpdateManager, which onResume needs, and starts the immediate flow when one
        // is allowed.
        checkForAppUpdate();
        try {
            // The refer link is generated only while no link is saved. A missing current user
            // throws here and is ignored.
            if (App.getInstance().getRefLink() == null || App.getInstance().getRefLink().isEmpty()) {
                createReferLink(App.getInstance().getCurrentUser().getUnique());
            } else {
                Logger2.debug("Refer link already generated");
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        if (!App.getInstance().isTopic()) {
            subscribeGlobalTopic();
        }
        // Home is the default. MAIN_PAGE H, G, T or S picks another start tab, T only when the
        // store is enabled, and any other value keeps home.
        currentMenuId = MENU_HOME_ID;
        currentFragment = DashboardFragment.newInstance();
        String mainPage = App.getInstance().getAdJsonValue("MAIN_PAGE");
        Logger2.debug("MAIN_PAGE: " + mainPage);
        switch (mainPage) {
            case "H":
                currentMenuId = MENU_HOME_ID;
                currentFragment = DashboardFragment.newInstance();
                break;
            case "G":
                currentMenuId = MENU_GAME_ID;
                currentFragment = GameListFragment.newInstance(null);
                break;
            case "T":
                if (App.getInstance().isTshShow()) {
                    currentMenuId = MENU_STORE_ID;
                    currentFragment = StoreTabsFragment.newInstance(0);
                }
                break;
            case "S":
                currentMenuId = MENU_PREDICTION_ID;
                currentFragment = SportsFragment.newInstance(0);
                break;
        }
        try {
            // A jump_to extra moves the nav highlight to that tab id. The fragment opened later by
            // handleNotificationRedirect still follows currentMenuId.
            if (getIntent() != null && getIntent().hasExtra("jump_to")) {
                Logger2.debug("Direct Jump");
                binding.bottomNav.show(getIntent().getIntExtra("jump_to", MENU_HOME_ID), true);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        try {
            // The wallet layers show only for users who have played or have a balance. This also
            // decides whether the tour includes its cash step.
            binding.walletLayer.setVisibility(App.getInstance().hasPlayedOrBalance() ? View.VISIBLE : View.GONE);
            binding.walletContainer.setVisibility(App.getInstance().hasPlayedOrBalance() ? View.VISIBLE : View.GONE);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        // The referral, dynamic-link and redirect checks start before the secondary buttons and
        // music setup. The redirect's openFragment is delayed 500 ms, so the swap itself runs
        // after onCreate returns.
        checkForReferral2();
        checkForDeepLink();
        // Passing the intent's data lets its query parameters, along with the extras, choose the
        // start screen.
        handleNotificationRedirect(getIntent().getData());
        binding.profileImage.setOnClickListener(this);
        // The coin and wallet layers get click listeners only when the secondary button is shown.
        isSecondaryFabVisible = App.getInstance().isCoinShow();
        if (isSecondaryFabVisible) {
            binding.secondaryFab.setVisibility(View.VISIBLE);
            binding.walletLayer.setOnClickListener(this);
            binding.coinLayer.setOnClickListener(this);
        } else {
            binding.secondaryFab.setVisibility(View.GONE);
        }
        // Registers this activity as the MusicApi of the MusicPlaybackManager singleton, so music
        // requests use this activity's callbacks and UI.
        MusicPlaybackManager.getInstance().setApiInterface(this);
        loadRewardVideo();
        // Last step: the bonus response starts the intro tour and may lead to the bonus sheet.
        fetchDailyBonusStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        MoPub.onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each return, the music button and header are refreshed, and an immediate update left
        // in progress is resumed.
        MoPub.onResume(this);
        checkMusicTimer();
        showUserInfo(App.getInstance().getCurrentUser());
        try {
            // appUpdateManager was set in onCreate. If anything here throws, the throwable is
            // caught and printed.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::resumeUpdateIfInProgress);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }

    @Override
    public void onDestroy() {
        // Dismisses the progress dialog so it does not outlive the window, then destroys the
        // loaded fbRewardedAd.
        hideProgress();
        try {
            if (fbRewardedAd != null) {
                fbRewardedAd.destroy();
                fbRewardedAd = null;
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        // binding is nulled only when isBindingEnabled is true. Callbacks arriving after that find
        // it null and return early.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("device_token available: %s", App.getInstance().getDeviceToken() != null);
        // Dispatches on view id. The profile image opens the wallet tab, fab shows a rewarded ad,
        // and the coin layer opens BaseFragmentActivity on PF with type 3 and jump_to 1. The
        // wallet layer opens WF only when claiming is enabled.
        int id = v.getId();
        if (id == R.id.imgUserProfile) {
                openFragment(SETTINGS_MENU_ID, WalletFragment.newInstance());
        } else if (id == R.id.fab) {
                showRewardedAd();
        } else if (id == R.id.layCoin) {
                Intent walletIntentCoin = new Intent(this, BaseFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putInt("jump_to", 1);
                walletIntentCoin.putExtra("bundle", bundle);
                walletIntentCoin.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                startActivity(walletIntentCoin);
        } else if (id == R.id.layWallet) {
                if (App.getInstance().isClaimShow()) {
                    Intent walletIntent = new Intent(this, BaseFragmentActivity.class);
                    walletIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "WF");
                    startActivity(walletIntent);
                }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Pops only when more than one back-stack entry exists. Otherwise back shows the
            // rating dialog instead of closing, and leaving goes through its exit button or a
            // rating change.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                showRatingDialog();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed immediate update re-runs checkForAppUpdate, which prompts again
        // while the update is still available. Request 5555 returns a link extra that is handed to
        // openLink.
        switch (requestCode) {
            case UPDATE_REQUEST_FLEXIBLE:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "The update is started in background", Toast.LENGTH_SHORT).show();
                }
                break;

            case UPDATE_REQUEST_IMMEDIATE:
                if (resultCode != RESULT_OK) {
                    checkForAppUpdate();
                }
                break;

            case 5555:
                if (resultCode == RESULT_OK) {
                    Logger2.info("onActivityResult(): " + data);
                    if (data != null && data.hasExtra("link")) {
                        try {
                            Uri data1 = Uri.parse(data.getStringExtra("link"));
                            openLink(data1);
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
                break;


        }
    }

    @Override
    public void showProgress() {
        // Nothing is shown while finishing. The dialog is non-cancelable, so each show needs a
        // matching hideProgress.
        try {
            if (isFinishing()) {
                return;
            }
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
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            // Does nothing when no dialog was ever created.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void openLink(Uri uri) {
        // Routes the URI through the same redirect switch as notifications, then logs a
        // select_content event with the URI.
        Logger2.debug("openLink(): " + uri);
        handleNotificationRedirect(uri);
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "slider");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + uri);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "openLink");
            FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These callbacks are implemented as no-ops, so selecting an item or showing a message through
     * them has no effect here.
     */
    @Override
    public void onItemSelected(String item) {
    }

    @Override
    public void showMessage(String format) {
    }

    @Override
    public void showMessage(int resId) {
    }
    //endregion

    //region NOTIFICATIONS
    private void postGenericNotification(String title, String msg, String img, String notificationChannelID, Bundle data) {
        // Posts a custom notification with title, message and an optional image on the given
        // channel, which is created with default importance on Android O and later. Tapping it
        // opens the dashboard for a logged-in user, otherwise SplashActivity, with the data extras
        // that handleNotificationRedirect reads.
        try {
            RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.noti_jio);
            notificationView.setTextViewText(R.id.title, title);
            notificationView.setTextViewText(R.id.msg, msg);
            try {
                // The background is a 100×100 bitmap filled with the color ColorHelper returns for
                // 500.
                int color = ColorHelper.getColor("500");
                Bitmap bitmap1 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap1);
                canvas.drawColor(color);
                notificationView.setImageViewBitmap(R.id.bgImg, bitmap1);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }

            Intent intent = null;
            if (App.getInstance().isLoggedIn()) {
                intent = new Intent(this, DashBoardActivity.class);
            } else {
                intent = new Intent(this, SplashActivity.class);
            }
            intent.putExtras(data);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent pendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, notificationChannelID)
                    .setSmallIcon(R.drawable.ic_app_logo_joystick)
                    .setCustomContentView(notificationView)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(notificationChannelID, notificationChannelID, NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(channel);
            }
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo_joystick));
            // With an image, the notification is posted once the load succeeds or fails. Without
            // one, it is posted at once.
            if (img != null && img.length() > 0) {
                // Load Images
                notificationView.setViewVisibility(R.id.img, View.VISIBLE);
                try {
                    String loadImg = AppUtils.resolveServerUrl(img);
                    Logger2.debug("loadImg: " + loadImg);
                    notificationView.setViewVisibility(R.id.img, View.GONE);
                    Glide.with(this).asBitmap()
                            .load(loadImg)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    try {
                                        // Each post gets a new id, the current time in ms cut to
                                        // int plus a random 0 to 99998, so generic notifications
                                        // stack rather than replace each other.
                                        mNotificationManager.notify((int) System.currentTimeMillis() + new Random().nextInt(99999), mBuilder.build());
                                    } catch (Throwable ignore) {
                                        ignore.printStackTrace();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    try {
                                        notificationView.setViewVisibility(R.id.img, View.GONE);
                                    } catch (Throwable ignore) {
                                        ignore.printStackTrace();
                                    }
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        notificationView.setViewVisibility(R.id.img, View.VISIBLE);
                                        notificationView.setImageViewBitmap(R.id.img, resource);
                                        mNotificationManager.notify((int) System.currentTimeMillis() + new Random().nextInt(99999), mBuilder.build());
                                    } catch (Throwable ignore) {
                                        ignore.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Send Notification
                notificationView.setViewVisibility(R.id.img, View.GONE);
                mNotificationManager.notify((int) System.currentTimeMillis() + new Random().nextInt(99999), mBuilder.build());
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }
    //endregion

    //region HELPERS
    private void handleNotificationRedirect(Uri deepLinkUri) {
        // Routes notifications, links and launches. It merges the intent extras with the URI's
        // query parameters, where a query value overwrites an extra of the same name, and reads
        // type and id. It then either changes the pending tab and fragment or starts another
        // screen. It ends by opening currentMenuId and currentFragment, so an unknown or empty
        // type reopens the current selection.
        Logger2.debug("checkForNotiRedirect(): " + deepLinkUri);
        try {
            String type = "";
            String value = null;
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            try {
                Logger2.info("checkForNotiRedirect() URI: " + deepLinkUri);
                if (deepLinkUri != null) {
                    Set<String> names = deepLinkUri.getQueryParameterNames();
                    if (names != null && !names.isEmpty()) {
                        for (String name : names) {
                            bundle.putString(name, deepLinkUri.getQueryParameter(name));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.info("getIntent bundle: " + bundle);
            // type defaults to an empty string, which matches no case. A null type makes the
            // switch throw, the outer catch absorbs it, and the final openFragment still runs.
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }
            if (bundle.containsKey("id")) {
                value = bundle.getString("id");
            }
            Logger2.info("type: %s", type);
            switch (type) {
                // Game ids select the games tab with that game preselected: type GAME_ID with id
                // 42 opens GameListFragment.newInstance("42").
                case "GAME_ID":
                case "CGAME_ID":
                    currentMenuId = MENU_GAME_ID;
                    currentFragment = GameListFragment.newInstance(value);
                    break;
                case "QUIZ_ID":
                case "CQUIZ_ID":
                    // Quiz ids start the quiz screen right away and leave the tab unchanged.
                    if (value != null && value.length() > 0) {
                        QuizPlayingActivity.start2(this, true, value, null);
                    }
                    break;
                case "TNT_ID":
                case "CTNT_ID":
                case "TNT_JOIN":
                // Tournament join and expiry types open the HPF screen, and result types open MTF,
                // each with the id as tournament_id. The tab stays as it was.
                case "TNT_EXP_ELP": {
                    Intent startTMIntent = new Intent(this, BaseFragmentActivity.class);
                    Bundle extra = new Bundle();
                    extra.putSerializable("tournament_id", value);
                    startTMIntent.putExtra("bundle", extra);
                    startTMIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "HPF");
                    startActivity(startTMIntent);
                    break;
                }
                case "TNT_EXP":
                case "TNT_RES": {
                    Intent startResultIntent = new Intent(this, BaseFragmentActivity.class);
                    Bundle extra2 = new Bundle();
                    extra2.putSerializable("tournament_id", value);
                    startResultIntent.putExtra("bundle", extra2);
                    startResultIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "MTF");
                    startActivity(startResultIntent);
                    break;
                }
                // Ticket ids select the store tab with that id on tab 0. RW_ID below does the same
                // on tab 1.
                case "TICKET_ID":
                case "CTICKET_ID":
                case "TICKET_EXP_ELP":
                    currentMenuId = MENU_STORE_ID;
                    currentFragment = StoreTabsFragment.newInstanceWithId(0, value);
                    break;
                case "TICKET_BUY":
                case "TICKET_EXP":
                case "TICKET_RES":
                    // These store cases act only when isTshShow is true. Each sets the store tab
                    // and opens PF with a type and jump_to pair; for example, TICKET_BUY gives
                    // type 4 and jump_to 0, while MY_RW_ID gives jump_to 1.
                    if (App.getInstance().isTshShow()) {
                        currentMenuId = MENU_STORE_ID;
                        currentFragment = StoreTabsFragment.newInstance(0);
                        Bundle extra3 = new Bundle();
                        extra3.putInt("type", 4);
                        extra3.putInt("jump_to", 0);
                        extra3.putSerializable("tournament_id", value);

                        Intent walletIntent = new Intent(this, BaseFragmentActivity.class);
                        walletIntent.putExtra("bundle", extra3);
                        walletIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                        startActivity(walletIntent);
                    }
                    break;
                case "RW_ID":
                case "CRW_ID":
                    if (App.getInstance().isTshShow()) {
                        currentMenuId = MENU_STORE_ID;
                        currentFragment = StoreTabsFragment.newInstanceWithId(1, value);
                    }
                    break;
                case "MY_RW_ID":
                    if (App.getInstance().isTshShow()) {
                        currentMenuId = MENU_STORE_ID;
                        currentFragment = StoreTabsFragment.newInstance(0);
                        Bundle extra3 = new Bundle();
                        extra3.putInt("type", 4);
                        extra3.putInt("jump_to", 1);
                        extra3.putSerializable("tournament_id", value);

                        Intent walletIntent = new Intent(this, BaseFragmentActivity.class);
                        walletIntent.putExtra("bundle", extra3);
                        walletIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                        startActivity(walletIntent);
                    }
                    break;
                // Withdrawal and history types put WalletFragment under the store id and open PF
                // with type 3 and jump_to 0, 1 or 2. The store id makes showFragment hide the
                // floating buttons.
                case "WITHDRAW_COMPLETED":
                    if (App.getInstance().isTshShow()) {
                        currentMenuId = MENU_STORE_ID;
                        currentFragment = WalletFragment.newInstance();
                        Bundle extra3 = new Bundle();
                        extra3.putInt("type", 3);
                        extra3.putInt("jump_to", 0);

                        Intent walletIntent = new Intent(this, BaseFragmentActivity.class);
                        walletIntent.putExtra("bundle", extra3);
                        walletIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                        startActivity(walletIntent);
                    }
                    break;
                case "REFERRED":
                case "HISTORY_COIN":
                    if (App.getInstance().isTshShow()) {
                        currentMenuId = MENU_STORE_ID;
                        currentFragment = WalletFragment.newInstance();
                        Bundle extra3 = new Bundle();
                        extra3.putInt("type", 3);
                        extra3.putInt("jump_to", 1);

                        Intent walletIntent = new Intent(this, BaseFragmentActivity.class);
                        walletIntent.putExtra("bundle", extra3);
                        walletIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                        startActivity(walletIntent);
                    }
                    break;
                case "HISTORY_REWARD":
                    if (App.getInstance().isTshShow()) {
                        currentMenuId = MENU_STORE_ID;
                        currentFragment = WalletFragment.newInstance();
                        Bundle extra3 = new Bundle();
                        extra3.putInt("type", 3);
                        extra3.putInt("jump_to", 2);

                        Intent walletIntent = new Intent(this, BaseFragmentActivity.class);
                        walletIntent.putExtra("bundle", extra3);
                        walletIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                        startActivity(walletIntent);
                    }
                    break;
                // SPORTS ONLY
                case "MATCH":
                    // MATCH opens the sports tab filtered by the category_id from the same merged
                    // bundle.
                    currentMenuId = MENU_PREDICTION_ID;
                    currentFragment = SportsFragment.newInstanceForCategory(bundle.getString("category_id"));
                    break;
                case "PRED_MATCH":
                case "CPRED_MATCH":
                case "MATCH_PLAY":
                case "LIVE_SCORE":
                    // Prediction types open sports tab 0, plus PredActivity when an id is present.
                    // FP does the same with the last flag true, and PRED_REWARD opens sports tab
                    // 1.
                    currentMenuId = MENU_PREDICTION_ID;
                    currentFragment = SportsFragment.newInstance(0);
                    if (value != null && value.length() > 0) {
                        PredActivity.launch(this, value, false);
                    }
                    break;
                case "PRED_REWARD":
                    currentMenuId = MENU_PREDICTION_ID;
                    currentFragment = SportsFragment.newInstance(1);
                    break;
                case "FP":
                    currentMenuId = MENU_PREDICTION_ID;
                    currentFragment = SportsFragment.newInstance(0);
                    if (value != null && value.length() > 0) {
                        PredActivity.launch(this, value, true);
                    }
                    break;
                case "WITHDRAW":
                    // WITHDRAW needs isClaimShow. It selects the wallet tab and opens the WF
                    // screen with isFromNoti set.
                    if (App.getInstance().isClaimShow()) {
                        currentMenuId = SETTINGS_MENU_ID;
                        currentFragment = WalletFragment.newInstance();
                        Intent startRefIntent = new Intent(this, BaseFragmentActivity.class);
                        Bundle extra2 = new Bundle();
                        extra2.putBoolean("isFromNoti", true);
                        startRefIntent.putExtra("bundle", extra2);
                        startRefIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "WF");
                        startActivity(startRefIntent);
                    }
                    break;
                case "LD": {
                    currentMenuId = SETTINGS_MENU_ID;
                    currentFragment = WalletFragment.newInstance();
                    Bundle extra3 = new Bundle();
                    extra3.putInt("type", 1);
                    Intent walletIntent = new Intent(this, BaseFragmentActivity.class);
                    walletIntent.putExtra("bundle", extra3);
                    walletIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                    startActivity(walletIntent);
                    break;
                }
                case "REFER": {
                    currentMenuId = SETTINGS_MENU_ID;
                    currentFragment = WalletFragment.newInstance();
                    Intent startRefIntent = new Intent(this, BaseFragmentActivity.class);
                    startRefIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "RAEF");
                    startActivity(startRefIntent);
                    break;
                }
                // LANG opens WalletFragment with its boolean argument set to true.
                case "LANG":
                    currentMenuId = SETTINGS_MENU_ID;
                    currentFragment = WalletFragment.newInstance(true);
                    break;
                // LINK, EXTERNAL_LINK and WEBVIEW read the target from the link key. WEBVIEW also
                // passes title as screen_title.
                case "LINK":
                    AppUtils.openInChromeTab(this, bundle.getString("link"));
                    break;
                case "EXTERNAL_LINK":
                    AppUtils.openUrl(this, bundle.getString("link"));
                    break;
                case "WEBVIEW": {
                    Bundle webViewBundle = new Bundle();
                    webViewBundle.putString("url", bundle.getString("link"));
                    webViewBundle.putString("screen_title", bundle.getString("title"));
                    webViewBundle.putString("adString", "banner_privacy_policy");

                    Intent webViewIntent = new Intent(this, BaseFragmentActivity.class);
                    webViewIntent.putExtra("bundle", webViewBundle);
                    webViewIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "WVF");
                    startActivity(webViewIntent);
                    break;
                }
                // NEWS passes the id and category_id to the news screen. The music types open the
                // music screen on pages 0 to 3, and MUSIC_RADIO_PLAY opens page 2 with the link.
                case "NEWS":
                    NewsfeedMainActivity.start(this, value, bundle.getString("category_id"));
                    break;
                case "MUSIC":
                    MusicMainActivity.startWithPage(this, 0);
                    break;
                case "MUSIC_LIST":
                    MusicMainActivity.startWithPage(this, 1);
                    break;
                case "MUSIC_RADIO":
                    MusicMainActivity.startWithPage(this, 2);
                    break;
                case "MUSIC_FAV":
                    MusicMainActivity.startWithPage(this, 3);
                    break;
                case "MUSIC_RADIO_PLAY":
                    MusicMainActivity.startWithPageAndUrl(this, 2, bundle.getString("link"));
                    break;
                case "SPINNER":
                    // SPINNER opens only when the spinner feature is enabled.
                    if (App.getInstance().isSpinnerShow()) {
                        SpinnerActivity.start(this);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Logger2.debug("ChangeCurrentFragment(): menuToOpen: " + currentMenuId + "\tfragToOpen: " + currentFragment);
            // Runs even after an Exception in the switch, so a bad payload still lands the user on
            // a tab.
            openFragment(currentMenuId, currentFragment);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void checkForDeepLink() {
        Logger2.debug("checkForGameLink(): " + getIntent());
        // Only intents with data are resolved. handleDynamicLink receives the result whether the
        // lookup succeeded or failed.
        if (getIntent().getData() != null) {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnCompleteListener(this::handleDynamicLink);
        }

    }

    private void handleDynamicLink(Task<PendingDynamicLinkData> task) {
        if (isFinishing() || binding == null) {
            return;
        }
        try {
            // getResult() throws for a failed task, and the outer catch turns that into no action.
            if (task.getResult() != null) {
                PendingDynamicLinkData dynamicData = task.getResult();
                Uri deepLink = dynamicData.getLink();
                Logger2.debug("********deepLink:" + deepLink);
                Logger2.debug("********deepLink getPath:" + deepLink.getPath());
                Logger2.debug("********deepLink getLastPathSegment:" + deepLink.getLastPathSegment());
                // For each keyword games, quiz, tourna or news, the segment after its first
                // occurrence becomes the id: path /games/42 gives segments [games, 42] and
                // redirects with type GAME_ID and id 42. A keyword with nothing after it is
                // skipped, and a path with several keywords redirects once per keyword.
                List<String> pathSegments = deepLink.getPathSegments();
                Logger2.info("pathSegments: " + pathSegments);
                if (pathSegments.contains("games")) {
                    if (pathSegments.size() > pathSegments.indexOf("games") + 1) {
                        String game_segment = pathSegments.get(pathSegments.indexOf("games") + 1);
                        Logger2.info("game_segment: " + game_segment);
                        if (game_segment.length() > 0) {
                            Logger2.debug("********deepLink => GAMES");
                            handleNotificationRedirect(Uri.parse("rcgpro://dash?type=GAME_ID&id=" + game_segment));
                        }
                    }
                }
                if (pathSegments.contains("quiz")) {
                    if (pathSegments.size() > pathSegments.indexOf("quiz") + 1) {
                        String quiz_segment = pathSegments.get(pathSegments.indexOf("quiz") + 1);
                        Logger2.info("quiz_segment: " + quiz_segment);
                        if (quiz_segment.length() > 0) {
                            Logger2.debug("********deepLink => QUIZ");
                            handleNotificationRedirect(Uri.parse("rcgpro://dash?type=QUIZ_ID&id=" + quiz_segment));
                        }
                    }
                }
                if (pathSegments.contains("tourna")) {
                    if (pathSegments.size() > pathSegments.indexOf("tourna") + 1) {
                        String tourna_segment = pathSegments.get(pathSegments.indexOf("tourna") + 1);
                        Logger2.info("tourna_segment: " + tourna_segment);
                        if (tourna_segment.length() > 0) {
                            Logger2.debug("********deepLink => TOURNA");
                            handleNotificationRedirect(Uri.parse("rcgpro://dash?type=TNT_ID&id=" + tourna_segment));
                        }
                    }
                }
                if (pathSegments.contains("news")) {
                    if (pathSegments.size() > pathSegments.indexOf("news") + 1) {
                        String news_segment = pathSegments.get(pathSegments.indexOf("news") + 1);
                        Logger2.info("news_segment: " + news_segment);
                        if (news_segment.length() > 0) {
                            Logger2.debug("********deepLink => NEWS");
                            handleNotificationRedirect(Uri.parse("rcgpro://dash?type=NEWS&id=" + news_segment));
                        }
                    }
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

    }

    private void handleReferralLink(PendingDynamicLinkData pendingDynamicLinkData) {
        try {
            // The referral code is the last path segment of the resolved link. A null link or
            // segment sends nothing and keeps the stored keys.
            if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                Uri deepLink = pendingDynamicLinkData.getLink();
                if (deepLink.getLastPathSegment() != null) {
                    Logger2.debug(deepLink.getLastPathSegment());
                    sendReferralLink(deepLink.getLastPathSegment());
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

    }

    public void showRewardDialog(double reward) {
        try {
            // Shows the animated coin dialog for the given amount, always as the coin reward type.
            // Callers update the balance themselves before calling.
            if (isFinishing() || binding == null) {
                return;
            }

            AnimateCoinDialogFragment dialogFragment = new AnimateCoinDialogFragment(reward, Server.REWARD_TYPE.coin.name());
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    private void showRatingDialog() {
        try {
            if (!isFinishing()) {
                // The stars, the rate button and the exit button each lead out. Exit finishes the
                // activity, Rate now opens the app rating without finishing, and any change of the
                // stars does both.
                RatingDialogBinding ratingBinding = RatingDialogBinding.inflate(getLayoutInflater());
                ratingBinding.ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setTitle(R.string.rating_dialog_feedback_title)
                        .setMessage(R.string.rating_dialog_experience)
                        .setView(ratingBinding.getRoot())
                        .setPositiveButton(R.string.nav_rate_now, this::onRateNowClicked)
                        .setNegativeButton(R.string.exit, this::onExitClicked)
                        .create().show();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    private void onRateNowClicked(DialogInterface dialog, int which) {
        AppUtils.rateApp(this);
    }

    private void onExitClicked(DialogInterface dialog, int which) {
        finish();
    }

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        finish();
        AppUtils.rateApp(this);
    }


    private void checkForAppUpdate() {
        // Makes a fresh manager on each call, replacing any earlier one, and checks for an
        // immediate update.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::startImmediateUpdate);
    }

    private void startImmediateUpdate(AppUpdateInfo info) {
        // The immediate flow needs an available update that allows IMMEDIATE. Its result returns
        // as UPDATE_REQUEST_IMMEDIATE.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        info,
                        AppUpdateType.IMMEDIATE,
                        this,
                        UPDATE_REQUEST_IMMEDIATE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.debug("checkForAppUpdateAvailability: something else");
        }
    }

    private void resumeUpdateIfInProgress(AppUpdateInfo info) {
        // An immediate update the app already started restarts its flow on resume. A finished
        // flexible download instead shows the install snackbar.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        info,
                        AppUpdateType.IMMEDIATE,
                        this,
                        UPDATE_REQUEST_IMMEDIATE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallSnackbar();
        }
    }

    @Override
    public void showError(String errMsg) {
        // A null or empty message falls back to err_server. binding must still be set, and the
        // callers check that first.
        if (errMsg == null || errMsg.isEmpty()) {
            errMsg = getString(R.string.err_server);
        }
        Snackbar.make(binding.bottomNav, errMsg, Snackbar.LENGTH_LONG).show();
    }

    public void showUserInfo(User user) {
        // A null user leaves the header as it is. The avatar goes through resolveServerUrl, with
        // guest_user as both the placeholder and the error image.
        if (user != null) {
            try {
                binding.welcomeText.setText(String.format(getString(R.string.msg_welcome), user.getUsername()));
                Glide.with(this)
                        .load(AppUtils.resolveServerUrl(user.getAvatar()))
                        .placeholder(R.drawable.guest_user)
                        .error(R.drawable.guest_user)
                        .into(binding.profileImage);
                binding.coinText.setText(user.getCoin());
                // The balance is formatted in the default locale with at most two decimals:
                // 1234.567 shows as 1,234.57 in an English locale.
                NumberFormat formatter = NumberFormat.getNumberInstance();
                formatter.setMaximumFractionDigits(2);
                binding.balanceText.setText(formatter.format(user.getBalance()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    public Unit onMenuItemClicked(MeowBottomNavigation.Model item) {

        // Registered as the nav click listener in onCreate. It returns null as the Unit value.
        selectMenuItem(item);
        return null;
    }

    //region MUSIC PLAYER
    @Override
    public void reportPlayStart(int playerType, MusicItem musicItem) {
        // Called when music starts. It logs a LEVEL_START event, then, for a user with an id,
        // posts the current server id and elapsed seconds to the start endpoint. playerType 1 is
        // logged as Song and any other value as Radio.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, playerType == 1 ? "Song" : "Radio");
            try {
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, musicItem.getDisplayName() + "-" + musicItem.getArtist() + "@" + musicItem.getAlbum());
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music START");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.LEVEL_START, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        User user = App.getInstance().getCurrentUser();
        // Without a user id the start is not reported, so no server id is set and reportPlayStop
        // returns early later.
        if (user == null || user.getId() == null || user.getId().length() == 0) {
            return;
        }
        ApiClient.post(Server.musicStartUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("id", MusicPlaybackManager.getInstance().getServerId())
                .addQueryParameter("seconds", String.valueOf(MusicPlaybackManager.getInstance().getElapsedSeconds()))
                .build()
                .getAsObject(GamePlayResponse.class, new ResponseHandler<>(new ApiCallback2<GamePlayResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        Logger2.debug("onError(): " + errMsg);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            Logger2.debug("onError(): " + errMsg);
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(GamePlayResponse response) {
                        try {
                            // A missing data object shows the music_err_music_end toast, and the
                            // same toast appears when the activity is finishing or binding is
                            // gone.
                            if (isFinishing() || binding == null || response.getData() == null) {
                                Toast.makeText(DashBoardActivity.this, R.string.music_err_music_end, Toast.LENGTH_LONG).show();
                                return;
                            }
                            hideProgress();
                            // The returned id becomes the session id that reportPlayStop and
                            // fetchRadioList send, and timing starts only after it is set.
                            MusicPlaybackManager.getInstance().setServerId(response.getData().getId());
                            MusicPlaybackManager.getInstance().startMusicPlayTiming2();
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, playerType == 1 ? "Song" : "Radio");
                                try {
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, MusicPlaybackManager.getInstance().getServerId());
                                } catch (Throwable ignore) {
                                    ignore.printStackTrace();
                                }
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music STOP SUCCESS");
                                FirebaseAnalytics.getInstance(DashBoardActivity.this).logEvent(FirebaseAnalytics.Event.LEVEL_END, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public int getChangeAdFrequency() {
        // Read from App's settings on each call.
        return App.getInstance().getMusicChangeAdFreq();
    }

    /**
     * Loads the reward slabs for the music timer. Without a user id it calls onRequestError and
     * sends no request. Success hands the data to onSlabsLoaded with an empty message.
     */
    @Override
    public void fetchMusicSlabs(MusicPlaybackManager.ApiCallback apiCallBackInterface) {
        Logger2.info("callGetMusicSlabAPI(): ");
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Music");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "get slab");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "list");
            FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        User user = App.getInstance().getCurrentUser();
        try {
            if (user == null || user.getId() == null || user.getId().length() == 0) {
                if (!isFinishing() && apiCallBackInterface != null) {
                    apiCallBackInterface.onRequestError();
                }
                return;
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        ApiClient.get(Server.getMusicSlabUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()

                .getAsObject(MusicSlabResponse.class, new ResponseHandler<>(new ApiCallback2<MusicSlabResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            hideProgress();
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            Logger2.debug("onError(): " + errMsg);
                            hideProgress();
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(MusicSlabResponse response) {
                        try {
                            // With no data, the server message is toasted and the callback is not
                            // called.
                            if (isFinishing() || binding == null || response.getData() == null) {
                                try {
                                    Toast.makeText(DashBoardActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                                } catch (Throwable ignore) {
                                    ignore.printStackTrace();
                                }
                                return;
                            }
                            hideProgress();
                            if (apiCallBackInterface != null) {
                                apiCallBackInterface.onSlabsLoaded(response.getData(), "");
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void claimMusicSlab(Activity activity, String id, int currentSeconds, int slotPosition, MusicPlaybackManager.ApiCallback apiCallBackInterface) {
        // Claims one slab by id. On success the callback gets the slot position and seconds passed
        // in, and the stored user's coin becomes response.getData() as a string.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Music");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "slab_id: " + id);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "claim slab");
            FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.post(Server.musicSlabUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("id", id)
                .build()
                .getAsObject(UserCoinUpdateResponse.class, new ResponseHandler<>(new ApiCallback2<UserCoinUpdateResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            hideProgress();
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            Logger2.debug("onError(): " + errMsg);
                            hideProgress();
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(UserCoinUpdateResponse response) {
                        try {
                            if (isFinishing() || binding == null) {
                                try {
                                    Toast.makeText(DashBoardActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                                } catch (Throwable ignore) {
                                    ignore.printStackTrace();
                                }
                                return;
                            }
                            hideProgress();
                            if (apiCallBackInterface != null) {
                                apiCallBackInterface.onSlabClaimed(slotPosition, currentSeconds);
                            }
                            try {
                                User user = App.getInstance().getCurrentUser();
                                user.setCoin(String.valueOf(response.getData()));
                                App.getInstance().saveUser(user);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void reportPlayStop(Activity activity, int playerType, MusicItem musicItem, MusicPlaybackManager.ApiCallback apiCallBackInterface) {
        // Needs the server id from reportPlayStart, and without it nothing is sent. The user check
        // then runs, and the blocking progress dialog is shown before the request.
        if (MusicPlaybackManager.getInstance().getServerId() == null || MusicPlaybackManager.getInstance().getServerId().isEmpty()) {
            Logger2.info("Call START API First");
            return;
        }
        User user = App.getInstance().getCurrentUser();
        try {
            if (user == null || user.getId() == null || user.getId().length() == 0) {
                if (!isFinishing() && apiCallBackInterface != null) {
                    apiCallBackInterface.onRequestError();
                }
                return;
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        showProgress();

        ApiClient.post(Server.musicEndUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("id", MusicPlaybackManager.getInstance().getServerId())
                .addQueryParameter("seconds", String.valueOf(MusicPlaybackManager.getInstance().getElapsedSeconds()))
                .build()
                .getAsObject(GamePlayResponse.class, new ResponseHandler<>(new ApiCallback2<GamePlayResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        hideProgress();
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            Logger2.debug("onError(): " + errMsg);
                            // On error, a short snackbar with want_more_coin and a play_again
                            // action appears. The action and the dismiss callback add no behavior.
                            Snackbar.make(binding.getRoot(),
                                    R.string.want_more_coin,
                                    Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.play_again, view -> {

                                    })
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                        }
                                    })
                                    .show();
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, playerType == 1 ? "Song" : "Radio");
                                try {
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, MusicPlaybackManager.getInstance().getServerId());
                                } catch (Throwable ignore) {
                                    ignore.printStackTrace();
                                }
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music STOP FAILED");
                                FirebaseAnalytics.getInstance(DashBoardActivity.this).logEvent(FirebaseAnalytics.Event.LEVEL_END, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(GamePlayResponse response) {
                        try {
                            if (isFinishing() || binding == null || apiCallBackInterface == null) {
                                Toast.makeText(DashBoardActivity.this, R.string.music_err_music_end, Toast.LENGTH_LONG).show();
                                return;
                            }
                            hideProgress();
                            // On success the slabs are fetched again and the callback's
                            // onLoadFailed is called.
                            fetchMusicSlabs(apiCallBackInterface);
                            apiCallBackInterface.onLoadFailed();
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, playerType == 1 ? "Song" : "Radio");
                                try {
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, MusicPlaybackManager.getInstance().getServerId());
                                } catch (Throwable ignore) {
                                    ignore.printStackTrace();
                                }
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music STOP SUCCESS");
                                FirebaseAnalytics.getInstance(DashBoardActivity.this).logEvent(FirebaseAnalytics.Event.LEVEL_END, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void fetchRadioFallback(MusicItem musicItem, MusicPlaybackManager.ApiCallback apiCallBackInterface) {
        // Reports a radio item that could not be played: it logs the item, checks the user, then
        // sends the item's id to the not-found endpoint. Empty replies and errors show the same
        // want_more_coin snackbar, and a normal reply only hides progress.
        Logger2.info("callRadioNotFoundAPI(): " + musicItem);
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Radio");
            try {
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, musicItem.getId() + "-" + musicItem.getTitle() + "@" + musicItem.getPath());
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Radio not found");
            FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        User user = App.getInstance().getCurrentUser();
        try {
            if (user == null || user.getId() == null || user.getId().length() == 0) {
                if (!isFinishing() && apiCallBackInterface != null) {
                    apiCallBackInterface.onRequestError();
                }
                return;
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        ApiClient.get(Server.radioNotFoundUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("id", musicItem.getId())
                .build()
                .getAsObject(ServerResponse.class, new ResponseHandler<>(new ApiCallback2<ServerResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            hideProgress();
                            Snackbar.make(binding.getRoot(),
                                    R.string.want_more_coin,
                                    Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.play_again, view -> {

                                    })
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                        }
                                    })
                                    .show();
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            Logger2.debug("onError(): " + errMsg);
                            hideProgress();
                            Snackbar.make(binding.getRoot(),
                                    R.string.want_more_coin,
                                    Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.play_again, view -> {

                                    })
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                        }
                                    })
                                    .show();
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(ServerResponse response) {
                        try {
                            if (isFinishing() || binding == null || response == null) {
                                return;
                            }
                            hideProgress();
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void fetchRadioList(MusicPlaybackManager.ApiCallback apiCallBackInterface) {

        // Loads radio categories, sending the current session id and elapsed seconds. Empty
        // replies and errors give onRadioCatsLoaded(null, ""), a reply with no data passes the
        // server message, and a null reply calls nothing.
        ApiClient.get(Server.musicCategoriesUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("id", MusicPlaybackManager.getInstance().getServerId())
                .addQueryParameter("seconds", String.valueOf(MusicPlaybackManager.getInstance().getElapsedSeconds()))
                .build()
                .getAsObject(RadioCatResponse.class, new ResponseHandler<>(new ApiCallback2<RadioCatResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            Logger2.debug("onError(): " + errMsg);
                            if (apiCallBackInterface != null) {
                                apiCallBackInterface.onRadioCatsLoaded(null, "");
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            Logger2.debug("onError(): " + errMsg);
                            if (apiCallBackInterface != null) {
                                apiCallBackInterface.onRadioCatsLoaded(null, "");
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(RadioCatResponse response) {
                        try {
                            if (isFinishing() || binding == null || response == null) {
                                return;
                            }
                            hideProgress();
                            if (response.getData() != null) {
                                if (apiCallBackInterface != null) {
                                    apiCallBackInterface.onRadioCatsLoaded(response.getData(), "");
                                }
                            } else {
                                if (apiCallBackInterface != null) {
                                    apiCallBackInterface.onRadioCatsLoaded(null, response.getMessage());
                                }
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void fetchRadioByCategory(String category_id, MusicPlaybackManager.ApiCallback apiCallBackInterface) {
        // Loads one category's stations and converts each RadioItem with toMusicItem, keeping the
        // order: 3 stations give a list of 3 MusicItems for onMusicListLoaded. Failures give a
        // null list with an empty message, and a reply with no data passes the server message.
        ApiClient.get(Server.radioByCategoryUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("category_id", category_id)
                .build()
                .getAsObject(RadioItemResponse.class, new ResponseHandler<>(new ApiCallback2<RadioItemResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            if (apiCallBackInterface != null) {
                                apiCallBackInterface.onMusicListLoaded(null, "");
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            Logger2.debug("onError(): " + errMsg);
                            if (apiCallBackInterface != null) {
                                apiCallBackInterface.onMusicListLoaded(null, "");
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(RadioItemResponse response) {
                        try {
                            if (isFinishing() || binding == null || response == null) {
                                return;
                            }
                            hideProgress();
                            if (response.getData() != null) {
                                List<RadioItem> radioItemList = response.getData();
                                List<MusicItem> resultList = new ArrayList<>();
                                for (RadioItem radioItem : radioItemList) {
                                    resultList.add(radioItem.toMusicItem());
                                }
                                if (apiCallBackInterface != null) {
                                    apiCallBackInterface.onMusicListLoaded(resultList, "");
                                }
                            } else {
                                if (apiCallBackInterface != null) {
                                    apiCallBackInterface.onMusicListLoaded(null, response.getMessage());
                                }
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }));
    }
    //endregion

}
