package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.call;
import static com.lanrilin.realcashgames.pro.AppTestSupport.signIn;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withId;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The daily bonus sheet the dashboard offers after its tour, and the reward dialog its collect opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WalletBonusTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void collectingTheDailyBonusCreditsItAndTheRewardDialogCountsItUp() {
        signIn("bonus");
        App.getInstance().setSkipAppIntro(true);
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)).setup().get();
        waitFor("the daily bonus sheet", () -> withId(dashboard, R.id.btnCollect) != null);
        withId(dashboard, R.id.btnCollect).performClick();
        // Day 1 of 10 coins: the reward dialog counts up to +10.
        waitFor("the reward dialog's count", () -> withText(dashboard, "+10") != null);
        JsonObject me = new Gson().fromJson(call("GET", Server.meUrl, App.getInstance().getToken(), ""), JsonObject.class);
        assertEquals("60", me.getAsJsonObject("data").get("coin").getAsString());
    }
}
