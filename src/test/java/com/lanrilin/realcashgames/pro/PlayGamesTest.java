/*
 * Drives the games flow end to end under Robolectric, with each test signed in under its own name.
 * Every screen is launched from the intent the screen before it started. Each reward is checked
 * twice: once in the result intent's bundle and once in the app's current user's coin total. One
 * test goes from the dashboard's Games tab to an internal game in a WebView, ends it through the
 * back sheet and opens another game from the result list. The other opens an external game from a
 * GAME_ID notification intent and controls its play time by pausing the activity and advancing the
 * main looper's clock.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.runFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.GameExternalResultActivity;
import com.lanrilin.realcashgames.pro.ui.activity.GamePlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import meow.bottomnavigation.MeowBottomNavigation;

/** Games: the Games tab's list, an internal game played from its start to the result screen, another game opened from there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PlayGamesTest {

    /**
     * Runs after every test, so that work left by one test does not leak into the next.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void gamesTabOpensAnInternalGamePlayedToItsReward() {
        // The returned User keeps the coins from before the game, so it serves as the baseline for
        // the reward checks.
        User user = AppTestSupport.signIn("gamer");
        Activity dashboard = PlaySupport.launch(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class));
        MeowBottomNavigation nav = dashboard.findViewById(R.id.bottomNav);
        // Position 2 of the bottom navigation is the Games tab, whose list is rvGames.
        nav.getChildAt(nav.getModelPosition(2)).performClick();
        RecyclerView games = PlaySupport.waitForList(dashboard, R.id.rvGames, 3);

        // An internal game with coins shown: the game's screen, then its Play button.
        PlaySupport.row(games, R.id.txtGameName, "Block Puzzle").performClick();
        // Opening the game starts a BaseFragmentActivity screen that holds the Play button.
        Activity gift = PlaySupport.launch(AppTestSupport.waitForStarted(dashboard, BaseFragmentActivity.class));
        gift.findViewById(R.id.btnPlay).performClick();
        Intent play = AppTestSupport.waitForStarted(gift, GamePlayerActivity.class);

        GamePlayerActivity player = (GamePlayerActivity) PlaySupport.launch(play);
        WebView web = player.findViewById(R.id.webView);
        // Only the scheme's first four letters are checked, so both http and https URLs pass.
        assertEquals("http", shadowOf(web).getLastLoadedUrl().substring(0, 4));
        // The WebView client's page-finished callback is called by hand, so the game reacts as if
        // the page had loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        TextView timer = player.findViewById(R.id.timerButton);
        // A timer text starting with 01:5 shows the countdown is running, with between 01:50 and
        // 01:59 left.
        waitFor("the timer to count down", () -> timer.getText().toString().startsWith("01:5"));
        runFor(500);
        long now = SystemClock.uptimeMillis();
        // A touch-down at (10, 10) is sent through the activity, with the current uptime as both
        // its down time and its event time.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        // Back shows the sheet; Exit ends the game and pays it.
        player.onBackPressed();
        // Waits until the newest dialog is the sheet, recognised by its Exit button.
        waitFor("the exit sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnExit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        // The result screen is a BaseFragmentActivity picked by the GSF fragment key.
        Intent success = AppTestSupport.waitForStarted(player, BaseFragmentActivity.class);
        assertEquals("GSF", success.getStringExtra("EXTRA_FRAGMENT_SIGNUP"));
        assertEquals("20", success.getBundleExtra("bundle").getString("coin"));
        // If the user had "100" coins, the stored current user must now hold "120"; this shows the
        // reward was saved, not just displayed.
        assertEquals(String.valueOf(Integer.parseInt(user.getCoin()) + 20), App.getInstance().getCurrentUser().getCoin());

        Activity result = PlaySupport.launch(success);
        waitFor("the result", () -> result.findViewById(R.id.tvResult) != null);
        // The tvResult view is looked up by id, so its exact text is checked against the you_won
        // string.
        assertEquals(result.getString(R.string.you_won), ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        assertTrue(result instanceof BaseFragmentActivity);

        // Under the result, the other games: one opens its game screen.
        RecyclerView others = PlaySupport.waitForList(result, R.id.rvGames, 2);
        PlaySupport.row(others, R.id.txtGameName, "Road Racer").performClick();
        Activity other = PlaySupport.launch(AppTestSupport.waitForStarted(result, BaseFragmentActivity.class));
        assertEquals("Road Racer", ((TextView) other.findViewById(R.id.txtGameName)).getText().toString());
    }

    /**
     * The external game pays out only after its time in the browser tab adds up to 60 s.
     */
    @Test
    public void gameNotificationOpensAnExternalGamePaidOnlyAfterItsTime() {
        User user = AppTestSupport.signIn("outside");
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("type", "GAME_ID").putExtra("id", "3");
        Activity dashboard = PlaySupport.launch(notification);
        // A controller is kept, not just the activity, so the test can pause and resume it like
        // leaving for the browser and coming back.
        ActivityController<? extends Activity> controller =
                PlaySupport.controller(AppTestSupport.waitForStarted(dashboard, GameExternalResultActivity.class));
        Activity external = controller.get();
        assertEquals("Word Hunt", ((TextView) external.findViewById(R.id.gameName)).getText().toString());
        // No custom-tabs browser to bind to here: the tab opens as a plain view intent.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        external.findViewById(R.id.playButton).performClick();
        // Each poll takes the next started activity off the queue, so started intents that are not
        // views are skipped until the browser view appears.
        waitFor("the game in a browser tab", () -> {
            Intent next = shadowOf(external).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });

        // Back after 30 s of its 60: too early, the reward button opens the game again.
        controller.pause();
        // Thirty seconds of looper time pass while the activity is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.resume();
        TextView status = external.findViewById(R.id.statusText);
        assertEquals(external.getString(R.string.before_time), status.getText().toString());
        external.findViewById(R.id.rewardButton).performClick();
        controller.pause();
        // The earlier 30 s plus these 31 s make 61 s, past the 60 s mark, so the time from the
        // first visit still counts after the game is reopened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        controller.resume();
        assertEquals(external.getString(R.string.valid_game), status.getText().toString());

        // Once the time is valid, the reward button pays instead of reopening the game.
        external.findViewById(R.id.rewardButton).performClick();
        Intent success = AppTestSupport.waitForStarted(external, BaseFragmentActivity.class);
        // The reward comes back as the string "25" in the bundle, and the user's total grows by
        // the same amount.
        assertEquals("25", success.getBundleExtra("bundle").getString("coin"));
        assertEquals(String.valueOf(Integer.parseInt(user.getCoin()) + 25), App.getInstance().getCurrentUser().getCoin());
    }
}
