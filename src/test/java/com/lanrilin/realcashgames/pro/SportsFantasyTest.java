/*
 * Robolectric tests of the fantasy screens reached from a match screen, each run under its own
 * newly signed-in user. The match screen comes from openMatch or from a dashboard deep link.
 * Robolectric only records the activities a screen starts, so each next screen is built by hand
 * from the intent the previous one recorded. The suggestion tests read the team screen's role
 * slots by player surname. The codes test goes to the match's third tab, submits a code through
 * its dialog, then checks both the list and the server.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.SportsFixturesTest.find;
import static com.lanrilin.realcashgames.pro.SportsMatchTest.openMatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.sports.FantasyPlayerActivity;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FantasyCodesFragment;

/** Fantasy: the suggested team a match screen offers, and the fantasy codes of a match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SportsFantasyTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** The match screen's fantasy button opens the suggested eleven, placed by role. */
    @Test
    public void fantasySuggestion() {
        AppTestSupport.signIn("fantasyfan");
        PredActivity match = openMatch("102", false);
        waitFor("the fantasy button", () -> match.binding.btnFantasy.isShown());
        match.binding.btnFantasy.performClick();
        // getNextStartedActivity takes the recorded intent off the queue. There is no wait here,
        // so the click must start the team screen at once, or the next line fails on null.
        Intent started = shadowOf(match).getNextStartedActivity();
        assertEquals(FantasyPlayerActivity.class.getName(), started.getComponent().getClassName());
        FantasyPlayerActivity team = Robolectric.buildActivity(FantasyPlayerActivity.class, started).setup().get();
        // This is a fixed run, not a wait on a condition, so the slot checks below rely on the
        // suggested team being shown within that time.
        AppTestSupport.runFor(300);
        // Upper-casing makes the check ignore the case the slot uses, and contains allows other
        // text around the surname.
        assertTrue(((TextView) team.findViewById(R.id.bat1)).getText().toString().toUpperCase().contains("VARMA"));
        assertTrue(((TextView) team.findViewById(R.id.wc1)).getText().toString().toUpperCase().contains("SHETTY"));
        assertTrue(((TextView) team.findViewById(R.id.all1)).getText().toString().toUpperCase().contains("KAPOOR"));
        assertTrue(((TextView) team.findViewById(R.id.bowler3)).getText().toString().toUpperCase().contains("FROST"));
    }

    /** The FP redirect opens the match screen, which opens the suggested team at once, fetched by the match's id. */
    @Test
    public void fantasyFromRedirect() {
        AppTestSupport.signIn("redirectfan");
        android.app.Activity dash = Robolectric.buildActivity(com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity.class)
                        .setData(android.net.Uri.parse("rcgpro://dash?type=FP&id=102"))).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the match screen can be built from
        // it with getNextStartedActivity.
        waitFor("the match screen started", () -> shadowOf(dash).peekNextStartedActivity() != null
                && PredActivity.class.getName().equals(shadowOf(dash).peekNextStartedActivity().getComponent().getClassName()));
        PredActivity match = Robolectric.buildActivity(PredActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        // Again there is no wait: for the FP redirect, the match screen has already started the
        // team screen by the end of setup.
        Intent started = shadowOf(match).getNextStartedActivity();
        assertEquals(FantasyPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The id from the link's id parameter (102) reaches the team screen as fixture_id.
        assertEquals("102", started.getStringExtra("fixture_id"));
        FantasyPlayerActivity team = Robolectric.buildActivity(FantasyPlayerActivity.class, started).setup().get();
        waitFor("the suggested team", () -> ((TextView) team.findViewById(R.id.bat1)).getText().toString().toUpperCase().contains("VARMA"));
        assertTrue(((TextView) team.findViewById(R.id.wc1)).getText().toString().toUpperCase().contains("SHETTY"));
    }

    /** The codes of a match, the match screen's last page, and a code the user adds, which the list then shows. */
    @Test
    public void fantasyCodesAndAddingOne() {
        AppTestSupport.signIn("codefan");
        PredActivity match = openMatch("102", false);
        // Only the third tab, at index 2, holds the codes, so the wait is for all three tabs to
        // exist.
        waitFor("the codes tab", () -> match.binding.tabLayout.getTabCount() == 3);
        match.binding.tabLayout.getTabAt(2).view.performClick();
        View root = match.getWindow().getDecorView();
        waitFor("the codes", () -> find(root, "F1-TEAM-8841") != null);
        // The codes fragment is found by its type. get() throws when there is none, failing the
        // test there.
        Fragment codes = match.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FantasyCodesFragment).findFirst().get();
        codes.requireView().findViewById(R.id.claimButton).performClick();
        // The dialog must also hold codeInput, so an unrelated dialog shown last is not taken for
        // the form.
        waitFor("the code form", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.codeInput) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.codeInput)).setText("MY-CODE-77");
        form.findViewById(R.id.submitButton).performClick();
        waitFor("the new code listed", () -> find(root, "MY-CODE-77") != null);
        // The code is read back by a GET on the fantasy endpoint with the user's token and fixture
        // 102. This shows the server stored it, not only that the list shows it.
        assertTrue(AppTestSupport.call("GET", Server.fantasyUrl, App.getInstance().getToken(), "fixture_id=102")
                .contains("MY-CODE-77"));
    }
}
