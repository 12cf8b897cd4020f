package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.SportsFixturesTest.find;
import static com.lanrilin.realcashgames.pro.SportsFixturesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Rules the sports screens compute on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SportsRulesTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    static Activity dashboard(String redirect) {
        return Robolectric.buildActivity(DashBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DashBoardActivity.class).setData(Uri.parse(redirect))).setup().get();
    }

    static String rowText(View root, String title, int id) {
        return ((TextView) row(find(root, title)).findViewById(id)).getText().toString();
    }

    /** The start of a match as the back end gives it (UTC "yyyy-MM-dd HH:mm:ss"). */
    static long startOf(String fixtureId) {
        JsonObject fixture = new Gson().fromJson(AppTestSupport.call("POST", Server.loadFixtureUrl,
                App.getInstance().getToken(), "id=" + fixtureId), JsonObject.class).getAsJsonObject("data");
        return LocalDateTime.parse(fixture.get("date").getAsString().replace(' ', 'T'))
                .toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /** "Predict now (HHh:MMm)" for this much time left, give or take a minute. */
    static void assertClose(long left, String shown) {
        Matcher m = Pattern.compile("Predict now \\((\\d\\d)h:(\\d\\d)m\\)").matcher(shown);
        assertTrue(shown, m.matches());
        long shownMinutes = Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2));
        assertTrue(shown + " for " + left / 60_000 + " minutes", Math.abs(shownMinutes - left / 60_000) <= 1);
    }

    /**
     * The status line of a match: time left to the start (status 0) or to the close of predictions,
     * an hour before the start (status 1), in the fixture list and in my matches; a finished
     * cricket match shows its result.
     */
    @Test
    public void statusTexts() {
        AppTestSupport.signIn("clockwatcher");
        AppTestSupport.call("POST", Server.predictedAnswerUrl, App.getInstance().getToken(),
                "match_question_id=501&answer=Gold+Eagles");
        Activity list = dashboard("rcgpro://dash?type=MATCH&category_id=1");
        View root = list.getWindow().getDecorView();
        waitFor("the fixtures", () -> find(root, "Green Tigers vs Gold Eagles") != null);
        long toStart101 = startOf("101") - System.currentTimeMillis();
        long toClose102 = startOf("102") - 3_600_000L - System.currentTimeMillis();
        assertEquals("Starts in " + toStart101 / 86_400_000L + " days ", rowText(root, "Red Lions vs Blue Hawks", R.id.btnJoin));
        assertClose(toClose102, rowText(root, "Green Tigers vs Gold Eagles", R.id.btnJoin));

        Activity mine = dashboard("rcgpro://dash?type=PRED_REWARD");
        View mineRoot = mine.getWindow().getDecorView();
        waitFor("my match", () -> find(mineRoot, "Green Tigers vs Gold Eagles") != null);
        assertClose(startOf("102") - 3_600_000L - System.currentTimeMillis(),
                rowText(mineRoot, "Green Tigers vs Gold Eagles", R.id.txtTimer));
        ((View) find(mineRoot, mine.getString(R.string.dash_sports_tab_history)).getParent()).performClick();
        waitFor("a finished match", () -> find(mineRoot, "Red Lions vs Gold Eagles") != null);
        assertEquals("Red Lions won by 12 runs", rowText(mineRoot, "Red Lions vs Gold Eagles", R.id.btnJoin));
    }

    /**
     * The question cards: cost (free or coins), the reward (coins for a coin question, cash for
     * another type), and an answered question shows the answer and takes no other option.
     */
    @Test
    public void questionCards() {
        AppTestSupport.signIn("cardreader");
        AppTestSupport.call("POST", Server.predictedAnswerUrl, App.getInstance().getToken(),
                "match_question_id=502&answer=6-10");
        PredActivity match = SportsMatchTest.openMatch("102", false);
        View root = match.getWindow().getDecorView();
        waitFor("the questions", () -> find(root, "11+") != null);
        View free = row(find(root, "Q1. Who will win the toss?"));
        View paid = row(find(root, "Q2. Total sixes in the match?"));
        assertEquals(match.getString(R.string.free), rowText(root, "Q1. Who will win the toss?", R.id.txtAmtDetail));
        // a "free" question pays cash: reward_other for a user outside India
        assertEquals(App.getInstance().isIndianUser() ? "10.0" : "0.1", rowText(root, "Q1. Who will win the toss?", R.id.txtWin));
        assertEquals("20", rowText(root, "Q2. Total sixes in the match?", R.id.txtAmtDetail));
        assertEquals("60.0", rowText(root, "Q2. Total sixes in the match?", R.id.txtWin));
        assertEquals(match.getString(R.string.your_prediction, "6-10"),
                rowText(root, "Q2. Total sixes in the match?", R.id.txtTtlPrediction));
        int dialogs = ShadowDialog.getShownDialogs().size();
        find(root, "11+").performClick();
        AppTestSupport.runFor(300);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** The filter's date chips: each sends its range, and the sheet opens again on the chip of the range in force. */
    @Test
    public void filterDateChips() {
        AppTestSupport.signIn("datepicker");
        Activity list = dashboard("rcgpro://dash?type=MATCH&category_id=1");
        View root = list.getWindow().getDecorView();
        waitFor("the fixtures", () -> find(root, "Green Tigers vs Gold Eagles") != null);
        pickDateChip(list, "Next Week");
        waitFor("no match next week", () -> find(root, "Green Tigers vs Gold Eagles") == null
                && find(root, "Red Lions vs Blue Hawks") == null);
        pickDateChip(list, "1 Week");
        waitFor("this week's matches", () -> find(root, "Green Tigers vs Gold Eagles") != null
                && find(root, "Red Lions vs Blue Hawks") != null);
        openFilterSheet(list, "1 Week");
        assertTrue(((android.widget.Checkable) AppTestSupport.withText(list, "1 Week")).isChecked());
    }

    private static void pickDateChip(Activity list, String chip) {
        openFilterSheet(list, chip);
        AppTestSupport.withText(list, chip).performClick();
        AppTestSupport.withId(list, R.id.btnSave).performClick();
    }

    /** Asks for the filter sheet until it shows this chip (it opens once the category's tournaments are in). */
    private static void openFilterSheet(Activity list, String chip) {
        waitFor("the filter sheet", () -> {
            if (AppTestSupport.withId(list, R.id.btnSave) == null) {
                list.findViewById(R.id.btnFilter).performClick();
            }
            return AppTestSupport.withText(list, chip) != null;
        });
    }

    /**
     * The suggested team's field: players by role, extra players in the free slots of other rows,
     * and the captain / vice-captain icons whichever order the roles come in.
     */
    @Test
    public void fantasyFieldSlots() {
        AppTestSupport.signIn("fieldplanner");
        StringBuilder fp = new StringBuilder("[");
        StringBuilder players = new StringBuilder("{");
        String[][] team = {{"w1", "w"}, {"w2", "w"}, {"o1", "bo"}, {"o2", "bo"}, {"o3", "bo"}, {"o4", "bo", "vc"},
                {"o5", "bo"}, {"b1", "c", "b"}, {"b2", "b"}, {"b3", "b"}, {"b4", "b"}, {"b5", "b"},
                {"a1", "a"}, {"a2", "a"}, {"a3", "a"}, {"a4", "a"}};
        for (String[] p : team) {
            fp.append(fp.length() > 1 ? "," : "").append("{\"k\":\"").append(p[0]).append("\",\"r\":[\"").append(p[1])
                    .append(p.length > 2 ? "\",\"" + p[2] : "").append("\"]}");
            players.append(players.length() > 1 ? "," : "").append("\"").append(p[0]).append("\":{\"name\":\"Player ").append(p[0]).append("\"}");
        }
        com.lanrilin.realcashgames.pro.core.model.sports.FantasyData data = new com.lanrilin.realcashgames.pro.core.model.sports.FantasyData();
        data.setFantasyPlayerList(fp.append("]").toString());
        data.setTeamA("{\"data\":{\"tournament_team\":{\"players\":" + players.append("}") + "}}}");
        data.setTeamB("{}");
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(data);
        com.lanrilin.realcashgames.pro.ui.sports.FantasyPlayerActivity field = Robolectric.buildActivity(
                com.lanrilin.realcashgames.pro.ui.sports.FantasyPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.lanrilin.realcashgames.pro.ui.sports.FantasyPlayerActivity.class)
                        .putExtra("fixture_id", "")).setup().get();
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(data);
        AppTestSupport.step();
        assertEquals(" P O5 ", text(field, R.id.wc3));   // the fifth bowler takes the free keeper slot
        assertEquals(" P B5 ", text(field, R.id.all4));  // the fifth batsman the free all-rounder slot
        assertEquals(" P A3 ", text(field, R.id.all3));
        assertEquals(" P B4 ", text(field, R.id.bat4));  // the fourth all-rounder finds no free slot
        assertEquals(" P O4 ", text(field, R.id.bowler4));
        assertEquals(R.drawable.player_batsman_c, icon(field, R.id.bat1));
        assertEquals(R.drawable.player_bowler_vc, icon(field, R.id.bowler4));
        assertEquals(R.drawable.player_batsman, icon(field, R.id.bat2));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        return org.robolectric.Shadows.shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }
}
