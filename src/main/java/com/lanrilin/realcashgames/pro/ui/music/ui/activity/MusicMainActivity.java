/*
 * Hosts the music and radio screens and acts as the UI end of the MusicPlaybackManager singleton.
 * onCreate registers this activity as the manager's connection and timer callback, then shows
 * MusicPagerFragment. Service, player, timer and API events then come back through the overridden
 * methods, which update the bottom player bar and the MusicPlayerDialog sheet, or forward data to
 * the pager's current page. In coin mode a horizontal list of MusicSlab rewards can be claimed,
 * and each claim is followed by a rewarded video. Interstitials are preloaded into per-network
 * fields and shown after enough song changes, or when playback is stopped.
 */
package com.lanrilin.realcashgames.pro.ui.music.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicSlab;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RadioCat;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RecentMusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.service.PlaybackService;
import com.lanrilin.realcashgames.pro.ui.music.core.service.RadioService;
import com.lanrilin.realcashgames.pro.ui.music.ui.view.BottomNavigationViewBehavior;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;

import io.realm.Realm;

import java.util.List;

import unnamed.AdManager;
import unnamed.AnimateCoinDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import unnamed.IntroDialog;
import unnamed.Logger2;
import unnamed.MusicHomeFragment;
import unnamed.MusicListFragment;
import unnamed.MusicMainBinding;
import unnamed.MusicPagerFragment;
import unnamed.MusicPlaybackManager;
import unnamed.MusicPlayerDialog;
import unnamed.MusicPlayerListener;
import unnamed.RadioFragment;
import unnamed.Stopwatch;
import com.bumptech.glide.request.transition.Transition;

/**
 * Implements four callback interfaces, so MusicPlaybackManager and its API calls can report to
 * this single object. Most callbacks first check isFinishing() and a non-null binding, because
 * they can arrive after the activity has started closing.
 */
public class MusicMainActivity extends AppCompatActivity implements MusicPlayerListener, MusicPlaybackManager.ConnectionListener, MusicPlaybackManager.TimerUiCallback, MusicPlaybackManager.ApiCallback {

    /**
     * Inflated in onCreate; onDestroy sets it to null only when App.isBindingEnabled() is true.
     * That is why the UI callbacks test it for null before touching views.
     */
    private MusicMainBinding binding;
    /**
     * Created only by setupClaimList, which runs only when coins are shown; otherwise it stays
     * null, and onSlabsLoaded checks for that before filling it.
     */
    private MusicClaimAdapter claimAdapter;

    private boolean isPlaying = false;
    /**
     * Filled by stopAdListener as each ad network reports a ready interstitial for the stop
     * placement; showStopAd later uses the first of these three slots that is still ready.
     */
    private AdManager adManager;
    private MoPubInterstitial stopMoPubAd;
    private InterstitialAd stopFbAd;
    private String stopPlacementId;

    /**
     * Same three per-network slots as the stop ad, filled by changeAdListener for the song-change
     * placement and read by showChangeAd.
     */
    private MoPubInterstitial changeMoPubAd;
    private InterstitialAd changeFbAd;
    private String changePlacementId;

    public boolean isStarted = false;

    /**
     * Receives the results of loadStopAd; each ready callback only stores its ad, and closing a
     * shown stop ad leads to performStopAction.
     */
    private AdManager.InterstitialCallback stopAdListener = new AdManager.InterstitialCallback() {
        @Override
        public void onMoPubInterstitialReady(@NonNull MoPubInterstitial mpIntAd) {
            stopMoPubAd = mpIntAd;
        }

        @Override
        public void onFacebookInterstitialReady(@NonNull InterstitialAd fbIntAd) {
            stopFbAd = fbIntAd;
        }

        @Override
        public void onUnityInterstitialReady(@NonNull String placementId) {
            stopPlacementId = placementId;
        }

        @Override
        public void onInterstitialShown2() {

        }

        @Override
        public void onInterstitialDismissed2() {
            Logger2.debug("performAction() :: STOP");
            performStopAction();
        }
    };
    /**
     * Receives the results of loadChangeAd; a ready callback stores the ad, showing it pauses the
     * count and playback, and closing it resumes through performChangeAction.
     */
    private AdManager.InterstitialCallback changeAdListener = new AdManager.InterstitialCallback() {
        @Override
        public void onMoPubInterstitialReady(@NonNull MoPubInterstitial mpIntAd) {
            changeMoPubAd = mpIntAd;
        }

        @Override
        public void onFacebookInterstitialReady(@NonNull InterstitialAd fbIntAd) {
            changeFbAd = fbIntAd;
        }

        @Override
        public void onUnityInterstitialReady(@NonNull String placementId) {
            changePlacementId = placementId;
        }

        @Override
        public void onInterstitialShown2() {
            // Passes false to onKeepPlaying2 while the ad is on screen; performChangeAction passes
            // true once it closes.
            MusicPlaybackManager.getInstance().onKeepPlaying2(false);
            // Restarts the song-change counter, so the next ad waits for a full cycle again.
            // Example with getMusicChangeAdFreq2() returning 3: onPlayerRefreshed takes the count
            // 1→2→3→4, the fourth change sees 4 > 3 and shows the ad, and this line puts it back
            // to 1.
            App.getInstance().setSongChangeCount(1);
        }

        @Override
        public void onInterstitialDismissed2() {
            Logger2.debug("performAction() :: CHANGE");
            performChangeAction();
        }
    };

    /**
     * The player sheet found or created by stopMusic; callbacks forward play state, timer,
     * buffering and song info to it only while it is non-null.
     */
    private MusicPlayerDialog musicSheet;
    /**
     * Kept so showStopConfirmDialog can tell that a confirmation is already on screen and not
     * stack a second one.
     */
    private AlertDialog confirmDialog;
    /**
     * Created lazily and shared by pausePlayback and setTitle2; skipToNext and onDestroy dismiss
     * it.
     */
    private ProgressDialog progressDialog;

    /**
     * Uses the class-name tag that showFragment assigns to find the pager. Only when the pager's
     * current page is a MusicListFragment is the item removed from that list's favorites; any
     * other page ignores the call.
     */
    @Override
    public void playMusic(@NonNull MusicItem musicItem) {
        MusicPagerFragment musicPagerFragment = (MusicPagerFragment)getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
        if(musicPagerFragment!=null){
            Fragment childF = musicPagerFragment.getCurrentFragment();
            Logger2.debug("onConnected childF: " + childF);
            try {
                if (childF instanceof MusicListFragment) {
                    ((MusicListFragment) childF).removeFromFavoritesList(musicItem);
                }
            }catch (Throwable t){
                t.printStackTrace();
            }

        }
        else {
            Logger2.info("onConnected MusicPagerFragment is null ");
        }
    }

