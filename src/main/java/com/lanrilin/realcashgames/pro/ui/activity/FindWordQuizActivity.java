/*
 * Runs a fill-in-the-missing-letters word quiz in one of two modes: a quiz mode, whose questions
 * are fetched from the server by quiz id, and a tournament mode, whose questions come in the
 * launching intent. startGame builds the per-question progress strip and runs a five-second
 * countdown. Then showNextQuestion2 advances currentIndex, and loadQuestion2 blanks random letters
 * of the answer for the player to refill from a shuffled letter pool. Quiz mode times each
 * question and shows a round banner between questions, while tournament mode runs one timer over
 * the whole set. After the last question, quizOver2 posts the TournamentQuiz to the server, an
 * interstitial may be shown, and onInterstitialDismissed2 hands the returned result to a reward or
 * result screen.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.Question;
import com.lanrilin.realcashgames.pro.core.model.Quiz;
import com.lanrilin.realcashgames.pro.core.model.TournamentQuiz;
import com.lanrilin.realcashgames.pro.core.model.TournamentResponse;
import com.lanrilin.realcashgames.pro.core.model.TournamentResult;
import com.lanrilin.realcashgames.pro.core.model.WordAnswer;
import com.lanrilin.realcashgames.pro.ui.views.circulartimerview.TimeFormatEnum;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import unnamed.ActivityHelper;
import unnamed.ApiCallback2;
import unnamed.ApiClient;
import unnamed.AdManager;
import unnamed.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.IntroDialog;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.QuizBinding;
import unnamed.QuizTimerListener;
import unnamed.ResponseHandler;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;

/**
 * Also acts as the AdManager interstitial callback: ads reported ready by the networks are kept in
 * fields, and showAds picks among them.
 */
public class FindWordQuizActivity extends AppCompatActivity implements View.OnClickListener, AdManager.InterstitialCallback {

    private Activity activity;
    private LetterAdapter letterAdapter;
    /**
     * Index of the question on screen. It starts at -1, so the first showNextQuestion2 call moves
     * to 0, and it equals questions.size() once all questions are passed.
     */
    private int currentIndex = -1;
    private QuizBinding binding;
    public AdManager adManager;
    private InterstitialAd fbInterstitial;
    private MoPubInterstitial mopubInterstitial;
    private CountDownTimer timer;
    private ProgressDialog progressDialog;
    /**
     * Read from the is_quiz intent extra in onCreate. True selects per-question timing, round
     * banners, server-loaded questions and coin rewards; false selects the tournament flow.
     */
    private boolean isQuiz = true;
    /**
     * Holds the questions and metadata that are played and later serialized and posted as the
     * submission. It is replaced by the server's or the intent's copy when one is available.
     */
    private TournamentQuiz tournamentQuiz;
    private boolean timerRunning = false;
    private int screenHeight, screenWidth;
    /**
     * Question list of tournamentQuiz, set in startGame; each Question's myAns is reset there and
     * set when Next is pressed.
     */
    private List<Question> questions;
    /**
     * Holds the tournament countdown sound or a player set through setMediaPlayer; quizOver2 and
     * onDestroy stop and release it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set only when the result submission returns a result; it stays null before that, so
     * iterateResult then only logs.
     */
    private TournamentResponse tournamentResponse;
    private boolean gameActive = true;
    private final int maxRounds = 10;
    private Random random;
    /**
     * Character offsets of the blanked letters in the current word, recomputed for each question;
     * fillBlank reattaches spans at these offsets after every change.
     */
    private final List<Integer> blankPositions = new ArrayList<>();
    /**
     * Letter pool for the current question: the hidden letters plus random filler letters,
     * shuffled into letterAdapter.
     */
    private List<WordAnswer> pickedWordList = new ArrayList<>();
    /**
     * Hidden letters plus up to five filler letters, rebuilt for each question.
     */
    private List<WordAnswer> lifelineList = new ArrayList<>();
    /**
     * Word as shown, with '_' at every unfilled blank; it is replaced by a new SpannableString on
     * each fill or clear.
     */
    public SpannableString spannableWord;
    /**
     * Correct word for the current question, compared ignoring case with the shown text when Next
     * is pressed.
     */
    private String answer;
    /**
     * Unity placement id reported by onUnityInterstitialReady; showAds uses it only when the
     * placement is READY.
     */
    private String adPlacement;
    private ProgressAdapter progressAdapter;
    /**
     * Set true when the first intro prompt reports state 1 and false when the last prompt reports
     * state 6; showIntro pauses the timer while it is true.
     */
    private boolean introShown = false;


    /**
     * Progress strip with one entry per question, each created with status N in preloadImages2;
     * status T or W replaces the number with a right or wrong icon.
     */
    public class ProgressAdapter extends BaseQuickAdapter<WordAnswer, BaseViewHolder> {

        public ProgressAdapter() {
            super(R.layout.card_play_progress);
        }

        @SuppressLint({"SetTextI18n", "TimberArgCount"})
        @Override
        public void convert(@NonNull BaseViewHolder holder, WordAnswer item) {
            // Numbers are 1-based. The entry at currentIndex is drawn in the accent colour and all
            // others in the label colour.
            holder.setText(R.id.qNo, "" + (holder.getAdapterPosition() + 1));
            if (currentIndex == holder.getAdapterPosition()) {
                holder.setTextColor(R.id.qNo, ContextCompat.getColor(activity, R.color.colorAccent));
            } else {
                holder.setTextColor(R.id.qNo, ContextCompat.getColor(activity, R.color.color_label));
            }

            switch (item.getStatus()) {
                case "T":
                    holder.setVisible(R.id.pr, true);
                    holder.setVisible(R.id.qNo, false);
                    holder.setImageResource(R.id.pr, R.drawable.ic_ans_right);
                    break;
                case "W":
                    holder.setVisible(R.id.pr, true);
                    holder.setVisible(R.id.qNo, false);
                    holder.setImageResource(R.id.pr, R.drawable.ic_ans_wrong);
                    break;
                // Any other status, including the initial N, shows only the question number.
                default:
                    holder.setVisible(R.id.pr, false);
                    holder.setVisible(R.id.qNo, true);
                    break;
            }
        }
    }

