/*
 * Tests the dashboard's Store tab: listing tickets, buying a free one, a sold-out ticket and one
 * the coins don't cover, and buying through the ticket pager. openStore builds the dashboard and
 * taps the bottom navigation's model 3. Each test then waits for texts from the test back end,
 * taps rows and the sheet's buy button, and checks both the next started screen and the server's
 * user ticket list. A new user signs in per test, and settle runs after each.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.call;
import static com.lanrilin.realcashgames.pro.AppTestSupport.runFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.rowOf;
import static com.lanrilin.realcashgames.pro.AppTestSupport.signIn;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitForScreen;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withId;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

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

import meow.bottomnavigation.MeowBottomNavigation;

/** The store, reached from the dashboard's Store tab: tickets and rewards, and buying them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WalletStoreTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** The dashboard with its Store tab tapped. */
    private Activity openStore() {
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)).setup().get();
        MeowBottomNavigation nav = dashboard.findViewById(R.id.bottomNav);
        // getModelPosition(3) gives the Store tab's child index and is negative until the items
        // exist. The wait makes sure getChildAt gets a real index.
        waitFor("the bottom navigation", () -> nav.getModelPosition(3) >= 0);
        nav.getChildAt(nav.getModelPosition(3)).performClick();
        return dashboard;
    }

    @Test
    public void storeTabListsTicketsAndBuyingOneOpensMyTickets() {
        signIn("tbuyer");
        Activity dashboard = openStore();
        waitFor("the ticket list", () -> withText(dashboard, "Coin Chest") != null);
        // The free ticket's coin button, then the sheet's buy button.
        withText(dashboard, "Free").performClick();
        // The sheet's description text shows it opened for the free ticket.
        waitFor("the ticket sheet", () -> withText(dashboard, "Free to enter; the draw is at the end time.") != null);
        withId(dashboard, R.id.buyButton).performClick();
        // Buying opens the wallet tabs screen PF with type 4, the type WalletTabsTest uses for My
        // Tickets.
        Intent next = waitForScreen(dashboard, "PF");
        assertEquals(4, next.getBundleExtra("bundle").getInt("type"));
        // The purchase must reach the server: the user's ticket list now names Coin Chest.
        assertTrue(call("GET", Server.userTicketsUrl, App.getInstance().getToken(), "").contains("Coin Chest"));
    }

    @Test
    public void soldOutTicketsOfferNoBuyAndTheServerRefusesATicketTheCoinsDoNotCover() {
        signIn("tshort");
        Activity dashboard = openStore();
        waitFor("the ticket list", () -> withText(dashboard, "Headphones") != null);
        // Sold out (50 of 50): the row's coin button says so and does nothing.
        android.widget.TextView soldOut = rowOf(withText(dashboard, "Headphones")).findViewById(R.id.coin);
        // Where the price would be, the button shows the sold-out string.
        assertEquals(dashboard.getString(R.string.btn_ticket_sold_out), soldOut.getText().toString());
        soldOut.performClick();
        // runFor gives the click half a second to act, then the test checks that no refusal
        // message appeared.
        runFor(500);
        assertNull(withText(dashboard, "All entries are taken."));
        // 100 coins with 50 in the wallet: the server's refusal is shown and nothing is bought.
        rowOf(withText(dashboard, "Gift Card")).findViewById(R.id.coin).performClick();
        waitFor("the ticket sheet", () -> withText(dashboard, "Buy an entry; the draw is at the end time.") != null);
        // The buy is allowed to go through, so the refusal comes from the server and its message
        // is shown.
        withId(dashboard, R.id.buyButton).performClick();
        waitFor("the refusal", () -> withText(dashboard, "Insufficient coins to buy this ticket.") != null);
        // Drains every recorded started intent. None may carry PF in EXTRA_FRAGMENT_SIGNUP, which
        // a successful purchase would open.
        for (Intent i; (i = shadowOf(dashboard).getNextStartedActivity()) != null; ) {
            assertFalse("PF".equals(i.getStringExtra("EXTRA_FRAGMENT_SIGNUP")));
        }
        // The server holds no tickets for this user: its data array is empty.
        assertEquals("[]", new com.google.gson.Gson().fromJson(call("GET", Server.userTicketsUrl, App.getInstance().getToken(), ""),
                com.google.gson.JsonObject.class).get("data").toString());
    }

    @Test
    public void aTicketRowOpensTheTicketPagerWhoseGetThisBuysTheShownTicket() {
        signIn("tpager");
        Activity dashboard = openStore();
        waitFor("the ticket list", () -> withText(dashboard, "Coin Chest") != null);
        // Tapping the row itself, not its coin button, opens the ticket pager TLF on that ticket's
        // id, passed as the string 2.
        rowOf(withText(dashboard, "Coin Chest")).performClick();
        Intent pagerIntent = waitForScreen(dashboard, "TLF");
        assertEquals("2", pagerIntent.getBundleExtra("bundle").getSerializable("tournament_id"));
        // Robolectric only records started intents, so the pager activity is built from the intent
        // by hand.
        Activity pager = Robolectric.buildActivity(BaseFragmentActivity.class, pagerIntent).setup().get();
        waitFor("the shown ticket", () -> withText(pager, "Coin Chest") != null);
        // Get This on the pager's row opens the same buy sheet as the store list.
        rowOf(withText(pager, "Coin Chest")).findViewById(R.id.btnGetThis).performClick();
        waitFor("the ticket sheet", () -> withId(pager, R.id.buyButton) != null);
        withId(pager, R.id.buyButton).performClick();
        // Buying from the pager also ends on PF type 4.
        assertEquals(4, waitForScreen(pager, "PF").getBundleExtra("bundle").getInt("type"));
        assertTrue(call("GET", Server.userTicketsUrl, App.getInstance().getToken(), "").contains("Coin Chest"));
    }
}
