/*
 * Robolectric test of the dashboard's home tab against back-end content. After the quiz, slider
 * and tournament lists fill, it takes the pop-up slider the dashboard started for result, runs it,
 * clicks the first slide and hands the result back. The dashboard is then expected to follow the
 * slide's link. Next a quiz and a tournament are opened. Last, the test switches to another tab
 * and back so home is shown again after the daily-bonus status is fetched, and the first cell of
 * the bonus row opens the bonus sheet.
 */
package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.PopUpSliderActivity;
import com.lanrilin.realcashgames.pro.ui.activity.QuizPlayingActivity;
import com.lanrilin.realcashgames.pro.ui.spinner.SpinnerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;


/**
 * J5/J6: the home tab shows the quizzes, sliders and tournaments from the back end, opens the
 * pop-up slider (whose chosen link the dashboard follows), and the bonus row once the status is
 * known; a quiz and a tournament open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DashHomeTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void homeTabShowsContentAndOpensScreens() {
        AppTestSupport.signIn("home");
        DashBoardActivity dash = DashTestSupport.launchDashboard(null, null);
        RecyclerView quizzes = dash.findViewById(R.id.quizRecycler);
        RecyclerView sliders = dash.findViewById(R.id.sliderRecycler);
        RecyclerView tournaments = dash.findViewById(R.id.tournamentRecycler);
        // Each list must be shown and have laid out at least one child; an empty or hidden list
        // keeps the wait going.
        AppTestSupport.waitFor("quizzes, sliders and tournaments", () -> shows(quizzes) && shows(sliders) && shows(tournaments));

        // J6: the pop-up slider, its slide's link handed back to the dashboard
        ShadowActivity.IntentForResult popUp = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals(PopUpSliderActivity.class.getName(), popUp.intent.getComponent().getClassName());
        // The pop-up slider is started with request code 5555, so its result comes back to the
        // dashboard under that code.
        assertEquals(5555, popUp.requestCode);
        PopUpSliderActivity slider = Robolectric.buildActivity(PopUpSliderActivity.class, popUp.intent).setup().get();
        RecyclerView slides = slider.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor("the pop-up slides", () -> shows(slides));
        slides.getChildAt(0).performClick();
        // Clicking a slide finishes the slider at once, with its result already set.
        assertTrue(slider.isFinishing());
        // Robolectric does not deliver the result by itself, so the slider's result code and
        // intent are handed to the dashboard here.
        shadowOf(dash).receiveResult(popUp.intent, shadowOf(slider).getResultCode(), shadowOf(slider).getResultIntent());
        AppTestSupport.step();
        assertEquals("the pop-up slide's link (SPINNER)", SpinnerActivity.class.getName(), startedClass(dash));

        // the first row is an ad slot; the first quiz follows it
        quizzes.getChildAt(1).performClick();
        // startedClass takes the next started intent off the queue, so each assertion sees only
        // the screen opened by the tap just before it.
        assertEquals(QuizPlayingActivity.class.getName(), startedClass(dash));
        tournamentCard(tournaments).performClick();
        Intent tournament = shadowOf(dash).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), tournament.getComponent().getClassName());
        assertEquals("HPF", tournament.getStringExtra("EXTRA_FRAGMENT_SIGNUP"));
        // The tournament object goes to the host's HPF fragment as a serializable in the bundle.
        assertNotNull(tournament.getBundleExtra("bundle").getSerializable("tournament"));

        // the bonus row, once the status is fetched and home shown again
        AppTestSupport.waitFor("the bonus status", () -> App.getInstance().getDailyBonusStatus() != null);
        ViewGroup bar = dash.findViewById(R.id.bottomNav);
        // The dashboard goes to the second tab and back, with 700 ms between the taps, so the home
        // tab is shown again now that the bonus status has been fetched.
        bar.getChildAt(1).performClick();
        AppTestSupport.runFor(700);
        bar.getChildAt(0).performClick();
        AppTestSupport.waitFor("the bonus row", () -> {
            RecyclerView bonus = dash.findViewById(R.id.bonusRecycler);
            // The adapter must hold 7 items and at least one cell must be laid out before the
            // first child is clicked.
            return bonus != null && bonus.isShown() && bonus.getAdapter() != null && bonus.getAdapter().getItemCount() == 7
                    && bonus.getChildCount() > 0;
        });
        ((RecyclerView) dash.findViewById(R.id.bonusRecycler)).getChildAt(0).performClick();
        AppTestSupport.waitFor("the bonus sheet from the row", () -> dash.bottomSheet != null && dash.bottomSheet.isAdded());
    }

    private static boolean shows(RecyclerView list) {
        // isShown also needs every ancestor to be visible, so a list inside a hidden tab does not
        // count.
        return list.isShown() && list.getChildCount() > 0;
    }

    /** The first tournament's card (the list opens with an ad row). */
    private static View tournamentCard(RecyclerView tournaments) {
        // Scans the laid-out rows for one holding the tournament counter view, which skips the
        // leading ad row; it fails the test if none is on screen.
        for (int i = 0; i < tournaments.getChildCount(); i++) {
            if (tournaments.getChildAt(i).findViewById(R.id.txtTournamentCounter) != null) {
                return tournaments.getChildAt(i);
            }
        }
        throw new AssertionError("no tournament card shown");
    }

    private static String startedClass(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, or when the intent has no explicit component, as with an
        // implicit view intent.
        return started == null || started.getComponent() == null ? null : started.getComponent().getClassName();
    }
}
