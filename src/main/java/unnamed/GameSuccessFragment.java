/*
 * Shows the end-of-game result screen: a win or loss message based on the coin count passed in the
 * arguments, a horizontal list of other games fetched from the server, a banner and an
 * interstitial ad, and share buttons after a win. onViewCreated sets the order: it creates the ad
 * controller and adapter, loads the game list, shows the result, then requests the banner and the
 * interstitial. Sharing is a handshake between onClick, generateShareLink and buildShareText. One
 * short link request runs at a time, and the text is shared at once if it is already built, or
 * when the link callback arrives after a tap. Ad callbacks store whichever interstitial becomes
 * ready. showAds plays the first ready one, and a dismissal, or no ad being ready, finishes the
 * activity.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.AllGameResponse;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the click listener for the four share buttons and as the interstitial callback given
 * to AdManager, so ad readiness and dismissal arrive in the override methods below.
 */
public class GameSuccessFragment extends BaseFragment implements View.OnClickListener, AdManager.InterstitialCallback {

    /**
     * Set by the ready callbacks and read by showAds; the SDK ad objects held here and in
     * fbInterstitial are destroyed in onDestroyView.
     */
    private MoPubInterstitial mopubInterstitial;
    private InterstitialAd fbInterstitial;
    /**
     * Placement id reported by onUnityInterstitialReady; showAds still checks its live placement
     * state before showing it.
     */
    private String adId;
    /**
     * Coin amount as text from the "coin" argument; in showResult the exact string "0" means a
     * loss and anything else a win.
     */
    private String coins;
    private String gameName;
    /**
     * Read from the "id" argument and used as the last path segment of the share link.
     */
    private String gameId;

    private AdManager adController;
    private GameAdapter adapter;
    /**
     * Set in onCreateView and possibly cleared in onDestroyView, which is why every async callback
     * checks isAdded and binding before touching views.
     */
    private LayoutGameSuccessBinding binding;

    /**
     * Holds the JSON of the last non-empty game list response and is passed with each clicked game
     * under "is_quiz"; it stays null until that response arrives.
     */
    private String isQuiz;

    // Share Related Fields
    private String shareTarget = "";
    /**
     * Built by buildShareText; while it is empty, a tap leads to a link request instead of an
     * immediate share.
     */
    private String shareText = "";
    /**
     * Set by the first share tap and never cleared, so any later link callback shares the text
     * straight away.
     */
    private boolean shareRequested = false;
    /**
     * True while a short link request is running, so no second request is started meanwhile.
     */
    private boolean linkPending = false;

    /**
     * Success callback for the short link task. It clears linkPending and builds the share text
     * only if the view still exists and the link is non-empty. An empty link leaves shareText
     * empty, so the next tap requests a new link.
     */
    private void onShortLinkReady(ShortDynamicLink shortDynamicLink) {
        linkPending = false;
        if (isAdded() && binding != null) {
            if (shortDynamicLink != null && shortDynamicLink.getShortLink() != null && shortDynamicLink.getShortLink().toString().length() > 0) {
                Logger2.info("generateDynamicLink(): " + shortDynamicLink.getShortLink());
                buildShareText(shortDynamicLink.getShortLink().toString());
            }
        }
    }

    /**
     * Failure callback: builds the share text with no short link, so buildShareText appends the
     * store listing URL instead.
     */
    private void onShortLinkFailed(Exception e) {
        linkPending = false;
        if (isAdded() && binding != null) {
            buildShareText(null);
        }
    }

