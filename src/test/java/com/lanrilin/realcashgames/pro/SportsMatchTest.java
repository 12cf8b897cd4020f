/*
 * Drives the match screen under Robolectric and checks its pages, predicting, the scoreboard, the
 * football widget and the squads. Every test signs in its own user, then opens the screen through
 * openMatch. openMatch lets PredActivity.launch build the intent from a real dashboard, then
 * builds the match activity from that intent, so the screen gets the same extras a fixture row
 * would give it. Fixture ids 101 to 105 select matches of different status and sport in the back
 * end's sample data. The views fill in only after loading, so the tests poll with waitFor instead
 * of asserting at once. Two tests rewrite fixture 104's stored data and put it back in a finally
 * block.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.SportsFixturesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The match screen (PredActivity) as a fixture row opens it: its pages, predicting, the scoreboard, squads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SportsMatchTest {

    /**
     * JUnit runs this after every test in the class; the shared clean-up lives in
     * AppTestSupport.settle.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** Opens the match screen as PredActivity.launch does from a fixture row of the dashboard. */
    static PredActivity openMatch(String fixtureId, boolean showFp) {
        // The dashboard exists only to give launch a real activity to start from; the shadow
        // records the intent it starts instead of running it.
        Activity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        PredActivity.launch(dash, fixtureId, showFp);
        // This pops the intent that launch started, with fixtureId and showFp packed as launch
        // packs them.
        Intent intent = shadowOf(dash).getNextStartedActivity();
        return Robolectric.buildActivity(PredActivity.class, intent).setup().get();
    }

    /**
     * Returns only the fragments attached at this moment, by simple name, so callers compare
     * against strings such as "PredFragment" and wrap the call in waitFor.
     */
    static List<String> pageClasses(FragmentActivity activity) {
        List<String> names = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            names.add(f.getClass().getSimpleName());
        }
        return names;
    }

    /** A paid question answered: the server keeps the answer and the screen shows the coins left. */
    @Test
    public void predictQuestion() {
        AppTestSupport.signIn("predictor");
        // Fixture 102 has status 1, so its first page holds the questions.
        PredActivity match = openMatch("102", false);
        View root = match.getWindow().getDecorView();
        // The option "6-10" is awaited first because the question list fills in only after
        // loading.
        waitFor("the questions", () -> find(root, "6-10") != null);
        assertNotNull(find(root, "Q2. Total sixes in the match?"));
        // The balance is read before answering so the last check can expect exactly the question's
        // cost less, for example "100" before and "80" after.
        String before = match.binding.tvCoin.getText().toString();
        find(root, "6-10").performClick();
        // The latest dialog must already hold confirmButton, not merely exist.
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        String token = App.getInstance().getToken();
        // Asks the server directly for fixture 102's questions until the reply carries
        // predictedAnswer "6-10", so the answer is known to be stored on the server and not only
        // shown.
        waitFor("the answer kept", () -> AppTestSupport.call("GET", Server.matchQuestionUrl, token,
                "fixture_id=102").contains("\"predictedAnswer\":\"6-10\""));
        // parseInt needs the balance to be plain digits; 20 is this question's coin price.
        waitFor("the coins left shown", () -> String.valueOf(Integer.parseInt(before) - 20)
                .equals(match.binding.tvCoin.getText().toString()));
    }

    /** Rule 1a: which pages each match status gives, the fantasy codes last (fantasy_code_show is "show"). */
    @Test
    public void pagesPerStatus() {
        AppTestSupport.signIn("pager");
        // status 0 with team data: the squads
        PredActivity upcoming = openMatch("101", false);
        // The fantasy codes tab comes last in every case because fantasy_code_show is "show".
        assertTabs(upcoming, R.string.tab_teams, R.string.tab_fantasy_codes);
        // The tab can exist before its fragment is attached, so the squad page is awaited on its
        // own.
        waitFor("the squad page", () -> pageClasses(upcoming).contains("TeamSquadFragment"));
        // status 1 with team data: questions, then squads
        assertTabs(openMatch("102", false), R.string.tab_match_prediction, R.string.tab_teams, R.string.tab_fantasy_codes);
        // status 1 football, no team data: the questions
        PredActivity football = openMatch("103", false);
        assertTabs(football, R.string.tab_match_prediction, R.string.tab_fantasy_codes);
        waitFor("the question page", () -> pageClasses(football).contains("PredFragment"));
        // status 2 cricket: scoreboard, then squads; the live header
        PredActivity live = openMatch("104", false);
        // A match under way puts the scoreboard first in place of the questions.
        assertTabs(live, R.string.score_board, R.string.tab_teams, R.string.tab_fantasy_codes);
        // Checked without waiting because assertTabs has already waited for all three tabs.
        assertTrue(pageClasses(live).contains("LiveScoreFragment"));
        // The header is INVISIBLE rather than GONE, so it keeps its space while the live score
        // shows.
        assertEquals(View.INVISIBLE, live.binding.layoutMatchInfo.getVisibility());
    }

    /**
     * Checks both the count and the order: a screen with the right titles in another order fails
     * at the first mismatch.
     */
    private static void assertTabs(PredActivity match, int... titles) {
        // The message names the expected count, for example "3 tabs".
        waitFor(titles.length + " tabs", () -> match.binding.tabLayout.getTabCount() == titles.length);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(match.getString(titles[i]), match.binding.tabLayout.getTabAt(i).getText());
        }
    }

    /** A match under way: its stored score shows at once, and a score the live-score feed pushes replaces it. */
    @Test
    public void liveScorePushed() {
        AppTestSupport.signIn("watcher");
        PredActivity live = openMatch("104", false);
        // tossText may be missing until the scoreboard is inflated, so it is null-checked before
        // its text is read.
        waitFor("the stored scoreboard", () -> live.findViewById(R.id.tossText) != null
                && ((TextView) live.findViewById(R.id.tossText)).getText().length() > 0);
        // The stored data holds "145/3 in 20.0", and the screen shows it as "145/3 (20.0)".
        assertEquals("145/3 (20.0)", live.binding.teamAScoreText.getText().toString());
        assertEquals("133/8 (20.0)", live.binding.teamBScoreText.getText().toString());
        assertEquals(live.getString(R.string.live_now), live.binding.tvStatus.getText().toString());
        // setSampleField returns the old value, which the finally block writes back. The new score
        // must reach the open screen without reopening it.
        String stored = AppTestSupport.setSampleField("fixtures", "104", "data",
                live.fixtures.getLiveScoreData().replace("145/3 in 20.0", "152/4 in 20.3"));
        try {
            waitFor("the pushed score", () -> "152/4 (20.3)".equals(live.binding.teamAScoreText.getText().toString()));
        } finally {
            AppTestSupport.setSampleField("fixtures", "104", "data", stored);
        }
    }

    /** A bowler's economy of 7.5 shows on the opened scorecard as sent, not cut to 7. */
    @Test
    public void bowlerEconomy() throws JSONException {
        AppTestSupport.signIn("bowlwatcher");
        PredActivity live = openMatch("104", false);
        waitFor("the stored scoreboard", () -> live.findViewById(R.id.tossText) != null
                && ((TextView) live.findViewById(R.id.tossText)).getText().length() > 0);
        // The stored JSON keeps the match under "data", which is why getJSONObject("data") is
        // called on the parsed object.
        JSONObject data = new JSONObject(live.fixtures.getLiveScoreData());
        JSONObject match = data.getJSONObject("data");
        // A bowling order of the single key "q1" puts exactly one bowler on the scorecard.
        match.getJSONObject("play").getJSONObject("innings").getJSONObject("b_1").put("bowling_order", new JSONArray().put("q1"));
        // The figures agree: 30 runs off 24 balls is 4 overs at 7.5 an over.
        match.getJSONObject("players").getJSONObject("q1").put("score", new JSONObject("{\"1\":{\"bowling\":{\"score\":"
                + "{\"balls\":24,\"runs\":30,\"economy\":7.5,\"wickets\":2,\"maiden_overs\":0,\"overs\":[4,0]}}}}"));
        String stored = AppTestSupport.setSampleField("fixtures", "104", "data", data.toString());
        try {
            // Tapping team A's full title opens its scorecard, where the bowler's row is then
            // found by the name it shows.
            live.findViewById(R.id.teamATitleFull).performClick();
            waitFor("the bowler's row", () -> find(live.findViewById(R.id.teamABattingList), "G. Hale") != null);
            View row = (View) find(live.findViewById(R.id.teamABattingList), "G. Hale").getParent();
            // The check fails if the economy is shown as an integer, "7" instead of "7.5".
            assertEquals("7.5", ((TextView) row.findViewById(R.id.bat1SR)).getText().toString());
        } finally {
            AppTestSupport.setSampleField("fixtures", "104", "data", stored);
        }
    }

    /** A football match under way: the score widget page loads the widget's address for this match. */
    @Test
    public void footballWidget() {
        AppTestSupport.signIn("footballfan");
        PredActivity live = openMatch("105", false);
        // getLastLoadedUrl stays null until the page calls loadUrl, so the test waits for both the
        // view and a loaded address.
        waitFor("the widget", () -> live.findViewById(R.id.webView) != null
                && shadowOf((android.webkit.WebView) live.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        // The fixture id is appended directly to footballWidgetUrl, with no separator.
        assertEquals(Server.footballWidgetUrl + "105",
                shadowOf((android.webkit.WebView) live.findViewById(R.id.webView)).getLastLoadedUrl());
        // openMatch passed showFp as false, and the fantasy icon is GONE.
        assertEquals(View.GONE, live.binding.ivFantasy.getVisibility());
    }

    /** The squads of an upcoming match, from the team data the match carries. */
    @Test
    public void teamSquad() {
        AppTestSupport.signIn("squadfan");
        PredActivity upcoming = openMatch("101", false);
        View root = upcoming.getWindow().getDecorView();
        // isShown requires the view and all its parents to be visible, so the cards are on screen
        // and not only inflated in a hidden page.
        waitFor("the squad cards", () -> pageClasses(upcoming).contains("TeamSquadFragment")
                && root.findViewById(R.id.teamATitle) != null && root.findViewById(R.id.teamATitle).isShown());
        // After team A's title and then team B's title are tapped, a player from each side must
        // appear.
        root.findViewById(R.id.teamATitle).performClick();
        root.findViewById(R.id.teamBTitle).performClick();
        waitFor("both squads", () -> find(root, "A. Varma") != null && find(root, "L. Quinn") != null);
    }
}
