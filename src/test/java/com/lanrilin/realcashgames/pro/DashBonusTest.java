package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BonusDialogFragment;

/**
 * J4h: on the dashboard's start the daily-bonus status is fetched, the first-run tour (profile,
 * coins, wallet) runs, then the bonus sheet opens; collect posts to the daily-bonus endpoint, the
 * coin dialog counts the amount up and closes, the header shows the new total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DashBonusTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** Day 1 of the sample's daily bonus: 10 coins. */
    private static final int DAY_COINS = 10;

    @Test
    public void tourThenBonusSheetCollects() {
        collectThrough("collector", R.id.btnCollect, 1);
    }

    /** With MoPub, the gift's preloaded video still pays after the bonus sheet's Double has loaded its own. */
    @Test
    public void moPubGiftPaysAfterTheBonusSheetsDouble() {
        DashBoardActivity dash = collectThrough("mopubdoubler", R.id.btnDouble, 2, "ad_network", "mopub",
                "mp_reward_video_double", "mp-double", "mp_reward_video_surprise_gift", "mp-gift");
        String token = App.getInstance().getToken();
        long before = DashGiftTest.coins(token);
        View gift = dash.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, gift.getVisibility());

        gift.performClick();

        AppTestSupport.waitFor("the gift collected", () -> DashGiftTest.coins(token) > before);
        AppTestSupport.waitFor("the gift button gone", () -> gift.getVisibility() == View.GONE);
    }

    /** Through the tour to the bonus sheet, with the start-up config's ad keys changed as given, then this button. */
    private DashBoardActivity collectThrough(String username, int button, int multiplier, String... adConfig) {
        AppTestSupport.signIn(username);
        AdsManagerTest.storeConfig(adConfig);
        String token = App.getInstance().getToken();
        long before = DashGiftTest.coins(token);
        DashBoardActivity dash = DashTestSupport.launchDashboard(null, null);
        for (int step = 0; step < 3 && bonusSheet(dash) == null; step++) {
            AppTestSupport.waitFor("a tour prompt or the bonus sheet", () -> prompt(dash) != null || bonusSheet(dash) != null);
            View prompt = prompt(dash);
            if (prompt != null) {
                tapCorner(prompt);
                AppTestSupport.waitFor("the prompt gone", () -> prompt.getParent() == null);
            }
        }
        SharedPreferences tour = dash.getSharedPreferences("intro_prompts", Context.MODE_PRIVATE);
        assertTrue("the tour showed the profile and the coins", tour.getBoolean("imgUserProfile", false) && tour.getBoolean("layCoin", false));
        AppTestSupport.waitFor("the bonus sheet", () -> bonusSheet(dash) != null && bonusSheet(dash).getDialog() != null);
        AppTestSupport.runFor(300);

        bonusSheet(dash).getDialog().findViewById(button).performClick();

        AppTestSupport.waitFor("the bonus collected", () -> DashGiftTest.coins(token) > before);
        assertEquals(before + (long) DAY_COINS * multiplier, DashGiftTest.coins(token));
        TextView coinText = dash.findViewById(R.id.coinText);
        AppTestSupport.waitFor("the new total shown", () -> String.valueOf(before + DAY_COINS * multiplier).equals(coinText.getText().toString()));
        AppTestSupport.waitForCoinCount(dash, "+" + DAY_COINS * multiplier);
        assertTrue(App.getInstance().getDailyBonusStatus().isCollected());
        return dash;
    }

    private static BonusDialogFragment bonusSheet(DashBoardActivity dash) {
        return dash.bottomSheet != null && dash.bottomSheet.isAdded() ? dash.bottomSheet : null;
    }

    /** The tap-target prompt's view over the dashboard, if one shows. */
    private static View prompt(DashBoardActivity dash) {
        ViewGroup decor = (ViewGroup) dash.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getName().contains("PromptView")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /** A tap away from the prompt's target dismisses it. */
    private static void tapCorner(View prompt) {
        float x = prompt.getWidth() - 2, y = prompt.getHeight() - 2;
        long now = SystemClock.uptimeMillis();
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
