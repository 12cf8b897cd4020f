/*
 * Plays a multiple-choice quiz and a find-the-word quiz under Robolectric, each opened from the
 * "view all" quiz list, which is a BaseFragmentActivity picked by the QF key. Questions are
 * answered by tapping views once the wanted question is on screen. The result comes back as an
 * intent to a BaseFragmentActivity with the QRF key, and its coins are checked against the app's
 * current user. The review screen then launched from that intent is checked row by row for the
 * answer given and, where wrong, the correct one. The text helpers return null for a missing view,
 * so wait conditions stay false instead of throwing.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.FindWordQuizActivity;
import com.lanrilin.realcashgames.pro.ui.activity.QuizPlayingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Quizzes: the quiz list, a multiple-choice quiz played through, its result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PlayQuizTest {

    /**
     * Runs after every test, so that work left by one test does not leak into the next.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void quizListOpensAQuizPlayedToItsResult() {
        User user = AppTestSupport.signIn("quizzer");
        // The home tab's "view all" quizzes.
        Activity list = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", "QF"));
        // Waits until three quizzes are listed before picking one by its name.
        RecyclerView quizzes = PlaySupport.waitForList(list, R.id.rvAllQuiz, 3);
        PlaySupport.row(quizzes, R.id.txtGameName, "General Knowledge").performClick();
        Activity quiz = PlaySupport.launch(AppTestSupport.waitForStarted(list, QuizPlayingActivity.class));

        // The intro over the first question's timer is put away; then right, wrong, and the
        // third question's time runs out.
        waitFor("question 1", () -> quiz.findViewById(R.id.layQuiz).isShown());
        // The intro over the first question is closed before the first answer is tapped.
        PlaySupport.tapIntro(quiz, false);
        answer(quiz, "Which planet is known as the Red Planet?", "Mars");
        // Five is the wrong answer; the review below shows Seven as correct.
        answer(quiz, "How many continents are there?", "Five");
        // The third question is left unanswered, so its timer running out ends the quiz with it
        // skipped.
        waitFor("question 3", () -> "What is the largest ocean?".equals(text(quiz, R.id.tvQuestion)));

        Intent result = AppTestSupport.waitForStarted(quiz, BaseFragmentActivity.class);
        assertEquals("QRF", result.getStringExtra("EXTRA_FRAGMENT_SIGNUP"));
        // Here the coins travel as an int in the bundle: 5 for one right, one wrong and one
        // skipped answer.
        assertEquals(5, result.getBundleExtra("bundle").getInt("coin"));
        assertEquals(String.valueOf(Integer.parseInt(user.getCoin()) + 5), App.getInstance().getCurrentUser().getCoin());

        Activity review = PlaySupport.launch(result);
        assertEquals(review.getString(R.string.won_coins, 5), text(review, R.id.txtCoins));
        // Each of the three questions gets one review row.
        RecyclerView answers = PlaySupport.waitForList(review, R.id.recyclerView, 3);
        assertEquals("Mars", text(PlaySupport.row(answers, R.id.txtQuestion, "Which planet is known as the Red Planet?"), R.id.txtYourAns));
        View wrong = PlaySupport.row(answers, R.id.txtQuestion, "How many continents are there?");
        assertEquals("Five", text(wrong, R.id.txtYourAns));
        assertEquals("Seven", text(wrong, R.id.txtCorrectAns));
        // For the skipped question, the your-answer field shows the you_skip_que text, not an
        // option.
        assertEquals(review.getString(R.string.you_skip_que),
                text(PlaySupport.row(answers, R.id.txtQuestion, "What is the largest ocean?"), R.id.txtYourAns));
    }

    @Test
    public void wordQuizFromTheListPlayedToItsResult() {
        User user = AppTestSupport.signIn("worder");
        Activity list = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", "QF"));
        // This opens the word quiz from the same list, by its row name.
        PlaySupport.row(PlaySupport.waitForList(list, R.id.rvAllQuiz, 3), R.id.txtGameName, "Find the Word").performClick();
        Activity quiz = PlaySupport.launch(AppTestSupport.waitForStarted(list, FindWordQuizActivity.class));

        // The blank of OCEAN filled with its letter; the blank of SUN with a wrong one.
        fillBlank(quiz, "Find the word: a large body of salt water", "OCEAN", true);
        // Next moves to the second word after its blank has been filled.
        quiz.findViewById(R.id.btnNext).performClick();
        fillBlank(quiz, "Find the word: the star at the centre of our system", "SUN", false);
        quiz.findViewById(R.id.btnNext).performClick();

        Intent result = AppTestSupport.waitForStarted(quiz, BaseFragmentActivity.class);
        assertEquals("QRF", result.getStringExtra("EXTRA_FRAGMENT_SIGNUP"));
        // One right word and one wrong word also give 5 coins.
        assertEquals(5, result.getBundleExtra("bundle").getInt("coin"));
        assertEquals(String.valueOf(Integer.parseInt(user.getCoin()) + 5), App.getInstance().getCurrentUser().getCoin());
        Activity review = PlaySupport.launch(result);
        // The review has one row for each of the two words.
        RecyclerView answers = PlaySupport.waitForList(review, R.id.recyclerView, 2);
        assertEquals("OCEAN", text(PlaySupport.row(answers, R.id.txtQuestion, "Find the word: a large body of salt water"), R.id.txtYourAns));
        View wrong = PlaySupport.row(answers, R.id.txtQuestion, "Find the word: the star at the centre of our system");
        // For the wrongly filled word, the review gives SUN as the correct answer.
        assertEquals("SUN", text(wrong, R.id.txtCorrectAns));
    }

    /** Taps the pool letter that fills the word's blank: its own letter, or a wrong one. */
    static void fillBlank(Activity quiz, String question, String word, boolean right) {
        // Waits for this question's text, a shown letter pool and a word that still has a blank,
        // so the letters can be read.
        waitFor("the question " + question, () -> question.equals(text(quiz, R.id.questionText))
                && quiz.findViewById(R.id.letterList).isShown() && text(quiz, R.id.wordText).contains("_"));
        String shown = text(quiz, R.id.wordText);
        // The blank's index in the shown word picks the missing letter: a shown "OC_AN" has "_" at
        // index 2, which gives 'E' from OCEAN.
        char letter = word.charAt(shown.indexOf('_'));
        // At least ten letter tiles must be listed before the pool is searched.
        RecyclerView pool = PlaySupport.waitForList(quiz, R.id.letterList, 10);
        for (int i = 0; i < pool.getChildCount(); i++) {
            String c = text(pool.getChildAt(i), R.id.letter);
            // When right, the tile must match the letter exactly. When wrong, the tile must differ
            // even ignoring case: for 'U', the tiles "U" and "u" are skipped and "A" is tapped.
            if (right == c.equals(String.valueOf(letter)) && (right || !c.equalsIgnoreCase(String.valueOf(letter)))) {
                pool.getChildAt(i).performClick();
                // Only the first matching tile is tapped.
                break;
            }
        }
        // A right letter completes the word, matched ignoring case; a wrong one must leave it
        // unequal.
        assertEquals(right, text(quiz, R.id.wordText).equalsIgnoreCase(word));
    }

    private static void answer(Activity quiz, String question, String option) {
        waitFor("the question " + question, () -> question.equals(text(quiz, R.id.tvQuestion)) && quiz.findViewById(R.id.layQuiz).isShown());
        // The option row is found by its text, and the tap goes to the row's layOptionParent
        // layout.
        PlaySupport.row(quiz.findViewById(R.id.rvOptions), R.id.o, option).findViewById(R.id.layOptionParent).performClick();
    }

    static String text(Activity activity, int id) {
        // The search starts from the decor view, so any view in the activity's window can be
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A missing view gives null, which the wait conditions above compare as false.
        return view == null ? null : view.getText().toString();
    }
}
