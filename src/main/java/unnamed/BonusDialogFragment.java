/*
 * Presents the daily bonus as a bottom sheet with a seven-day strip of rewards, today's coins and
 * their doubled amount, and a banner ad, and reports the user's choice to a ClickListener. Collect
 * shows the first ready interstitial from MoPub, Facebook or Unity and reports code 4 with type 1
 * through onInterstitialDismissed2, which runs at once when none is ready. Double plays a rewarded
 * video and reports code 5 with type 2 only when the reward was earned. Ads arrive through
 * AdManager callbacks into fields that showAds reads, and cancel or dismiss report code 0 with no
 * status.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.DailyBonus;
import com.lanrilin.realcashgames.pro.core.model.DailyBonusStatus;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;

import org.jetbrains.annotations.NotNull;

public class BonusDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, AdManager.InterstitialCallback {
    private AdManager adManager;
    private Activity activity;
    private ClickListener listener;
    private BonusAdapter adapter;
    private DailyBonusStatus bonusStatus;
    private DialogBinding binding;

    private MoPubInterstitial mopubInterstitial;
    private InterstitialAd fbInterstitial;
    private String adPlacement;

    /**
     * Reset to false at the start of each rewarded video and set true by onRewardEarned.
     * grantReward reads it after the video closes or fails, to choose between reporting the
     * doubled bonus and showing an alert.
     */
    public boolean rewardEarned = false;

    /**
     * Recomputes the sheet's peek height on every layout pass, so it keeps up with content that
     * changes size, such as the banner appearing.
     */
    private void observeLayout() {
        try {
            binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adjustSheetHeight();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the networks in a fixed order: MoPub if ready, then Facebook if loaded and not
     * invalidated, then Unity if a non-empty placement id was received and its state is READY. If
     * none qualifies, onInterstitialDismissed2 runs directly so collecting still completes without
     * an ad.
     */
    private void showAds() {
        try {
            if (mopubInterstitial != null && mopubInterstitial.isReady()) {
                Logger2.info("showAds: mpAd");
                mopubInterstitial.show();
            } else if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                Logger2.info("showAds: fbAd");
                fbInterstitial.show();
            } else if (adPlacement != null && adPlacement.length() > 0 && UnityAds.getPlacementState(adPlacement) == UnityAds.PlacementState.READY) {
                adManager.showUnityInterstitial(activity, adPlacement, this);
            } else {
                onInterstitialDismissed2();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the close and the error callback of the rewarded video end here, so grantReward runs
     * once the video is over either way. It is posted to the UI thread because it touches views,
     * and is skipped when the fragment is detached or its view binding is gone.
     */
    private void runRewardOnUi() {
        try {
            if ((!isAdded()) || binding == null || activity == null)
                return;
            activity.runOnUiThread(() -> grantReward());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void stopPulse() {
        binding.btnDouble.clearAnimation();
    }

    private void startPulse() {
        binding.btnDouble.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pulse));
    }

    /**
     * Started in onCreate, before the dialog exists, so the ad can load while the sheet is open;
     * ready ads come back through the on...InterstitialReady callbacks.
     */
    private void loadInterstitial() {
        try {
            adManager.loadInterstitial(activity, "int_collect", this, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE keeps the container's space in the layout while hiding it; loadBanner5's callback
     * makes it visible once the banner arrives.
     */
    private void showBanner() {
        try {
            binding.bannerContainer.setVisibility(View.INVISIBLE);
            adManager.loadBanner5(activity, "banner_game_intro", binding.bannerContainer, () -> showBannerView());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showBannerView() {
        if (!isAdded() || binding == null)
            return;
        binding.bannerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the double button and its pulse whatever the outcome, then reports code 5 with type
     * 2 only if the reward callback fired before the close or error.
     */
    private void grantReward() {
        binding.progressBar.setVisibility(View.GONE);
        binding.btnDouble.setClickable(true);
        startPulse();

        if (rewardEarned) {
            bonusStatus.setType(2);
            if (listener != null) listener.onItemClick(5, bonusStatus);
        } else {
            Logger2.info("Ad not completed");
            App.getInstance().showAlert(getActivity(), getString(R.string.err_no_video_ad));
        }

    }

    /**
     * Sets the bottom sheet's collapsed height to the content's measured height, so the whole
     * content shows without dragging; for example, content measuring 900 px gives a peek height of
     * 900.
     */
    private void adjustSheetHeight() {
        if (!isAdded() || binding == null)
            return;
        int h = binding.contentLayout.getMeasuredHeight();
        Logger2.debug("height: " + h);
        BottomSheetBehavior.from((FrameLayout) getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet)).setPeekHeight(h);
    }

    /**
     * Shows the progress bar and stops the pulse while the video loads. onRewardEarned only
     * records the reward; reporting waits for onAdClosed or onError through runRewardOnUi.
     */
    private void showRewardVideo() {
        try {
            rewardEarned = false;
            binding.progressBar.setVisibility(View.VISIBLE);
            stopPulse();
            try {
                adManager.loadRewardedVideo(activity, "reward_video_double", new AdManager.RewardedCallback() {
                    @Override
                    public void onRewardEarned() {
                        try {
                            if ((!isAdded()) || binding == null)
                                return;
                            rewardEarned = true;
                            binding.progressBar.setVisibility(View.GONE);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        runRewardOnUi();
                    }

                    @Override
                    public void onError() {
                        runRewardOnUi();
                    }

                    @Override
                    public void onRewardedAdReady(String id) {

                    }

                    @Override
                    public void onFacebookRewardedReady(RewardedVideoAd ad) {

                    }

                    @Override
                    public void onInterstitialShown2() {

                    }
                }, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setClickListener(ClickListener rl) {
        this.listener = rl;
    }

    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial mpIntAd) {
        mopubInterstitial = mpIntAd;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd fbIntAd) {
        fbInterstitial = fbIntAd;
    }

    /**
     * The amounts scale with the day: with coin 10 and day 3, today shows 30 and doubled 60. The
     * strip gets seven items with 10, 20 … 70 coins, and days 1 to 3 are marked reached. A null
     * coin leaves both texts empty and gives every item null coins.
     */
    public void populateBonuses() {
        // update current
        Integer coin = bonusStatus.getCoin();
        int totalCoins = coin != null ? coin * bonusStatus.getDay() : 0;
        binding.tvCoins.setText(bonusStatus.getCoin() != null ? totalCoins + "" : "");
        binding.tvDoubleCoins.setText(bonusStatus.getCoin() != null ? (totalCoins * 2) + "" : "");

        // update bonus status
        for (int i = 0; i < 7; i++)
            adapter.addData(new DailyBonus((bonusStatus.getDay() >= (i + 1)), coin != null ? coin * (i + 1) : null));
    }

    @Override
    public void onAttach(@NotNull @NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity; it is kept for ad calls and UI-thread posting.
        activity = (Activity) context;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Logger2.info("Dialog onCancel()");
        // Cancel and dismiss both report code 0 with no status, so the listener may hear it twice
        // for one closing.
        if (listener != null) listener.onItemClick(0, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCollect) {
            showAds();
        } else if (view.getId() == R.id.btnDouble) {
            showRewardVideo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        getArguments();
        adManager = new AdManager();
        loadInterstitial();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view binding is inflated here and set as the dialog's content rather than returned
        // from onCreateView. Without a bonus status the dialog is dismissed and returned with no
        // views wired, so the later steps never run on a null status.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        binding = DialogBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        bonusStatus = App.getInstance().getDailyBonusStatus();
        if (bonusStatus == null) {
            dismissAllowingStateLoss();
            return dialog;
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the day minus one, for example 2 on day 3.
        binding.recyclerView.setAdapter(adapter = new BonusAdapter(bonusStatus.getDay() - 1));

        populateBonuses();

        startPulse();
        binding.btnCollect.setOnClickListener(this);
        binding.btnDouble.setOnClickListener(this);

        showBanner();
        observeLayout();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared only when the app's flag is on. Later ad callbacks then see a
        // null binding and return early.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger2.info("Dialog onDismiss()");
        if (listener != null) listener.onItemClick(0, null);
    }

    @Override
    public void onInterstitialShown2() {

    }

    @Override
    public void onInterstitialDismissed2() {
        Logger2.debug("performAction()");
        try {
            // Requires the fragment to still be added with a live binding, so a dismissal that
            // arrives after the sheet is gone reports nothing.
            if (listener != null && (isAdded() && binding != null)) {
                bonusStatus.setType(1);
                listener.onItemClick(4, bonusStatus);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnityInterstitialReady(String placementId) {
        // Kept for showAds, which shows the Unity ad only while this placement reports READY.
        adPlacement = placementId;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
