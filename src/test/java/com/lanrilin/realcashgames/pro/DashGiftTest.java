/*
 * Robolectric tests of the dashboard's surprise-gift button. Each gift test signs in a new user,
 * launches the dashboard and waits for the gift button to show before tapping it. Success is
 * judged against the back end's coin balance, which the static coins helper reads; DashBonusTest
 * reuses that helper. The skip-videos switch on AudienceNetworkAds is static state shared across
 * tests, so the teardown resets it after every test.
 */
package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AnimateCoinDialogFragment;

/** J4g: the surprise gift: a rewarded ad through AdManager, then the random reward, the coins shown updated. */
@RunWith(RobolectricTestRunner.class)
public class DashGiftTest {

    @After
    public void settle() {
        AppTestSupport.settle();
        // Reset after every test because setSkipVideos is static and would otherwise carry skipped
        // videos into later tests.
        AudienceNetworkAds.setSkipVideos(false);
    }

    @Test
    public void giftButtonCollectsRandomReward() {
        DashBoardActivity dash = dashboardWithGift("gifted");
        View gift = dash.findViewById(R.id.fab);
        String token = App.getInstance().getToken();
        // The balance is read from the server before the tap, so the wait below passes only once
        // the reward has actually been credited.
        long before = coins(token);

        gift.performClick();

        AppTestSupport.waitFor("the gift collected", () -> coins(token) > before);
        TextView coinText = dash.findViewById(R.id.coinText);
        // Compared against a fresh server read rather than before plus a fixed amount, since the
        // gift's reward is random.
        AppTestSupport.waitFor("the coins shown", () -> String.valueOf(coins(token)).equals(coinText.getText().toString()));
        assertEquals(View.GONE, gift.getVisibility());
        // The reward path must have added the coin-count animation dialog to the fragment manager.
        assertTrue(dash.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AnimateCoinDialogFragment));
    }

    @Test
    public void skippedVideoPaysNothing() {
        DashBoardActivity dash = dashboardWithGift("skipper");
        String token = App.getInstance().getToken();
        long before = coins(token);
        // Set only after the gift button has shown, so the ad still loads normally and only its
        // video is skipped.
        AudienceNetworkAds.setSkipVideos(true);

        dash.findViewById(R.id.fab).performClick();

        // When nothing is paid there is no condition to wait for, so the clock runs for a fixed
        // second and settles before the checks. The balance must be unchanged and the button still
        // visible for another try.
        AppTestSupport.runFor(1_000);
        AppTestSupport.settle();
        assertEquals(before, coins(token));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.fab).getVisibility());
    }

    /** The reward dialog comes back with its amount when the dashboard is recreated (turned). */
    @Test
    public void rewardDialogKeepsItsAmountWhenRecreated() {
        AppTestSupport.signIn("turner");
        ActivityController<DashBoardActivity> dash = Robolectric.buildActivity(DashBoardActivity.class,
                DashTestSupport.dashboardIntent(null, null)).setup();
        // After recreate, the dialog must show the amount 25 through the rank_coins_txt format, so
        // the amount has to come back with the recreated fragment.
        dash.get().showRewardDialog(25);
        dash.recreate();
        AnimateCoinDialogFragment dialog = (AnimateCoinDialogFragment) dash.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnimateCoinDialogFragment).findFirst().get();
        assertEquals(dash.get().getString(R.string.rank_coins_txt, "25"),
                ((TextView) dialog.requireView().findViewById(R.id.counterText)).getText().toString());
    }

    /** A new user's dashboard, once the gift button shows (its rewarded ad loaded). */
    private static DashBoardActivity dashboardWithGift(String username) {
        AppTestSupport.signIn(username);
        DashBoardActivity dash = DashTestSupport.launchDashboard(null, null);
        // The gift button stays hidden until its rewarded ad loads, so a tap before then would do
        // nothing.
        AppTestSupport.waitFor("the gift button, once the ad is loaded", () -> dash.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        return dash;
    }

    /**
     * Reads the signed-in user's coin balance straight from the server's me endpoint (data.coin),
     * not from anything the app holds. It is package-private so other dashboard tests can compare
     * balances with it.
     */
    static long coins(String token) {
        JsonObject me = new Gson().fromJson(AppTestSupport.call("GET", Server.meUrl, token, ""), JsonObject.class);
        return me.getAsJsonObject("data").get("coin").getAsLong();
    }
}
