/*
 * Shows a tournament's details and lets the user join it, either by paying the entry fee or by
 * earning a rewarded video ad. The tournament arrives in the fragment arguments as a whole object
 * or as an id; with only an id, its details are fetched before the views are filled. Joining calls
 * the quiz endpoint with the entry type, subscribes to the tournament's push topic, opens the quiz
 * screen and finishes the host activity. On the ad path, adCompleted is reset before the ad loads,
 * set when the reward is earned, and read when the ad closes or fails to decide whether to join.
 * The network and ad callbacks check that the fragment is still added and its binding present
 * before touching views.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.androidnetworking.error.ANError;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.RankBreakUpDetail;
import com.lanrilin.realcashgames.pro.core.model.RankBreakupResponse;
import com.lanrilin.realcashgames.pro.core.model.Tournament;
import com.lanrilin.realcashgames.pro.core.model.TournamentDetailResponse;
import com.lanrilin.realcashgames.pro.core.model.TournamentResponse;
import com.lanrilin.realcashgames.pro.ui.activity.QuizPlayingActivity;
import com.facebook.ads.RewardedVideoAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HowToPlayFragment extends BaseFragment implements View.OnClickListener, AdManager.RewardedCallback {
    /**
     * Host activity captured in onAttach; used to finish the screen, start the quiz activity, load
     * ads and post work to the UI thread.
     */
    private Activity activity2;
    /**
     * Null until it comes from the arguments or from the detail response; populateTournamentViews,
     * the start button and the rank breakup response all dereference it.
     */
    private Tournament tournament;
    /**
     * Id sent to the detail and rank breakup requests; taken from the tournament object when one
     * was passed, otherwise from the "tournament_id" argument.
     */
    private String tournamentId;

    /**
     * Set in onCreateView and possibly nulled in onDestroyView, which is why the async callbacks
     * test it before using views.
     */
    private FragmentHowToPlayBinding binding;


    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        activity2 = ((Activity) context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments both tournament and tournamentId stay null, so onViewCreated requests
        // details with a null id.
        if (args != null) {
            // The serialized object wins over the plain id: when both arguments are present, the
            // id is read from the object.
            tournament = (Tournament) args.getSerializable("tournament");
            if (tournament == null) {
                tournamentId = args.getString("tournament_id");
            } else {
                tournamentId = tournament.getId();
            }
            Logger2.debug("tournament=> " + (tournament != null ? tournament.toString() : null));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHowToPlayBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped only when the app-wide flag allows it; otherwise callbacks
        // arriving after the view is gone still see a non-null binding.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLoading();
        binding.toolBar.setTitle("");
        binding.toolbarTitle.setText(R.string.title_how_to_play);
        binding.toolBar.setNavigationOnClickListener(this::goBack);

        // The reward label is shown only when the app's coin display flag is on;
        // populateTournamentViews fills its text either way.
        binding.txtQuizReward.setVisibility(App.getInstance().isCoinShow()?View.VISIBLE:View.GONE);
        if (tournament != null) {     //if we have tournament object then directly populate
            populateTournamentViews();
        } else {    //fetch tournamentdetails using id
            fetchTournamentDetail(tournamentId);
        }
        binding.btnVideo.setOnClickListener(this);
        binding.btnStartQuiz.setOnClickListener(this);
        binding.btnWatchAd.setOnClickListener(this);

        binding.linkRankBreakup.setOnClickListener(this);
        binding.linkRules.setOnClickListener(this);

        // The banner loads independently of the tournament data, so it can appear before the
        // details arrive.
        showIntroBanner();
    }


    /**
     * Requests one tournament's details with the user's bearer token; on success the response
     * becomes the current tournament and the views are filled, while an empty or failed result
     * hides the content and shows the error view instead.
     */
    private void fetchTournamentDetail(final String tId) {
        Logger2.debug("getTournamentDetail()");
        // Each of the three outcomes dismisses this dialog, but only while the fragment is still
        // added with a binding.
        showProgressDialog();
        Logger2.debug("API_TO_CALL: " + Server.tournamentDetailUrl + "\tid: " + tId);
        ApiClient.get(Server.tournamentDetailUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("tournament_id", tId) //as param
                .build().getAsObject(TournamentDetailResponse.class, new ResponseHandler<>(new ApiCallback2<TournamentDetailResponse>() {
            @Override
            public void onResponse(TournamentDetailResponse response) {
                // Exceptions in the handlers are printed and swallowed so a bad response cannot
                // crash the screen.
                try {
                    if (activity2 != null && isAdded() && binding != null) {
                        dismissProgressDialog();
                        // This replaces any earlier tournament, so later clicks and the rank
                        // breakup work from the fetched data.
                        tournament = response.getData();
                        Logger2.info(tournament.toString());
                        populateTournamentViews();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmpty(String errMsg) {
                try {
                    if (isAdded() && binding != null) {
                        dismissProgressDialog();
                        Logger2.info("getTournamentDetail onEmpty(): " + errMsg);
                        binding.layContent.setVisibility(View.GONE);
                        binding.errorView.getRoot().setVisibility(View.VISIBLE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errMsg, Object errorResponseObj) {
                try {
                    if (isAdded() && binding != null) {
                        dismissProgressDialog();
                        Logger2.info("getTournamentDetail onError(): " + errMsg);
                        showError(errMsg);
                        binding.layContent.setVisibility(View.GONE);
                        binding.errorView.getRoot().setVisibility(View.VISIBLE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Subscribes the device to the Firebase topic "TNT_" plus the id, e.g. id 42 gives "TNT_42";
     * the outcome is only logged, so a failed subscription does not stop the join.
     */
    private void subscribeToTournamentTopic(String TourId) {
        FirebaseMessaging.getInstance().subscribeToTopic("TNT_" + TourId).addOnCompleteListener(task -> {
            Logger2.info("subscribeToTopic TNT_" + TourId + " SUCCESS=>" + task.isSuccessful());
            if (!task.isSuccessful()) {
                Logger2.info("FAILED:");
            }
        });
    }

    /**
     * Fills the tournament views from the current tournament; callers must have set tournament and
     * binding first.
     */
    private void populateTournamentViews() {
        try {
            binding.layContent.setVisibility(View.VISIBLE);
            binding.errorView.getRoot().setVisibility(View.GONE);
            binding.txtTitle.setText(tournament.getName() != null ? tournament.getName() : "");

            // The reward type is compared case-insensitively with the coin enum's name and is not
            // null-checked; a null type throws into the catch below before any of the following
            // fields are set.
            if (tournament.getRewardType().equalsIgnoreCase(Server.REWARD_TYPE.coin.name())) {
                binding.txtQuizReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
            } else {
                binding.txtQuizReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, App.getInstance().getMoneyIconRes(), 0);
            }
            // The amount is truncated to an int, e.g. 12.9 shows as 12; a null amount shows 0.
            binding.txtQuizReward.setText(String.format(getString(R.string.winning_amount), tournament.getCoin() != null ? tournament.getCoin().intValue() : 0));

            // Glide needs a context, so the image is skipped while the fragment is detached; a
            // failed load shows the app logo instead.
            if (getContext() != null) {
                Glide.with(getContext()).load(AppUtils.resolveServerUrl(tournament.getImage()))
                        .error(R.drawable.ic_app_logo_joystick)
                        .into(binding.imgGameLogo);
            }
            binding.txtTime.setText(String.format(getString(R.string.quiz_time_duration), tournament.getQuizTime()));
            binding.txtNoQue.setText(String.format(getString(R.string.how_to_play_ans_que), tournament.getQueCount()));

            // Video-entry tournaments hide the start button, balance and play note and offer only
            // the watch-ad button; the fee text keeps its layout value and just gains a video
            // icon.
            if (tournament.getEntryType() != null && tournament.getEntryType().equalsIgnoreCase(Server.TOURNA_TYPE.video.name())) { //if ad based
                binding.txtFees.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video, 0, 0, 0);
                binding.btnWatchAd.setVisibility(View.VISIBLE);  //show watchAd
                binding.btnStartQuiz.setVisibility(View.GONE);
                binding.txtBalance.setVisibility(View.GONE);
                binding.txtPlayNote.setVisibility(View.GONE);
            } else {    //normal tournament
                binding.txtFees.setText(String.format(getString(R.string.value_integer), tournament.getEntryFee()));
                binding.btnWatchAd.setVisibility(View.GONE);
                binding.btnStartQuiz.setVisibility(View.VISIBLE);
                binding.txtPlayNote.setText(String.format(getString(R.string.quiz_play_note), tournament.getEntryFee()));
                // Runs last in this branch and reapplies the same button visibility set just
                // above.
                updateBalanceText();
            }

            // The description is rendered as HTML.
            binding.txtTDetails.setText(AppUtils.toSpannedHtml(tournament.getDescription()));
            binding.txtTRules.setText(getString(R.string.tournaments_rules_txt));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnStartQuiz) {
                // Needs tournament loaded; joins with type "normal", whereas the ad path joins
                // with "video".
                loadTournamentData4(tournament.getId(), Server.TOURNA_TYPE.normal.name());
        } else if (viewId == R.id.btnWatchAd) {
                showRewardedAd();
        } else if (viewId == R.id.linkRankBreakup) {
                fetchRankBreakup();
        } else if (viewId == R.id.linkRules) {
                // Scrolls the content container to the rules text's Y offset.
                binding.layContent.scrollTo(0, (int) binding.txtTRules.getY());
        }
    }

    /**
     * Fetches the prize split by rank for tournamentId and shows it in a dialog; an empty result
     * only closes the progress dialog, and an error also shows its message.
     */
    private void fetchRankBreakup() {
        Logger2.debug("getRankBreakUpDetail()");
        showProgressDialog();
        Logger2.debug("API_TO_CALL: " + Server.tournamentRankBreakupUrl + "\tid: " + tournamentId);
        ApiClient.get(Server.tournamentRankBreakupUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("tournament_id", tournamentId) //as param
                .build().getAsObject(RankBreakupResponse.class, new ResponseHandler<>(new ApiCallback2<RankBreakupResponse>() {
            @Override
            public void onResponse(RankBreakupResponse response) {
                try {
                    if (isAdded() && binding != null) {
                        dismissProgressDialog();
                        // The reward type comes from the loaded tournament, so this needs
                        // tournament set even though the request used only the id.
                        showRankBreakup(response.getRankBreakupDetails(), tournament.getRewardType());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmpty(String errMsg) {
                try {
                    if (isAdded() && binding != null) {
                        dismissProgressDialog();
                        Logger2.info("getRankBreakUpDetail onEmpty(): " + errMsg);

                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errMsg, Object errorResponseObj) {
                try {
                    if (isAdded() && binding != null) {
                        dismissProgressDialog();
                        Logger2.info("getRankBreakUpDetail onError(): " + errMsg);
                        showError(errMsg);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public void showRankBreakup(List<RankBreakUpDetail> breakUpDetailList, String rewardType) {
        try {
            RankBreakupDialog rankBreakupDialog = new RankBreakupDialog(breakUpDetailList, rewardType);
            // Shown through the child fragment manager, so the dialog is tied to this fragment's
            // lifecycle.
            rankBreakupDialog.show(getChildFragmentManager(), rankBreakupDialog.getTag());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void updateBalanceText() {  //there must be tournament object non-null if call this method
        // Compares the fee with the signed-in user's coin balance, which is stored as text and
        // parsed here. A fee above the balance shows the insufficient text in red; an equal or
        // lower fee shows the balance in the accent colour, e.g. fee 10 with balance 10 counts as
        // enough. Both branches keep the start button visible and the watch-ad button hidden.
        int myBalance = AppUtils.parseIntOrZero(App.getInstance().getCurrentUser().getCoin());
        int tFees = tournament.getEntryFee();
        Logger2.debug("tFees: " + tFees + "\tmyBal: " + myBalance);
        if (tFees > myBalance) {  //insufficient
            binding.txtBalance.setText(String.format(getString(R.string.insufficient_balance), myBalance));
            binding.txtBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            binding.btnWatchAd.setVisibility(View.GONE);
            binding.btnStartQuiz.setVisibility(View.VISIBLE);
        } else {
            binding.txtBalance.setText(String.format(getString(R.string.your_current_balance), myBalance));
            binding.txtBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            binding.btnWatchAd.setVisibility(View.GONE);
            binding.btnStartQuiz.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whether the current rewarded ad granted its reward; reset by showRewardedAd, set by
     * onRewardEarned, read by joinAfterAd.
     */
    public boolean adCompleted = false;

    private void showIntroBanner() {
        try {
            // Kept hidden so the wrapper takes no space unless the ad manager calls back through
            // showBanner.
            binding.adWrapper.setVisibility(View.GONE);
            new AdManager().loadBanner5(activity2, "banner_tourna_intro", binding.adWrapper, this::showBanner);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner callback can arrive after the view is gone, hence the guard.
     */
    private void showBanner() {
        if (isAdded() && binding != null)
            binding.adWrapper.setVisibility(View.VISIBLE);
    }

    private void goBack(View view) {
        // Finishes the whole host activity rather than popping this fragment.
        activity2.finish();
    }

    /**
     * Asks the quiz endpoint to join the tournament with the given entry type. A body status of
     * 200 counts as success: it subscribes to the tournament topic, opens the quiz screen with the
     * returned quiz and finishes this activity; any other status shows the response message.
     */
    private void loadTournamentData4(final String id, final String type) {
        Logger2.debug("loadTournamentData()");
        showProgressDialog();
        Logger2.debug("API_TO_CALL: " + Server.tournamentQuizUrl + "\nid: " + id + "\ntype: " + type);
        ApiClient.get(Server.tournamentQuizUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("tournament_id", id) //as param
                .addQueryParameter("type", type) //as param
                .build().getAsObject(TournamentResponse.class, new ApiCallback<TournamentResponse>() {

            @Override
            public void onError(ANError anError) {
                try {
                    if (isAdded() && binding != null) {
                        dismissProgressDialog();
                        Logger2.info("onError(): " + anError.getMessage());
                        showError(anError.getErrorDetail());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(TournamentResponse response) {
                if (isAdded() && binding != null) {
                    dismissProgressDialog();
                    try {
                        Logger2.debug("onResponse(): " + response.toString());
                        // A successful HTTP call is not enough; the body's own status must be 200.
                        if (response.getStatus() != 200) {
                            Logger2.debug("loadTournamentData Err Response: " + response.getMessage());
                            showError(response.getMessage());
                        } else {
                            if (activity2 != null) {
                                subscribeToTournamentTopic(id);
                                QuizPlayingActivity.start2(activity2, false, null, response.getTournamentQuiz());
                                // Finishing here removes this screen, so leaving the quiz does not
                                // return to it.
                                activity2.finish();
                            }
                        }
                    } catch (Exception e) {
                        // A failure while starting the quiz falls back to showing the server
                        // message.
                        e.printStackTrace();
                        showError(response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onRewardEarned() {
        try {
            if (isAdded() && binding != null) {
                // Only records the reward; the join waits until the ad closes, in joinAfterAd.
                adCompleted = true;
                binding.progressBtn.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        // An ad error takes the same path as a close; with adCompleted still false this ends in
        // the no-video alert.
        runJoinOnUiThread();
    }


    /**
     * Readiness is only logged; nothing here shows the ad.
     */
    @Override
    public void onRewardedAdReady(String unityAd) {
        Logger2.info("onAdLoaded() UNITY/MOPUB: " + unityAd);
    }

    @Override
    public void onFacebookRewardedReady(RewardedVideoAd ad) {
        Logger2.info("onAdLoaded()");
    }

    @Override
    public void onAdClosed() {
        runJoinOnUiThread();
    }

    @Override
    public void onInterstitialShown2() {
    }

    /**
     * Posts joinAfterAd to the UI thread because it changes views and may start a request; does
     * nothing once the fragment is detached.
     */
    private void runJoinOnUiThread() {
        try {
            if (isAdded() && binding != null) {
                activity2.runOnUiThread(this::joinAfterAd);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Runs after the rewarded ad closed or failed; joins only if the reward was earned
    private void joinAfterAd() {
        // Re-enables the button disabled in showRewardedAd so the user can try again.
        binding.progressBtn.setVisibility(View.GONE);
        binding.btnWatchAd.setClickable(true);
        if (adCompleted) {
            // Joins with type "video" only when the reward was earned.
            loadTournamentData4(tournament.getId(), Server.TOURNA_TYPE.video.name());
        } else {
            Logger2.info("Ad not completed");
            App.getInstance().showAlert(activity2, getString(R.string.err_no_video_ad));
        }
    }


    /**
     * Starts the rewarded-ad join: clears adCompleted, shows the progress indicator and disables
     * the button against repeat taps, then loads the ad with this fragment as its callback. The
     * two steps have separate try blocks, so a view error still lets the ad load.
     */
    private void showRewardedAd() {
        try {
            adCompleted = false;
            binding.progressBtn.setVisibility(View.VISIBLE);
            binding.btnWatchAd.setClickable(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            new AdManager().loadRewardedVideo(activity2, "reward_video_join_tourna", this, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
