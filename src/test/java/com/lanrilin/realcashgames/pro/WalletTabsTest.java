package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.call;
import static com.lanrilin.realcashgames.pro.AppTestSupport.signIn;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanrilin.realcashgames.pro.core.constants.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wallet tabs ("PF") as the dashboard's coin counter and the ticket purchase open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WalletTabsTest {

    private static Bundle tabs(int type, int jumpTo) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("jump_to", jumpTo);
        return bundle;
    }

    @Test
    public void coinCounterOpensTheCoinHistoryWithTheSignInBonus() {
        signIn("hcoins");
        Activity history = WalletRewardsTest.open("PF", tabs(3, 1));
        waitFor("the coin history", () -> withText(history, "+50") != null);
        assertEquals(history.getString(R.string.title_history),
                ((TextView) history.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void myTicketsListsTheBoughtTicketWithItsCountdown() {
        signIn("mtickets");
        call("POST", Server.buyTicketUrl, App.getInstance().getToken(), "ticket_id=2");
        Activity mine = WalletRewardsTest.open("PF", tabs(4, 0));
        waitFor("my ticket", () -> withText(mine, "Coin Chest") != null);
        String status = ((TextView) mine.findViewById(R.id.tTimer)).getText().toString();
        waitFor("its countdown (" + status + ")", () -> ((TextView) mine.findViewById(R.id.tTimer)).getText().toString().matches("(\\d\\dh:)?\\d\\dm"));
    }
}
