/*
 * Shows the outcome of a finished quiz (score, attempts left, answer counts and a percentage pie
 * chart), then lists other tournaments below it with ad rows mixed in, a live end-time countdown
 * and an auto-start timer that opens the first listed tournament. The result and quiz arrive as
 * serialized arguments in onCreate. onViewCreated fills the result views, fetches the tournament
 * list and prepares a share link. The list response is reordered and handed to the inner adapter,
 * which then starts its timers and the native ad loading. The fragment and adapter share the
 * binding, the ad manager and the cached ads, so every asynchronous callback checks isAdded and a
 * non-null binding before touching views, and onDestroyView stops the timers.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.AllTournamentResponse;
import com.lanrilin.realcashgames.pro.core.model.Tournament;
import com.lanrilin.realcashgames.pro.core.model.TournamentQuiz;
import com.lanrilin.realcashgames.pro.core.model.TournamentResult;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts the result screen and acts as click listener for the four share buttons; the inner adapter
 * reads this fragment's binding, ad manager and ad cache directly.
 */
public class QuizAnalysisFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onViewCreated before any network call, so the list callback and the rating dialog
     * can always reach it while the view exists.
     */
    private TournamentAdapter tournamentAdapter;
    private FragmentQuizAnalysisBinding binding;
    /**
     * Stays null until the ad library supplies its wrapping adapter; once set, positions from
     * click callbacks are mapped back through getOriginalPosition before indexing
     * tournamentAdapter's data.
     */
    private MoPubRecyclerAdapter adAdapter;
    /**
     * Set when the native ads manager reports ready and read by the adapter when binding ad rows;
     * its listener is cleared and the field nulled in onDestroyView.
     */
    private NativeAdsManager adsManager;
    private AdManager nativeAdHelper;
    /**
     * Cache of native ads already shown, indexed by ad row position divided by adInterval, so a
     * rebound ad row reuses the same ad instead of pulling a new one.
     */
    private List<NativeAd> nativeAds;
    private TournamentResult result;
    private TournamentQuiz quiz;
    /**
     * Spacing of ad rows, used in three places that must agree: the request to the ad loader, the
     * i % adInterval == 1 insertion rule and the position / adInterval cache index.
     */
    private final int adInterval = 5;
    /**
     * Package of the app to share into; the "other" button sets it to empty, and that empty value
     * is passed to shareToApp unchanged.
     */
    private String sharePackage = "";
    /**
     * Empty until a dynamic link (or the fallback) has been turned into text by buildShareText; a
     * non-empty value lets a share tap go out at once.
     */
    private String shareText = "";
    /**
     * Records a share tap that arrived before shareText was ready, so buildShareText shares as
     * soon as the text exists and then clears it.
     */
    private boolean shareClicked = false;
    /**
     * Set once the rating dialog is shown; applyTournamentList then skips the auto-start timer,
     * and dismissing the dialog starts it instead.
     */
    public boolean ratingDialogShown = false;

    /**
     * Only forwards to the base class.
     */
    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
    }

    /**
     * Each share button logs a "share" analytics event named after itself and chooses the target
     * package; an id matching none of the four leaves the previous package in place. The tap then
     * always goes through shareTournament.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.whatsapp) {
                // Analytics failures are caught and printed so that logging problems never block
                // the share itself.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "whatsapp");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sharePackage = "com.whatsapp";
        } else if (viewId == R.id.fb) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "fb");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sharePackage = "com.facebook.katana";
        } else if (viewId == R.id.insta) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "insta");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sharePackage = "com.instagram.android";
        } else if (viewId == R.id.other) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "other");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sharePackage = "";
        }
        // Set before shareTournament so that, if the link is still being built, buildShareText
        // performs the share when the link callback arrives.
        shareClicked = true;
        shareTournament();
    }

    /**
     * Reads the quiz result and the played tournament from the arguments; without arguments the
     * host activity is finished, since populateResult and shareTournament both read result.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            result = (TournamentResult) bundle.getSerializable("result");
            quiz = (TournamentQuiz) bundle.getSerializable("tournament");
            Logger2.debug("" + (result != null ? result.toString() : null));
            // The Gson conversion exists only to feed the debug log that follows.
            String jsonData = new Gson().toJson(result);
            Logger2.debug("jsonData: " + jsonData);
        } else {
            if (activity != null && isAdded()) {
                activity.finish();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentQuizAnalysisBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Clears the ads manager listener and stops both adapter timers so they stop calling back into
     * views that are being destroyed.
     */
    @Override
    public void onDestroyView() {
        // The binding is only nulled when the app-wide flag allows it; the many binding != null
        // checks in callbacks depend on this step.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        try {
            if (adsManager != null) {
                adsManager.setListener(null);
                adsManager = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // cancelCountdown nulls its timer, while autoStartTimer is cancelled but stays assigned,
        // so startAutoStart will not schedule a new one on this adapter.
        if (tournamentAdapter != null) {
            tournamentAdapter.cancelCountdown();
            if (tournamentAdapter.autoStartTimer != null) {
                tournamentAdapter.autoStartTimer.cancel();
            }
        }
        super.onDestroyView();
    }

    /**
     * Prepares the pie chart for percentages (range 0 to 100), installs the adapter, then fills
     * the result, starts the list request and the banner ad, wires the buttons and pre-builds the
     * share link.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitleRes(R.string.title_quiz_analysis);
        binding.pieChart.setMinValue(0);
        binding.pieChart.setMaxValue(100);
        binding.pieChart.setDevideSize(0.5f);
        binding.pieChart.setRingWidth(15);
        binding.pieChart.setRingColor(getResources().getColor(R.color.orange));
        binding.pieChart.setInnerColor(getResources().getColor(android.R.color.transparent));

        // The adapter must be set before loadTournaments, because the response callback calls
        // setList and starts timers on tournamentAdapter.
        binding.rvTournaments.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvTournaments.setAdapter(tournamentAdapter = new TournamentAdapter());

        populateResult();
        loadTournaments();
        loadBannerAd();

        // The view-result button opens the result screen through onJoinClicked, passing the quiz
        // result.
        binding.btnViewResult.setOnClickListener(v -> onJoinClicked(v));
        binding.btnShareFacebook.setOnClickListener(this);
        binding.btnShareInstagram.setOnClickListener(this);
        binding.btnShareWhatsapp.setOnClickListener(this);
        binding.btnShareOther.setOnClickListener(this);

        // Called with shareClicked still false, so this only builds the dynamic link ahead of
        // time; a later tap then finds shareText ready and shares immediately.
        shareTournament();
    }

    /**
     * Shares straight away when text exists and a tap is pending; otherwise it requests a short
     * dynamic link for this tournament, whose callbacks build shareText and share if a tap is
     * waiting. For a tournament id "T1" and user unique "abc" the path becomes
     * "tourna/T1/refer/abc", appended to the domain prefix.
     */
    private void shareTournament() {
        try {
            if (shareText != null && shareText.length() > 0 && shareClicked) {
                AppUtils.shareToApp(activity, shareText, sharePackage);
            } else {
                String appLink = "https://links.example/";
                String path = "tourna/"
                        .concat(result.getTournamentId());
                // A failing current-user lookup is caught, leaving the path without the referral
                // part rather than aborting the share.
                try {
                    if (App.getInstance().getCurrentUser() != null
                            && App.getInstance().getCurrentUser().getUnique() != null
                            && App.getInstance().getCurrentUser().getUnique().length() > 0) {

                        path = path.concat("/refer/").concat(App.getInstance().getCurrentUser().getUnique());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                String link = appLink.concat(path);
                // Success goes to onDynamicLinkCreated and failure to onDynamicLinkFailed; both
                // end in buildShareText, and a null result makes the id lookup throw, which the
                // outer catch swallows so no link is requested.
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(Uri.parse(link))
                        .setDomainUriPrefix(appLink)
                        .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())).build())
                        .setIosParameters(new DynamicLink.IosParameters.Builder(activity.getPackageName()).build())
                        .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                        .addOnSuccessListener(shortDynamicLink -> onDynamicLinkCreated(shortDynamicLink))
                        .addOnFailureListener(e -> onDynamicLinkFailed(e));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the link only while the fragment is attached, its view exists and the short link is
     * non-empty; otherwise shareText is left as it was and a pending tap is not served.
     */
    private void onDynamicLinkCreated(ShortDynamicLink shortDynamicLink) {
        if (isAdded() && binding != null && shortDynamicLink != null && shortDynamicLink.getShortLink() != null && shortDynamicLink.getShortLink().toString().length() > 0) {
            String link = shortDynamicLink.getShortLink().toString();
            Logger2.debug("generateDynamicLink(): " + link);
            buildShareText(link);
        }
    }

    /**
     * Joins the localized share message with the link, or with the store listing URL for this
     * package when the link is null. If getString throws, a built-in English message is used with
     * the same link choice.
     */
    private void buildShareText(String link) {
        try {
            shareText = getString(R.string.tourna_share_text)
                    .concat("\n")
                    .concat(link != null ? link : "https://play.google.com/store/apps/details?id=".concat(activity.getPackageName()));
        } catch (Throwable e) {
            e.printStackTrace();
            shareText = "I just got real cash by playing tournament in the sample arcade. Come on join me Lets play and earn together\n\nInstall Sample Arcade Now\n".concat("\n")
                    .concat(link == null ? "https://play.google.com/store/apps/details?id=".concat(activity.getPackageName()) : link);
        }
        Logger2.debug("isClicked: " + shareClicked + "\tgenerateDynamicLink(): " + shareText);
        // The flag is cleared before sharing, so a second link callback does not open a second
        // share sheet.
        if (shareClicked) {
            shareClicked = false;
            AppUtils.shareToApp(activity, shareText, sharePackage);
        }
    }

    /**
     * A failed link request still yields shareable text, using the store listing URL in place of
     * the short link.
     */
    private void onDynamicLinkFailed(Exception e) {
        if (isAdded() && binding != null) {
            buildShareText(null);
        }
    }

    /**
     * Callback given to the banner loader; reveals the container only if the view still exists.
     */
    private void showBanner() {
        if (isAdded()) {
            if (binding != null) {
                binding.bannerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The container starts hidden and only appears when the loader reports a banner, so a failed
     * load leaves no empty space.
     */
    private void loadBannerAd() {
        try {
            binding.bannerContainer.setVisibility(View.GONE);
            new AdManager().loadBanner5(activity, "banner_quiz_analysis", binding.bannerContainer, () -> showBanner());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs three seconds after populateResult posts it; the post is never cancelled, so this
     * re-checks that the fragment is attached and its view alive.
     */
    private void showRatingPrompt() {
        if (isAdded() && binding != null) {
            showRatingDialog();
        }
    }

    /**
     * Opens a still-running tournament card (type 1) in the host activity with fragment key "HPF";
     * an expired one (diff of zero or less) shows the tournament-over error. After either branch
     * the current activity is finished, including when an ad row or expired card was tapped.
     */
    private void onTournamentClicked(BaseQuickAdapter adapter, View view, int pos) {
        // With the ad adapter installed, list positions include ad rows; getOriginalPosition
        // converts back to an index into tournamentAdapter's own data.
        int position = adAdapter != null ? adAdapter.getOriginalPosition(pos) : pos;
        // diff is the remaining time set in convert and refreshed by the countdown, so a card
        // never bound yet still holds whatever diff it arrived with.
        if (((Tournament) tournamentAdapter.getData().get(position)).getDiff() > 0) {
            Tournament item = tournamentAdapter.getItem(position);
            if (getActivity() != null && item != null) {
                if (item.getItemType() == 1) {
                    Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tournament", item);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "HPF");
                    startActivity(intent);
                }
            }
        } else {
            showError(getString(R.string.err_tourna_over));
        }
        activity.finish();
    }

    /**
     * Same launch as a card tap but only for a non-null type 1 tournament while attached, and the
     * activity is finished only when the launch happens.
     */
    private void startTournamentActivity(Tournament t) {
        if (getActivity() != null && isAdded() && t != null) {
            if (t.getItemType() == 1) {
                Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tournament", t);
                intent.putExtra("bundle", bundle);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "HPF");
                startActivity(intent);
                activity.finish();
            }
        }
    }

    private void showTournaments(List<Tournament> tournaments) {
        applyTournamentList(tournaments);
    }

    /**
     * Fetches all tournaments with the stored bearer token; an empty answer or an error hides the
     * list and the more-tournaments section, while a normal answer shows both and fills the
     * adapter.
     */
    private void loadTournaments() {
        ApiClient.get(Server.tournamentsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(AllTournamentResponse.class, new ResponseHandler<>(new ApiCallback2<AllTournamentResponse>() {
            @Override
            public void onEmpty(String error) {
                try {
                    if (activity != null && isAdded() && binding != null) {
                        Logger2.info("initQuizTournament onEmpty " + error);
                        binding.rvTournaments.setVisibility(View.GONE);
                        binding.layMoreTournaments.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String error, Object body) {
                try {
                    if (activity != null && isAdded() && binding != null) {
                        Logger2.info("initQuizTournament Err " + error);
                        binding.rvTournaments.setVisibility(View.GONE);
                        binding.layMoreTournaments.setVisibility(View.GONE);
                        dismissProgressDialog();
                        showError(error);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(AllTournamentResponse response) {
                try {
                    if (activity != null && isAdded() && binding != null) {
                        dismissProgressDialog();
                        binding.rvTournaments.setVisibility(View.VISIBLE);
                        binding.layMoreTournaments.setVisibility(View.VISIBLE);
                        try {
                            // Move the tournament that follows the played quiz to the top
                            String quizId = quiz.getTournamentId();
                            List<Tournament> data = response.getData();
                            // Finds the played quiz by comparing against a Tournament built from
                            // its tournament id, then moves the entry just after it to the top. For example,
                            // if the quiz is at index 3 of 6, the item at index 4 moves to index
                            // 0. If the quiz is not in the list, indexOf gives -1, so index 0 is
                            // removed and re-added in place and the order is unchanged.
                            int indexOf = data.indexOf(new Tournament(quizId));
                            Logger2.info("Size[OLD]: " + data.size());
                            // Only moves an entry when one exists after the played quiz; with 4
                            // items and the quiz at index 3, 4 > 4 is false and the list is left
                            // as is.
                            if (data.size() > indexOf + 1) {
                                data.add(0, data.remove(indexOf + 1));
                                Logger2.info("Next tourna available: " + data.get(0).toString());
                            }
                            Logger2.info("Size[New]: " + data.size());
                            showTournaments(data);
                        } catch ( Throwable e) {
                            e.printStackTrace();
                            showTournaments(response.getData());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Asks the ad helper to place native ads from position 0 across orgListSize items every
     * adInterval rows, feeding the callbacks below; the size passed is the tournament count before
     * any ad rows are added.
     */
    private void loadNativeAds(int orgListSize) {
        nativeAdHelper = new AdManager();
        nativeAdHelper.loadNativeAdsWithFixedPosition(activity, "native_all_tourna", 0, orgListSize, adInterval, 1, tournamentAdapter, new AdManager.NativeAdCallback() {
            @Override
            public void onNativeAdsManagerReady(NativeAdsManager adsManager) {
                if (isAdded() && binding != null) {
                    QuizAnalysisFragment.this.adsManager = adsManager;
                    QuizAnalysisFragment.this.nativeAds = new ArrayList<>();
                }
            }

            @Override
            public void onBannerReady(View bannerView) {
                if (isAdded() && binding != null) {
                    tournamentAdapter.onBannerLoaded(bannerView);
                }
            }

            @Override
            public void onFacebookAdsLoaded(int oldCount, int totalAdsLoaded, String adId) {
                if (isAdded() && binding != null) {
                    for (int i = 0; i < totalAdsLoaded; i++) {
                        try {
                            if (i % adInterval == 1) {
                                Logger2.debug("Add @ " + i);
                                int finalI = i;
                                new Handler().post(() -> {
                                    if (tournamentAdapter.getItem(finalI).getItemType() != 2) {
                                        tournamentAdapter.addData(finalI, new Tournament(2));
                                    }
                                    try {
                                        // Keeps the list pinned at the top when an ad lands at
                                        // index 0 and the user has not scrolled.
                                        if (finalI == 0 && binding.rvTournaments.getScrollY() == 0) {
                                            binding.rvTournaments.scrollToPosition(0);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The first failure stops scheduling the remaining insertions.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onRecyclerAdapterReady(MoPubRecyclerAdapter moPubRecyclerAdapter) {
                if (isAdded() && binding != null) {
                    adAdapter = moPubRecyclerAdapter;
                    binding.rvTournaments.setAdapter(adAdapter);
                    binding.rvTournaments.setLayoutManager(new LinearLayoutManager(getContext()));
                }
            }

            @Override
            public void onFirstAdLoaded() {
                if (isAdded() && binding != null) {
                    try {
                        if (binding.rvTournaments.getScrollY() == 0) {
                            binding.rvTournaments.scrollToPosition(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, R.layout.card_tournament_mp_ad);
    }

    /**
     * Order matters: the list is set before startAutoStart, which captures item 0 at scheduling
     * time, and before loadNativeAds, which receives the tournament count before ad rows are
     * inserted.
     */
    private void applyTournamentList(List<Tournament> tournaments) {
        Logger2.debug("loadTournamentData(): " + tournaments.size());
        tournamentAdapter.setList(tournaments);
        tournamentAdapter.startCountdown();
        // While the rating dialog is up the auto-start is deferred; onRatingDismissed starts it
        // when the dialog closes.
        if (!ratingDialogShown) {
            tournamentAdapter.startAutoStart();
        }
        loadNativeAds(tournaments.size());
        tournamentAdapter.setOnItemClickListener((adapter, view, position) -> onTournamentClicked(adapter, view, position));
        tournamentAdapter.setOnItemChildClickListener((adapter, view, position) -> onTournamentChildClick(adapter, view, position));
    }

    /** The card's Join button opens the tournament as a tap on the card does; How to play opens its link. */
    private void onTournamentChildClick(BaseQuickAdapter adapter, View view, int pos) {
        // Only btnJoinNow and txtHowToPlay are registered as child click ids in the adapter, so
        // every other child click here comes from the How to play text.
        if (view.getId() == R.id.btnJoinNow) {
            onTournamentClicked(adapter, view, pos);
        } else {
            AppUtils.openUrl(getContext(), App.getInstance().getHowToPlayLink());
        }
    }

    /**
     * Fills the score, attempts and answer breakdown from the result and schedules the rating
     * prompt for a high score. The threshold is the remote "min_score" value, or 10 when it is
     * missing, unparsable or not positive; with no value, a score of "11" shows the prompt after 3
     * seconds and "10" does not.
     */
    private void populateResult() {
        try {
            if (result.getScore() != null) {
                binding.layScore.setVisibility(View.VISIBLE);
                binding.txtScore.setText(String.format(getString(R.string.value_text), result.getScore()));
                try {
                    int minScore;
                    try {
                        minScore = Integer.parseInt(App.getInstance().getAdJsonValue("min_score"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        minScore = 0;
                    }
                    Logger2.info("SCORE: " + result.getScore());
                    // A non-numeric score makes parseInt throw; the surrounding catch skips the
                    // prompt while the rest of the screen is still filled.
                    if (result.getScore() != null && Integer.parseInt(result.getScore()) > (minScore > 0 ? minScore : 10)) {
                        new Handler().postDelayed(() -> showRatingPrompt(), 3000);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                binding.layScore.setVisibility(View.GONE);
            }

            // Attempts are shown only after at least one has been used; left is allowed minus
            // used, so 3 allowed and 1 used shows "2/3".
            if (result.getAttempt() > 0) {
                binding.layAttempts.setVisibility(View.VISIBLE);
                int attemptsLeft = result.getTournamentAttemptsQuiz() - result.getAttempt();
                binding.txtAttemptsLeft.setText(String.format("%d/%d", attemptsLeft, result.getTournamentAttemptsQuiz()));
                Logger2.debug("attemptLeft: " + attemptsLeft);
            } else {
                binding.layAttempts.setVisibility(View.GONE);
            }

            // The question count is the question list length, defaulting to 0 when the list is
            // absent; each missing answer count also defaults to 0.
            int totalQue = result.getQuestionList() != null ? result.getQuestionList().size() : 0;
            Logger2.debug("totalQue: " + totalQue);

            int correctAns = result.getRightAnswers() != null ? result.getRightAnswers() : 0;
            int wrongAns = result.getWrongAnswers() != null ? result.getWrongAnswers() : 0;
            int skipAns = result.getSkippedAnswers() != null ? result.getSkippedAnswers() : 0;

            binding.txtRightAnswers.setText(String.format(getString(R.string.right_ans), correctAns, totalQue));
            binding.txtWrongAnswers.setText(String.format(getString(R.string.right_ans), wrongAns, totalQue));
            binding.txtSkippedAnswers.setText(String.format(getString(R.string.right_ans), skipAns, totalQue));
            // Starts at 0% so the text is set even when there are no questions and the branch
            // below is skipped.
            binding.txtTotalScore.setText(String.format(getString(R.string.total_score), 0));

            Logger2.debug("rightAns: " + correctAns + " wrongAns: " + wrongAns + " skip: " + skipAns);

            // Integer division truncates each percentage, so 1 right, 1 wrong and 1 skipped out of
            // 3 give slices of 33, 33 and 33. With no questions the chart gets no data, which also
            // avoids dividing by zero.
            List<PieSlice> values = new ArrayList<>();
            if (totalQue > 0) {
                if (correctAns > 0) {
                    int score = correctAns * 100 / totalQue;
                    binding.txtTotalScore.setText(String.format(getString(R.string.total_score), score));
                } else {
                    binding.txtTotalScore.setText(String.format(getString(R.string.total_score), 0));
                }
                values.add(new PieSlice(correctAns > 0 ? (correctAns * 100 / totalQue) : 0, ContextCompat.getColor(activity, R.color.pieCorrect)));
                values.add(new PieSlice(wrongAns > 0 ? (wrongAns * 100 / totalQue) : 0, ContextCompat.getColor(activity, R.color.pieWrong)));
                values.add(new PieSlice(skipAns > 0 ? (skipAns * 100 / totalQue) : 0, ContextCompat.getColor(activity, R.color.pieSkip)));

                binding.pieChart.setData(values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the result screen in the host activity with fragment key "TRF", passing the quiz
     * result under the "tournament" key.
     */
    private void onJoinClicked(View view) {
        Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tournament", result);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "TRF");
        startActivity(intent);
    }

    /**
     * Shows a feedback dialog with a rating bar: any change on the bar finishes the activity and
     * opens app rating, the positive button opens rating, the negative button only dismisses, and
     * every dismissal restarts the auto-start attempt.
     */
    private void showRatingDialog() {
        try {
            if (isAdded()) {
                RatingDialogBinding ratingDialogBinding = RatingDialogBinding.inflate(getLayoutInflater());
                ratingDialogBinding.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(ratingBar, rating, fromUser));
                new AlertDialog.Builder(activity, R.style.AlertDialogTheme).setTitle(R.string.rating_dialog_feedback_title).setMessage(R.string.rating_dialog_experience).setView(ratingDialogBinding.getRoot()).setOnDismissListener(dialog -> onRatingDismissed(dialog)).setPositiveButton(R.string.nav_rate_now, (dialog, which) -> onRatePressed(dialog, which)).setNegativeButton(R.string.exit, null).create().show();
                // Set only after the dialog is shown; applyTournamentList reads it to decide
                // whether to start the auto-start timer.
                ratingDialogShown = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the host activity first and then opens app rating using the same activity
     * reference.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.finish();
        AppUtils.rateApp(activity);
    }

    private void onRatePressed(DialogInterface dialog, int which) {
        AppUtils.rateApp(activity);
    }

    /**
     * startAutoStart does nothing if a timer was already created, so this only starts one that the
     * dialog held back.
     */
    private void onRatingDismissed(DialogInterface dialog) {
        if (tournamentAdapter != null) {
            tournamentAdapter.startAutoStart();
        }
    }

    /**
     * Renders two row types: 1 is a tournament card and 2 is an ad container. It also owns the
     * end-time countdown and the auto-start timer.
     */
    public class TournamentAdapter extends BaseMultiItemQuickAdapter<Tournament, BaseViewHolder> {
        /**
         * Ticks for the life of the list and refreshes each card's remaining time; cancelled and
         * nulled by cancelCountdown.
         */
        private CountDownTimer countdownTimer;
        /**
         * Non-null means the auto-start has been scheduled once; startAutoStart checks this so it
         * never runs two.
         */
        private CountDownTimer autoStartTimer;
        /**
         * Banner used as a fallback in ad rows when no native ad is available.
         */
        private View bannerView;

        public TournamentAdapter() {
            // Starts with no data; setList fills it once the server responds.
            super(null);
            addItemType(1, com.lanrilin.realcashgames.pro.R.layout.card_tournament);
            addItemType(2, com.lanrilin.realcashgames.pro.R.layout.native_ad_container);
            // Clicks on these two child views go to the item child click listener instead of the
            // row click listener.
            addChildClickViewIds(com.lanrilin.realcashgames.pro.R.id.btnJoinNow, com.lanrilin.realcashgames.pro.R.id.txtHowToPlay);
        }

        /**
         * Makes the banner the single ad row at the top: an ad row already at 0 is removed first,
         * then a new placeholder is inserted on a posted call. On an empty list get(0) throws and
         * the catch leaves the list unchanged.
         */
        private void onBannerLoaded(View view) {
            try {
                Logger2.debug("U() onUnityBannerLoaded()");
                bannerView = view;
                if (isAdded() && binding != null) {
                    if (getData().get(0).getItemType() == 2) {
                        removeAt(0);
                    }
                    new Handler().post(() -> {
                        addAdPlaceholder();
                    });
                    // The first position spans the whole row
                    setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                        return position == 0 ? gridLayoutManager.getSpanCount() : 1;
                    });
                    try {
                        if (binding.rvTournaments.getScrollY() == 0) {
                            binding.rvTournaments.scrollToPosition(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Inserts an item of type 2 at the top, which convert binds as an ad row.
         */
        private void addAdPlaceholder() {
            addData(0, new Tournament(2));
        }

        @Override
        public void onBindViewHolder(@NotNull BaseViewHolder holder, int position, @NotNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            if (holder.getItemViewType() == 1) {
                Tournament t = getItem(position);
                updateCounter(t, holder);
            }
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, Tournament tournament) {
            switch (holder.getItemViewType()) {
                case 1:
                    Glide.with(getContext()).load(AppUtils.resolveServerUrl(tournament.getImage()))
                            .placeholder(com.lanrilin.realcashgames.pro.R.drawable.ic_app_logo_joystick)
                            .error(com.lanrilin.realcashgames.pro.R.drawable.ic_app_logo_joystick)
                            .into((ImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.logo));
                    holder.setText(R.id.title, tournament.getName())
                            .setText(com.lanrilin.realcashgames.pro.R.id.players, AppUtils.formatApproxCount(String.valueOf(tournament.getPlayingusers())) + " "
                                    + getContext().getResources().getString(com.lanrilin.realcashgames.pro.R.string.user_playing));

                    // A "video" entry type, in any letter case, shows the fee label with a video
                    // icon; any other type shows the fee amount with a coin icon.
                    if (tournament.getEntryType() != null && tournament.getEntryType().equalsIgnoreCase("video")) {
                        holder.setText(com.lanrilin.realcashgames.pro.R.id.entryFees, getContext().getResources().getString(com.lanrilin.realcashgames.pro.R.string.entry_fee));
                        ((TextView) holder.getView(com.lanrilin.realcashgames.pro.R.id.entryFees)).setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lanrilin.realcashgames.pro.R.drawable.ic_video, 0);
                    } else {
                        holder.setText(com.lanrilin.realcashgames.pro.R.id.entryFees, getContext().getResources().getString(com.lanrilin.realcashgames.pro.R.string.entry_fee) + tournament.getEntryFee());
                        ((TextView) holder.getView(com.lanrilin.realcashgames.pro.R.id.entryFees)).setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lanrilin.realcashgames.pro.R.drawable.coin, 0);
                    }

                    // Avatars fill from right to left: the first goes to imgRank3, the second to
                    // imgRank2, the third to imgRank1. None hides the whole row, and more than
                    // three also shows the total users counter.
                    int noOfUsers = tournament.getUserAvatars().size();
                    Logger2.debug("noOfUsers: " + noOfUsers);
                    // Views are reset to visible first because holders are reused and a previous
                    // card may have hidden them.
                    holder.setVisible(com.lanrilin.realcashgames.pro.R.id.llRankers, true);
                    holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank1).setVisibility(View.VISIBLE);
                    holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank2).setVisibility(View.VISIBLE);
                    switch (noOfUsers) {
                        case 0: {
                            holder.setVisible(com.lanrilin.realcashgames.pro.R.id.llRankers, false);
                            break;
                        }
                        case 1: {
                            loadAvatar((String) tournament.getUserAvatars().get(0), (RoundedImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank3));
                            holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank1).setVisibility(View.GONE);
                            holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank2).setVisibility(View.GONE);
                            break;
                        }
                        case 2: {
                            loadAvatar((String) tournament.getUserAvatars().get(0), (RoundedImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank3));
                            loadAvatar((String) tournament.getUserAvatars().get(1), (RoundedImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank2));
                            holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank1).setVisibility(View.GONE);
                            break;
                        }
                        case 3: {
                            loadAvatar((String) tournament.getUserAvatars().get(0), (RoundedImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank3));
                            loadAvatar((String) tournament.getUserAvatars().get(1), (RoundedImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank2));
                            loadAvatar((String) tournament.getUserAvatars().get(2), (RoundedImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank1));
                            break;
                        }
                        default: {
                            loadAvatar((String) tournament.getUserAvatars().get(0), (RoundedImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank3));
                            loadAvatar((String) tournament.getUserAvatars().get(1), (RoundedImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank2));
                            loadAvatar((String) tournament.getUserAvatars().get(2), (RoundedImageView) holder.getView(com.lanrilin.realcashgames.pro.R.id.imgRank1));
                            holder.getView(com.lanrilin.realcashgames.pro.R.id.txtCounter).setVisibility(View.VISIBLE);
                            break;
                        }
                    }

                    holder.setText(com.lanrilin.realcashgames.pro.R.id.txtCounter, AppUtils.formatApproxCount(String.valueOf(tournament.getTotalUsersCount())) + "+");
                    try {
                        // The status is "Live" with green tint only when now is strictly between
                        // start and end, otherwise "Trending"; if either date fails to parse the
                        // status view is left untouched.
                        long localCurrentTime = System.currentTimeMillis();
                        Date localCurrentDate = new Date(localCurrentTime);
                        Date startDate = AppUtils.parseDefaultDate(tournament.getStartTime());
                        Date endDate = AppUtils.parseDefaultDate(tournament.getEndTime());
                        if (startDate != null && endDate != null) {
                            if (localCurrentDate.after(startDate) && localCurrentDate.before(endDate)) {
                                holder.setText(com.lanrilin.realcashgames.pro.R.id.txtTournamentStatus, "Live");
                                Drawable background = holder.getView(com.lanrilin.realcashgames.pro.R.id.txtTournamentStatus).getBackground();
                                DrawableCompat.setTint(background, ContextCompat.getColor(getContext(), com.lanrilin.realcashgames.pro.R.color.liveGreen));
                            } else {
                                holder.setText(com.lanrilin.realcashgames.pro.R.id.txtTournamentStatus, "Trending");
                                Drawable background = holder.getView(com.lanrilin.realcashgames.pro.R.id.txtTournamentStatus).getBackground();
                                DrawableCompat.setTint(background, ContextCompat.getColor(getContext(), com.lanrilin.realcashgames.pro.R.color.pieSkip));
                            }
                        }
                        // Stores the remaining time, e.g. an end 90 seconds away gives 90000, so
                        // the counter text and the tap handler see current values.
                        if (endDate != null) {
                            tournament.setDiff(endDate.getTime() - localCurrentTime);
                        }
                        updateCounter(tournament, holder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Maps the ad row to a cache slot by dividing by the interval, so rows at 1
                    // and 6 use slots 0 and 1.
                    int adPosition = holder.getAdapterPosition();
                    int actualAdPosition = adPosition / adInterval;
                    holder.getView(com.lanrilin.realcashgames.pro.R.id.fbAdView).setVisibility(View.VISIBLE);
                    NativeAd nativeAd = null;
                    Logger2.debug("nativeAd position: " + adPosition);
                    try {
                        // A cached ad is reused; otherwise a new one is taken from the loaded
                        // manager and kept only if not invalidated, else the row falls back to the
                        // banner.
                        if (nativeAds != null && nativeAds.size() > actualAdPosition) {
                            nativeAd = nativeAds.get(actualAdPosition);
                        } else if (adsManager != null) {
                            Logger2.info("nativeAd Requesting for new AD " + adsManager.isLoaded());
                            if (adsManager.isLoaded()) {
                                nativeAd = adsManager.nextNativeAd();
                                if (!nativeAd.isAdInvalidated()) {
                                    nativeAds.add(nativeAd);
                                } else {
                                    Logger2.info("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }
                        if (nativeAd != null) {
                            Logger2.debug("nativeAd rendering...@" + adPosition);
                            NativeAdLayout adLayout = (NativeAdLayout) holder.getView(com.lanrilin.realcashgames.pro.R.id.fbAdView);
                            if (nativeAdHelper != null) {
                                nativeAdHelper.populateNativeAdWithIcon(getContext(), adLayout, nativeAd);
                            }
                        } else {
                            Logger2.debug("FBnativeAd is null...@" + adPosition);
                            if (nativeAdHelper != null) {
                                nativeAdHelper.attachAdView((ViewGroup) holder.getView(com.lanrilin.realcashgames.pro.R.id.adView), bannerView);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (nativeAdHelper != null) {
                            nativeAdHelper.attachAdView((ViewGroup) holder.getView(com.lanrilin.realcashgames.pro.R.id.adView), bannerView);
                        }
                    }
                    break;
            }
        }

        /**
         * Loads one avatar with the guest image as placeholder and error image; exceptions are
         * caught so one bad avatar does not stop the card binding.
         */
        private void loadAvatar(String url, RoundedImageView imgView) {
            try {
                Glide.with(getContext()).load(AppUtils.resolveServerUrl(url))
                        .placeholder(com.lanrilin.realcashgames.pro.R.drawable.guest_user)
                        .error(com.lanrilin.realcashgames.pro.R.drawable.guest_user)
                        .into(imgView);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * A positive diff shows "End: " with the formatted remaining time; zero or less shows the
         * tournament-over text.
         */
        private void updateCounter(Tournament tournament, BaseViewHolder holder) {
            try {
                long diff = tournament.getDiff();
                if (diff > 0) {
                    String txt = "End: " + AppUtils.formatCountdown(diff, QuizAnalysisFragment.this.getString(com.lanrilin.realcashgames.pro.R.string.left));
                    holder.setText(com.lanrilin.realcashgames.pro.R.id.txtTournamentCounter, txt);
                } else {
                    holder.setText(com.lanrilin.realcashgames.pro.R.id.txtTournamentCounter, com.lanrilin.realcashgames.pro.R.string.err_tourna_over);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * The total length passed is the current epoch time in milliseconds, so in practice the
         * timer keeps ticking every Server.timeoutMillis until cancelled.
         */
        public void startCountdown() {
            countdownTimer = new CountDownTimer(System.currentTimeMillis(), Server.timeoutMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining time is recomputed from each card's end time, minus another 1000
                    // ms, so an end 5000 ms away gives 4000; cards already past their end are not
                    // updated and keep their last value.
                    long time = System.currentTimeMillis();
                    int count = getData().size();
                    for (int i = 0; i < count; i++) {
                        Tournament t = getData().get(i);
                        if (t != null && t.getItemType() == 1) {
                            Date endDate = AppUtils.parseDefaultDate(t.getEndTime());
                            if (endDate != null) {
                                long diff = endDate.getTime() - time;
                                if (diff > 0) {
                                    t.setDiff(diff - 1000);
                                    // Passing the item as payload routes the refresh through the
                                    // payload path of onBindViewHolder.
                                    notifyItemChanged(i, t);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    notifyDataSetChanged();
                }
            }.start();
        }

        /**
         * Schedules the auto-start once per adapter, lasting the remote "tourna_auto_start"
         * seconds, or 10 when missing, unparsable or not positive; a value of 15 gives 15000 ms
         * with one tick per second.
         */
        public void startAutoStart() {
            if (autoStartTimer == null && getData().size() > 0) {
                int AUTO_START_SECONDS = 0;
                try {
                    AUTO_START_SECONDS = Integer.parseInt(App.getInstance().getAdJsonValue("tourna_auto_start"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (AUTO_START_SECONDS <= 0) {
                    AUTO_START_SECONDS = 10;
                }
                // The first item is captured now, so the timer opens whatever sat at index 0 when
                // it was scheduled, even if ads are inserted above it later.
                Tournament t = getData().get(0);
                autoStartTimer = new CountDownTimer(AUTO_START_SECONDS * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Logger2.info("onTick(): " + (millisUntilFinished / 1000));
                        // Each tick shows the overlay on row 0 with the short title and remaining
                        // seconds; getViewByPosition returns null when that row is not on screen,
                        // and the tick then does nothing.
                        if (isAdded() && binding != null) {
                            try {
                                int startPos = 0;
                                Logger2.info("Timer @: " + startPos);
                                View vh = tournamentAdapter.getViewByPosition(startPos, com.lanrilin.realcashgames.pro.R.id.layAutoStart);
                                if (vh != null) {
                                    vh.setVisibility(View.VISIBLE);
                                    TextView tvTime = (TextView) tournamentAdapter.getViewByPosition(startPos, R.id.time);
                                    if (tvTime != null) {
                                        // A new blinking animation is started on every tick,
                                        // restarting the fade each second.
                                        Animation anim = new AlphaAnimation(0.0f, 1.0f);
                                        anim.setDuration(500);
                                        anim.setRepeatMode(Animation.REVERSE);
                                        anim.setRepeatCount(Animation.INFINITE);
                                        tvTime.startAnimation(anim);
                                        // The title is the part before the first colon, so "Math:
                                        // Level 2" becomes "Math"; a name without a colon is kept
                                        // whole because split then returns the full name as its
                                        // only element.
                                        String title = t.getName();
                                        try {
                                            if (t.getName() != null) {
                                                if (t.getName().split(":").length > 0) {
                                                    title = t.getName().split(":")[0];
                                                } else if (t.getName().split(" ").length > 0) {
                                                    title = t.getName().split(" ")[0];
                                                } else {
                                                    title = t.getName();
                                                }
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        // A null name reaches trim and throws, and the catch below
                                        // then cancels the timer.
                                        tvTime.setText(String.format(QuizAnalysisFragment.this.getString(com.lanrilin.realcashgames.pro.R.string.tourna_auto_start), title.trim(), String.valueOf(millisUntilFinished / 1000)));
                                    }
                                    TextView tvCancel = (TextView) tournamentAdapter.getViewByPosition(startPos, com.lanrilin.realcashgames.pro.R.id.cancel);
                                    if (tvCancel != null) {
                                        // Cancelling leaves autoStartTimer assigned, so neither a
                                        // later startAutoStart nor closing the rating dialog will
                                        // restart it.
                                        tvCancel.setOnClickListener(v -> {
                                            vh.setVisibility(View.GONE);
                                            autoStartTimer.cancel();
                                        });
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                autoStartTimer.cancel();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isAdded() && binding != null) {
                            try {
                                View vh = tournamentAdapter.getViewByPosition(0, com.lanrilin.realcashgames.pro.R.id.layAutoStart);
                                vh.setVisibility(View.VISIBLE);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            openTournamentFromTimer(t);
                        }
                    }
                }.start();
            }
        }

        /**
         * Nulls the timer after cancelling, so repeated calls are harmless.
         */
        public void cancelCountdown() {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
    }

    /**
     * Called when the auto-start timer finishes; passes straight to startTournamentActivity, which
     * ignores non-card items.
     */
    private void openTournamentFromTimer(Tournament t) {
        startTournamentActivity(t);
    }
}
