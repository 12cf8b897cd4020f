package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.PlayQuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.Game;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.GamePlayerActivity;
import com.lanrilin.realcashgames.pro.ui.activity.FindWordQuizActivity;
import com.lanrilin.realcashgames.pro.ui.activity.QuizPlayingActivity;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


/** The rules the play screens compute themselves: game and quiz timers, quiz intros, the tournament entry check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PlayRulesTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** The quiz's intro on the first question's timer, put away by tapping the timer itself: the quiz goes on. */
    @Test
    public void quizGoesOnWhenItsIntroIsTappedOnTheTimer() {
        AppTestSupport.signIn("tapper");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        QuizPlayingActivity.start2(caller, true, "2", null);
        Activity quiz = PlaySupport.launch(AppTestSupport.waitForStarted(caller, QuizPlayingActivity.class));
        waitFor("question 1", () -> quiz.findViewById(R.id.layQuiz).isShown());
        PlaySupport.tapIntro(quiz, true);
        PlaySupport.row(quiz.findViewById(R.id.rvOptions), R.id.o, "11").findViewById(R.id.layOptionParent).performClick();
        waitFor("question 2", () -> "How many rings are on the Olympic flag?".equals(text(quiz, R.id.tvQuestion))
                && quiz.findViewById(R.id.layQuiz).isShown());
    }

    /**
     * A word answered with Next just before the question's time runs out: the next question is
     * still played (the quiz is not sent with it unanswered).
     */
    @Test
    public void wordQuizNextJustBeforeTimeUpKeepsTheNextQuestion() {
        Activity quiz = startWordQuiz("lastsecond");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19_300));
        PlayQuizTest.fillBlank(quiz, FIRST_WORD, "OCEAN", true);
        quiz.findViewById(R.id.btnNext).performClick();
        PlayQuizTest.fillBlank(quiz, "Find the word: the star at the centre of our system", "SUN", true);
        quiz.findViewById(R.id.btnNext).performClick();
        Intent result = AppTestSupport.waitForStarted(quiz, BaseFragmentActivity.class);
        assertEquals(10, result.getBundleExtra("bundle").getInt("coin"));
    }

    /**
     * With coins hidden (the start-up config's coin_show), a game opens straight away: an internal
     * one in the player, an external one in the browser.
     */
    @Test
    public void gamesOpenDirectlyWhenCoinsAreHidden() {
        AppTestSupport.signIn("nocoins");
        AdsManagerTest.storeConfig("coin_show", "hide");

        Activity dashboard = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("type", "GAME_ID").putExtra("id", "1"));
        assertEquals("1", ((Game) AppTestSupport.waitForStarted(dashboard, GamePlayerActivity.class).getSerializableExtra("tournament")).getId());
        dashboard.finish();

        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        Activity again = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("type", "GAME_ID").putExtra("id", "3"));
        waitFor("the game in a browser", () -> {
            Intent next = shadowOf(again).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) && next.getDataString().endsWith("games/word-hunt.html");
        });
    }

    /** A game the server sends with no time of its own (0) is played for the 3 minutes its timer shows. */
    @Test
    public void gameWithoutATimeCountsDownFromThreeMinutes() {
        AppTestSupport.signIn("timeless");
        Activity player = startGame("1", "Block Puzzle", 0);
        TextView timer = player.findViewById(R.id.timerButton);
        assertEquals("03:00 Min.", timer.getText().toString());
        WebView web = player.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor("the timer to count down from 3 minutes", () -> timer.getText().toString().startsWith("02:5"));
    }

    /** A game the server no longer has (its start answers 404): the "Starting Game..." dialog goes, the game stays playable. */
    @Test
    public void gameUnknownToTheServerLeavesNoStartDialog() {
        AppTestSupport.signIn("removed");
        Activity player = startGame("99", "Old Puzzle", 60);
        WebView web = player.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The block puzzle page under the given id, name and time, started as the game screen. */
    private static Activity startGame(String id, String name, int time) {
        Game game = new Game(id);
        game.setName(name);
        game.setLink(Server.baseUrl + "games/block-puzzle.html");
        game.setTime(time);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GamePlayerActivity.start(caller, game, null);
        return PlaySupport.launch(AppTestSupport.waitForStarted(caller, GamePlayerActivity.class));
    }

    /** A letter put in the word's blank is taken back by tapping it: the blank returns, the letter goes back to the pool. */
    @Test
    public void wordQuizLetterTakenBackFromItsBlank() {
        Activity quiz = startWordQuiz("undoer");
        int blank = text(quiz, R.id.wordText).indexOf('_');
        PlayQuizTest.fillBlank(quiz, FIRST_WORD, "OCEAN", false);
        String wrong = String.valueOf(text(quiz, R.id.wordText).charAt(blank));

        TextView word = quiz.findViewById(R.id.wordText);
        ((Spanned) word.getText()).getSpans(blank, blank + 1, ClickableSpan.class)[0].onClick(word);
        assertEquals(blank, text(quiz, R.id.wordText).indexOf('_'));
        RecyclerView pool = quiz.findViewById(R.id.letterList);
        waitFor("the letter back first in the pool", () -> pool.getChildCount() == 10 && wrong.equals(text(pool.getChildAt(0), R.id.letter)));
        PlayQuizTest.fillBlank(quiz, FIRST_WORD, "OCEAN", true);
    }

    /** The join screen's balance line: a fee equal to the balance is enough, one coin more is not. */
    @Test
    public void entryFeeAgainstBalance() {
        AppTestSupport.signIn("saver");
        App.getInstance().setCoin("10");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.your_current_balance, 10), balanceShown());
        App.getInstance().setCoin("9");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.insufficient_balance, 9), balanceShown());
    }

    private static final String FIRST_WORD = "Find the word: a large body of salt water";

    /** The word quiz started for a newly signed-in user, its intro skipped, on its first question. */
    private static Activity startWordQuiz(String username) {
        AppTestSupport.signIn(username);
        App.getInstance().setSkipAppIntro(true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FindWordQuizActivity.startQuiz(caller, true, "3", null);
        Activity quiz = PlaySupport.launch(AppTestSupport.waitForStarted(caller, FindWordQuizActivity.class));
        waitFor("question 1", () -> FIRST_WORD.equals(text(quiz, R.id.questionText)) && quiz.findViewById(R.id.letterList).isShown());
        return quiz;
    }

    private static String balanceShown() {
        Bundle args = new Bundle();
        args.putSerializable("tournament_id", "1");
        Activity join = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("bundle", args).putExtra("EXTRA_FRAGMENT_SIGNUP", "HPF"));
        waitFor("the tournament", () -> "Maths Cup".equals(text(join, R.id.txtTitle)));
        return text(join, R.id.txtBalance);
    }
}
