package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.PlayQuizTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.QuizPlayingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Tournaments: the join screen and its rank breakup, a tournament quiz, its analysis, review and more tournaments, my tournaments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PlayTournamentTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void tournamentJoinedPlayedAndRanked() {
        User user = AppTestSupport.signIn("champion");
        int coins = Integer.parseInt(user.getCoin());
        // The analysis' auto-start waits an hour, so it can't open another tournament before the taps.
        AdsManagerTest.storeConfig("tourna_auto_start", "3600");
        // A tournament notification opens the join screen with the tournament's id.
        Bundle args = new Bundle();
        args.putSerializable("tournament_id", "1");
        Activity join = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("bundle", args).putExtra("EXTRA_FRAGMENT_SIGNUP", "HPF"));
        waitFor("the tournament", () -> "Maths Cup".equals(text(join, R.id.txtTitle)));
        assertEquals(join.getString(R.string.your_current_balance, coins), text(join, R.id.txtBalance));

        join.findViewById(R.id.linkRankBreakup).performClick();
        waitFor("the rank breakup", () -> shownDialog(R.id.rvRankBreakup) != null);
        RecyclerView bands = shownDialog(R.id.rvRankBreakup).findViewById(R.id.rvRankBreakup);
        waitFor("two bands", () -> bands.getChildCount() == 2);
        shownDialog(R.id.rvRankBreakup).findViewById(R.id.btnClose).performClick();

        // Start: the fee is paid and the quiz is played against one overall timer.
        join.findViewById(R.id.btnStartQuiz).performClick();
        Activity quiz = PlaySupport.launch(AppTestSupport.waitForStarted(join, QuizPlayingActivity.class));
        assertEquals(String.valueOf(coins - 10), App.getInstance().getCurrentUser().getCoin());
        waitFor("question 1", () -> quiz.findViewById(R.id.layQuiz).isShown());
        PlaySupport.tapIntro(quiz, false);
        answer(quiz, "What is 12 x 12?", "144");
        answer(quiz, "What is the square root of 81?", "8");
        answer(quiz, "What is 15% of 200?", "30");

        Intent analysis = AppTestSupport.waitForStarted(quiz, BaseFragmentActivity.class);
        assertEquals("QAF", analysis.getStringExtra("EXTRA_FRAGMENT_SIGNUP"));
        Activity scores = PlaySupport.launch(analysis);
        waitFor("the score", () -> "2".equals(text(scores, R.id.txtScore)));
        assertEquals("2/3", text(scores, R.id.txtAttemptsLeft));
        assertEquals("2 / 3", text(scores, R.id.txtRightAnswers));
        assertEquals("1 / 3", text(scores, R.id.txtWrongAnswers));
        assertEquals("66%", text(scores, R.id.txtTotalScore));
        // More tournaments: the one after the played one comes first.
        RecyclerView more = PlaySupport.waitForList(scores, R.id.rvTournaments, 2);
        assertEquals("Weekend Video Cup", text(more.getChildAt(0), R.id.title));

        scores.findViewById(R.id.btnViewResult).performClick();
        Activity review = PlaySupport.launch(AppTestSupport.waitForStarted(scores, BaseFragmentActivity.class));
        RecyclerView answers = PlaySupport.waitForList(review, R.id.recyclerView, 3);
        View wrong = PlaySupport.row(answers, R.id.txtQuestion, "What is the square root of 81?");
        assertEquals("8", text(wrong, R.id.txtYourAns));
        assertEquals("9", text(wrong, R.id.txtCorrectAns));
        // A more-tournaments card's Join opens that tournament.
        PlaySupport.row(more, R.id.title, "Maths Cup").findViewById(R.id.btnJoinNow).performClick();
        Activity again = PlaySupport.launch(AppTestSupport.waitForStarted(scores, BaseFragmentActivity.class));
        waitFor("the tournament again", () -> "Maths Cup".equals(text(again, R.id.txtTitle)));

        // My tournaments: the played one, and its result (rank) from the server.
        Activity mine = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", "MTF"));
        RecyclerView list = PlaySupport.waitForList(mine, R.id.recyclerView, 1);
        PlaySupport.row(list, R.id.title, "Maths Cup").findViewById(R.id.btnJoinNow).performClick();
        waitFor("the result dialog", () -> shownDialog(R.id.txtRank) != null);
        assertEquals(mine.getString(R.string.result_rank, 1), text(shownDialog(R.id.txtRank), R.id.txtRank));
    }

    /** The rank breakup is open when the join screen is recreated (turned): the screen comes back and the restored breakup closes. */
    @Test
    public void rankBreakupOpenWhenTheJoinScreenIsRecreated() {
        AppTestSupport.signIn("turner");
        Bundle args = new Bundle();
        args.putSerializable("tournament_id", "1");
        ActivityController<? extends Activity> join = PlaySupport.controller(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("bundle", args).putExtra("EXTRA_FRAGMENT_SIGNUP", "HPF"));
        waitFor("the tournament", () -> "Maths Cup".equals(text(join.get(), R.id.txtTitle)));
        join.get().findViewById(R.id.linkRankBreakup).performClick();
        waitFor("the rank breakup", () -> shownDialog(R.id.rvRankBreakup) != null);
        join.recreate();
        waitFor("the tournament again", () -> "Maths Cup".equals(text(join.get(), R.id.txtTitle)));
        waitFor("the restored rank breakup closed", () -> shownDialog(R.id.rvRankBreakup) == null);
    }

    /** A notification names a tournament the server no longer has: the join screen shows its error view, not a wait without end. */
    @Test
    public void unknownTournamentShowsTheErrorView() {
        AppTestSupport.signIn("latecomer");
        Bundle args = new Bundle();
        args.putSerializable("tournament_id", "999");
        Activity join = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("bundle", args).putExtra("EXTRA_FRAGMENT_SIGNUP", "HPF"));
        waitFor("the error view", () -> join.findViewById(R.id.errorView).isShown());
    }

    /** A tournament entered by video: the ad is watched to its reward, and the quiz starts with no fee taken. */
    @Test
    public void videoTournamentJoinedAfterTheAdsReward() {
        User user = AppTestSupport.signIn("viewer");
        Bundle args = new Bundle();
        args.putSerializable("tournament_id", "2");
        Activity join = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("bundle", args).putExtra("EXTRA_FRAGMENT_SIGNUP", "HPF"));
        waitFor("the tournament", () -> "Weekend Video Cup".equals(text(join, R.id.txtTitle)) && join.findViewById(R.id.btnWatchAd).isShown());
        join.findViewById(R.id.btnWatchAd).performClick();
        Intent quiz = AppTestSupport.waitForStarted(join, QuizPlayingActivity.class);
        assertEquals(false, quiz.getBooleanExtra("is_quiz", true));
        PlaySupport.launch(quiz);
        assertEquals(user.getCoin(), App.getInstance().getCurrentUser().getCoin());
    }

    private static void answer(Activity quiz, String question, String option) {
        waitFor("the question " + question, () -> question.equals(text(quiz, R.id.tvQuestion)) && quiz.findViewById(R.id.layQuiz).isShown());
        PlaySupport.row(quiz.findViewById(R.id.rvOptions), R.id.o, option).findViewById(R.id.layOptionParent).performClick();
    }

    /** The root of the shown dialog holding a view with this id. */
    private static View shownDialog(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(id) != null)
                return dialog.getWindow().getDecorView();
        return null;
    }
}
