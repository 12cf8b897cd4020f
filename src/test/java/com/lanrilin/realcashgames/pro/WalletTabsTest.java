/*
 * Tests the wallet tabs screen PF. It covers the coin history reached from the dashboard's coin
 * counter, and My Tickets with its countdown and a winning ticket to claim. Coins and purchases
 * come from calling the back end directly with the signed-in user's token; the screens are then
 * built under Robolectric and checked by their texts. The claim test moves a sample ticket's end
 * time into the past and writes the old value back in finally, so later tests see the original
 * draw.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.call;
import static com.lanrilin.realcashgames.pro.AppTestSupport.signIn;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wallet tabs ("PF") as the dashboard's coin counter and the ticket purchase open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WalletTabsTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Builds the PF bundle. type picks the list (4 is My Tickets, as after a ticket purchase), and
     * jump_to is passed as given; both tests use 0.
     */
    private static Bundle tabs(int type, int jumpTo) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("jump_to", jumpTo);
        return bundle;
    }

    /** Plays game 2 (30 coins) through the back end as the game screen would. */
    private static void playGames(String token, int times) {
        // Each round starts game 2 and takes the play id from the reply's data.id. It then ends
        // that play with count 1, so each round is one finished play.
        for (int i = 0; i < times; i++) {
            String play = new com.google.gson.Gson().fromJson(call("POST", Server.gameStartUrl, token, "id=2"),
                    com.google.gson.JsonObject.class).getAsJsonObject("data").get("id").getAsString();
            call("POST", Server.gameEndUrl, token, "id=" + play + "&count=1");
        }
    }

    @Test
    public void coinCounterOpensTheHistoryWithAFeeRowAndACashRewardRow() {
        signIn("hcoins");
        // 50 + 150 coins, then Cash Scratch: a 200-coin fee and a 1.5 $ win.
        playGames(App.getInstance().getToken(), 5);
        call("POST", Server.buyRewardUrl, App.getInstance().getToken(), "reward_id=2");
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(),
                        DashBoardActivity.class)).setup().get();
        // The coin counter opens PF; its recorded intent is then built into an activity by hand.
        dashboard.findViewById(R.id.layCoin).performClick();
        Intent coins = AppTestSupport.waitForScreen(dashboard, "PF");
        Activity history = Robolectric.buildActivity(BaseFragmentActivity.class, coins).setup().get();
        // Waiting for the +50 row first makes sure the list has loaded before the -200 fee row is
        // checked.
        waitFor("the coin history", () -> withText(history, "+50") != null);
        assertEquals(history.getString(R.string.title_history),
                ((TextView) history.findViewById(R.id.title)).getText().toString());
        assertNotNull("the fee row", withText(history, "-200"));
        ((TabLayout) history.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab index 2, the third tab, lists cash rewards, where the 1.5 $ win appears.
        waitFor("the cash reward row", () -> withText(history, "+1.5 $") != null);
    }

    @Test
    public void myTicketsListsTheBoughtTicketWithItsCountdown() {
        signIn("mtickets");
        // The ticket is bought through the back end, so My Tickets has Coin Chest to show.
        call("POST", Server.buyTicketUrl, App.getInstance().getToken(), "ticket_id=2");
        Activity mine = WalletRewardsTest.open("PF", tabs(4, 0));
        waitFor("my ticket", () -> withText(mine, "Coin Chest") != null);
        // The first timer text is only put into the wait's message, so a failure shows what the
        // timer said.
        String status = ((TextView) mine.findViewById(R.id.tTimer)).getText().toString();
        // The timer must reach the form formatCountdown gives under a day: optional two-digit
        // hours, then two-digit minutes, as in 01h:30m or 05m.
        waitFor("its countdown (" + status + ")", () -> ((TextView) mine.findViewById(R.id.tTimer)).getText().toString().matches("(\\d\\dh:)?\\d\\dm"));
    }

    @Test
    public void aWonTicketIsClaimedAndItsPrizeCountedUp() {
        signIn("mwinner");
        String token = App.getInstance().getToken();
        // Two plays earn coins before ticket 1 is bought.
        playGames(token, 2);
        call("POST", Server.buyTicketUrl, token, "ticket_id=1");
        // The draw: the ticket ends now, and its one entry wins 10 $.
        String end = AppTestSupport.setSampleField("tickets", "1", "end_time", java.time.format.DateTimeFormatter
                .ofPattern("yyyy-MM-dd HH:mm:ss").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now().minusSeconds(60)));
        // setSampleField returns the old end time. finally writes it back even if an assertion
        // fails, leaving the shared sample ticket as it was.
        try {
            Activity mine = WalletRewardsTest.open("PF", tabs(4, 0));
            waitFor("the claim button", () -> withText(mine, mine.getString(R.string.btn_claim)) != null);
            withText(mine, mine.getString(R.string.btn_claim)).performClick();
            // The +10 prize must be counted up on screen, and the cached balance must then be
            // 10.0.
            AppTestSupport.waitForCoinCount(mine, "+10");
            assertEquals(10.0, App.getInstance().getCurrentUser().getBalance(), 0.001);
            // waitFor keeps checking until the server's ticket list reports the ticket as claimed.
            waitFor("the claim at the server", () -> call("GET", Server.userTicketsUrl, token, "").contains("claimed"));
        } finally {
            AppTestSupport.setSampleField("tickets", "1", "end_time", end);
        }
    }
}