    /**
     * Pool of letters the player taps to fill blanks. Taps reach onLetterClicked through the item
     * click listener set in loadQuestion2, which removes the tapped entry once it fills a blank.
     */
    public class LetterAdapter extends BaseQuickAdapter<WordAnswer, BaseViewHolder> {

        public LetterAdapter() {
            super(R.layout.card_letter_to_find);
            addChildClickViewIds(R.id.layLatter);

        }

        @Override
        public void onBindViewHolder(@NotNull BaseViewHolder holder, int position, @NotNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

        @SuppressLint({"SetTextI18n", "TimberArgCount"})
        @Override
        public void convert(@NotNull BaseViewHolder holder, WordAnswer item) {

            holder.setText(R.id.letter, String.valueOf(item.getC()));
        }

    }

    /**
     * Accepts the letter only when no picked entry is equal, by WordAnswer.equals, to one built
     * from its character alone; otherwise it draws again, so the two methods recurse until a
     * letter is accepted. An accepted letter goes into both the pool and lifelineList.
     */
    private void addPickedLetter(List<WordAnswer> pickedWordList, WordAnswer wordAnswer, String opt) {
        if (pickedWordList.contains(new WordAnswer(wordAnswer.getC()))) {
            pickRandomLetter(pickedWordList, opt);
        } else {
            lifelineList.add(wordAnswer);
            pickedWordList.add(wordAnswer);
            Logger2.debug("piked: " + wordAnswer.getC() + "\t@" + wordAnswer.getIndex());
        }
    }

    /**
     * Draws a random character position of the answer to blank; a one-character answer always
     * yields position 0. A space is rejected and redrawn, and an accepted letter is upper-cased
     * while its original index is kept for blanking.
     */
    private void pickRandomLetter(List<WordAnswer> pickedWordList, String opt) {
        int index;
        if (opt.length() > 1) {
            index = random.nextInt(opt.length());
        } else {
            index = 0;
        }
        char c = opt.charAt(index);
        if (c == ' ') {
            Logger2.warn("contains space");
            pickRandomLetter(pickedWordList, opt);
        } else {
            addPickedLetter(pickedWordList, new WordAnswer(index, Character.toUpperCase(c)), opt);
        }
    }

