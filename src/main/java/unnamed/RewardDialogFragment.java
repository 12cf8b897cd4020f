/*
 * Shows a single reward passed in the fragment arguments and lets the user claim it by dragging
 * the buy button onto the wallet image. A drop whose clip label is "buy" swaps the drag controls
 * for a loading animation. Two seconds later it posts the reward id to the buy endpoint with the
 * user's bearer token. A non-zero amount in the response is a win: it is added to the locally
 * stored coins or cash balance and fireworks play, while a zero amount or an error shows a
 * message, and either way the action buttons are revealed. Interstitials from MoPub, Facebook or
 * Unity come back through AdManager callbacks into fields that showAds reads. showAds runs after
 * the fireworks, on error, when the response has no data, and again when the view is destroyed,
 * which also destroys the MoPub and Facebook ads.
 */
package unnamed;

import android.animation.Animator;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.RewardResponse;
import com.lanrilin.realcashgames.pro.core.model.Rewards;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.facebook.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;

import org.jetbrains.annotations.NotNull;

public class RewardDialogFragment extends BaseFragment implements View.OnClickListener, AdManager.InterstitialCallback {
    /**
     * Read from the "obj" argument in onCreate; when it stays null, onViewCreated finishes the
     * host activity instead of wiring the controls.
     */
    private Rewards rewards;
    /**
     * Created in onCreateView and cleared in onDestroyView only when App reports binding as
     * enabled, so delayed callbacks check isAdded() and binding != null before touching views.
     */
    private FragmentRewardWinBinding binding;
    /**
     * Filled by the ready callbacks below and consulted by showAds in this order: MoPub, then
     * Facebook, then the Unity placement.
     */
    private MoPubInterstitial mopubInterstitial;
    private InterstitialAd fbInterstitial;
    /**
     * Unity placement id; showAds needs it non-empty and in the READY state before handing it to
     * adHelper.
     */
    private String placementId;
    /**
     * Created in onViewCreated before loadWithdrawAd uses it; showAds also needs it for the Unity
     * path.
     */
    private AdManager adHelper;

