package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.call;
import static com.lanrilin.realcashgames.pro.AppTestSupport.signIn;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitForScreen;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withId;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;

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

    /** The dashboard with its Store tab tapped. */
    private Activity openStore() {
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)).setup().get();
        MeowBottomNavigation nav = dashboard.findViewById(R.id.bottomNav);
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
        waitFor("the ticket sheet", () -> withText(dashboard, "Free to enter; the draw is at the end time.") != null);
        withId(dashboard, R.id.buyButton).performClick();
        Intent next = waitForScreen(dashboard, "PF");
        assertEquals(4, next.getBundleExtra("bundle").getInt("type"));
        assertTrue(call("GET", Server.userTicketsUrl, App.getInstance().getToken(), "").contains("Coin Chest"));
    }
}