    /**
     * Requests the quiz-over interstitial with this activity as the callback; a failure is only
     * printed, and play goes on without the ad.
     */
    private void loadInterstitial() {
        try {
            adManager.loadInterstitial(this, "int_findword_quiz_over", this, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner stays hidden until the ad manager calls showBanner after a load.
     */
    private void loadBanner2() {
        try {
            binding.bannerLayout.setVisibility(View.GONE);
            adManager.loadBanner5(activity, "banner_findword_quiz_play", binding.bannerLayout, this::showBanner);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The native ad views start hidden, and the ad layout is shown in onAdLoaded only if the
     * activity is not finishing.
     */
    private void loadNativeAd() {
        try {
            binding.nativeAdContainer.setVisibility(View.GONE);
            binding.nativeAdLayout.setVisibility(View.GONE);
            adManager.loadSingleNativeAd2(activity, "native_findword_quiz_round", binding.nativeAdContainer, new AdManager.CustomNativeAdCallback() {
                @Override
                public void onAdLoaded() {
                    try {
                        if (!isFinishing()) {
                            if (binding != null) {
                                Logger2.debug("inflateFBAd()");
                                binding.nativeAdLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCustomNativeAdLoaded(NativeAd customAd) {
                }
            }, false, R.layout.native_ad_mp_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialShown2() {
    }

    /**
     * Runs after an interstitial closes, or directly from showAds when none is ready, and forwards
     * the stored submission result. This way the reward or result screen opens only after the ad
     * step. It is skipped when the activity is finishing or its binding has been released.
     */
    @Override
    public void onInterstitialDismissed2() {
        Logger2.debug("performAction()");
        if (!isFinishing()) {
            if (binding != null) {
                try {
                    Logger2.debug("performAction()");
                    iterateResult(tournamentResponse);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("TimberArgCount")
    private void clearWordText() {
        binding.circularTimer.setText("");
    }

    /**
     * The round overlay is shown only for exactly 1.0f; callers pass 0 to hide it and 1.0f to show
     * it.
     */
    @SuppressLint("TimberArgCount")
    private void setRoundVisible(float isShowRoundView) {
        Logger2.debug("isShowRoundView: " + isShowRoundView);
        binding.roundView.setVisibility(isShowRoundView == 1.0f ? View.VISIBLE : View.GONE);
    }

    /**
     * In quiz mode, adds the earned coins to the stored balance and opens the reward screen; for
     * example, a balance of "120" plus 30 earned is stored as "150". In tournament mode, copies
     * score, attempt and attempt count from the response quiz into the result, then opens the
     * result screen. The balance string must parse as an int, or parseInt throws to the caller.
     */
    private void iterateResult(TournamentResponse tournamentResponse) {
        // Null before any result has arrived, for example when the player exits before the end.
        if (tournamentResponse == null) {
            Logger2.warn("iterateResult response is null");
        } else {
            TournamentResult tournamentResult = tournamentResponse.getTournamentQuiz().getResult();
            if (isQuiz) {
                int coin1 = Integer.parseInt(App.getInstance().getCurrentUser().getCoin());
                int coin2 = tournamentResponse.getTournamentQuiz().getCoinEarned();
                int coin3 = coin1 + coin2;
                Logger2.debug("Coin(Before): " + App.getInstance().getCurrentUser().getCoin() + "\tCoin(After): " + coin3);
                App.getInstance().setCoin(String.valueOf(coin3));
                openRewardScreen(tournamentResult, coin2);
            } else {
                tournamentResult.setScore(tournamentResponse.getTournamentQuiz().getScore());
                tournamentResult.setAttempt(tournamentResponse.getTournamentQuiz().getAttempt());
                tournamentResult.setTournamentAttemptsQuiz(tournamentResponse.getTournamentQuiz().getTournamentAttempts());
                openResultScreen(tournamentResult);
            }
        }
    }

    private void showBanner() {
        if (!isFinishing()) {
            if (binding != null) {
                binding.bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the tapped letter into the leftmost blank of the shown word and removes it from the
     * pool; for example, tapping A in C_T_ gives CAT_. With no blank left, the pool shakes and the
     * letter stays.
     */
    private void onLetterClicked(BaseQuickAdapter adapter, View view, int i) {
        WordAnswer wordAnswer = letterAdapter.getData().get(i);
        char c = wordAnswer.getC();
        Logger2.debug("letterAdapter clicked: " + c);
        boolean isFilled = false;
        for (int j = 0; j < spannableWord.length(); j++) {
            if (spannableWord.charAt(j) == '_') {
                fillBlank(j, c);
                isFilled = true;
                break;
            }
        }

        if (isFilled) {
            Logger2.debug("Found blank space in " + spannableWord);
            letterAdapter.removeAt(i);

        } else {
            binding.letterList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake));
        }
    }

    /**
     * Rebuilds the shown word with ch at index; it fills a blank, or clears one when ch is '_'.
     * The new SpannableString carries no spans, so a span is reattached at every original blank
     * offset, bound to a snapshot of the new text. A later tap on that cell therefore reads the
     * letter now there, and after the first change the blank cells are drawn black.
     */
    private void fillBlank(int index, char ch) {
        StringBuilder strBuilder = new StringBuilder(spannableWord);

        strBuilder.setCharAt(index, ch);
        Logger2.debug("New myWord: " + strBuilder);
        spannableWord = new SpannableString(strBuilder.toString());

        // Re-apply the clickable span and text colour on every blank position of the word
        for (int j = 0; j < blankPositions.size(); j++) {
            // The inner loop only finds the offset k equal to the blank position; a position
            // beyond the word length gets no span.
            for (int k = 0; k < strBuilder.toString().length(); k++) {
                if (k == blankPositions.get(j)) {
                    Logger2.debug("Setting span @ " + k);
                    spannableWord.setSpan(new LetterSpan(k, strBuilder.toString()), k, k + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableWord.setSpan(new ForegroundColorSpan(Color.BLACK), k, k + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    break;
                }
            }
        }
        // LinkMovementMethod lets taps on the text reach each LetterSpan's onClick.
        binding.wordText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.wordText.setText(spannableWord);
    }

    /**
     * Exit path from the back dialog. An ad may be shown; if none is ready,
     * onInterstitialDismissed2 runs, which opens a result screen only if a submission result has
     * already arrived. Then the activity finishes.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int p2) {
        dialogInterface.cancel();
        showAds();
        finish();
    }

    /**
     * Shows question currentQ: hides the round banner, starts the timer in quiz mode, fills in the
     * text, the optional image and the blanked word, and rebuilds the letter pool. A question with
     * no text ends play through showError. A question with no answer leaves the previous word and
     * pool on screen.
     */
    @SuppressLint("TimberArgCount")
    private void loadQuestion2(int currentQ) {
        Logger2.debug("loadQuestion(): " + currentQ);

        setRoundVisible(0);
        setQuizLayersVisible(true);

        // In quiz mode the circular timer restarts for every question; in tournament mode it was
        // started once after the countdown and keeps running.
        if (isQuiz) {
            resumeQuizTimer();
        }

        Question currentQ2 = questions.get(currentQ);

        if (currentQ2 != null && currentQ2.getQ() != null && !currentQ2.getQ().isEmpty()) {
            Logger2.debug("currentQ: " + currentQ2.toString());
            binding.questionText.setText(currentQ2.getQ());
            binding.questionNo.setText(String.format(getString(R.string.que_no), currentQ + 1));

            String qImage = currentQ2.getqImage();
            Logger2.debug("qImage: " + qImage);
            if (qImage != null && qImage.length() != 0) {
                binding.questionImage.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.questionImage.getLayoutParams();
                // Image height is a quarter of the screen height measured in onCreate, and its
                // width is the full screen width.
                lp.height = screenHeight / 4;
                lp.width = screenWidth;
                binding.questionImage.setLayoutParams(lp);
                Glide.with(activity)
                        .load(AppUtils.resolveServerUrl(qImage))
                        .placeholder(R.drawable.quiz)
                        .error(R.drawable.ic_app_logo_joystick)
                        .into(binding.questionImage);
            } else {
                binding.questionImage.setVisibility(View.GONE);
            }

            final String opt = currentQ2.getA();

            if (opt != null && !opt.isEmpty()) {
                answer = currentQ2.getA();
                // Number of letters to hide: a third of the word, capped at 7 for long words
                int loopFraction = opt.length() / 3;
                // Integer division decides the count: an 8-letter word hides 2, a 30-letter word
                // keeps 10, and only a count above 10, from 33 letters on, is cut to 7. Words
                // under 3 letters hide 1.
                if (opt.length() >= 3) {
                    if (loopFraction > 10) loopFraction = 7;

                } else {
                    loopFraction = 1;
                }
                Logger2.debug("opt: " + opt + "\tloopFraction: " + loopFraction);

                pickedWordList.clear();
                pickedWordList = new ArrayList<>();
                lifelineList.clear();
                lifelineList = new ArrayList<>();
                blankPositions.clear();
                // Each call adds exactly one new letter, so the pool starts with loopFraction
                // hidden letters.
                for (int i = 0; i < loopFraction; i++) {
                    pickRandomLetter(pickedWordList, opt);
                }

                Logger2.debug("pikedWordList: " + pickedWordList.toString());

                String myWord = opt;
                // Each picked index is replaced by '_' in the answer; for example, APPLE with
                // indices 1 and 4 becomes A_PL_.
                for (WordAnswer wordAnswer : pickedWordList) {

                    StringBuilder strBuilder = new StringBuilder(myWord);
                    strBuilder.setCharAt(wordAnswer.getIndex(), '_');
                    myWord = strBuilder.toString();

                }


                spannableWord = new SpannableString(myWord);

                // Blank offsets are collected in ascending order and each gets a LetterSpan;
                // fillBlank later reuses these same offsets.
                for (int i = 0; i < myWord.length(); i++) {
                    if (myWord.charAt(i) == '_') {
                        blankPositions.add(i);
                        spannableWord.setSpan(new LetterSpan(i, myWord), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                Logger2.warn("No of clickable span @: " + blankPositions.toString() + "\tsize: " + blankPositions.size());

                binding.wordText.setMovementMethod(LinkMovementMethod.getInstance());
                binding.wordText.setText(spannableWord);

                // Fill the letter pool up to 10 letters with random ones
                if (pickedWordList.size() < 10) {
                    // For example, 2 hidden letters leave room for 8 random lowercase fillers, and
                    // the first 3 of them bring lifelineList to 5. Fillers carry index -1. The mix
                    // of cases does not matter because Next compares ignoring case.
                    int diff = 10 - pickedWordList.size();
                    Logger2.debug("diff: " + diff);
                    for (int i = 0; i < diff; i++) {
                        char c = (char) (random.nextInt(26) + 'a');
                        Logger2.debug("generated: " + c);
                        pickedWordList.add(new WordAnswer(-1, c));

                        if (lifelineList.size() < 5) {
                            lifelineList.add(new WordAnswer(-1, c));
                        }
                    }
                }

                Logger2.debug("lifelineList: " + lifelineList);

                // Old letters are removed before the shuffled pool is added, so the adapter shows
                // only this question's letters.
                letterAdapter.getData().clear();
                letterAdapter.notifyDataSetChanged();
                Collections.shuffle(pickedWordList);
                letterAdapter.addData(pickedWordList);
                // The listener is set again for each question, and taps reach onLetterClicked with
                // the adapter position.
                letterAdapter.setOnItemClickListener((adapter, view, i) -> onLetterClicked(adapter, view, i));

                if (currentQ == 0) {
                    // show the intro on the first question
                    showIntro();
                }
            } else {
                Logger2.warn("==========> opt is null");
            }
        } else {
            Logger2.warn("==========> currentQ is null");
            showError("");
        }
    }

    /**
     * Posts the id under idKey with the bearer token. On success it adopts the returned
     * TournamentQuiz, sets the header and starts the game. Errors and empty replies end play
     * through showError, and a 404 in quiz mode also deletes the locally saved Quiz with that id.
     */
    private void loadTournamentData2(String API_TO_CALL, String idKey, String id) {
        Logger2.debug("loadTournamentData()");
        showProgress();
        Logger2.debug("API_TO_CALL: " + API_TO_CALL + "\tid: " + id);

        ApiClient.post(API_TO_CALL)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter(idKey, id)
                .build()
                .getAsObject(TournamentResponse.class, new ResponseHandler<>(new ApiCallback2<TournamentResponse>() {

                    @SuppressLint("TimberArgCount")
                    @Override
                    public void onError(int statusCode, String errMsg, Object errResponse) {
                        try {
                            if (!isFinishing()) {
                                if (binding != null) {
                                    hideProgress();
                                    Logger2.warn("onError(): " + errMsg);
                                    showError(errMsg);
                                }
                            }

                            // The 404 cleanup runs even when the activity is finishing, since it
                            // only touches the database.
                            if (statusCode == 404) {
                                if (isQuiz) {
                                    // delete from DB
                                    try {
                                        Realm r = Realm.getDefaultInstance();
                                        r.beginTransaction();
                                        Quiz oldQuiz = r
                                                .where(Quiz.class)
                                                .equalTo("id", id)
                                                .findFirst();

                                        Logger2.debug("Check if DB contains the quiz?");

                                        // When no record exists, the transaction commits with no
                                        // change.
                                        if (oldQuiz != null) {
                                            Logger2.debug("Recent contains quiz YES " + id);
                                            oldQuiz.deleteFromRealm();
                                        } else {
                                            Logger2.debug("ADD Quiz");
                                        }

                                        r.commitTransaction();
                                        if (!r.isClosed()) {
                                            r.close();
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String message) {
                        if (!isFinishing() && binding != null) {
                            hideProgress();
                            showError(message);
                        }
                    }

                    @Override
                    public void onResponse(TournamentResponse response) {
                        try {
                            if (!isFinishing()) {
                                if (binding != null) {
                                    hideProgress();
                                    // If the reply has no quiz, the placeholder TournamentQuiz
                                    // from onCreate is kept, and startGame works with it.
                                    if (response.getTournamentQuiz() != null) {
                                        tournamentQuiz = response.getTournamentQuiz();
                                        if (tournamentQuiz.getQuiz() != null) {
                                            setQuizHeader(tournamentQuiz.getQuiz().getName(), tournamentQuiz.getQuiz().getImage());
                                        }
                                    }

                                    startGame();

                                }
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Adds one progress entry with status N per question, so progress positions match question
     * indices. It also asks Glide to fetch each question image ahead of time at high priority. The
     * listeners only log and return false, which leaves Glide's normal handling in place.
     */
    private void preloadImages2() {
        Logger2.debug("preloadImages()");
        for (Question question : questions) {
            try {
                progressAdapter.addData(new WordAnswer("N"));

                if (question.getqImage() != null && question.getqImage().length() > 0) {
                    Glide.with(activity)
                            .load(AppUtils.resolveServerUrl(question.getqImage()))
                            .priority(Priority.HIGH)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Logger2.warn("preloadImages onLoadFailed()");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    Logger2.warn("preloadImages onResourceReady()");
                                    return false;
                                }
                            }).preload();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows or hides the question area; in tournament mode each call also fades the round label
     * out.
     */
    @SuppressLint("TimberArgCount")
    private void setQuizLayersVisible(boolean isVisible) {
        Logger2.debug("quizLayersVisibility(): " + isVisible);

        binding.quizLayers.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!isQuiz) {
            binding.roundLabel.animate().alpha(0f);
        }
    }

    /**
     * Ends play: releases any countdown sound, stops the timer, replaces the question area with
     * the score-generating banner and submits the answers.
     */
    private void quizOver2() {
        Logger2.debug("quizOver");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        binding.circularTimer.stopTimer();
        setQuizLayersVisible(false);
        setRoundVisible(1.0f);
        binding.roundText.setText(Html.fromHtml(getString(R.string.score_generate)));
        submitAnswer2();
    }

    /**
     * Configures the circular timer for QUIZ_TIME in seconds, ticking every 1000 ms; the timer is
     * started separately through resumeQuizTimer.
     */
    private void startQuizTimer(int QUIZ_TIME) {
        Logger2.debug("QUIZ_TIME:" + QUIZ_TIME);

        binding.circularTimer.setMaxValue(QUIZ_TIME);
        binding.circularTimer.setTimerListener(new QuizTimerListener() {

            @SuppressLint("TimberArgCount")
            @Override
            public void onTimerFinished() {
                // On expiry in quiz mode, the question is skipped only if Next is enabled, so a
                // grading already in its one-second delay does not advance twice. In tournament
                // mode, time-up ends the whole quiz.
                if (!isFinishing()) {
                    if (binding != null) {
                        binding.circularTimer.setText("0");
                        if (isQuiz) {
                            if (binding.btnNext.isEnabled())
                                proceedToNext(FindWordQuizActivity.this);
                        } else {
                            Snackbar.make(binding.circularTimer, R.string.quiz_time_up, Snackbar.LENGTH_SHORT).show();
                            quizOver2();
                        }
                    }
                }
            }

            @SuppressLint({"TimberArgNamedArg", "TimberArgCount"})
            @Override
            public String onTimerTick(long leftTimeInMilliseconds) {
                if (!isQuiz) {
                    // In tournament mode, the countdown sound starts on a tick where five whole
                    // seconds remain.
                    if (leftTimeInMilliseconds / 1000 == 5) {
                        mediaPlayer = AppUtils.playSound(FindWordQuizActivity.this, R.raw.sound_countdown);
                    }
                }
                long millis = leftTimeInMilliseconds;
                // Splits the remaining time into minutes below an hour and seconds below a minute;
                // for example, 75000 ms shows 1:15 and 45000 ms shows 45.
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
                return (minutes > 0 ? minutes + ":" : "") + seconds;
            }
        }, QUIZ_TIME, TimeFormatEnum.SECONDS, 1000L);
    }

    /**
     * A null or empty name or image leaves the current header view unchanged.
     */
    private void setQuizHeader(String quizName, String image) {
        if (quizName != null && !quizName.isEmpty()) {
            binding.quizName.setText(quizName);
        }
        try {
            if (image != null && !image.isEmpty()) {
                Glide.with(activity)
                        .load(AppUtils.resolveServerUrl(image))
                        .placeholder(R.drawable.quiz)
                        .error(R.drawable.ic_app_logo_joystick)
                        .into(binding.quizImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first ready interstitial, in the order MoPub, Facebook, Unity. When none is ready
     * it calls onInterstitialDismissed2 at once, so the flow after the ad continues without one.
     */
    private void showAds() {
        try {
            if (mopubInterstitial != null && mopubInterstitial.isReady()) {
                Logger2.warn("showAds: mpAd");
                mopubInterstitial.show();
            } else if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                Logger2.warn("showAds: fbAd");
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
     * Moves to the next question or, past the last one, to quizOver2. Quiz mode stops the timer
     * and shows a round banner first; tournament mode loads the question at once.
     */
    @SuppressLint({"TimberArgCount", "TimberArgCount", "TimberArgCount"})
    private void showNextQuestion2() {
        Logger2.debug("showNextQuestion()");
        try {
            setQuizLayersVisible(false);
            currentIndex++;
            Logger2.debug("questionList size: " + questions.size());
            if (questions.size() == currentIndex) {
                Logger2.debug("showQuestion() => quizOver()");
                quizOver2();
            } else {
                if (isQuiz) {
                    binding.circularTimer.stopTimer();
                    timerRunning = false;
                    showRound2(currentIndex);
                } else {
                    loadQuestion2(currentIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tournament result fragment (tag QAF) with the result and the played
     * TournamentQuiz, then closes this screen.
     */
    private void openResultScreen(TournamentResult result) {
        Intent intent = new Intent(this, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        bundle.putSerializable("tournament", tournamentQuiz);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "QAF");
        startActivity(intent);
        finish();
    }

    /**
     * Records the quiz locally, then opens the reward fragment (tag QRF) with the result and the
     * coins; the coin animation flag is set only when coins were earned.
     */
    private void openRewardScreen(TournamentResult result, int coin) {
        saveQuizToDb();
        Intent intent = new Intent(this, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tournament", result);
        bundle.putBoolean("is_animate", coin > 0);
        bundle.putInt("coin", coin);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "QRF");
        startActivity(intent);
        finish();
    }

    /**
     * Shows "Round n", 1-based, on both the banner and the label, and loads the question 3.5
     * seconds later.
     */
    @SuppressLint({"TimberArgCount", "TimberArgCount", "TimberArgCount", "SetTextI18n", "CheckResult"})
    private void showRound2(final int index) {
        Logger2.debug("showRound(): " + index);
        setRoundVisible(1.0f);
        binding.roundText.setText(getString(R.string.round) + " " + (index + 1));
        binding.roundLabel.setText(getString(R.string.round) + " " + (index + 1));

        binding.roundText.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    showQuestionAt(FindWordQuizActivity.this, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3500);
    }

    /**
     * Sets up a full-screen layout, both lists and their adapters before any data arrives, since
     * startGame and loadQuestion2 fill those adapters. Quiz mode loads questions from the server
     * by quiz_id. Tournament mode needs a TournamentQuiz extra and finishes early without one,
     * before listeners and ads are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setupActivity(this);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;
        adManager = new AdManager();
        random = new Random();
        binding = QuizBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Only the left, right and bottom system-bar insets are padded.
        Insetter.builder().padding(WindowInsetsCompat.Type.systemBars(), Side.LEFT | Side.RIGHT | Side.BOTTOM).applyToView(view);
        clearWordText();

        binding.progressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.progressList.setAdapter(progressAdapter = new ProgressAdapter());

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        binding.letterList.setLayoutManager(flexboxLayoutManager);
        binding.letterList.setAdapter(letterAdapter = new LetterAdapter());

        setQuizLayersVisible(false);
        setRoundVisible(0);
        // Placeholder, so later code has a non-null quiz before the server or the intent supplies
        // one.
        tournamentQuiz = new TournamentQuiz();

        isQuiz = getIntent().getBooleanExtra("is_quiz", true);
        if (isQuiz) {
            loadTournamentData2(Server.quizQuestionsUrl, "quiz_id", getIntent().getStringExtra("quiz_id"));
        } else {
            if (getIntent() != null && getIntent().getSerializableExtra("tournament") != null) {
                tournamentQuiz = (TournamentQuiz) getIntent().getSerializableExtra("tournament");
                startGame();
            } else {
                Snackbar.make(binding.circularTimer, "Something went wrong", Snackbar.LENGTH_SHORT).show();
                finish();
                return;
            }
        }


        // The screen size is read here and used later in loadQuestion2 to size question images.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        binding.btnBack.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        loadInterstitial();
        loadBanner2();
        // The native ad is loaded only in quiz mode.
        if (isQuiz) loadNativeAd();

    }

    /**
     * Saves the played quiz's id, name and image to Realm unless a record with that id already
     * exists. The finally block cancels any transaction a failure left open and closes the
     * instance.
     */
    private void saveQuizToDb() {
        Realm r = null;
        try {
            r = Realm.getDefaultInstance();
            r.beginTransaction();
            Quiz quizRealm = new Quiz();
            quizRealm.setId(tournamentQuiz.getQuiz().getId());
            quizRealm.setName(tournamentQuiz.getQuiz().getName());
            quizRealm.setImage(tournamentQuiz.getQuiz().getImage());

            Quiz oldQuiz = r
                    .where(Quiz.class)
                    .equalTo("id", quizRealm.getId())
                    .findFirst();

            Logger2.debug("Check if DB contains the quiz?");

            if (oldQuiz != null) {
                Logger2.debug("Recent contains quiz YES " + quizRealm.toString());
            } else {
                Logger2.debug("ADD Quiz");
                r.insertOrUpdate(quizRealm);
            }
            r.commitTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (r != null) {
                if (r.isInTransaction()) {
                    r.cancelTransaction();
                }
                if (!r.isClosed()) {
                    r.close();
                }
            }
        }
    }

    /**
     * Starts play with the current tournamentQuiz. With no questions it shows a message and
     * finishes after 2 seconds. Otherwise it resets answers and counters, builds the progress
     * strip, configures the timer and runs a five-second countdown before the first question.
     */
    @SuppressLint("TimberArgCount")
    private void startGame() {
        Logger2.debug("gameStart() => IS_QUIZ: " + isQuiz + "\tgetUserDeductedCoins: " + tournamentQuiz.getUserDeductedCoins());

        // In tournament mode, the stored coin balance is set to the tournament's deducted-coins
        // value.
        if (!isQuiz) {
            App.getInstance().setCoin(tournamentQuiz.getUserDeductedCoins());
        }

        String l = "Quiz";
        Logger2.warn("AfterCoins: " + App.getInstance().getCurrentUser().getCoin());

        questions = tournamentQuiz.getQuestionList();
        // The quiz id is stored in preferences under QUIZ_ID.
        new PreferenceStore(this).putString("QUIZ_ID", tournamentQuiz.getId());
        if (questions == null || questions.size() == 0) {
            gameActive = false;
            setRoundVisible(1.0f);
            binding.roundText.setText(R.string.no_question);

            binding.roundText.postDelayed(this::finish, 2000);
        } else {
            for (Question q : questions) {
                q.setMyAns("");
            }
            App.getInstance().resetCounters();
            preloadImages2();
            // Seconds shown in the start message, matching the 5000 ms countdown below.
            int preLoadTime = 5;
            if (!isQuiz) {
                l = "Tournament";
                // A tournament's own time is used when it is positive; otherwise the app-wide
                // per-question time is used.
                int QUIZ_TIME = tournamentQuiz.getTime() > 0 ? tournamentQuiz.getTime() : App.getInstance().getQuizQueTime();
                startQuizTimer(QUIZ_TIME);
            } else {
                startQuizTimer(App.getInstance().getQuizQueTime());
            }

            setRoundVisible(1.0f);
            binding.roundText.setText(String.format(getString(R.string.quiz_start_tag), l, preLoadTime));
            final String finalMsg = l;
            timer = new CountDownTimer(5000, 1000) {
                @SuppressLint("TimberArgCount")
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished / 1000 gives whole seconds; for example, 3400 ms shows
                    // 3.
                    binding.roundText.setText(String.format(getString(R.string.quiz_start_tag), finalMsg, millisUntilFinished / 1000));
                }

                @SuppressLint("TimberArgCount")
                public void onFinish() {
                    if (!isFinishing()) {
                        if (binding != null) {
                            binding.roundText.setText(String.format(getString(R.string.quiz_start_tag), finalMsg, 0));
                            // Tournament mode starts its single timer here; quiz mode starts the
                            // timer in loadQuestion2.
                            if (!isQuiz) {
                                resumeTimerFromStatic(FindWordQuizActivity.this);
                            }
                            // currentIndex is still -1 here, so this call moves to question 0.
                            proceedToNext(FindWordQuizActivity.this);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Ready ads reported by AdManager are kept here for showAds.
     */
    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial mpIntAd) {
        this.mopubInterstitial = mpIntAd;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd fbIntAd) {
        this.fbInterstitial = fbIntAd;
    }

    /**
     * Creates a single non-cancelable spinner dialog on first use and shows it again on later
     * calls.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.progressDialog);
            progressDialog.setMessage(getString(R.string.com_facebook_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Starts the circular timer configured by startQuizTimer.
     */
    private void resumeQuizTimer() {
        binding.circularTimer.startTimer();
        timerRunning = true;
    }

    /**
     * Posts the whole tournamentQuiz as JSON to the quiz or the tournament result endpoint. The
     * stored result is cleared first, so no earlier result is sent back. A reply with a result is
     * kept and the ad step runs; any other reply, or an error, ends play through showError.
     */
    private void submitAnswer2() {
        timerRunning = false;

        Logger2.debug("submitAnswer()");
        showProgress();

        if (tournamentQuiz == null) {
            Logger2.warn("tournamentQuiz is null");
            tournamentQuiz = new TournamentQuiz();
            tournamentQuiz.setQuestionList(questions);
        }
        tournamentQuiz.setResult(null);

        // The Gson output is parsed again into a JSONObject for the JSON body; if parsing fails,
        // the body is null.
        String json = new Gson().toJson(tournamentQuiz);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String URL = isQuiz ? Server.quizResultUrl : Server.tournamentQuizResultUrl;

        ApiClient.post(URL)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addJsonBody(jsonObject)
                .build()
                .getAsObject(TournamentResponse.class, new ResponseHandler<>(new ApiCallback2<TournamentResponse>() {

                    @Override
                    public void onEmpty(String message) {
                        if (!isFinishing() && binding != null) {
                            hideProgress();
                            showError(message);
                        }
                    }

                    @SuppressLint("TimberArgCount")
                    @Override
                    public void onError(int statusCode, String errMsg, Object errResponse) {
                        try {
                            if (!isFinishing()) {
                                if (binding != null) {
                                    hideProgress();
                                    Logger2.warn("onError(): " + errMsg);
                                    showError(errMsg);
                                }

                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(TournamentResponse response) {
                        try {
                            if (!isFinishing()) {
                                if (binding == null)
                                    return;

                                Logger2.debug("submitAnswer onResponse(): " + response.toString());

                                hideProgress();
                                try {

                                    // Only a reply that carries both a quiz and a result counts as
                                    // success.
                                    if (response.getTournamentQuiz() != null && response.getTournamentQuiz().getResult() != null) {
                                        tournamentResponse = response;
                                        showAds();
                                    } else {
                                        Logger2.debug("submitAnswer Err Response: " + response.getMessage());
                                        showError(response.getMessage());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError(response.getMessage());
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }


                }));

    }

    /**
     * Ends play: marks the game inactive, hides the question area, shows a try-again banner and
     * the message, and finishes after 3 seconds. A null or empty message is replaced by a generic
     * server error.
     */
    @SuppressLint({"SetTextI18n", "TimberArgCount"})
    private void showError(String msg) {
        gameActive = false;
        if (msg == null || msg.isEmpty())
            msg = getString(R.string.err_server);

        setQuizLayersVisible(false);
        setRoundVisible(1.0f);

        binding.roundText.setText(R.string.err_try_again);
        binding.roundText.postDelayed(FindWordQuizActivity.this::finish, 3000);

        Snackbar.make(binding.circularTimer, msg, Snackbar.LENGTH_LONG).show();

    }

    /**
     * Back asks for confirmation: Yes goes through onExitConfirmed, and the other button only
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.d_e)
                .setMessage(R.string.d_e1)
                .setPositiveButton("Yes", (dialogInterface, p2) -> onExitConfirmed(dialogInterface, p2))
                .setNegativeButton(R.string.keep_playing, (dialog, which) -> dialog.cancel()).create().show();
    }

    /**
     * Next compares the shown word with the answer ignoring case, so cat matches CAT, but a word
     * still holding '_' is wrong. The outcome marks the progress entry and the shown text is
     * stored as the question's answer. The next question follows after one second.
     */
    @SuppressLint({"TimberTagLength", "TimberArgCount", "TimberArgCount"})
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnNext) {
            {
                // Disabling Next blocks a second grading, and because the timer checks this
                // button, it also keeps expiry from skipping ahead during the delay.
                binding.btnNext.setEnabled(false);

                String showingWord = binding.wordText.getText().toString();
                Logger2.debug("word: " + showingWord);
                Logger2.debug("ANS_ORG: " + answer);

                if (showingWord.equalsIgnoreCase(answer)) {
                    Logger2.debug("Correct ans");

                    try {
                        AppUtils.playSound(activity, R.raw.sound_correct_ans);
                        progressAdapter.getData().get(currentIndex).setStatus("T");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.debug("Wrong ans");
                    try {
                        binding.wordText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake));
                        AppUtils.playSound(activity, R.raw.sound_wrong_ans1);
                        progressAdapter.getData().get(currentIndex).setStatus("W");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                String myAns = binding.wordText.getText().toString();
                Logger2.debug("myAns: " + myAns);
                // The text is stored even when it is wrong or incomplete.
                questions.get(currentIndex).setMyAns(myAns);

                progressAdapter.notifyItemChanged(currentIndex);
                binding.progressList.scrollToPosition(currentIndex);

                binding.btnNext.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Next is enabled again before moving on, so the next question can be
                        // answered.
                        binding.btnNext.setEnabled(true);
                        proceedToNext(FindWordQuizActivity.this);
                    }
                }, 1000);
            }
        } else if (viewId == R.id.btnBack) {
            {
                onBackPressed();
            }
        }
    }

    /**
     * Static forwarders to private members, called from the span, timer, countdown and intro
     * callbacks.
     */
    public static QuizBinding getBinding(FindWordQuizActivity ctx) {
        return ctx.binding;
    }

    public static void proceedToNext(FindWordQuizActivity ctx) {
        ctx.showNextQuestion2();
    }

    public static void fillBlankFromSpan(FindWordQuizActivity ctx, int position, char c) {
        ctx.fillBlank(position, c);
    }


    public static int getCurrentIndex(FindWordQuizActivity ctx) {
        return ctx.currentIndex;
    }

    public static Activity getActivity(FindWordQuizActivity ctx) {
        return ctx.activity;
    }

    public static MediaPlayer setMediaPlayer(FindWordQuizActivity ctx, MediaPlayer mP) {
        return ctx.mediaPlayer = mP;
    }

    public static void callQuizOver(FindWordQuizActivity ctx) {
        ctx.quizOver2();
    }

    public static TournamentResponse setTournamentResponse(FindWordQuizActivity ctx, TournamentResponse r) {
        return ctx.tournamentResponse = r;
    }

    public static void callShowAds(FindWordQuizActivity ctx) {
        ctx.showAds();
    }

    public static boolean setIntroShown(FindWordQuizActivity ctx, boolean r) {
        return ctx.introShown = r;
    }

    public static TournamentQuiz getTournamentQuiz(FindWordQuizActivity ctx) {
        return ctx.tournamentQuiz;
    }

    public static TournamentQuiz setTournamentQuiz(FindWordQuizActivity ctx, TournamentQuiz quiz) {
        return ctx.tournamentQuiz = quiz;
    }

    public static void applyQuizHeader(FindWordQuizActivity ctx, String quizName, String image) {
        ctx.setQuizHeader(quizName, image);
    }

    public static void runGameStart(FindWordQuizActivity ctx) {
        ctx.startGame();
    }

    public static void showErrorFromStatic(FindWordQuizActivity ctx, String msg) {
        ctx.showError(msg);
    }

    public static boolean isQuizMode(FindWordQuizActivity ctx) {
        return ctx.isQuiz;
    }

    public static void resumeTimerFromStatic(FindWordQuizActivity ctx) {
        ctx.resumeQuizTimer();
    }

    public static void showQuestionAt(FindWordQuizActivity ctx, int index) {
        ctx.loadQuestion2(index);
    }

    public static LetterAdapter getLetterAdapter(FindWordQuizActivity ctx) {
        return ctx.letterAdapter;
    }

    /**
     * Clickable cell on one blank of the shown word, holding the word text as it was when the span
     * was attached. Tapping a filled cell returns its letter to the front of the pool and clears
     * the cell; tapping an empty cell does nothing.
     */
    public class LetterSpan extends ClickableSpan {
        public int position;
        public String word;

        public LetterSpan(int position, String word) {
            this.position = position;
            this.word = word;
        }

        @SuppressLint("TimberArgCount")
        @Override
        public void onClick(View view) {
            Logger2.debug("Clicked: " + word.charAt(position) + "@" + position);
            if (word.charAt(position) != '_') {
                // The returned letter is built from its character only, without an index.
                getLetterAdapter(FindWordQuizActivity.this)
                        .addData(0, new WordAnswer(word.charAt(position)));
                fillBlankFromSpan(FindWordQuizActivity.this, position, '_');
            } else {
                Logger2.debug("Clicked null span");
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {//override updateDrawState
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // set to false to remove underline
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Launch helper: is_quiz picks the mode, quiz_id is used in quiz mode and tournament in
     * tournament mode; the activity starts in a new task.
     */
    public static void startQuiz(Activity activity, boolean isQuiz, String quiz_id, TournamentQuiz tournamentQuiz) {
        Intent intent = new Intent(activity, FindWordQuizActivity.class);
        intent.putExtra("is_quiz", isQuiz);
        intent.putExtra("tournament", tournamentQuiz);
        intent.putExtra("quiz_id", quiz_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancels the start countdown and the circular timer, releases the sound and the ads, logs
     * currentIndex to Firebase Analytics and hides the dialog. The binding is nulled only when the
     * app enables it, which is why callbacks check binding for null.
     */
    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        binding.circularTimer.stopTimer();

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try {
            if (fbInterstitial != null)
                fbInterstitial.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (mopubInterstitial != null)
                mopubInterstitial.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Bundle params = new Bundle();
            // currentIndex is logged as both value and score; it is -1 when no question was shown.
            params.putString("value", String.valueOf(currentIndex));
            params.putString("score", String.valueOf(currentIndex));
            FirebaseAnalytics.getInstance(activity).logEvent("post_score", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideProgress();

        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroy();
    }

    /**
     * Unless the app skips intros, shows three prompts in turn, on the timer, the word and the
     * Next button. State 6 of the last prompt clears introShown and resumes the timer.
     */
    public void showIntro() {
        Logger2.debug("ShowIntro()");
        try {
            if (!App.getInstance().isSkipAppIntro()) {
                new MaterialTapTargetSequence().addPrompt(IntroDialog.create(this, binding.circularTimer, getString(R.string.intro_quiz_timer_t), getString(R.string
                        .intro_quiz_timer), "findWordCircularTimer", new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                        Logger2.debug("onPromptStateChanged: " + state);
                        if (state == 1) {
                            setIntroShown(FindWordQuizActivity.this, true);
                        }
                    }


                })).addPrompt(IntroDialog.create(this, binding.wordText, getString(R.string.intro_word_quiz_find_word_t), getString(R.string
                        .intro_word_quiz_find_word), "wordToFind", null)).addPrompt(IntroDialog.create(this, binding.btnNext, getString(R.string.btn_next), getString(R.string
                        .intro_word_quiz_next), "btnNext", new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                        Logger2.debug("onPromptStateChanged: " + state);
                        if (state == 6) {
                            setIntroShown(FindWordQuizActivity.this, false);
                            getBinding(FindWordQuizActivity.this).circularTimer.resumeTimer();
                        }
                    }


                })).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The pause happens only if the first prompt has already reported state 1 by the time
        // show() returns.
        if (introShown)
            binding.circularTimer.pauseTimer();
    }

    /**
     * The base context is wrapped by the app's locale manager before it is attached.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(App.getInstance().localeManager.setLocale(base));
        Logger2.info("attachBaseContext");
    }

    /**
     * The stored placement is used by showAds when it is READY.
     */
    @Override
    public void onUnityInterstitialReady(String pid) {
        this.adPlacement = pid;
    }
}
