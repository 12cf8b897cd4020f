/*
 * Drives the dashboard in a fixed phone-sized screen configuration. One test checks the home tab's
 * coin and welcome text, that the bottom bar has five children, and that clicking each child maps
 * the fragment container to the matching fragment class. The other stores a MAIN_PAGE config of
 * "S" before launch and expects the Sports fragment as the first tab. The private shown helper
 * reads whatever fragment currently fills the container.
 */
package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import unnamed.DashboardFragment;

import com.lanrilin.realcashgames.pro.core.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import meow.bottomnavigation.MeowBottomNavigation;
import unnamed.GameListFragment;
import unnamed.SportsFragment;
import unnamed.StoreTabsFragment;
import unnamed.WalletFragment;

/** J4a: the dashboard's bottom bar, start tab from MAIN_PAGE, each tab its fragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DashShellTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void bottomBarSwitchesTabs() {
        User user = AppTestSupport.signIn("shell");
        DashBoardActivity dash = DashTestSupport.launchDashboard(null, null);
        assertTrue(shown(dash) instanceof DashboardFragment);
        // The coin view must show the user's coin value exactly as the model returns it.
        assertEquals(user.getCoin(), ((TextView) dash.findViewById(R.id.coinText)).getText().toString());
        assertTrue(((TextView) dash.findViewById(R.id.welcomeText)).getText().toString().contains("shell"));
        MeowBottomNavigation bar = dash.findViewById(R.id.bottomNav);
        assertEquals("Home, Games, Store, Sports, Settings", 5, bar.getChildCount());
        // Indexed like the bar's children, so the order here must match the order named in the
        // message above.
        Class<?>[] tabs = {DashboardFragment.class, GameListFragment.class, StoreTabsFragment.class, SportsFragment.class, WalletFragment.class};
        // Walking from the last tab down means Home is clicked last, after another tab, so its
        // wait checks a real switch rather than the start state.
        for (int i = tabs.length - 1; i >= 0; i--) {
            ((ViewGroup) bar).getChildAt(i).performClick();
            // A per-iteration copy, since the lambda cannot capture the changing loop index.
            Class<?> tab = tabs[i];
            AppTestSupport.waitFor("tab " + tab.getSimpleName(), () -> tab.isInstance(shown(dash)));
        }
    }

    /** The start tab is the config's MAIN_PAGE (S: Sports). */
    @Test
    public void startTabFromConfig() {
        AppTestSupport.signIn("sportsfan");
        // Stored before launch, so the value is in place when the dashboard picks its first tab.
        AdsManagerTest.storeConfig("MAIN_PAGE", "S");
        DashBoardActivity dash = DashTestSupport.launchDashboard(null, null);
        // launchDashboard returns once any tab is shown, so this waits for the Sports fragment
        // specifically.
        AppTestSupport.waitFor("the sports tab", () -> shown(dash) instanceof SportsFragment);
    }

    private static Fragment shown(DashBoardActivity dash) {
        // Null while no fragment is attached to the container.
        return dash.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
