/*
 * Drives the spinner screen under Robolectric against the test back end. One test spins, waits for
 * the prize to be collected, checks the server's and the cached coin totals, then reopens the
 * screen to find it locked with a countdown. The other test calls the wheel view directly. Each
 * test signs in its own user first, and settle runs after every test.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.call;
import static com.lanrilin.realcashgames.pro.AppTestSupport.signIn;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.spinner.LuckyWheelView;
import com.lanrilin.realcashgames.pro.ui.spinner.SpinnerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lucky wheel, as DashBoardActivity's SPINNER link starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WalletSpinnerTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Takes SpinnerActivity through setup() with an explicit intent, so each call gives a new
     * screen in the resumed state.
     */
    private static Activity openWheel() {
        return Robolectric.buildActivity(SpinnerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpinnerActivity.class)).setup().get();
    }

    @Test
    public void spinLandsOnTheServersWinnerIsCollectedAndThenTheWheelIsLocked() {
        signIn("spinner");
        Activity wheel = openWheel();
        View spin = wheel.findViewById(R.id.spinButton);
        waitFor("the wheel", spin::isShown);
        spin.performClick();
        // The first spin's winner is slice 0 (10 coins): the wheel stops there and the app collects it.
        waitFor("the collected prize", () -> "10".equals(((TextView) wheel.findViewById(R.id.rewardText)).getText().toString())
                && wheel.findViewById(R.id.rewardText).isShown());
        // Eight slices of 45 degrees: slice 0's middle (22.5 degrees) stands under the top cursor.
        assertEquals(337.5f, wheel.findViewById(R.id.pieView).getRotation() % 360f, 0.01f);
        // Reads the coin total from the server's me endpoint, not only the cached user. 60 after
        // the 10-coin prize means the new user started with 50.
        JsonObject me = new Gson().fromJson(call("GET", Server.meUrl, App.getInstance().getToken(), ""), JsonObject.class);
        assertEquals("60", me.getAsJsonObject("data").get("coin").getAsString());
        // The cached user must match the server, which shows the app saved the result of the
        // collect.
        assertEquals("60", App.getInstance().getCurrentUser().getCoin());

        // A second screen for the same user must open locked, because a spin was just collected.
        Activity again = openWheel();
        TextView status = again.findViewById(R.id.statusText);
        // The locked state needs both parts: the status reads next_spin_in and the timer view is
        // visible.
        waitFor("the lock's countdown", () -> again.getString(R.string.next_spin_in).equals(status.getText().toString())
                && again.findViewById(R.id.timerText).isShown());
        assertTrue(((TextView) again.findViewById(R.id.timerText)).getText().length() > 0);
    }

    /** A win after a loss on the same wheel (reused when the spinner reloads) shows the coin icon again. */
    @Test
    public void winAfterLossShowsTheCoinAgain() {
        signIn("spinner2");
        Activity wheel = openWheel();
        LuckyWheelView lucky = wheel.findViewById(R.id.luckyWheel);
        // 0 plays the loss and 50 the win on the same view. The coin icon that the loss may have
        // hidden must be visible again.
        lucky.showResult(0);
        lucky.showResult(50);
        assertEquals(View.VISIBLE, wheel.findViewById(R.id.coinIcon).getVisibility());
    }
}