    /**
     * Keeps the banner container hidden until AdManager calls showBanner, so the slot takes no
     * space until an ad arrives; a failure while loading is only logged.
     */
    private void loadBannerAd() {
        try {
            binding.adWrapper.setVisibility(View.GONE);
            new AdManager().loadBanner5(activity, "banner_leader_board", binding.adWrapper, this::showBanner);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Runs as the banner callback, which may arrive after the view has been destroyed, hence the
     * guard.
     */
    private void showBanner() {
        if (isAdded() && binding != null) {
            binding.adWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the ready ad so showAds can show it later and onDestroyView can destroy it.
     */
    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial mopubInterstitial) {
        this.mopubInterstitial = mopubInterstitial;
    }


    @Override
    public void onFacebookInterstitialReady(InterstitialAd interstitialAd) {
        this.fbInterstitial = interstitialAd;
    }

    @Override
    public void onUnityInterstitialReady(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onInterstitialShown2() {

    }

    /**
     * Also reached directly from showAds when no interstitial is ready to show.
     */
    @Override
    public void onInterstitialDismissed2() {
        Logger2.info("performAction()");
        try {
            isAdded();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
    }

    /**
     * btnMore returns to the dashboard; btnViewWinning opens BaseFragmentActivity with a bundle of
     * type 4 and jump_to 1 plus the "PF" fragment extra, then finishes the current activity so
     * back does not return to this reward.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnMore) {
                DashBoardActivity.launchHome(activity);
        } else if (view.getId() == R.id.btnViewWinning) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 4);
                bundle.putInt("jump_to", 1);

                Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                startActivity(intent);
                activity.finish();
        }
    }

    /**
     * Sets the title before the view exists; a missing argument bundle leaves rewards null, which
     * onViewCreated treats as nothing to show.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(getString(R.string.buy_reward));
        Bundle bundle = getArguments();
        if (bundle != null) {
            rewards = (Rewards) bundle.getSerializable("obj");
        }

        Logger2.info("rewards: " + rewards);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRewardWinBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Tries to show any ready interstitial before tearing down, then releases the MoPub and
     * Facebook interstitials; each step has its own catch so one failure does not stop the rest or
     * super.onDestroyView().
     */
    @Override
    public void onDestroyView() {
        try {
            showAds();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // When binding is dropped, callbacks that outlive the view see null and return early
        // through their guards.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }

        try {
            if (fbInterstitial != null) {
                fbInterstitial.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (mopubInterstitial != null) {
                mopubInterstitial.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before loadWithdrawAd runs a few lines below.
        adHelper = new AdManager();

        // Only the buy button and arrow show at first; the other layouts appear after the drop and
        // the server reply.
        binding.lLoadingAni.setVisibility(View.GONE);
        binding.lWinFireworksAni.setVisibility(View.GONE);
        binding.layBtns.setVisibility(View.GONE);

        restoreDragView();

        if (rewards != null) {
            // Preloads the interstitial now so it may be ready by the time showAds runs after the
            // purchase.
            loadWithdrawAd();
            binding.tValue.setText(rewards.getRewards());

            // A type matching coin case-insensitively shows the coin icon beside the value; any
            // other non-null type shows the app's money icon, and a null type leaves the value
            // without an icon.
            if (rewards.getType() != null) {
                if (rewards.getType().equalsIgnoreCase(Server.REWARD_TYPE.coin.name())) {
                    binding.tValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
                } else {
                    binding.tValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, App.getInstance().getMoneyIconRes(), 0);
                }
            }

            binding.fees.setVisibility(App.getInstance().isCoinShow() ? View.VISIBLE : View.GONE);
            // The reward's coin cost is formatted into reward_fees even when the fees view is
            // hidden.
            binding.fees.setText(String.format(getString(R.string.reward_fees), rewards.getCoin()));

            // The tag becomes the drag clip label that the wallet's drop handler compares with
            // "buy".
            binding.btnBuy.setTag("buy");
            binding.btnBuy.setOnTouchListener(new DragTouchListener());
            binding.imgWallet.setOnDragListener((v, event) -> onDragEvent(v, event));
            binding.btnViewWinning.setOnClickListener(this);
            binding.btnMore.setOnClickListener(this);
        } else {
            // Without a reward there is nothing to buy, so the host activity is closed; the banner
            // load below still runs.
            try {
                activity.finish();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        loadBannerAd();
    }

    /**
     * Handles drags over the wallet image and returns true for every event so it keeps receiving
     * the drag and its drop.
     */
    private boolean onDragEvent(View v, DragEvent event) {
        final int action = event.getAction();
        Logger2.debug("onDrag()");
        switch (action) {
            // Any drag start hides the down-arrow hint.
            case DragEvent.ACTION_DRAG_STARTED:
                hideDropZone();
                break;

            case DragEvent.ACTION_DROP: {
                String dropped_text;
                // The label comes from DragTouchListener's ClipData, which uses the dragged view's
                // tag, so for btnBuy it is "buy".
                dropped_text = event.getClipData().getDescription().getLabel().toString();
                Logger2.debug("droppedLabel: " + dropped_text);
                if (dropped_text != null && dropped_text.equals("buy")) {
                    Logger2.debug("Call API");
                    // A valid drop hides the buy button, arrow and wallet and shows the loading
                    // animation; the request goes out 2000 ms later on the main thread.
                    binding.btnBuy.setVisibility(View.GONE);
                    hideDropZone();
                    binding.imgWallet.setVisibility(View.GONE);
                    binding.lLoadingAni.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        submitBuyAfterDelay();
                    }, 2000);
                } else {
                    restoreDragView();
                    Logger2.debug("draggedView: Other I");
                }
                break;
            }

            // getResult() is false when no target accepted the drop, for example a release outside
            // the wallet, so the buy button and arrow are shown again.
            case DragEvent.ACTION_DRAG_ENDED:
                boolean result = event.getResult();
                Logger2.debug("result: " + result);
                if (!result) {
                    restoreDragView();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The 2 s delay can outlast the fragment, so the request is sent only while it is still added
     * and has a binding.
     */
    private void submitBuyAfterDelay() {
        if (isAdded() && binding != null) {
            requestBuyReward();
        }
    }

    /**
     * Replaces the loading animation with the sliding-in button row; the flag only decides whether
     * btnViewWinning is shown.
     */
    private void showOutcome(boolean lShowLayout) {
        binding.lLoadingAni.setVisibility(View.GONE);
        Animation slide_up = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        binding.layBtns.startAnimation(slide_up);
        binding.layBtns.setVisibility(View.VISIBLE);
        binding.btnViewWinning.setVisibility(lShowLayout ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the buy button again and restarts the arrow's slide-down hint; used at setup and after
     * a drop that was not accepted.
     */
    private void restoreDragView() {
        binding.btnBuy.setVisibility(View.VISIBLE);
        binding.imgDownArrow.setVisibility(View.VISIBLE);
        Animation slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_20);
        binding.imgDownArrow.startAnimation(slideDown);
    }

    /**
     * Starts a drag of the touched view with a plain-text clip whose label and text are the view's
     * tag; the drag's local state is the view itself, and the shadow is drawn from it.
     */
    public static class DragTouchListener extends View.DragShadowBuilder implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            String trueStr = (String) v.getTag();
            Logger2.debug("STR: " + trueStr);

            ClipData dragData = ClipData.newPlainText(trueStr, trueStr);
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(dragData, shadowBuilder, v, 0);

            // The view is hidden while pressed or moved, leaving only the drag shadow, and shown
            // again on ACTION_UP.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    v.setVisibility(View.INVISIBLE);
                    break;

                case MotionEvent.ACTION_UP:
                    v.setVisibility(View.VISIBLE);
                    break;
            }

            return true;
        }
    }

    /**
     * INVISIBLE keeps the arrow's layout space, so the surrounding views do not shift; its
     * animation is stopped as well.
     */
    private void hideDropZone() {
        binding.imgDownArrow.setVisibility(View.INVISIBLE);
        binding.imgDownArrow.clearAnimation();
    }

    /**
     * Requests the "int_withdraw_req" interstitial with this fragment as the ready callback; a
     * failure is only logged.
     */
    private void loadWithdrawAd() {
        try {
            adHelper.loadInterstitial(activity, "int_withdraw_req", this, false);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Shows the first ready interstitial: MoPub if isReady, else Facebook if loaded and not
     * invalidated, else Unity if the placement id is non-empty and READY; with none ready it calls
     * onInterstitialDismissed2 directly.
     */
    private void showAds() {
        try {
            if (mopubInterstitial != null && mopubInterstitial.isReady()) {
                Logger2.debug("showAds: mpAd");
                mopubInterstitial.show();
            } else if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                Logger2.debug("showAds: fbAd");
                fbInterstitial.show();
            } else if (placementId != null && placementId.length() > 0 && UnityAds.getPlacementState(placementId) == UnityAds.PlacementState.READY) {
                adHelper.showUnityInterstitial(activity, placementId, this);
            } else {
                onInterstitialDismissed2();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Posts reward_id with the bearer token and parses a RewardResponse; onResponse and onError
     * recheck isAdded() and binding because the reply can arrive after the view is destroyed.
     */
    private void requestBuyReward() {
        ApiClient.post(Server.buyRewardUrl).addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("reward_id", rewards.getId())
                .build().getAsObject(RewardResponse.class, new ResponseHandler<>(new ApiCallback2<RewardResponse>() {
                    @Override
                    public void onResponse(RewardResponse response) {
                        if (isAdded() && binding != null) {
                            try {
                                dismissProgressDialog();
                                // The row first appears with btnViewWinning hidden; a non-null
                                // data block then shows it again with btnViewWinning visible.
                                showOutcome(false);
                                if (response.getData() != null) {
                                    binding.lLoadingAni.setVisibility(View.GONE);
                                    Animation slide_up = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                                    binding.layBtns.startAnimation(slide_up);
                                    binding.layBtns.setVisibility(View.VISIBLE);

                                    showOutcome(true);

                                    // A zero amount counts as a loss; any other amount is a win
                                    // added to the locally stored user state.
                                    double coins = response.getData().getAmount();
                                    Logger2.debug("Coins: " + coins);
                                    if (coins != 0) {
                                        binding.btnViewWinning.setVisibility(View.VISIBLE);
                                        binding.tText.setVisibility(View.VISIBLE);
                                        binding.tText.setText(R.string.you_won);
                                        AppUtils.playSound(getContext(), R.raw.sound_reawrd_win);

                                        // Coin rewards are truncated to int and added to the
                                        // stored coin string, e.g. amount 25.7 and "100" give
                                        // "125"; a non-integer stored string makes parseInt throw,
                                        // which the catch below only logs. Other types add the raw
                                        // double to the balance, e.g. 1.5 + 0.25 gives 1.75.
                                        if (Server.REWARD_TYPE.coin.name().equalsIgnoreCase(rewards.getType())) {
                                            binding.tValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
                                            binding.tValue.setText(String.valueOf((int) coins));
                                            //update coin
                                            int userCoin = Integer.parseInt(App.getInstance().getCurrentUser().getCoin());
                                            int newCoin = ((int) coins) + userCoin;

                                            Logger2.info("Coin(Before): " + App.getInstance().getCurrentUser().getCoin() + "\tCoin(After): " + newCoin);
                                            App.getInstance().setCoin(String.valueOf(newCoin));
                                        } else {
                                            binding.tValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, App.getInstance().getMoneyIconRes(), 0);
                                            binding.tValue.setText(String.valueOf(coins));
                                            //update wallet
                                            double userCash = App.getInstance().getCurrentUser().getBalance();
                                            double newCash = coins + userCash;

                                            Logger2.info("Cash(Before): " + App.getInstance().getCurrentUser().getBalance() + "\tCash(After): " + newCash);
                                            App.getInstance().setBalance(newCash);
                                        }
                                        binding.lWinFireworksAni.setVisibility(View.VISIBLE);
                                        binding.lWinFireworksAni.playAnimation();
                                        // When the fireworks end, and only if the view still
                                        // exists, they are hidden and an interstitial is shown.
                                        binding.lWinFireworksAni.addAnimatorListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                if (isAdded() && binding != null) {
                                                    binding.lWinFireworksAni.setVisibility(View.GONE);
                                                    showAds();
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }
                                        });
                                    } else {
                                        // A loss replaces the value with the you_loss text and
                                        // hides the win label and button.
                                        binding.lWinFireworksAni.setVisibility(View.INVISIBLE);
                                        binding.tValue.setText(R.string.you_loss);
                                        binding.btnViewWinning.setVisibility(View.INVISIBLE);
                                        binding.tText.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Without a data block the outcome display is skipped and an
                                    // interstitial is tried at once.
                                    showAds();
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Object errorObj) {
                        Logger2.debug("buyReward Err " + errorMsg);
                        try {
                            if (isAdded() && binding != null) {
                                Logger2.debug("onError(): " + errorMsg);
                                dismissProgressDialog();
                                showOutcome(false);
                                App.getInstance().showAlert(activity, errorMsg);
                                showAds();
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String message) {

                    }
                }));
    }
}