    /**
     * Each fragment is tagged with its class name, which is how every findFragmentByTag lookup in
     * this activity finds it again. Every call adds a back-stack entry, and onBackPressed counts
     * these entries. commitAllowingStateLoss lets the call run even after state has been saved,
     * for example from a service callback.
     */
    @Override
    public void showFragment(@NonNull Fragment fragment) {
        Logger2.info("changeCurrentFragment() " + fragment.getClass().getName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());
        // Caps the new fragment at RESUMED, so it is allowed to reach the resumed state once the
        // transaction runs.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens the MusicPlayerDialog sheet. The existing instance is reused by tag, and the isAdded
     * check keeps repeated taps or callbacks from showing the same dialog twice.
     */
    @Override
    public void stopMusic() {
        try {
            musicSheet = (MusicPlayerDialog) getSupportFragmentManager().findFragmentByTag(MusicPlayerDialog.class.getName());
            if (musicSheet == null) {
                musicSheet = new MusicPlayerDialog();
            }
            Logger2.info("musicBSDPlayerFragment already added");
            if (!musicSheet.isAdded()) {
                musicSheet.show(getSupportFragmentManager(), MusicPlayerDialog.class.getName());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Slides the player layout in or out over 500 ms. A hide request is ignored unless the layout
     * is currently visible, so hiding twice does not replay the animation. Any exception is only
     * logged.
     */
    @Override
    public void setShuffle(boolean show) {
        Logger2.info("togglePlayerView() " + show);
        try {
            if (!isFinishing()) {
                if (binding != null) {
                    if (show) {
                        binding.playerLayout.setVisibility(View.VISIBLE);
                        binding.playerBar.getRoot().setClickable(true);
                        // Moves from one layout height below to the resting position; before the
                        // first layout pass getHeight() is 0, so a call from onCreate shows the
                        // bar with no visible slide.
                        TranslateAnimation anim = new TranslateAnimation(0, 0, binding.playerLayout.getHeight(), 0);
                        anim.setDuration(500);
                        anim.setFillAfter(true);
                        binding.playerLayout.startAnimation(anim);
                    } else {
                        if (binding.playerLayout.getVisibility() == View.VISIBLE) {
                            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, binding.playerLayout.getHeight());
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            binding.playerLayout.startAnimation(anim);
                            // Visibility becomes GONE as soon as the animation starts, and the
                            // root is made non-clickable, so the hidden bar no longer opens the
                            // player sheet.
                            binding.playerLayout.setVisibility(View.GONE);
                            binding.playerBar.getRoot().setClickable(false);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Records a song in the Realm recent list, but only while the song service is bound; radio
     * streams and null items are skipped. Removal of any older entry with the same path, the
     * insert, and the size trim all happen in one transaction, which is then committed and closed.
     */
    @Override
    public void addToQueue(MusicItem currentMusic) {
        Logger2.debug("addMusicItemToRecent()");
        try {
            if (MusicPlaybackManager.getInstance().playbackBound && currentMusic != null) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Matching is by path, so a song played again is kept as one entry rather than a
                // duplicate.
                RecentMusicItem recentMusicDB = realm.where(RecentMusicItem.class).equalTo("path", currentMusic.getPath()).findFirst();
                Logger2.debug("Check if DB contains the MusicItem?");
                if (recentMusicDB != null) {
                    Logger2.debug("Already added to recent => Remove it");
                    recentMusicDB.deleteFromRealm();
                }
                recentMusicDB = currentMusic.toRecentMusicItem();
                // Every stored entry is tagged with the recent-album string, whatever album the
                // song came from.
                recentMusicDB.setAlbum(getString(R.string.music_album_recent));
                Logger2.debug("ADD to Recent: " + recentMusicDB.toString());
                realm.insert(recentMusicDB);
                List<RecentMusicItem> recentList = realm.where(RecentMusicItem.class).findAll();
                // Keep the recent list at no more than 50 entries
                if (recentList != null && recentList.size() > 50) {
                    Logger2.debug("Recent list is over sized=> Remove last item");
                    // Removes one entry per call, which is enough because each call inserts
                    // exactly one. Example: 50 entries plus a new path gives 51, and deleting
                    // index 0 of the query result brings it back to 50.
                    RecentMusicItem firstItem = recentList.get(0);
                    if (firstItem != null) {
                        Logger2.debug("firstItem added item of list is: " + firstItem.toString());
                        firstItem.deleteFromRealm();
                    }
                }
                realm.commitTransaction();
                if (!realm.isClosed()) {
                    realm.close();
                }
            } else {
                Logger2.info("music item is null or it is radio service");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Refreshes the player bar for the given item. A null item hides the bar and returns before
     * any view is touched. Otherwise the show flag decides visibility, and the cover, title,
     * artist, play icon and prev/next buttons are filled from the item and from manager state.
     * Click listeners are reattached on every call.
     */
    @Override
    public void updateItem(MusicItem currentSong, boolean show) {
        Logger2.info("setUpPlayerView: " + currentSong);
        if (!isFinishing()) {
            if (binding != null) {
                if (currentSong == null) {
                    setShuffle(false);
                    Logger2.info("----No song Playing----");
                    return;
                } else {
                    setShuffle(show);
                }
                // The cover is loaded asynchronously; loadCoverImage falls back to the default
                // album art when the URL fails.
                loadCoverImage(binding.playerBar.cover, currentSong.getCoverImg());
                binding.playerBar.title.setText(currentSong.getDisplayName());
                // Selection is what lets a marquee-ellipsized TextView start scrolling a long
                // title.
                binding.playerBar.title.setSelected(true);
                // An empty or missing artist hides the line entirely rather than showing a blank
                // row.
                if (currentSong.getArtist() != null && currentSong.getArtist().length() > 0) {
                    binding.playerBar.artist.setVisibility(View.VISIBLE);
                    binding.playerBar.artist.setText(currentSong.getArtist());
                } else {
                    binding.playerBar.artist.setVisibility(View.GONE);
                }
                try {
                    binding.playerBar.exoPlay.setImageResource(MusicPlaybackManager.getInstance().isPlayerPlaying() ? R.drawable.music_player_ic_pause : R.drawable.music_player_ic_play);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    // Radio streams have no previous/next track
                    if (MusicPlaybackManager.getInstance().radioBound) {
                        binding.playerBar.exoPrev.setVisibility(View.GONE);
                        binding.playerBar.exoNext.setVisibility(View.GONE);
                    } else {
                        // Example: current index 0 in a playlist of 3 gives 0-1 = -1, which is not
                        // > -1, so Prev is hidden; 0+1 = 1 < 3, so Next is shown. At index 2, Next
                        // is hidden because 3 < 3 is false.
                        binding.playerBar.exoPrev.setVisibility(MusicPlaybackManager.getInstance().getCurrentIndex() - 1 > -1 ? View.VISIBLE : View.GONE);
                        binding.playerBar.exoNext.setVisibility(MusicPlaybackManager.getInstance().getCurrentIndex() + 1 < MusicPlaybackManager.getInstance().playlist.size() ? View.VISIBLE : View.GONE);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                binding.playerBar.exoPrev.setOnClickListener(v -> MusicPlaybackManager.getInstance().onPrev2());
                binding.playerBar.exoNext.setOnClickListener(v -> MusicPlaybackManager.getInstance().onNext2());
                binding.playerBar.exoPlay.setOnClickListener(v -> MusicPlaybackManager.getInstance().onPlayClicked());
                binding.playerBar.getRoot().setOnClickListener(v -> onPlayerBarClick(v));
            }
        }
    }

    /**
     * Handles the slab list result. A non-empty list replaces the adapter's data and reveals the
     * list; an empty or null list, or a missing adapter, hides it.
     */
    @Override
    public void onSlabsLoaded(List<MusicSlab> dbItems, String msg) {
        if (!isFinishing()) {
            if (binding != null) {
                if (dbItems != null && dbItems.size() > 0 && claimAdapter != null) {
                    binding.claimList.setVisibility(View.VISIBLE);
                    // The old rows are cleared and notified before addData, so each result
                    // replaces the list instead of appending to the previous one.
                    claimAdapter.getData().clear();
                    claimAdapter.notifyDataSetChanged();
                    claimAdapter.addData(dbItems);
                    // The one-second delay gives the RecyclerView time to lay out its first row,
                    // because showIntro anchors on that row's view and only logs when the view is
                    // still null. The Handler posts on the calling thread's looper.
                    new Handler().postDelayed(() -> showIntroIfNeeded(), 1000);
                } else {
                    Logger2.info("Music File not found.");
                    binding.claimList.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Radio items are delivered only when the pager's current page is RadioFragment; on any other
     * page the list is dropped.
     */
    @Override
    public void onMusicListLoaded(List<MusicItem> dbItems, String msg) {
        MusicPagerFragment musicPagerFragment = (MusicPagerFragment)getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
        if(musicPagerFragment!=null){
            Fragment childF = musicPagerFragment.getCurrentFragment();
            Logger2.debug("setRadioList childF: " + childF);
            try {
                if (childF instanceof RadioFragment) {
                    ((RadioFragment) childF).setRadioItems(dbItems);
                }
            }catch (Throwable t){
                t.printStackTrace();
            }

        }
    }

    /**
     * Same routing as onMusicListLoaded, but for radio categories, which go to
     * RadioFragment.setCategories.
     */
    @Override
    public void onRadioCatsLoaded(List<RadioCat> dbItems, String msg) {
        MusicPagerFragment musicPagerFragment = (MusicPagerFragment)getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
        if(musicPagerFragment!=null){
            Fragment childF = musicPagerFragment.getCurrentFragment();
            Logger2.debug("setRadioList childF: " + childF);
            try {
                if (childF instanceof RadioFragment) {
                    ((RadioFragment) childF).setCategories(dbItems);
                }
            }catch (Throwable t){
                t.printStackTrace();
            }

        }

    }

    /**
     * Inner class, so it can read the activity's strings and claimAdapter. Registering layParent
     * as a child click view is what routes taps on a row to onClaimItemClick.
     */
    public class MusicClaimAdapter extends BaseQuickAdapter<MusicSlab, BaseViewHolder> {

        public MusicClaimAdapter() {
            super(R.layout.music_claim_item);
            addChildClickViewIds(R.id.layParent);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, MusicSlab musicSlab) {
            baseViewHolder.setText(R.id.txtCoin, String.valueOf(musicSlab.getCoin()));
            // num_min is a format string that receives the slab's minutes.
            baseViewHolder.setText(R.id.txtMin, String.format(getString(R.string.num_min), musicSlab.getMinutes()));
            // Status 0: locked, 1: claimable, 2: already claimed
            switch (musicSlab.getStatus()) {
                case 0:
                    baseViewHolder.itemView.setAlpha(1);
                    baseViewHolder.itemView.setClickable(false);
                    baseViewHolder.itemView.setFocusableInTouchMode(false);
                    baseViewHolder.setText(R.id.txtClaim, R.string.btnClaim);
                    baseViewHolder.getView(R.id.txtClaim).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_label));
                    baseViewHolder.getView(R.id.imgDivider).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_label));
                    ((TextView) baseViewHolder.getView(R.id.txtMin)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_label));
                    ((TextView) baseViewHolder.getView(R.id.txtCoin)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_label));
                    ((TextView) baseViewHolder.getView(R.id.txtCoin)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.music_ic_coin_gray, 0);

                    try {
                        ColorMatrix matrix = new ColorMatrix();
                        // Zero saturation draws the coin image in grayscale for locked rows. Cases
                        // 1 and 2 clear the filter, because a recycled row may still carry it.
                        matrix.setSaturation(0f);

                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        ((ImageView) baseViewHolder.getView(R.id.lottieCoins)).setColorFilter(filter);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;
                case 1:
                    baseViewHolder.itemView.setAlpha(1);
                    baseViewHolder.itemView.setClickable(true);
                    baseViewHolder.itemView.setFocusableInTouchMode(true);
                    baseViewHolder.setText(R.id.txtClaim, R.string.btnClaim);
                    baseViewHolder.getView(R.id.txtClaim).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    baseViewHolder.getView(R.id.imgDivider).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    ((TextView) baseViewHolder.getView(R.id.txtMin)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_app_font_primary));
                    ((TextView) baseViewHolder.getView(R.id.txtCoin)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    ((TextView) baseViewHolder.getView(R.id.txtCoin)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.music_ic_coin, 0);
                    try {
                        ((ImageView) baseViewHolder.getView(R.id.lottieCoins)).clearColorFilter();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;
                case 2:
                    // Claimed rows are drawn at half opacity and are not clickable; onSlabClaimed
                    // switches a row to this state locally.
                    baseViewHolder.itemView.setAlpha(0.5f);
                    baseViewHolder.itemView.setClickable(false);
                    baseViewHolder.itemView.setFocusableInTouchMode(false);
                    baseViewHolder.setText(R.id.txtClaim, R.string.btnClaimed);
                    baseViewHolder.getView(R.id.txtClaim).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    baseViewHolder.getView(R.id.imgDivider).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    ((TextView) baseViewHolder.getView(R.id.txtMin)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_app_font_primary));
                    ((TextView) baseViewHolder.getView(R.id.txtCoin)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    ((TextView) baseViewHolder.getView(R.id.txtCoin)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.music_ic_coin, 0);

                    try {
                        ((ImageView) baseViewHolder.getView(R.id.lottieCoins)).clearColorFilter();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;
            }
            // Hides the divider on the last row only. Example: with 4 slabs, position 3 equals
            // 4-1, so its divider is GONE while positions 0–2 keep theirs.
            if (baseViewHolder.getAdapterPosition() == claimAdapter.getData().size() - 1) {
                baseViewHolder.getView(R.id.imgDivider).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.imgDivider).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Dismisses the spinner that pausePlayback or setTitle2 put up; both service connect and
     * disconnect call it.
     */
    @Override
    public void skipToNext() {
        if (!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Closes the activity while it is not already finishing.
     */
    @Override
    public void onRequestError() {
        Logger2.debug("stopTimer()");
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Re-registers this activity as the manager's connection listener, replacing whatever listener
     * was set before.
     */
    @Override
    public void setRepeat(boolean enable) {
        MusicPlaybackManager.getInstance().setConnectionListener(this);
    }

    @Override
    public void seekTo(int progress) {

    }

    /**
     * Marks the row as claimed (status 2) in the adapter, so it greys out without reloading the
     * list, then starts a rewarded video. The coin dialog comes from that video's close or error
     * callback. A bad position is caught and only logged, and the video still loads.
     */
    @Override
    public void onSlabClaimed(int position, int coin) {
        try {
            claimAdapter.getData().get(position).setStatus(2);
            claimAdapter.notifyDataSetChanged();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        loadRewardVideo(coin);
    }

    /**
     * Shows a non-cancelable spinner, so the user cannot dismiss it while a request or connection
     * is pending. It is built on the first call and reused afterwards; a call while it is already
     * showing changes nothing.
     */
    @Override
    public void pausePlayback() {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Please wait");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                    progressDialog.setMessage("Please wait");
                }
            }
        }
    }

    /**
     * A service that was already running opens the player sheet directly.
     */
    @Override
    public void onServiceAlreadyRunning(Service service) {
        Logger2.info("onAlreadyConnected: " + service);
        stopMusic();
    }

    /**
     * Clears the spinner, then routes the newly connected service to the screen that asked for it.
     * getConnectionReqFrom() holds the requester's class name: MusicListFragment or
     * MusicHomeFragment for the song service. A radio connection selects the current stream. When
     * the pager shows a different page, the code either falls back to a tag lookup or moves the
     * pager to the page it needs.
     */
    @Override
    public void onServiceStarted(Service service) {
        Logger2.info("onConnected: " + service);
        skipToNext();
        if (service instanceof PlaybackService) {
            String connectionReqFrom = MusicPlaybackManager.getInstance().getConnectionReqFrom();
            Logger2.debug("connectionReqFrom: " + connectionReqFrom);
            // A null or empty requester matches neither branch, so a song connection with no
            // recorded requester only dismisses the spinner.
            if (connectionReqFrom != null && connectionReqFrom.length() > 0 && connectionReqFrom.equals(MusicListFragment.class.getName())) {

                MusicPagerFragment musicPagerFragment = (MusicPagerFragment) getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
                if (musicPagerFragment != null) {
                    Fragment childF = musicPagerFragment.getCurrentFragment();
                    Logger2.debug("onConnected childF: " + childF);
                    try {
                        if (childF instanceof MusicListFragment) {
                            ((MusicListFragment) childF).loadListToPlayer3(MusicPlaybackManager.getInstance().getCurrentSong());
                        } else {
                            // Covers a MusicListFragment that sits in the host container under its
                            // class-name tag rather than being the pager's current page.
                            MusicListFragment fragment = (MusicListFragment) getSupportFragmentManager().findFragmentByTag(MusicListFragment.class.getName());
                            Logger2.debug("onConnected fragment: " + fragment);
                            if (fragment != null) {
                                fragment.loadListToPlayer3(MusicPlaybackManager.getInstance().getCurrentSong());
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                } else {
                    Logger2.info("onConnected MusicPagerFragment is null ");
                    MusicListFragment fragment = (MusicListFragment) getSupportFragmentManager().findFragmentByTag(MusicListFragment.class.getName());
                    Logger2.debug("onConnected fragment: " + fragment);
                    if (fragment != null) {
                        fragment.loadListToPlayer3(MusicPlaybackManager.getInstance().getCurrentSong());
                    }
                }
            } else if (connectionReqFrom != null && connectionReqFrom.length() > 0 && connectionReqFrom.equals(MusicHomeFragment.class.getName())) {
                try {
                    MusicPagerFragment musicPagerFragment = (MusicPagerFragment) getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
                    if (musicPagerFragment != null) {
                        Fragment childF = musicPagerFragment.getCurrentFragment();
                        if (childF instanceof MusicHomeFragment) {
                            ((MusicHomeFragment) childF).loadListToPlayer2(MusicPlaybackManager.getInstance().getCurrentSong());
                        } else {
                            // Moves the pager to its home page; this branch does not pass the
                            // current song to that page.
                            musicPagerFragment.navigateTo(MusicPagerFragment.HOME_PAGE);
                        }
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        } else if (service instanceof RadioService) {
            try {
                MusicPagerFragment musicPagerFragment = (MusicPagerFragment) getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
                if (musicPagerFragment != null) {
                    Fragment childF = musicPagerFragment.getCurrentFragment();
                    if (childF instanceof RadioFragment) {
                        ((RadioFragment) childF).selectStreamItem(MusicPlaybackManager.getInstance().getCurrentStream());
                    } else {
                        Logger2.info("onConnected RadioListFragment is null");
                        // Switches the pager to the radio page when the connection arrives while
                        // another page is showing.
                        musicPagerFragment.navigateTo(MusicPagerFragment.RADIO_PAGE);
                    }
                }
            }catch (Throwable t){
                t.printStackTrace();
            }
        } else {
            Logger2.info("Connected to wrong service");
        }
    }

    @Override
    public void openCategory(String url) {
    }

    @Override
    public void onServiceDisconnected2() {
        Logger2.info("onDisConnected");
        try {
            skipToNext();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onError2(String msg) {

    }

    @Override
    public void skipToPrevious() {

    }

    /**
     * Shows the animated coin dialog with the coin reward type; it is skipped once the activity is
     * finishing or the binding is gone.
     */
    public void showCoinsReward(double coin) {
        try {
            if (!isFinishing() && binding != null) {
                AnimateCoinDialogFragment dialog = new AnimateCoinDialogFragment(coin, Server.REWARD_TYPE.coin.name());
                dialog.show(getSupportFragmentManager(), dialog.getTag());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Updates the play/pause icon on the bar and in the sheet, then logs a select_item analytics
     * event. The event is logged even when the activity is finishing.
     */
    @Override
    public void onPlayerToggled(boolean isPlaying) {
        Logger2.info("playerToggled() " + isPlaying + "\t isFinishing(): " + isFinishing() + "\tbinding: " + binding);
        if (!isFinishing()) {
            if (binding != null) {
                this.isPlaying = isPlaying;
                try {
                    Logger2.info("playerToggled() includePan=>" + isPlaying);
                    binding.playerBar.exoPlay.setImageResource(isPlaying ? R.drawable.music_player_ic_pause : R.drawable.music_player_ic_play);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    if (musicSheet != null) {
                        musicSheet.togglePlayPause2(isPlaying);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        try {
            Bundle params = new Bundle();
            // item_id is "Song" while the song service is bound and "Radio" otherwise.
            params.putString("item_id", MusicPlaybackManager.getInstance().playbackBound ? "Song" : "Radio");
            try {
                // A null current song or stream throws here; the inner try lets the event go out
                // without item_name instead of losing it.
                params.putString("item_name", MusicPlaybackManager.getInstance().playbackBound ? MusicPlaybackManager.getInstance().getCurrentSong().toString() : MusicPlaybackManager.getInstance().getCurrentStream().toString());
            } catch (Throwable t) {
                t.printStackTrace();
            }
            params.putString("content_type", "playerToggled");
            FirebaseAnalytics.getInstance(MusicMainActivity.this).logEvent("select_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards each timer tick to the header label and the sheet; updateTimerLabel hides the label
     * when the text equals the zero-time string.
     */
    @Override
    public void onTimerUpdate(String timeStr, boolean isStarted) {
        Logger2.debug("onTick() " + timeStr + "\tisExpand: " + isStarted);
        updateTimerLabel(timeStr);
        if (musicSheet != null) {
            musicSheet.updateTimer(timeStr);
        }
    }

    /**
     * Passes the player's audio session id to the sheet, if one is open.
     */
    @Override
    public void onAudioSessionId(int audioSessionId) {
        if (!isFinishing()) {
            if (binding != null) {
                try {
                    if (musicSheet != null) {
                        musicSheet.handleAudioSession(audioSessionId);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * In coin mode, a stop only shows the confirmation dialog, and only while the play timer is
     * running; with the timer stopped the tap is ignored. Without coins, services are stopped at
     * once through forceStopService(true).
     */
    @Override
    public void onPlayerStoppedByBtn() {
        if (!isFinishing()) {
            if (binding != null) {
                if (App.getInstance().isCoinShow()) {
                    Logger2.debug("playerStoppedByBtn() : %s", MusicPlaybackManager.getInstance().getElapsedSeconds());
                    if (!MusicPlaybackManager.getInstance().isTimerRunning()) {
                        Logger2.debug("Timer already stopped or not started yet");
                        return;
                    }
                    if (MusicPlaybackManager.getInstance().isTimerRunning()) {
                        showStopConfirmDialog();
                    } else {
                        MusicPlaybackManager.getInstance().callStopMusicAPI2(this, this);
                    }
                } else {
                    forceStopService(true);
                }

            }
        }
    }

    /**
     * Records the newly playing item in the manager. A stream is stored for radio; otherwise it is
     * stored as the current song and added to the recent list. The bar and sheet are refreshed,
     * analytics are logged, and when isShowAd is set, the song-change ad count is advanced.
     */
    @Override
    public void onPlayerRefreshed(MusicItem currentMusic, boolean isShowAd) {
        try {
            Logger2.debug("playerRefreshed @ currentMusic: %s", currentMusic != null ? currentMusic.toString() : "null");
            if (isFinishing() || binding == null) {
                return;
            }
            if (MusicPlaybackManager.getInstance().radioBound) {
                MusicPlaybackManager.getInstance().setCurrentStream(currentMusic);
            } else {
                MusicPlaybackManager.getInstance().setCurrentSong(currentMusic);
                // Only the song path adds to the recent list; addToQueue also checks playbackBound
                // itself.
                addToQueue(currentMusic);
            }
            updateItem(currentMusic, true);
            if (musicSheet != null) {
                musicSheet.updateMusicInfo(currentMusic);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            Bundle params = new Bundle();
            params.putString("item_id", MusicPlaybackManager.getInstance().playbackBound ? "Song" : "Radio");
            try {
                params.putString("item_name", MusicPlaybackManager.getInstance().playbackBound ? MusicPlaybackManager.getInstance().getCurrentSong().toString() : MusicPlaybackManager.getInstance().getCurrentStream().toString());
            } catch (Throwable t) {
                t.printStackTrace();
            }
            params.putString("content_type", "playerRefreshed");
            FirebaseAnalytics.getInstance(MusicMainActivity.this).logEvent("select_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show the change ad once enough songs have been changed, otherwise count this change
        if (isShowAd) {
            try {
                Logger2.debug("SongChangeCount = " + (App.getInstance().getSongChangeCount()) + ">" + (MusicPlaybackManager.getInstance().getMusicChangeAdFreq2()));
                // Strictly greater than: with a frequency of 3, a count of 3 is only incremented,
                // and the ad is tried at 4.
                if ((App.getInstance().getSongChangeCount()) > (MusicPlaybackManager.getInstance().getMusicChangeAdFreq2())) {
                    showChangeAd();
                } else {
                    App.getInstance().setSongChangeCount(App.getInstance().getSongChangeCount() + 1);
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Turns an ExoPlayer error into a message. Case 0 takes the source exception, 1 the renderer
     * exception and 2 the unexpected exception, as the log labels show; any other type uses the
     * localized message. A non-empty message is shown as a toast plus a dialog, the sheet and bar
     * are closed, and an analytics event is logged in every case.
     */
    @Override
    public void onPlayerError(ExoPlaybackException err) {
        if (!isFinishing()) {
            if (binding != null) {
                if (err != null) {
                    String errorMsg = null;
                    switch (err.type) {
                        case 0:
                            errorMsg = err.getSourceException().getMessage();
                            Logger2.info("TYPE_SOURCE: " + errorMsg);
                            Logger2.info("TYPE_SOURCE: " + err.getSourceException().getClass().getName());
                            // For radio, a loader failure of this type is shown as the no-radio
                            // message and reported to the server through callRadioNotFoundAPI2.
                            if (MusicPlaybackManager.getInstance().radioBound) {
                                if (err.getSourceException() instanceof Loader.UnexpectedLoaderException) {
                                    errorMsg = getString(R.string.music_empty_no_radio);
                                    MusicPlaybackManager.getInstance().callRadioNotFoundAPI2(MusicMainActivity.this);
                                }
                            }
                            break;
                        case 1:
                            errorMsg = err.getRendererException().getMessage();
                            Logger2.info("TYPE_RENDERER: " + errorMsg);
                            break;
                        case 2:
                            errorMsg = err.getUnexpectedException().getMessage();
                            Logger2.info("TYPE_UNEXPECTED: " + errorMsg);
                            break;
                        default:
                            errorMsg = err.getLocalizedMessage();
                            break;
                    }

                    // A null or empty message skips the toast, the dialog and the hiding of the
                    // player UI, so the bar stays as it was.
                    if (errorMsg != null && errorMsg.length() > 0) {
                        Toast.makeText(MusicMainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        try {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                            alertDialogBuilder.setTitle(errorMsg);
                            try {
                                LottieAnimationView animationView = new LottieAnimationView(this);
                                animationView.setAnimation(R.raw.music_radio_not_found);
                                animationView.setRepeatCount(LottieDrawable.INFINITE);
                                animationView.playAnimation();
                                alertDialogBuilder.setView(animationView);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            // OK calls forceStopService(false), which stops both services but only
                            // pauses play timing instead of ending it.
                            alertDialogBuilder.setNegativeButton(R.string.btn_ok, (dialog, which) -> onErrorDialogOk(dialog, which));
                            alertDialogBuilder.show();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        if (musicSheet != null) {
                            musicSheet.dismiss();
                        }
                        setShuffle(false);
                    }

                    try {
                        Bundle params = new Bundle();
                        params.putString("item_id", MusicPlaybackManager.getInstance().playbackBound ? "Song" : "Radio");
                        try {
                            // item_name combines the numeric error type with the message, for
                            // example "0- " followed by the source message.
                            params.putString("item_name", err.type + "- " + errorMsg);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        params.putString("content_type", "playerEnded");
                        FirebaseAnalytics.getInstance(MusicMainActivity.this).logEvent("select_item", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same spinner as pausePlayback, but with a caller-given message. The text is set only when
     * the dialog is created or shown again, so a call while it is already showing keeps the old
     * message.
     */
    @Override
    public void setTitle2(String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(title);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(title);
                progressDialog.show();
            }
        }
    }

    /**
     * Runs from the delayed post in onSlabsLoaded, so it checks again that the activity did not
     * finish during that second.
     */
    private void showIntroIfNeeded() {
        if (!isFinishing()) {
            showIntro();
        }
    }

    /**
     * Unless the app-intro skip flag is set, anchors an IntroDialog on the first claim row, using
     * the "rvClaim" key and the claim title and text. When the row has no view yet, it only logs.
     */
    public void showIntro() {
        Logger2.debug("ShowIntro()");
        if (!App.getInstance().isSkipAppIntro()) {
            View littleView = claimAdapter.getViewByPosition(0, R.id.layParent);
            if (littleView != null && !isFinishing()) {
                IntroDialog.create(this, littleView, getString(R.string.intro_claim_t), getString(R.string.intro_claim), "rvClaim", (prompt, state) -> {

                }).show();
            } else {
                Logger2.info("ShowIntro() view is null");
            }
        }
    }

    /**
     * Shows or hides the buffering indicator on the bar and in the sheet.
     */
    @Override
    public void onPlayerBuffering(boolean buffer) {
        Logger2.debug("playerBuffering() : " + buffer);
        if (!isFinishing()) {
            if (binding != null) {
                try {
                    binding.playerBar.buffer.setVisibility(buffer ? View.VISIBLE : View.GONE);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                if (musicSheet != null) {
                    musicSheet.showBuffering2(buffer);
                }
            }
        }
    }

    /**
     * onCreate's showFragment already puts one entry on the back stack, so only counts above 1 are
     * popped. Example: pager plus a pushed list gives 2, and Back pops the list. At 1 or fewer,
     * Back returns the pager to its home page, finishes from home, or shows a new pager if none is
     * found.
     */
    @Override
    public void onBackPressed() {
        Logger2.info("onBackPressed(): " + getSupportFragmentManager().getBackStackEntryCount());
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            MusicPagerFragment musicPagerFragment = (MusicPagerFragment) getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
            if (musicPagerFragment != null) {
                Fragment childF = musicPagerFragment.getCurrentFragment();
                Logger2.debug("onConnected childF: " + childF);
                try {
                    if (!(childF instanceof MusicHomeFragment)) {
                        musicPagerFragment.navigateTo(MusicPagerFragment.HOME_PAGE);
                    } else {
                        finish();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                showFragment(new MusicPagerFragment());
            }
        }

    }

    /**
     * Stops playback from any path: stop button, failed API or error dialog. callStopAPI chooses
     * whether timing ends or is only paused. Both services are then stopped, and the screen is
     * reset to a new pager with the sheet closed, the bar hidden and the timer label hidden. Each
     * step has its own try, so one failure does not skip the rest.
     */
    private void forceStopService(boolean callStopAPI) {
        Logger2.debug("playerStop():: forceStopService");
        if (callStopAPI) {
            MusicPlaybackManager.getInstance().stopMusicPlayTiming();
            try {
                // Passing true ends the session and tries the stop ad. The error dialog passes
                // false, which only pauses the timing, so the next Stop reports its seconds. The
                // services stop right after in either case, without waiting for the ad to close.
                showStopAd();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            MusicPlaybackManager.getInstance().toggleMusicPlayTiming(false);
        }
        try {
            MusicPlaybackManager.getInstance().stopPlaybackService(getApplicationContext());
            MusicPlaybackManager.getInstance().stopRadioService(getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            if (!isFinishing()) {
                if (binding != null) {
                    // Adds another back-stack entry, so after a forced stop Back first pops this
                    // fresh pager.
                    showFragment(new MusicPagerFragment());
                    try {
                        if (musicSheet != null) {
                            musicSheet.dismissAllowingStateLoss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        setShuffle(false);
                        // Passing the zero-time string makes updateTimerLabel hide the label.
                        updateTimerLabel(getString(R.string.music_timer_0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before ending a timed session; does nothing while a previous confirmation is still
     * showing. Confirm goes to onStopConfirmed. Cancel passes true to onKeepPlaying2, as
     * performChangeAction does after a change ad.
     */
    private void showStopConfirmDialog() {
        Logger2.debug("playerStop():: showConfirmDialog()");
        try {
            if (confirmDialog != null && confirmDialog.isShowing()) {

            } else {
                if (!isFinishing()) {
                    if (binding != null) {
                        confirmDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                                .setTitle(R.string.music_timer_stop_alert)
                                .setMessage(R.string.music_timer_stop_alert_msg)
                                .setPositiveButton(R.string.music_timer_stop_alert_ok, (dialog, whichButton) -> onStopConfirmed(dialog, whichButton))
                                .setNegativeButton(R.string.music_timer_stop_alert_cancel, (dialog, whichButton) -> {
                                    MusicPlaybackManager.getInstance().onKeepPlaying2(true);
                                    dialog.cancel();
                                })
                                .create();

                        if (!isFinishing()) {
                            if (binding != null) {
                                confirmDialog.show();
                            }
                        }
                    }

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Registers the connection and timer callbacks before the pager is shown and before manager
     * state is read, so events raised from then on reach this activity. The intent extras PAGE
     * (default 0) and url pick the pager's first page. Both interstitials are then preloaded, and
     * the bar is restored from whichever service is bound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Screen Full
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        binding = MusicMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(v -> onBackButtonClick(v));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        try {
            // Reports full collapse and full expansion of the app bar to the pager through
            // onAppBarOffsetChanged.
            binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> onAppBarOffsetChanged(appBarLayout, offset));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // The player layout's behavior is set from code on its CoordinatorLayout params; this cast
        // requires the layout to be a direct child of a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.playerLayout.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationViewBehavior<>());

        MusicPlaybackManager.getInstance().setConnectionListener(this);
        MusicPlaybackManager.getInstance().setTimerUiCallback(this);
        showFragment(MusicPagerFragment.newInstance(getIntent().getIntExtra("PAGE", 0), getIntent().getStringExtra("url")));

        adManager = new AdManager();
        loadStopAd();
        loadChangeAd();
        // Song service first, then radio; with neither bound the bar starts hidden.
        if (MusicPlaybackManager.getInstance().playbackBound) {
            updateItem(MusicPlaybackManager.getInstance().getCurrentSong(), true);
        } else if (MusicPlaybackManager.getInstance().radioBound) {
            updateItem(MusicPlaybackManager.getInstance().getCurrentStream(), true);
        } else {
            setShuffle(false);
        }

        if (App.getInstance().isCoinShow()) {
            // Elapsed seconds are turned into milliseconds for formatTime; for example, 125
            // seconds is passed as 125000.
            updateTimerLabel(Stopwatch.formatTime(MusicPlaybackManager.getInstance().getElapsedSeconds() * 1000));
            setupClaimList();
        } else {
            binding.timerText.setVisibility(View.GONE);
        }

        // Opens the player sheet only when openPlayer is present and true, as startWithPlayer sets
        // it.
        if (getIntent() != null && getIntent().hasExtra("openPlayer") && getIntent().getBooleanExtra("openPlayer", false)) {
            stopMusic();
        }
    }

    /**
     * Shows the total-play label unless the text equals the zero-time string. time must be
     * non-null, because equals is called on it.
     */
    private void updateTimerLabel(String time) {
        if (!isFinishing()) {
            if (binding != null) {
                if (!time.equals(getString(R.string.music_timer_0))) {
                    binding.timerText.setVisibility(View.VISIBLE);
                    binding.timerText.setText(String.format(getString(R.string.music_timer_total_play_label), time));
                } else {
                    binding.timerText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Requests the slabs first, then builds the adapter, which starts empty and hidden.
     * onSlabsLoaded reveals the list only once it holds data and claimAdapter exists.
     */
    private void setupClaimList() {
        refreshList();
        claimAdapter = new MusicClaimAdapter();
        claimAdapter.setOnItemChildClickListener((adapter, view, positon) -> onClaimItemClick(adapter, view, positon));
        binding.claimList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.claimList.setAdapter(claimAdapter);
        binding.claimList.setVisibility(View.GONE);
    }

    /**
     * Asks the manager for the claimable slabs, passing this activity as the receiver of the
     * result.
     */
    @Override
    public void refreshList() {
        MusicPlaybackManager.getInstance().callGetMusicSlabAPI2(MusicMainActivity.this);
    }


    /**
     * Only rows with status 1 start a claim. The slab id is sent as a string together with its
     * coin value and row position, so onSlabClaimed can later update that row and reward those
     * coins.
     */
    private void onClaimItemClick(BaseQuickAdapter adapter, View view, int pos) {
        Logger2.debug("clicked position: " + pos);
        try {
            MusicSlab item = (MusicSlab) adapter.getItem(pos);
            if (item != null) {
                if (item.getStatus() == 1) {
                    MusicPlaybackManager.getInstance().callClaimMusicSlabAPI2(MusicMainActivity.this, String.valueOf(item.getId()), item.getCoin(), pos, this);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void onPlayerBarClick(View view) {
        stopMusic();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }


    private void onErrorDialogOk(DialogInterface dialog, int which) {
        forceStopService(false);
    }

    /**
     * Closes the confirmation and calls the stop API; the result comes back through the callbacks
     * passed with this activity.
     */
    private void onStopConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        MusicPlaybackManager.getInstance().callStopMusicAPI2(MusicMainActivity.this, this);
    }

    /**
     * Loads the cover as a bitmap with the default album art as placeholder and error image. The
     * result goes into a CustomTarget, so the bitmap is applied only while the activity is alive.
     * On failure both the given view and the bar cover get the default art. The listener returns
     * false, so Glide's own error handling still runs.
     */
    private void loadCoverImage(ImageView imageView, String imageUrl) {
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) Glide.with(imageView)
                .asBitmap()
                .load(imageUrl)
                .placeholder(R.drawable.music_default_album)
        ).error(R.drawable.music_default_album);


        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (!isFinishing()) {
                    if (binding != null) {
                        imageView.setImageResource(R.drawable.music_default_album);
                        binding.playerBar.cover.setImageResource(R.drawable.music_default_album);
                    }
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (!isFinishing()) {
                    if (binding != null) {
                        imageView.setImageBitmap(resource);
                    }
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Closes a default Realm instance, destroys any stored MoPub and Facebook interstitials, and
     * dismisses the spinner so its window is not left attached. The binding is cleared only when
     * App.isBindingEnabled() is true.
     */
    @Override
    public void onDestroy() {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (!realm.isClosed()) {
                realm.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            if (changeMoPubAd != null) {
                changeMoPubAd.destroy();
            }
            if (stopMoPubAd != null) {
                stopMoPubAd.destroy();
            }
            if (stopFbAd != null) {
                stopFbAd.destroy();
            }
            if (changeFbAd != null) {
                changeFbAd.destroy();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroy();
    }

    /**
     * Tells the pager the toolbar is collapsed only at the full scroll range, and expanded only at
     * offset 0; offsets in between leave the last state. Example: with a range of 200, an offset
     * of -200 means collapsed.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            MusicPagerFragment musicPagerFragment = (MusicPagerFragment) getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
            if (musicPagerFragment != null) {
                musicPagerFragment.setToolbarCollapsed(true);
            }
        } else if (verticalOffset == 0) {
            MusicPagerFragment musicPagerFragment = (MusicPagerFragment) getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
            if (musicPagerFragment != null) {
                musicPagerFragment.setToolbarCollapsed(false);
            }
        }
    }

    /**
     * Starts the activity in a new task with a pager page index, which onCreate passes to
     * MusicPagerFragment.newInstance.
     */
    public static void startWithPage(Activity context, int page) {
        Intent intent = new Intent(context, MusicMainActivity.class);
        intent.putExtra("PAGE", page);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Like startWithPage, but also passes a url extra, which onCreate hands to the pager along
     * with the page.
     */
    public static void startWithPageAndUrl(Activity context, int page, String url) {
        Intent intent = new Intent(context, MusicMainActivity.class);
        intent.putExtra("PAGE", page);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets no PAGE, so the pager opens at page 0 and the player sheet opens on top when openPlayer
     * is true.
     */
    public static void startWithPlayer(Activity context, boolean openPlayer) {
        Intent intent = new Intent(context, MusicMainActivity.class);
        intent.putExtra("openPlayer", openPlayer);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A failed load stops playback fully, along the path that ends timing and tries the stop ad.
     */
    @Override
    public void onLoadFailed() {
        try {
            forceStopService(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Requests an interstitial for the "int_change_music" placement; ready ads arrive in
     * changeAdListener. performChangeAction calls this again, so a fresh ad is requested after
     * each change cycle.
     */
    private void loadChangeAd() {
        try {
            adManager.loadInterstitial(this, "int_change_music", changeAdListener, false);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // Tries MoPub, then Facebook, then Unity; without a ready ad playback continues directly
    private void showChangeAd() {
        if (changeMoPubAd != null && changeMoPubAd.isReady()) {
            Logger2.info("showAdsMChange: mpAdMChange");
            changeMoPubAd.show();
        } else if (changeFbAd != null && changeFbAd.isAdLoaded() && !changeFbAd.isAdInvalidated()) {
            Logger2.info("showAdsMChange: fbAdMChange");
            changeFbAd.show();
        } else if ((changePlacementId != null && changePlacementId.length() > 0) && UnityAds.getPlacementState(changePlacementId) == UnityAds.PlacementState.READY) {
            // Unity is shown through AdManager with changeAdListener, so its shown and dismissed
            // events reach the same counter reset and resume as the other networks.
            adManager.showUnityInterstitial(MusicMainActivity.this, changePlacementId, changeAdListener);
        } else {
            // With no ready ad, playback resumes at once; the counter is not reset, so the next
            // song change tries to show an ad again.
            performChangeAction();
        }
    }

    /**
     * Passes true to onKeepPlaying2 and preloads the next change ad, provided the activity is
     * still usable.
     */
    private void performChangeAction() {
        Logger2.debug("performMChange()");
        try {
            if (!isFinishing()) {
                if (binding != null) {
                    MusicPlaybackManager.getInstance().onKeepPlaying2(true);
                    loadChangeAd();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Requests an interstitial for the "int_stop_music" placement; ready ads arrive in
     * stopAdListener.
     */
    private void loadStopAd() {
        try {
            adManager.loadInterstitial(this, "int_stop_music", stopAdListener, false);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same MoPub, Facebook, Unity order as showChangeAd; with no ready ad, performStopAction runs
     * directly.
     */
    private void showStopAd() {
        if (stopMoPubAd != null && stopMoPubAd.isReady()) {
            stopMoPubAd.show();
        } else if (stopFbAd != null && stopFbAd.isAdLoaded() && !stopFbAd.isAdInvalidated()) {
            stopFbAd.show();
        } else if (stopPlacementId != null && stopPlacementId.length() > 0 &&
                UnityAds.getPlacementState(stopPlacementId) == UnityAds.PlacementState.READY) {

            adManager.showUnityInterstitial(MusicMainActivity.this, stopPlacementId, stopAdListener);
        } else {
            performStopAction();
        }
    }

    private void performStopAction() {
        Logger2.debug("performMStopAction()");
    }

    /**
     * Loads a rewarded video for the claim placement. The coin dialog is shown when the ad closes
     * and also when loading or playing fails, so a claimed reward is shown either way. The error
     * path goes through runOnUiThread, so the dialog opens on the main thread whichever thread
     * reports the error.
     */
    private void loadRewardVideo(int coin) {
        try {
            adManager.loadRewardedVideo(this, "reward_video_music_claim", new AdManager.RewardedCallback() {
                @Override
                public void onRewardedAdReady(@NonNull String provider) {
                    Logger2.debug("onAdLoaded() UNITY/MOPUB:");
                }

                @Override
                public void onInterstitialShown2() {
                    Logger2.debug("onAdDisplayed()");
                }

                @Override
                public void onRewardEarned() {
                    Logger2.debug("onAdCompleted()");
                }

                @Override
                public void onAdClosed() {
                    Logger2.debug("onAdClosed()");
                    try {
                        if (!isFinishing()) {
                            if (binding != null) {
                                showCoinsReward(coin);
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                    Logger2.debug("onError()");
                    try {
                        if (!isFinishing()) {
                            if (binding != null) {
                                runOnUiThread(() -> showCoinsReward(coin));
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

                @Override
                public void onFacebookRewardedReady(@NonNull RewardedVideoAd rewardedVideoAd) {
                    Logger2.debug("onAdLoaded() FB");
                }
            }, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
