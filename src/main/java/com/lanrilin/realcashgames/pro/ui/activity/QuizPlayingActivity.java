/*
 * Runs one quiz or tournament session: it gets a question set (fetched from the server by quiz id,
 * or taken from the launching intent for a tournament), shows a five-second countdown, walks
 * through the questions under a circular timer, and posts the answered set back for scoring.
 * Control runs onCreate → loadTournamentData3 or startGame → countdown → showNextQuestion3 →
 * (quiz: showRound3 → loadQuestion3; tournament: loadQuestion3) → option click → showNextQuestion3
 * … → endQuiz → submitAnswers → showInterstitialAd → onInterstitialDismissed2 → showResults →
 * reward or analysis screen. The index, chosen positions, answerEnabled and timerRunning fields
 * are shared by the two adapters, the timer listener and delayed callbacks. Asynchronous callbacks
 * check isFinishing() and a null binding before touching views, because onDestroy may clear the
 * binding.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.Answer;
import com.lanrilin.realcashgames.pro.core.model.Question;
import com.lanrilin.realcashgames.pro.core.model.Quiz;
import com.lanrilin.realcashgames.pro.core.model.TournamentQuiz;
import com.lanrilin.realcashgames.pro.core.model.TournamentResponse;
import com.lanrilin.realcashgames.pro.core.model.TournamentResult;
import com.lanrilin.realcashgames.pro.ui.views.circulartimerview.TimeFormatEnum;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import unnamed.AdManager;
import unnamed.ActivityHelper;
import unnamed.ApiCallback2;
import unnamed.ApiClient;
import unnamed.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.IntroDialog;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.QuizPlayingBinding;
import unnamed.QuizTimerListener;
import unnamed.ResponseHandler;

public class QuizPlayingActivity extends AppCompatActivity implements AdManager.InterstitialCallback, View.OnClickListener {

    // Quiz Related Variables
    private int currentIndex = -1;
    /**
     * Adapter positions of the option picked right or wrong for the current question, -1 when
     * none; reset in showNextQuestion3 and read by OptionsAdapter.convert to colour the cards.
     */
    private int correctPosition = -1;
    private int wrongPosition = -1;
    private Activity activity;
    /**
     * Gate so only the first click on a question counts: set true when options load, false on
     * click; in quiz mode the timer's finish only advances while it is still true.
     */
    private boolean answerEnabled = true;
    private ProgressAdapter progressAdapter;
    private OptionsAdapter optionsAdapter;
    /**
     * Read from the "is_quiz" extra: true runs a plain quiz (per-question timer, round screens),
     * false a tournament (one timer for the whole set).
     */
    private boolean isQuiz = true;
    /**
     * Holds the questions and metadata; replaced by the server response in quiz mode or by the
     * intent extra in tournament mode, and serialized whole in submitAnswers.
     */
    private TournamentQuiz tournamentQuiz;
    private ProgressDialog progressDialog;
    /**
     * Set in startGame from tournamentQuiz and indexed by currentIndex; each question's chosen
     * option key is stored on it with setMyAns.
     */
    private List<Question> questions;
    /**
     * Only holds the countdown-sound player started in tournament mode; stopped and released in
     * endQuiz and onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private CountDownTimer countDownTimer;
    /**
     * Measured in onCreate and used to size an image question to full width and a quarter of the
     * height.
     */
    private int screenWidth, screenHeight;
    /**
     * True only while the question timer has been started by resumeTimer; cleared between quiz
     * rounds and on submission, so a delayed advance after an answer does nothing once the quiz is
     * over.
     */
    private boolean timerRunning = false;
    private boolean hasQuestions = true;
    /**
     * True while the intro prompt is on screen; loadQuestion3 returns early and showIntro pauses
     * the timer while it is set.
     */
    private boolean introActive = false;
    /**
     * Scoring response kept from submitAnswers until the interstitial is dismissed, when
     * onInterstitialDismissed2 passes it to showResults.
     */
    private TournamentResponse tournamentResponse;
    private QuizPlayingBinding binding;
    public AdManager adManager;

    // Ad Modules
    private InterstitialAd facebookInterstitial;
    /**
     * Interstitials handed over by AdManager's ready callbacks; showInterstitialAd tries MoPub,
     * then Facebook, then the Unity placement.
     */
    private MoPubInterstitial mopubInterstitial;
    private String adPlacementId;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's locale before the activity is built, so resources
        // resolve in the chosen language.
        super.attachBaseContext(App.getInstance().localeManager.setLocale(newBase));
        Logger2.verbose("attachBaseContext");
    }

    // --- Lifecycle Methods ---

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the screen, then branches on the mode: quiz mode starts an API load, tournament
        // mode starts the game straight from the intent extra.
        super.onCreate(savedInstanceState);
        
        // Initialize activity helper
        ActivityHelper.setupActivity(this);
        
        // Enable Full Screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Kept for inner classes, Glide and the ad manager, which need the activity rather than an
        // anonymous-class this.
        activity = this;
        adManager = new AdManager();
        
        // Initialize binding
        binding = QuizPlayingBinding.inflate(getLayoutInflater());
        // The binding must exist before any helper below touches a view.
        setContentView(binding.getRoot());
        
        // Apply window insets
        Insetter.builder().padding(WindowInsetsCompat.Type.systemBars(), Side.LEFT | Side.RIGHT | Side.BOTTOM).applyToView(binding.getRoot());
        
        // Initialize UI components
        clearTimerText();
        // Horizontal strip with one cell per question; the cells are added later by
        // preloadImages3.
        binding.rvProgress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        progressAdapter = new ProgressAdapter();
        binding.rvProgress.setAdapter(progressAdapter);
        
        binding.rvOptions.setLayoutManager(new LinearLayoutManager(this));
        // Vertical list by default; loadQuestion3 swaps in a two-column grid for image questions.
        optionsAdapter = new OptionsAdapter();
        binding.rvOptions.setAdapter(optionsAdapter);
        
        // Question and round views stay hidden until data arrives and the countdown starts.
        setLayersVisible(false);
        setRoundViewVisible(0);
        // Placeholder so tournamentQuiz is non-null until a response or extra replaces it.
        tournamentQuiz = new TournamentQuiz();

        // A missing extra means quiz mode.
        isQuiz = this.getIntent().getBooleanExtra("is_quiz", true);

        // Determine quiz type and start quiz
        if (isQuiz) {
            String quizId = getIntent().getStringExtra("quiz_id");
            // Questions arrive asynchronously; the success callback calls startGame.
            loadTournamentData3(Server.quizQuestionsUrl, "quiz_id", quizId);
        } else {
            // Tournament mode needs the serialized tournament from the intent; without it the
            // activity finishes and the return skips ad loading.
            if (getIntent() != null && getIntent().getSerializableExtra("tournament") != null) {
                tournamentQuiz = (TournamentQuiz) getIntent().getSerializableExtra("tournament");
                startGame();
            } else {
                Snackbar.make(binding.circularTimer, "Something went wrong", Snackbar.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        
        // Get screen dimensions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Read after startGame, which is still safe because the first question is only built when
        // the five-second countdown ends.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        
        // Set listeners
        binding.btnBack.setOnClickListener(this);
        
        // Load ads
        loadInterstitialAd();
        loadBannerAd();
        
        // Handle native ads based on quiz type
        if (isQuiz) {
            // The native ad is used only in quiz mode; the tournament screen hides its container.
            loadNativeAd();
        } else {
            binding.layNativeAdParent.setVisibility(View.GONE);
        }
        
        App.getInstance().markPlayed();
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving; "Yes" goes to onExitConfirmed, the other button only closes the
        // dialog.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.d_e)
                .setMessage(R.string.d_e1)
                .setPositiveButton("Yes", (dialog, which) -> onExitConfirmed(dialog, which))
                .setNegativeButton(R.string.keep_playing, (dialog, which) -> dialog.cancel())
                .create()
                .show();
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        if (v.getId() == R.id.btnBack) {
            this.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Cancel timer
        if (countDownTimer != null) {
            // Cancelling stops the start countdown from firing onFinish on a destroyed screen.
            countDownTimer.cancel();
        }

        // Stop quiz timer
        try {
            binding.circularTimer.stopTimer();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Release media player
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Destroy facebook interstitial ad
        try {
            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Destroy mopub interstitial ad
        try {
            if (mopubInterstitial != null) {
                mopubInterstitial.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Logging to analytics
        try {
            // Both "value" and "score" carry currentIndex, the index of the last question reached
            // (-1 if none was shown).
            Bundle bundle = new Bundle();
            bundle.putString("value", String.valueOf(currentIndex));
            bundle.putString("score", String.valueOf(currentIndex));
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            mFirebaseAnalytics.logEvent("post_score", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dismiss progress dialog
        hideLoading();
        
        // Clear binding if needed
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Forwards each lifecycle step to the MoPub SDK (same pattern in onResume, onStart and
        // onStop); failures are printed and ignored.
        super.onPause();
        try {
            MoPub.onPause(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MoPub.onResume(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            MoPub.onStart(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            MoPub.onStop(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // --- Core Game Logic Methods ---

    /**
     * Check If Quiz exists in recentQuiz
     * If not add in recentQuiz
     */
    private void saveQuizToRealm() {
        // Records the played quiz's id, name and image in Realm; returns when the tournament has
        // no quiz attached.
        if (tournamentQuiz.getQuiz() == null) {
            return;
        }
        try {
            // One transaction covers the lookup and the insert; an existing row with the same id
            // is left unchanged, and the commit runs in both branches.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            Quiz quiz = new Quiz();
            quiz.setId(tournamentQuiz.getQuiz().getId());
            quiz.setName(tournamentQuiz.getQuiz().getName());
            quiz.setImage(tournamentQuiz.getQuiz().getImage());

            Quiz quizToDB = realm.where(Quiz.class).equalTo("id", quiz.getId()).findFirst();
            Logger2.debug("Check if DB contains the quiz?");
            if (quizToDB != null) {
                Logger2.debug("Recent contains quiz YES " + quiz.toString());
            } else {
                Logger2.debug("ADD Quiz");
                realm.insertOrUpdate(quiz);
            }

            realm.commitTransaction();
            if (!realm.isClosed())
                realm.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Game Start
     */
    private void startGame() {
        // Prepares the question list and progress strip, configures the timer and runs a
        // five-second countdown before the first question.
        Logger2.debug("gameStart() => IS_QUIZ: " + isQuiz + "\tgetUserDeductedCoins: " + tournamentQuiz.getUserDeductedCoins());

        // Tournament mode overwrites the stored coin value with getUserDeductedCoins() from the
        // tournament.
        if (!isQuiz) {
            // update the stored coin balance
            App.getInstance().setCoin(tournamentQuiz.getUserDeductedCoins());
        }

        Logger2.info("AfterCoins: " + App.getInstance().getCurrentUser().getCoin());
        questions = tournamentQuiz.getQuestionList();

        new PreferenceStore(this).putString("QUIZ_ID",
                tournamentQuiz.getId());
        // No questions: show the message and finish after 2000 ms.
        if (questions == null || questions.size() == 0) {
            hasQuestions = false;
            setRoundViewVisible(1);
            binding.tvRound.setText(R.string.no_question);
            binding.tvRound.postDelayed(this::finishIfActive, 2000);
        } else {
            // Clears any stored answer, so a question never clicked is submitted with "".
            for (Question q : questions) {
                q.setMyAns("");
            }

            // Resets the app counters that incrementCA and incrementWA raise on each answer.
            App.getInstance().resetCounters();
            // Also fills the progress strip, so it must run before any question is loaded and
            // looks up its progress cell.
            preloadImages3();

            String header;

            if (!isQuiz) {
                header = "Tournament";
                // A positive tournament time wins, otherwise the app's default question time is
                // used; for example getTime() of 0 falls back to getQuizQueTime().
                int TOURNAMENT_TIME = tournamentQuiz.getTime() > 0 ? tournamentQuiz.getTime() : App.getInstance().getQuizQueTime();
                // startTimer only configures the timer; it starts running in resumeTimer (per
                // question in quiz mode, after the countdown in tournament mode).
                startTimer(TOURNAMENT_TIME);
            } else {
                header = "Quiz";
                int QUIZ_TIME = App.getInstance().getQuizQueTime();
                startTimer(QUIZ_TIME);
            }

            setRoundViewVisible(1);

            binding.tvRound.setText(String.format(getString(R.string.quiz_start_tag), header, 5));
            // Counts 5000 ms in 1000 ms ticks; integer division truncates, so 4990 ms left shows
            // 4.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.tvRound.setText(String.format(getString(R.string.quiz_start_tag), header, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // The countdown can end after the activity is closed; then nothing is shown.
                    if (isFinishing() || binding == null)
                        return;
                    binding.tvRound.setText(String.format(getString(R.string.quiz_start_tag), header, 0));
                    // In tournament mode one timer, started here, runs across every question.
                    if (!isQuiz) {
                        resumeTimer();
                    }
                    showNextQuestion3();
                }
            }.start();
        }
    }

    /**
     * Display questions
     * @param current_question
     */
    private void loadQuestion3(int current_question) {
        // Shows the question at the given index: text, optional image, up to four options, and
        // highlights its progress cell.
        Logger2.debug("loadQuestion(): " + current_question);
        // While the intro prompt is active the question is not built.
        if (introActive) {
            return;
        }
        setRoundViewVisible(0);
        setLayersVisible(true);
        // Quiz mode starts the per-question timer, which showNextQuestion3 stopped before the
        // round screen.
        if (isQuiz) {
            resumeTimer();
        }

        // Callers check the index against the list size first, so get does not go out of range
        // here.
        Question currentQ = questions.get(current_question);

        // if currentQ is null the show Snackbar
        if (currentQ == null || currentQ.getQ() == null || currentQ.getQ().isEmpty()) {
            Logger2.info("==========> currentQ is null");
            showError("");
            return;
        }

        Logger2.debug("currentQ: " + currentQ.toString());
        binding.tvQuestion.setText(currentQ.getQ());
        binding.tvQuestionNo.setText(String.format(getString(R.string.que_no), current_question + 1));

        String qImage = currentQ.getqImage();
        Logger2.debug("qImage: " + qImage);
        // Image questions get a full-width image a quarter of the screen high (1080×2400 gives
        // 1080×600) and a two-column option grid; others use a single column.
        if (qImage != null && qImage.length() != 0) {
            binding.ivQuestion.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param_question = (LinearLayout.LayoutParams) binding.ivQuestion.getLayoutParams();
            param_question.height = screenHeight / 4;
            param_question.width = screenWidth;
            binding.ivQuestion.setLayoutParams(param_question);

            binding.rvOptions.setLayoutManager(new GridLayoutManager(this, 2));
            Glide.with(activity).load(AppUtils.resolveServerUrl(qImage))
                    .placeholder(R.drawable.quiz)
                    .error(R.drawable.ic_app_logo_joystick)
                    .into(binding.ivQuestion);
        } else {
            binding.ivQuestion.setVisibility(View.GONE);
            binding.rvOptions.setLayoutManager(new LinearLayoutManager(this));
        }
        // Options with null or empty text are skipped, so two to four cards may appear; the keys
        // "o1"…"o4" are what the click handler compares with the question's answer.
        optionsAdapter.getData().clear();

        if (currentQ.getO1() != null && currentQ.getO1().length() > 0) {
            optionsAdapter.addData(new Answer("o1", currentQ.getO1()));
        }
        if (currentQ.getO2() != null && currentQ.getO2().length() > 0) {
            optionsAdapter.addData(new Answer("o2", currentQ.getO2()));
        }
        if (currentQ.getO3() != null && currentQ.getO3().length() > 0) {
            optionsAdapter.addData(new Answer("o3", currentQ.getO3()));
        }
        if (currentQ.getO4() != null && currentQ.getO4().length() > 0) {
            optionsAdapter.addData(new Answer("o4", currentQ.getO4()));
        }

        answerEnabled = true;

        binding.rvOptions.setVisibility(View.VISIBLE);
        binding.rvOptions.setAlpha(1);

        try {
            // The cell may not be laid out yet, in which case getViewByPosition returns null;
            // notifyItemChanged re-runs convert, which colours the current cell from currentIndex
            // anyway.
            TextView textView = (TextView) progressAdapter.getViewByPosition(current_question, R.id.qNo);
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                progressAdapter.notifyItemChanged(current_question);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The timer intro is offered only on the first question.
        if (current_question == 0) {
            // show the intro on the first question
            showIntro();
        }
    }

    /**
     * Calls the API to load data of Quiz or Tournament
     */
    private void loadTournamentData3(String API_TO_CALL, String key, String id) {
        // Posts the id under the given key with the bearer token; the callbacks start the game or
        // show an error.
        Logger2.debug("loadTournamentData()");
        showLoading();
        Logger2.debug("API_TO_CALL: " + API_TO_CALL + "\tid: " + id);
        ApiClient.post(API_TO_CALL)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter(key, id)
                .build()
                .getAsObject(TournamentResponse.class, new ResponseHandler<>(new ApiCallback2<TournamentResponse>() {
                    @Override
                    public void onResponse(TournamentResponse response) {
                        // A response arriving after the screen closed is ignored.
                        if (isFinishing() || binding == null) return;
                        hideLoading();
                        try {
                            // Without a tournament quiz in the response, startGame still runs with
                            // whatever tournamentQuiz already holds.
                            if (response.getTournamentQuiz() != null) {
                                tournamentQuiz = response.getTournamentQuiz();
                                Logger2.info("tournamentQuiz: " + tournamentQuiz.toString());
                                if (tournamentQuiz.getQuiz() != null) {
                                    showQuizHeader(tournamentQuiz.getQuiz().getName(),
                                            tournamentQuiz.getQuiz().getImage());
                                }
                            }
                            startGame();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) return;
                            hideLoading();
                            Logger2.debug("onError(): " + errMsg);
                            // On 404 in quiz mode the stored quiz with this id is deleted from
                            // Realm, so it is no longer listed as played.
                            if (errorCode == 404) {
                                showError(errMsg);
                                if (isQuiz) { //if quiz: delete from recent played quiz
                                    try {
                                        Realm realm = Realm.getDefaultInstance();
                                        realm.beginTransaction();

                                        Quiz quizToDB = realm.where(Quiz.class).equalTo("id", id).findFirst();
                                        Logger2.debug("Check if DB contains the quiz?");
                                        if (quizToDB != null) {
                                            Logger2.debug("Recent contains quiz YES " + id);
                                            quizToDB.deleteFromRealm();
                                        } else {
                                            Logger2.debug("ADD Quiz");
                                        }

                                        realm.commitTransaction();
                                        if (!realm.isClosed())
                                            realm.close();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                showError(errMsg);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String errMsg) {
                        if (!isFinishing() && binding != null) {
                            hideLoading();
                            showError(errMsg);
                        }
                    }
                }));
    }

    /**
     * Download images
     */
    private void preloadImages3() {
        // Adds one "N" progress cell per question and warms Glide's cache for each question image
        // at high priority, so the later load in loadQuestion3 can reuse it.
        Logger2.debug("preloadImages()");
        for (Question q : questions) {
            try {
                progressAdapter.addData(new Answer("N"));
                if (q.getqImage() != null && q.getqImage().length() > 0) {
                    Glide.with(activity)
                            .load(AppUtils.resolveServerUrl(q.getqImage()))
                            .priority(Priority.HIGH)
                            .listener(new RequestListener<Drawable>() {
                                // Both listener methods return false so Glide carries on with its
                                // default handling; they only log.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Logger2.info("preloadImages onLoadFailed()");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    Logger2.info("preloadImages onResourceReady()");
                                    return false;
                                }
                            })
                            .preload();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Show question
     */
    private void showNextQuestion3() {
        // Resets the picked positions and moves to the next index; past the end it ends the quiz,
        // e.g. with 10 questions index 10 triggers endQuiz.
        Logger2.debug("showNextQuestion()");
        try {
            setLayersVisible(false);
            correctPosition = -1;
            wrongPosition = -1;
            currentIndex++;
            Logger2.debug("questionList size: " + questions.size() + "\tcurrent_question: " + currentIndex);

            if (questions.size() > currentIndex) {
                // Quiz mode stops the timer and shows a 3.5 s round screen first; tournament mode
                // loads the question at once while its single timer keeps running.
                if (isQuiz) {
                    binding.circularTimer.stopTimer();
                    timerRunning = false;
                    showRound3(currentIndex);
                } else {
                    loadQuestion3(currentIndex);
                }
            } else {
                Logger2.debug("showQuestion() => quizOver()");
                endQuiz();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the API to submit answers
     */
    private void submitAnswers() {
        // Clearing the flag stops a pending delayed advance from the last answer from calling
        // showNextQuestion3 again.
        timerRunning = false;
        Logger2.debug("submitAnswer()");
        showLoading();

        // Falls back to a fresh object carrying the current question list so something can still
        // be sent.
        if (tournamentQuiz == null) {
            Logger2.info("tournamentQuiz is null");
            // if tournamentQuiz is null
            // create new tournament quiz if return as a null/empty object
            tournamentQuiz = new TournamentQuiz();
            tournamentQuiz.setQuestionList(questions);
        }

        // Any earlier result is cleared so only the answers and metadata are serialized.
        tournamentQuiz.setResult(null);

        // Gson output is re-parsed into a JSONObject for addJsonBody; a parse failure leaves jObj
        // null.
        Gson gson = new Gson();
        String userJson = gson.toJson(tournamentQuiz);
        JSONObject jObj = null;

        try {
            jObj = new JSONObject(userJson);
        } catch (JSONException err) {
            err.printStackTrace();
        }

        String url = isQuiz ? Server.quizResultUrl : Server.tournamentQuizResultUrl;
        ApiClient.post(url)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addJsonBody(jObj)
                .build()
                .getAsObject(TournamentResponse.class, new ResponseHandler<>(new ApiCallback2<TournamentResponse>() {
                    @Override
                    public void onResponse(TournamentResponse response) {
                        if (isFinishing() || binding == null) return;
                        hideLoading();
                        try {
                            // Only a response with a result continues; it is kept and the
                            // interstitial shown, and results appear once the ad is dismissed or
                            // skipped.
                            if (response.getTournamentQuiz() != null && response.getTournamentQuiz().getResult() != null) {
                                tournamentResponse = response;
                                showInterstitialAd();
                            } else {
                                Logger2.debug("submitAnswer Err Response: " + response.getMessage());
                                showError(response.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (isFinishing() || binding == null) return;
                            hideLoading();
                            Logger2.info("onError(): " + errMsg);
                            showError(errMsg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String errMsg) {
                        if (!isFinishing() && binding != null) {
                            hideLoading();
                            showError(errMsg);
                        }
                    }
                }));
    }

    /**
     * Display results of users.
     * @param tournamentResponse
     */
    private void showResults(TournamentResponse tournamentResponse) {
        // Quiz mode adds the earned coins and opens the reward screen; tournament mode copies
        // score, attempt and attempt data onto the result and opens the analysis screen.
        if (tournamentResponse == null) {
            Logger2.info("iterateResult response is null");
            return;
        }

        TournamentResult result = tournamentResponse.getTournamentQuiz().getResult();
        if (isQuiz) {
            // New balance is the stored coin string parsed as an int plus coinEarned; for example
            // "120" and 30 store "150".
            int totalCoin = Integer.parseInt(App.getInstance().getCurrentUser().getCoin()) + tournamentResponse.getTournamentQuiz().getCoinEarned();
            Logger2.debug("Coin(Before): " + App.getInstance().getCurrentUser().getCoin() + "\tCoin(After): " + totalCoin);
            Logger2.debug("coinEarned " + tournamentResponse.getTournamentQuiz().getCoinEarned());
            App.getInstance().setCoin(String.valueOf(totalCoin + ""));
            openRewardScreen(result, tournamentResponse.getTournamentQuiz().getCoinEarned());

        } else {
            result.setScore(tournamentResponse.getTournamentQuiz().getScore());
            result.setAttempt(tournamentResponse.getTournamentQuiz().getAttempt());
            result.setTournamentAttemptsQuiz(tournamentResponse.getTournamentQuiz().getTournamentAttempts());
            openAnalysisScreen(result);
        }
    }

    /**
     * Shows a ready interstitial ad, otherwise goes on to the results.
     */
    private void showInterstitialAd() {
        // Tries MoPub, then Facebook (loaded and not invalidated), then a ready Unity placement;
        // with none ready it calls the dismissal callback directly so the results still open.
        try {
            if (mopubInterstitial != null && mopubInterstitial.isReady()) {
                Logger2.info("showAds: mpAd");
                mopubInterstitial.show();
            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
                Logger2.info("showAds: fbAd");
                facebookInterstitial.show();
            } else if(adPlacementId != null && adPlacementId.length() > 0 && UnityAds.getPlacementState(adPlacementId) == UnityAds.PlacementState.READY) {
                adManager.showUnityInterstitial(activity, adPlacementId, this);
            } else {
                onInterstitialDismissed2();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the timer intro prompt unless the app's skip flag is set; onIntroPromptChanged tracks
     * its state, and the timer is paused if the prompt is already active.
     */
    public void showIntro() {
        Logger2.debug("ShowIntro()");
        if (!isFinishing() && binding != null) {
            try {
                if (!App.getInstance().isSkipAppIntro()) {
                    IntroDialog.create(this, binding.circularTimer,
                            getString(R.string.intro_quiz_timer_t),
                            getString(R.string.intro_quiz_timer), "circularTimer",
                            (target, state) -> onIntroPromptChanged(target, state))
                            .show();
                } else
                    Logger2.info("ShowIntro() skip intro");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (introActive) {
            binding.circularTimer.pauseTimer();
        }
    }

    @Override
    public void onInterstitialShown2() {
    }

    @Override
    public void onInterstitialDismissed2() {
        // Before any submission tournamentResponse is null, so showResults returns without opening
        // a screen.
        if (isFinishing() || binding == null) return;
        try {
            Logger2.debug("performAction()");
            showResults(tournamentResponse);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial mpIntAd) {
        // The ready callbacks only store what showInterstitialAd later checks.
        mopubInterstitial = mpIntAd;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd fbIntAd) {
        facebookInterstitial = fbIntAd;
    }

    @Override
    public void onUnityInterstitialReady(String placementId) {
        this.adPlacementId = placementId;
    }

    private void onIntroPromptChanged(MaterialTapTargetPrompt prompt, int state) {
        // Prompt state 1 marks the intro active; states 6 and 4 clear it and resume the timer.
        if (state == 1) {
            introActive = true;
        } else if (state == 6 || state == 4) {
            introActive = false;
            binding.circularTimer.resumeTimer();
        }
    }

    /**
     * Posted with a delay from showError.
     */
    private void closeOnError() {
        finish();
    }

    /**
     * Posted with a delay when there are no questions; skipped if the activity is already closing.
     */
    private void finishIfActive() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Runs from a 3.5 s delayed post, so it rechecks the activity and binding and swallows
     * exceptions.
     */
    private void loadQuestionSafely(int current_question) {
        try {
            if (!isFinishing() && binding != null) {
                loadQuestion3(current_question);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBanner() {
        if (!isFinishing() && binding != null) {
            binding.layBanner.setVisibility(View.VISIBLE);
        }
    }

    private void clearTimerText() {
        binding.circularTimer.setText("");
    }

    /**
     * Sets the timer maximum in seconds and the listener, ticking every 1000 ms; the timer runs
     * once resumeTimer starts it.
     */
    private void startTimer(int quiz_time) {
        Logger2.debug("QUIZ_TIME:" + quiz_time);
        binding.circularTimer.setMaxValue(quiz_time);
        binding.circularTimer.setTimerListener(new QuizTimerListener() {
            @Override
            public void onTimerFinished() {
                if (isFinishing() || binding == null) return;
                binding.circularTimer.setText("0");
                if (isQuiz) {
                    // Quiz mode skips to the next question only if none was picked; after a pick,
                    // the click handler's delayed advance moves on.
                    if (answerEnabled)
                        showNextQuestion3();
                } else {
                    // In tournament mode time up ends the whole quiz and submits the answers.
                    Snackbar.make(binding.circularTimer, R.string.quiz_time_up, Snackbar.LENGTH_SHORT).show();
                    endQuiz();
                }
            }

            @Override
            public String onTimerTick(long remainingTimeInMs) {
                // Tournament mode plays the countdown sound when the whole-second remainder is 5
                // (5000–5999 ms left).
                if (!isFinishing() && binding != null && !isQuiz && remainingTimeInMs / 1000 == 5) {
                    mediaPlayer = AppUtils.playSound(activity, R.raw.sound_countdown);
                }
                // The label shows whole seconds, e.g. 7400 ms shows "7".
                return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMs));
            }
        }, quiz_time, TimeFormatEnum.SECONDS, 1000);
    }

    /**
     * The native ad container stays hidden until the ad manager reports a load.
     */
    private void loadNativeAd() {
        try {
            binding.layNativeAdParent.setVisibility(View.GONE);
            adManager.loadSingleNativeAd2(activity, "native_quiz_round", binding.layNativeAd,
                    new AdManager.CustomNativeAdCallback() {
                        @Override
                        public void onCustomNativeAdLoaded(NativeAd nativeAd) {
                        }

                        @Override
                        public void onAdLoaded() {
                            try {
                                if (!isFinishing() && binding != null) {
                                    Logger2.debug("onAdLoaded()");
                                    binding.layNativeAdParent.setVisibility(View.VISIBLE);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, false,
                    R.layout.native_ad_mp_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBannerAd() {
        try {
            // INVISIBLE keeps the banner's space in the layout until the load callback shows it.
            binding.layBanner.setVisibility(View.INVISIBLE);
            adManager.loadBanner5(activity, "banner_quiz_play", binding.layBanner,
                    () -> showBanner());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads the interstitial for quiz over; the ready callbacks store the loaded ad.
     */
    private void loadInterstitialAd() {
        try {
            adManager.loadInterstitial(QuizPlayingActivity.this,
                    "int_quiz_over", QuizPlayingActivity.this, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void resumeTimer() {
        binding.circularTimer.startTimer();
        timerRunning = true;
    }

    /**
     * Tries an interstitial and finishes at once, without waiting for it to be dismissed.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        showInterstitialAd();
        finish();
    }

    /**
     * Tournament mode also fades the round title out.
     */
    private void setLayersVisible(boolean visible) {
        Logger2.debug("quizLayersVisibility(): " + visible);
        //hide/show main layout of container
        binding.layQuiz.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!isQuiz) {
            binding.tvRoundTitle.animate().alpha(0);
        }
    }

    /**
     * Only 1 shows the round view; any other value hides it.
     */
    private void setRoundViewVisible(float isShowRoundView) {
        Logger2.debug("isShowRoundView: " + isShowRoundView);
        binding.layRound.setVisibility(isShowRoundView == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops the countdown sound and the timer, shows the scoring message in the round view and
     * submits the answers.
     */
    private void endQuiz() {
        Logger2.debug("quizOver");
        //stop timer sound
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //stop timer
        binding.circularTimer.stopTimer();

        //hide/show main layout of container
        setLayersVisible(false);
        setRoundViewVisible(1);
        // Html.fromHtml renders any markup in the string resource.
        binding.tvRound.setText(Html.fromHtml(getString(R.string.score_generate)));
        submitAnswers();
    }

    /**
     * Empty or null name and image leave the existing header views as they are.
     */
    private void showQuizHeader(String name, String imageURL) {
        //show quiz name
        if (name != null && !name.isEmpty()) {
            binding.tvQuizName.setText(name);
        }

        //show quiz image
        try {
            if (imageURL != null && !imageURL.isEmpty()) {
                Glide.with(activity)
                        .load(AppUtils.resolveServerUrl(imageURL))
                        .placeholder(R.drawable.quiz)
                        .error(R.drawable.ic_app_logo_joystick)
                        .into(binding.ivQuiz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the generic server error text, shows the retry message and closes the activity
     * after 3 s.
     */
    private void showError(final String err) {
        hasQuestions = false;

        String msg = (err != null && !err.isEmpty()) ? err : getString(R.string.err_server);

        setLayersVisible(false);
        setRoundViewVisible(1);
        binding.tvRound.setText(R.string.err_try_again);
        binding.tvRound.postDelayed(this::closeOnError, 3000);

        Snackbar.make(binding.circularTimer, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Show loading
     */
    public void showLoading() {
        // One non-cancelable spinner dialog is created once and reshown on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.progressDialog);
            progressDialog.setMessage(getString(R.string.com_facebook_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Hide loading
     */
    public void hideLoading() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Display Questions
     * @param current_question
     */
    private void showRound3(final int current_question) {
        // Shows "Round N" with N 1-based in both round views, then loads the question after 3500
        // ms.
        Logger2.debug("showRound(): " + current_question);
        setRoundViewVisible(1);
        binding.tvRound.setText(getString(R.string.round).concat(" ").concat(String.valueOf(current_question + 1)));
        binding.tvRoundTitle.setText(getString(R.string.round).concat(" ").concat(String.valueOf(current_question + 1)));
        binding.tvRound.postDelayed(() -> loadQuestionSafely(current_question), 3500);
    }

    /**
     * Opens the analysis fragment ("QAF") with the result and tournament, and finishes so back
     * does not return here.
     */
    private void openAnalysisScreen(TournamentResult result) {
        Logger2.info("showQuizAnalysis result: " + result.toString());
        Logger2.info("showQuizAnalysis tournament: " + tournamentQuiz);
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
     * Stores the quiz as played, then opens the reward fragment ("QRF"); the animation flag is set
     * only when coin is above zero.
     */
    private void openRewardScreen(TournamentResult result, int coin) {
        saveQuizToRealm();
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
     * Both extras are always put; quiz mode reads only quiz_id, tournament mode only tournament.
     */
    public static void start2(final Activity activity, final boolean isQuiz, final String quiz_id, final TournamentQuiz tournamentQuiz) {
        Intent intent = new Intent(activity, QuizPlayingActivity.class);
        intent.putExtra("is_quiz", isQuiz);
        intent.putExtra("tournament", tournamentQuiz);
        intent.putExtra("quiz_id", quiz_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * One cell per question: the number while status is "N", a right or wrong icon once status
     * becomes "T" or "W".
     */
    public class ProgressAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

        public ProgressAdapter() {
            super(R.layout.card_play_progress);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Answer item) {
            // Shows the 1-based number, accented for the current question.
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

                default:
                    holder.setVisible(R.id.pr, false);
                    holder.setVisible(R.id.qNo, true);
                    break;
            }
        }
    }

    /**
     * Option cards labelled A–D by position; the background and fading reflect the pick stored in
     * correctPosition and wrongPosition.
     */
    public class OptionsAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

        public OptionsAdapter() {
            super(R.layout.card_play_options);
        }

        @Override
        public void convert(final BaseViewHolder holder, final Answer options) {
            Logger2.debug("Options:" + options.getA());
            holder.setText(R.id.o, options.getA());
            switch (holder.getAdapterPosition()) {
                case 0:
                    holder.setText(R.id.option, "A");
                    break;

                case 1:
                    holder.setText(R.id.option, "B");
                    break;

                case 2:
                    holder.setText(R.id.option, "C");
                    break;

                case 3:
                    holder.setText(R.id.option, "D");
                    break;
            }

            final RelativeLayout layOptionParent = holder.getView(R.id.layOptionParent);
            // Each card is reset to the neutral background first because view holders are reused.
            layOptionParent.setBackgroundResource(R.drawable.bg_rad_10_shadow);

            if (correctPosition == holder.getAdapterPosition()) {
                layOptionParent.setBackgroundResource(R.drawable.answer_bg_right);
            } else if (wrongPosition == holder.getAdapterPosition()) {
                layOptionParent.setBackgroundResource(R.drawable.answer_bg_wrong);
            } else if (wrongPosition != -1) {
                if (questions.get(currentIndex).getA().equals(options.getKey())) {
                    // highlight the correct answer
                    layOptionParent.postDelayed(() -> {
                        if (!isFinishing() && binding != null)
                            layOptionParent.setBackgroundResource(R.drawable.answer_bg_right);
                    }, 50);
                } else {
                    layOptionParent.animate().alpha(0).start();
                }
            } else {
                layOptionParent.animate().alpha(1).start();
            }

            // Only the first click per question counts: it stores the option key as the answer,
            // compares it with the question's answer key, updates the counters, sound and progress
            // cell, and advances after 1000 ms if the timer is still running.
            layOptionParent.setOnClickListener(v -> {
                if (answerEnabled) {
                    answerEnabled = false;

                    Logger2.debug("myAns: " + options.getKey());
                    try {
                        questions.get(currentIndex).setMyAns(options.getKey());

                        if (questions.get(currentIndex).getA().equals(options.getKey())) {
                            correctPosition = holder.getAdapterPosition();
                            App.getInstance().incrementCA();
                            try {
                                AppUtils.playSound(activity, R.raw.sound_correct_ans);
                                progressAdapter.getData().get(currentIndex).setStatus("T");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            wrongPosition = holder.getAdapterPosition();
                            App.getInstance().incrementWA();
                            try {
                                AppUtils.playSound(activity, R.raw.sound_wrong_ans1);
                                progressAdapter.getData().get(currentIndex).setStatus("W");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        progressAdapter.notifyItemChanged(currentIndex);
                        binding.rvProgress.scrollToPosition(currentIndex);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Rebinds every card so convert applies the right or wrong colouring.
                    notifyDataSetChanged();

                    layOptionParent.postDelayed(() -> {
                        if (!isFinishing() && binding != null && timerRunning)
                            showNextQuestion3();
                    }, 1000);
                }
            });
        }

    }

}
