package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.QuizPlayingActivity;
import com.lanrilin.realcashgames.pro.ui.music.ui.activity.MusicMainActivity;
import com.lanrilin.realcashgames.pro.ui.newsfeed.NewsfeedMainActivity;
import com.lanrilin.realcashgames.pro.ui.spinner.SpinnerActivity;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.GameListFragment;
import unnamed.SportsFragment;
import unnamed.StoreTabsFragment;
import unnamed.WalletFragment;

/**
 * J4b/J4c: the redirect by type and id (table T1). A type either opens a tab of the dashboard, or
 * the fragment host with a fragment code, or another screen; each screen opened is started from
 * the intent the dashboard built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DashRedirectTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** Notification extras (type, id) at the dashboard's launch: the tab each type opens. */
    @Test
    public void notificationTypesOpenTheirTab() {
        AppTestSupport.signIn("redirtab");
        // Each row holds the type, its id, and the fragment class expected in the dashboard's
        // container; LANG is given a null id.
        Object[][] types = {
                {"GAME_ID", "1", GameListFragment.class}, {"CGAME_ID", "2", GameListFragment.class},
                {"TICKET_ID", "1", StoreTabsFragment.class}, {"CTICKET_ID", "1", StoreTabsFragment.class},
                {"TICKET_EXP_ELP", "1", StoreTabsFragment.class}, {"RW_ID", "1", StoreTabsFragment.class},
                {"CRW_ID", "1", StoreTabsFragment.class}, {"MATCH", "101", SportsFragment.class},
                {"PRED_REWARD", "1", SportsFragment.class}, {"LANG", null, WalletFragment.class}};
        for (Object[] type : types) {
            Bundle extras = new Bundle();
            extras.putString("type", (String) type[0]);
            extras.putString("id", (String) type[1]);
            // category_id is put in for every row, so a type that reads it has a value.
            extras.putString("category_id", "1");
            // A new dashboard is launched for each row because the extras are handed over at
            // launch.
            DashBoardActivity dash = DashTestSupport.launchDashboard(extras, null);
            Class<?> tab = (Class<?>) type[2];
            // The wait passes once the container holds an instance of the expected tab class.
            AppTestSupport.waitFor(type[0] + " opens " + tab.getSimpleName(),
                    () -> tab.isInstance(dash.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)));
        }
    }

    /**
     * rcgpro://dash links (as a slider or the pop-up slider hands them over): the host's fragment
     * code (DashHostTest opens the host with each code).
     */
    @Test
    public void linkTypesOpenTheFragmentHost() {
        AppTestSupport.signIn("redirhost");
        DashBoardActivity dash = DashTestSupport.launchDashboard(null, null);
        // Several types map to the same code; every link also carries an id, a link and a title,
        // so types such as WEBVIEW have the values they read.
        String[][] types = {
                {"TNT_ID", "HPF"}, {"CTNT_ID", "HPF"}, {"TNT_JOIN", "HPF"}, {"TNT_EXP_ELP", "HPF"},
                {"TNT_EXP", "MTF"}, {"TNT_RES", "MTF"}, {"TICKET_BUY", "PF"}, {"TICKET_EXP", "PF"},
                {"TICKET_RES", "PF"}, {"MY_RW_ID", "PF"}, {"WITHDRAW_COMPLETED", "PF"}, {"REFERRED", "PF"},
                {"HISTORY_COIN", "PF"}, {"HISTORY_REWARD", "PF"}, {"WITHDRAW", "WF"}, {"LD", "PF"},
                {"REFER", "RAEF"}, {"WEBVIEW", "WVF"}};
        for (String[] type : types) {
            // Clears screens already queued, such as the pop-up slider and the previous row's
            // host.
            drain(dash);
            dash.openLink(Uri.parse("rcgpro://dash?type=" + type[0] + "&id=1&link=http://127.0.0.1/privacy&title=Privacy"));
            // Runs the clock 100 ms after openLink, so a redirect posted to the main looper rather
            // than run at once still starts before the check.
            AppTestSupport.runFor(100);
            Intent started = DashTestSupport.nextStarted(dash);
            assertNotNull(type[0] + " starts the host", started);
            assertEquals(type[0], BaseFragmentActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type[0], type[1], started.getStringExtra("EXTRA_FRAGMENT_SIGNUP"));
        }
    }

    /** Links whose type opens another screen: the screen each type starts, started in turn. */
    @Test
    public void linkTypesOpenTheirScreens() {
        AppTestSupport.signIn("redirscreen");
        // no browser with a custom-tab service on this device
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        DashBoardActivity dash = DashTestSupport.launchDashboard(null, null);
        // A null class marks a type that starts a view intent for the link, not an app screen.
        Object[][] types = {
                {"QUIZ_ID", QuizPlayingActivity.class}, {"CQUIZ_ID", QuizPlayingActivity.class},
                {"PRED_MATCH", PredActivity.class}, {"CPRED_MATCH", PredActivity.class},
                {"MATCH_PLAY", PredActivity.class}, {"LIVE_SCORE", PredActivity.class}, {"FP", PredActivity.class},
                {"NEWS", NewsfeedMainActivity.class}, {"MUSIC", MusicMainActivity.class},
                {"MUSIC_LIST", MusicMainActivity.class}, {"MUSIC_RADIO", MusicMainActivity.class},
                {"MUSIC_FAV", MusicMainActivity.class}, {"MUSIC_RADIO_PLAY", MusicMainActivity.class},
                {"SPINNER", SpinnerActivity.class}, {"LINK", null}, {"EXTERNAL_LINK", null}};
        for (Object[] type : types) {
            String name = (String) type[0];
            drain(dash);
            dash.openLink(Uri.parse("rcgpro://dash?type=" + name + "&id=1&category_id=3&link=http://127.0.0.1/page"));
            AppTestSupport.runFor(100);
            Intent started = DashTestSupport.nextStarted(dash);
            assertNotNull(type[0] + " starts a screen", started);
            // Link types are checked only by action and data, then skipped, since there is no
            // activity class to build.
            if (type[1] == null) {
                assertEquals(name, Intent.ACTION_VIEW, started.getAction());
                assertEquals(name, "http://127.0.0.1/page", started.getDataString());
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) type[1];
            assertEquals(name, screen.getName(), started.getComponent().getClassName());
            // The started intent is fed to the real screen, whose window must be attached after
            // 300 ms of clock time. This shows the screen can open from the intent the dashboard
            // built.
            Activity opened = Robolectric.buildActivity(screen, started).setup().get();
            AppTestSupport.runFor(300);
            assertTrue(type[0] + " opens " + screen.getSimpleName(), opened.getWindow().getDecorView().isAttachedToWindow());
        }
    }

    /** J4c: a dynamic link at the launch (games/, quiz/, tourna/, news/ paths) goes on as its redirect type. */
    @Test
    public void dynamicLinksOpenTheirScreens() {
        AppTestSupport.signIn("redirdynamic");
        // Each row holds a path under the dynamic-link host and the activity class name expected;
        // games/2 has null because it switches to the games tab instead of starting a screen.
        String[][] links = {{"games/2", null}, {"quiz/1", QuizPlayingActivity.class.getName()},
                {"tourna/1", BaseFragmentActivity.class.getName()}, {"news/1", NewsfeedMainActivity.class.getName()}};
        for (String[] link : links) {
            // The dynamic link is the launch's second argument; the outer URL carries the inner
            // path in its link query parameter.
            DashBoardActivity dash = DashTestSupport.launchDashboard(null,
                    Uri.parse("https://links.dashapp.example/?link=https://links.dashapp.example/" + link[0]));
            if (link[1] == null) {
                AppTestSupport.waitFor(link[0] + " opens the games tab",
                        () -> dash.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof GameListFragment);
                continue;
            }
            boolean opened = false;
            // Every queued intent is read, since the pop-up slider and other screens may come
            // ahead of the expected one; one match anywhere is enough.
            for (Intent started; (started = shadowOf(dash).getNextStartedActivity()) != null; ) {
                opened |= started.getComponent() != null && link[1].equals(started.getComponent().getClassName());
            }
            assertTrue(link[0] + " opens " + link[1], opened);
        }
    }

    private static void drain(Activity activity) {
        // The loop has no body: each call takes one queued intent off, until none are left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens already started (pop-up sliders, earlier types)
        }
    }
}