    /**
     * Opens the host activity for the tapped game. It passes the item at position i (cast to
     * Serializable) and the saved list JSON inside a nested "bundle" extra, then finishes this
     * activity so that pressing back does not return here.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("is_quiz", isQuiz);
        bundle.putSerializable("tournament", (Serializable) adapter.getData().get(i));
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "GIF");
        startActivity(intent);
        activity.finish();
    }

    /**
     * Passed as the load callback to loadBanner5; it reveals the container that loadBannerAd made
     * invisible.
     */
    private void showBanner() {
        if (isAdded()) {
            if (binding != null) {
                binding.bannerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any coins value other than "0" counts as a win. For example, "50" shows the won text, plays
     * the animation, shows the share row and starts a link request early so the text may be ready
     * by the first tap. A null coins throws at the equals call, and the catch leaves the layout as
     * it was inflated.
     */
    private void showResult() {
        try {
            String s = getString(R.string.rank_coins_txt);
            binding.tvCoins.setText(String.format(s, coins));
            if (!coins.equals("0")) {
                binding.tvResult.setText(R.string.you_won);
                binding.tvCoins.setVisibility(View.VISIBLE);
                binding.animationView.setVisibility(View.VISIBLE);
                binding.animationView.playAnimation();

                // Hides the animation when it ends; the guard covers a view that was destroyed
                // before the animation finished.
                binding.animationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isAdded() || binding == null) {
                            return;
                        }
                        binding.animationView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                binding.shareLabel.setVisibility(View.VISIBLE);
                binding.shareLayout.setVisibility(View.VISIBLE);
                // The fragment handles all four share buttons; onClick tells them apart by view
                // id.
                binding.fb.setOnClickListener(this);
                binding.insta.setOnClickListener(this);
                binding.whatsapp.setOnClickListener(this);
                binding.other.setOnClickListener(this);

                // Runs before any tap, so shareRequested is still false and the callback only
                // builds the text.
                generateShareLink();
            } else {
                binding.animationView.setVisibility(View.GONE);
                binding.tvCoins.setVisibility(View.INVISIBLE);
                binding.tvResult.setText(R.string.you_loss);
                binding.shareLabel.setVisibility(View.GONE);
                binding.shareLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the message with the coin count and game name, then appends the short link, or the
     * store listing URL for this package when the link is null. If formatting throws, for example
     * because getString needs an attached context, a fixed message with the same link suffix is
     * used. The text goes out only if a button has already been tapped.
     */
    private void buildShareText(String shortLink) {
        try {
            shareText = String.format(getString(R.string.game_share_text), coins, gameName);
            shareText = shareText.concat("\n").concat((shortLink != null ? shortLink : "https://play.google.com/store/apps/details?id=".concat(activity.getPackageName())));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            shareText = "I just got real cash by playing tournament in the real cash pro. Come on join me Lets play and earn together\n\nInstall Real Cash Pro Now\n";
            shareText = shareText.concat("\n").concat((shortLink != null ? shortLink : "https://play.google.com/store/apps/details?id=".concat(activity.getPackageName())));
        }

        Logger2.info("isClicked: " + shareRequested + "\tgenerateDynamicLink(): " + shareText);
        if (shareRequested) {
            AppUtils.shareToApp(activity, shareText, shareTarget);
        }
    }

    /**
     * Shares at once when the text is built and a tap was made; otherwise it starts one short link
     * request, unless one is already running. Example: a tap during the first request finds
     * shareText empty and linkPending true, so it returns, and onShortLinkReady then shares
     * because shareRequested is now true.
     */
    private void generateShareLink() {
        try {
            if (shareText == null || shareText.length() <= 0 || !shareRequested) {
                if (linkPending) {
                    return;
                }
                // The link path is games/<gameId>, extended with refer/<unique> when the current
                // user has a non-empty unique value; if that lookup throws, the plain game link is
                // kept.
                String dynamicLink = "https://share.app.example/".concat("games").concat("/").concat(gameId);
                try {
                    if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().getUnique() != null && App.getInstance().getCurrentUser().getUnique().length() > 0) {
                        dynamicLink = dynamicLink.concat("/refer").concat("/").concat(App.getInstance().getCurrentUser().getUnique());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // The request runs asynchronously, and both of its callbacks clear linkPending.
                // The Android fallback and the iOS parameters use this app's package name.
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(Uri.parse(dynamicLink))
                        .setDomainUriPrefix("https://share.app.example/")
                        .setAndroidParameters(
                                new DynamicLink.AndroidParameters.Builder()
                                        .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                                        .build())
                        .setIosParameters(
                                new DynamicLink.IosParameters.Builder(activity.getPackageName())
                                        .build())
                        .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                        .addOnSuccessListener(this::onShortLinkReady)
                        .addOnFailureListener(this::onShortLinkFailed);
                // Makes later calls return early until a callback clears the flag; if building the
                // request throws, this line is skipped and the next call tries again.
                linkPending = true;
            } else {
                AppUtils.shareToApp(activity, shareText, shareTarget);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSuccessInterstitial() {
        try {
            // Loads the interstitial for the "int_game_success_close" placement with this fragment
            // as callback, so the network that loads reports through the ready methods below.
            adController.loadInterstitial(activity, "int_game_success_close", this, false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Fetches the game list with the user's bearer token. A non-empty list is appended to the
     * adapter, while an empty result hides the section and an error shows its message. Each
     * callback first checks that the fragment is attached and still has a view, because the
     * response can arrive after the view is gone.
     */
    private void loadAllGames() {
        ApiClient.get(Server.gamesUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(AllGameResponse.class, new ResponseHandler<>(new ApiCallback2<AllGameResponse>() {
            @Override
            public void onEmpty(String errMsg) {
                try {
                    if (!isAdded() || binding == null) {
                        return;
                    }
                    dismissProgressDialog();
                    Logger2.debug("onError(): " + errMsg);
                    binding.allGamesLayout.setVisibility(View.GONE);
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String errMsg, Object o) {
                try {
                    if (!isAdded() || binding == null) {
                        return;
                    }
                    dismissProgressDialog();
                    Logger2.debug("onError(): " + errMsg);
                    showError(errMsg);
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }

            @Override
            public void onResponse(AllGameResponse response) {
                if (!isAdded() || binding == null) {
                    return;
                }
                try {
                    // A null or empty list is treated like an error: the section is hidden and the
                    // server message is shown.
                    if (response.getGameList() != null && response.getGameList().size() > 0) {
                        adapter.addData(response.getGameList());
                        isQuiz = new Gson().toJson(response);
                    } else {
                        binding.allGamesLayout.setVisibility(View.GONE);
                        Logger2.info("initAllQuiz Err Response: " + response.getMessage());
                        showError(response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(response.getMessage());
                }
            }
        }));

        // Set right after the request is queued, so taps on items work as soon as they arrive.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
    }

    private void loadBannerAd() {
        try {
            // INVISIBLE rather than GONE keeps the container's space until showBanner makes it
            // visible.
            binding.bannerContainer.setVisibility(View.INVISIBLE);
            adController.loadBanner5(activity, "banner_game_success", binding.bannerContainer, () -> showBanner());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial intAd) {
        mopubInterstitial = intAd;
    }

    /**
     * Tries the networks in a fixed order: a ready MoPub ad, then a loaded and still valid
     * Facebook ad, then a ready Unity placement. If none is ready, it acts as if an ad was
     * dismissed, and the activity is finished.
     */
    public void showAds() {
        try {
            if (mopubInterstitial != null && mopubInterstitial.isReady()) {
                Logger2.debug("showAds: mpAd");
                mopubInterstitial.show();
            } else if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                Logger2.debug("showAds: fbAd");
                fbInterstitial.show();
            } else if (adId != null && adId.length() > 0 && UnityAds.getPlacementState(adId) == UnityAds.PlacementState.READY) {
                adController.showUnityInterstitial(activity, adId, this);
            } else {
                // No ad is ready
                onInterstitialDismissed2();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd intAd) {
        fbInterstitial = intAd;
    }

    @Override
    public void onUnityInterstitialReady(String placementId) {
        adId = placementId;
    }

    /**
     * Final step after an interstitial closes, or when none was ready: finishes the host activity,
     * but only while the view still exists.
     */
    @Override
    public void onInterstitialDismissed2() {
        Logger2.info("performAction()");
        if (isAdded() && binding != null) {
            try {
                activity.finish();
            } catch (Throwable throwable) {
                try {
                    throwable.printStackTrace();
                } catch (Throwable throwable2) {
                    throwable2.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onInterstitialShown2() {

    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Each share button logs a "share" analytics event with its own value and picks a target
        // app package; "other" uses an empty target. Analytics failures are caught so the share
        // still goes ahead.
        int viewId = v.getId();
        if (viewId == R.id.fb) {
            {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "fb");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareTarget = "com.facebook.katana";
            }
        } else if (viewId == R.id.insta) {
            {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "insta");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareTarget = "com.instagram.android";
            }
        } else if (viewId == R.id.other) {
            {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "other");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareTarget = "";
            }
        } else if (viewId == R.id.whatsapp) {
            {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "whatsapp");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareTarget = "com.whatsapp";
            }
        }
        // Set before generateShareLink so that, if the link request is still running, its callback
        // performs the share.
        shareRequested = true;
        generateShareLink();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there is no coin count, id or name to show, so the host activity is
        // finished.
        Bundle bundle = getArguments();
        if (bundle != null) {
            coins = bundle.getString("coin");
            gameId = bundle.getString("id");
            gameName = bundle.getString("name");
            Logger2.info("coins: " + coins + "\tname: " + gameName + "\tgameId: " + gameId);
        } else if (activity != null && isAdded()) {
            activity.finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned root view.
        binding = LayoutGameSuccessBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared only when the app-wide flag allows it; otherwise the async
        // callbacks still see the old binding.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }

        try {
            // Each destroy call has its own try block, so a failure in the first still lets the
            // second ad be released.
            if (fbInterstitial != null) {
                fbInterstitial.destroy();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            if (mopubInterstitial != null) {
                mopubInterstitial.destroy();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setActivityTitle(getString(R.string.title_game_success));

        // adController and adapter must exist before loadAllGames adds items and its click
        // listener, and before the ad loads below; showResult relies on coins, which onCreate
        // reads.
        adController = new AdManager();
        binding.rvGames.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter = new GameAdapter(R.layout.item_all_quiz);
        binding.rvGames.setAdapter(adapter);
        loadAllGames();
        showResult();

        loadBannerAd();

        showSuccessInterstitial();
    }
}
