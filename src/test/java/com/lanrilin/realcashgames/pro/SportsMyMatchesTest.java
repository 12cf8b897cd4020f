/*
 * Checks the my-matches page and the history page of the Sports tab. The test signs in and posts
 * an answer to question 501 straight to the server. It then opens the dashboard through a deep
 * link whose type is PRED_REWARD, so the match already carries one prediction when the list loads.
 * From the match row it goes to the question, then to its result dialog, and finally to the
 * history tab.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.SportsFixturesTest.find;
import static com.lanrilin.realcashgames.pro.SportsFixturesTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Sports tab's my-matches page (the PRED_REWARD redirect) with a prediction's result, and the history page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SportsMyMatchesTest {

    /**
     * JUnit runs this after the test; the shared clean-up lives in AppTestSupport.settle.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void myMatchesAndHistory() {
        AppTestSupport.signIn("historyfan");
        // The answer is form-encoded, so "Gold+Eagles" reaches the server as "Gold Eagles".
        AppTestSupport.call("POST", Server.predictedAnswerUrl, App.getInstance().getToken(),
                "match_question_id=501&answer=Gold+Eagles");
        // The deep link goes in the intent's data, and its type query parameter selects the page
        // the dashboard opens on.
        Activity dash = Robolectric.buildActivity(DashBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DashBoardActivity.class).setData(Uri.parse("rcgpro://dash?type=PRED_REWARD"))).setup().get();
        View root = dash.getWindow().getDecorView();
        waitFor("my match", () -> find(root, "Green Tigers vs Gold Eagles") != null);
        // The row's count is your_prediction filled with "1", matching the single answer posted
        // above.
        assertEquals(dash.getString(R.string.your_prediction, "1"),
                ((TextView) row(find(root, "Green Tigers vs Gold Eagles")).findViewById(R.id.txtTtlPrediction)).getText().toString());
        // row, from SportsFixturesTest, turns the found title text into its clickable list row.
        row(find(root, "Green Tigers vs Gold Eagles")).performClick();
        waitFor("my prediction", () -> find(root, "Q1. Who will win the toss?") != null);
        row(find(root, "Q1. Who will win the toss?")).performClick();
        // The wait is for a dialog holding userAnswerText, so a dialog without that view does not
        // count.
        waitFor("its result", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.userAnswerText) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        // The dialog heads the question with "Q." where the list showed "Q1.".
        assertEquals("Q. Who will win the toss?", ((TextView) result.findViewById(R.id.questionText)).getText().toString());
        assertEquals("Gold Eagles", ((TextView) result.findViewById(R.id.userAnswerText)).getText().toString());
        // The dialog is closed before the tab is switched.
        result.findViewById(R.id.closeButton).performClick();

        ((View) find(root, dash.getString(R.string.dash_sports_tab_history)).getParent()).performClick();
        // The history tab lists a finished match that the my-matches page did not show.
        waitFor("a finished match", () -> find(root, "Red Lions vs Gold Eagles") != null);
    }
}
