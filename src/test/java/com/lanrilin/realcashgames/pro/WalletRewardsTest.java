/*
 * Exercises the reward flow against the test back end: listing rewards in the store's second tab,
 * buying one, and opening it from the user's rewards. Screens are built directly with open(),
 * which launches BaseFragmentActivity with a fragment code and bundle. Purchases are triggered by
 * drop(), which feeds a view the drag events of a whole drag. Each outcome is checked in the UI
 * and also by querying the rewards endpoints through call() with the current token. reward()
 * fetches a reward from the server's list, so the bundle carries the same object the app would
 * pass.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.call;
import static com.lanrilin.realcashgames.pro.AppTestSupport.rowOf;
import static com.lanrilin.realcashgames.pro.AppTestSupport.signIn;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitForScreen;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.Rewards;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import meow.bottomnavigation.MeowBottomNavigation;

/** Rewards: the store's Rewards tab, buying one by dropping it on the wallet, opening it in my rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WalletRewardsTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void rewardsTabListsRewardsAndATapOpensTheBuyScreen() {
        signIn("rlister");
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)).setup().get();
        MeowBottomNavigation nav = dashboard.findViewById(R.id.bottomNav);
        // getModelPosition(3) returns a negative value until the item with id 3 is in place, so it
        // is polled; the child at that position is then tapped.
        waitFor("the bottom navigation", () -> nav.getModelPosition(3) >= 0);
        nav.getChildAt(nav.getModelPosition(3)).performClick();
        waitFor("the store tabs", () -> dashboard.findViewById(R.id.tabLayout) != null);
        ((TabLayout) dashboard.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor("the reward list", () -> withText(dashboard, "Mystery Box") != null);
        rowOf(withText(dashboard, "Mystery Box")).performClick();
        // The intent started for code RWF carries the tapped reward serialized under obj in its
        // bundle; id 1 ties it to the Mystery Box row.
        Intent buy = waitForScreen(dashboard, "RWF");
        assertEquals("1", ((Rewards) buy.getBundleExtra("bundle").getSerializable("obj")).getId());
    }

    @Test
    public void droppingTheRewardOnTheWalletBuysItAndMyRewardsOpensIt() throws Exception {
        signIn("rbuyer");
        Activity buy = open("RWF", objBundle(reward("1")));
        waitFor("the buy screen", () -> buy.findViewById(R.id.imgWallet) != null);
        // The clip is labelled and filled with buy; the drop on the wallet image is what triggers
        // the purchase.
        drop(buy.findViewById(R.id.imgWallet), "buy");
        waitFor("the result", () -> withText(buy, buy.getString(R.string.you_won)) != null);
        assertEquals("75", ((TextView) buy.findViewById(R.id.tValue)).getText().toString());
        LottieAnimationView fireworks = buy.findViewById(R.id.lWinFireworksAni);
        // Waiting for the last frame and a hidden view lets the animation finish before the server
        // is queried.
        waitFor("the fireworks played out", () -> fireworks.getFrame() == fireworks.getMaxFrame() && !fireworks.isShown());
        // The purchase is confirmed on the server side as well: the user's rewards now list
        // Mystery Box.
        assertTrue(call("GET", Server.userRewardsUrl, App.getInstance().getToken(), "").contains("Mystery Box"));

        Bundle mine = new Bundle();
        // The PF screen is opened with type 4 and jump_to 1; the wait below shows these reach the
        // list of the user's own rewards.
        mine.putInt("type", 4);
        mine.putInt("jump_to", 1);
        Activity myRewards = open("PF", mine);
        waitFor("my rewards", () -> myRewards.findViewById(R.id.tImg) != null && myRewards.findViewById(R.id.tImg).isShown());
        rowOf(myRewards.findViewById(R.id.tImg)).performClick();
        waitFor("the opened gift", () -> withText(myRewards, "75") != null);
        // The tap on the row changed the server record, which now holds status 1.
        assertTrue(call("GET", Server.userRewardsUrl, App.getInstance().getToken(), "").contains("\"status\":1"));
    }

    @Test
    public void theServerRefusesARewardTheCoinsDoNotCover() throws Exception {
        signIn("rshort");
        Activity buy = open("RWF", objBundle(reward("2")));
        waitFor("the buy screen", () -> buy.findViewById(R.id.imgWallet) != null);
        drop(buy.findViewById(R.id.imgWallet), "buy");
        // Reward 2 costs more than this account holds, so the server refuses it. The balance must
        // stay at 50 and the user's reward list must stay empty.
        waitFor("the refusal", () -> withText(buy, "Insufficient coins to buy this reward.") != null);
        assertEquals("50", App.getInstance().getCurrentUser().getCoin());
        assertTrue(call("GET", Server.userRewardsUrl, App.getInstance().getToken(), "").contains("\"data\":[]"));
    }

    /**
     * Looks up the reward with this id in the server's rewards list and deserializes that element
     * with Gson. An unknown id fails the test with an AssertionError instead of returning null.
     */
    static Rewards reward(String id) {
        JsonArray list = new Gson().fromJson(call("GET", Server.rewardsUrl, App.getInstance().getToken(), ""), JsonObject.class)
                .getAsJsonArray("data");
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getAsJsonObject().get("id").getAsString())) {
                return new Gson().fromJson(list.get(i), Rewards.class);
            }
        }
        throw new AssertionError("no reward " + id);
    }

    static Bundle objBundle(java.io.Serializable obj) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", obj);
        return bundle;
    }

    /** BaseFragmentActivity with this fragment code and bundle, as the app's callers build it. */
    static Activity open(String code, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", code);
        // A null bundle leaves the extra out entirely, so the fragment sees no bundle rather than
        // an empty one.
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    /** A drag started with this label, dropped on the target (the system's drag events, in order). */
    static void drop(View target, String label) throws Exception {
        ClipData data = ClipData.newPlainText(label, label);
        // The events are sent in the system's order, so a listener that tracks the drag from its
        // start sees a whole drag and not a bare drop.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            target.dispatchDragEvent(dragEvent(action, data));
        }
    }

    private static DragEvent dragEvent(int action, ClipData data) throws Exception {
        Method obtain = null;
        // Among the declared obtain overloads, the one with the most parameters is picked; its
        // parameter list is then filled by type.
        for (Method m : DragEvent.class.getDeclaredMethods()) {
            if (m.getName().equals("obtain") && (obtain == null || m.getParameterCount() > obtain.getParameterCount())) {
                obtain = m;
            }
        }
        Class<?>[] types = obtain.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean actionSet = false;
        for (int i = 0; i < types.length; i++) {
            // The first int parameter is taken to be the action, and every later int gets 0.
            if (types[i] == int.class) {
                args[i] = actionSet ? 0 : action;
                actionSet = true;
            } else if (types[i] == float.class) {
                args[i] = 0f;
            } else if (types[i] == boolean.class) {
                // The boolean, taken as the drag result, is true only on DRAG_ENDED; parameters of
                // other object types stay null.
                args[i] = action == DragEvent.ACTION_DRAG_ENDED;
            } else if (types[i] == ClipData.class) {
                args[i] = data;
            } else if (types[i] == ClipDescription.class) {
                args[i] = data.getDescription();
            }
        }
        // setAccessible allows the chosen overload to be called even if it is not public; the null
        // receiver works because obtain is static.
        obtain.setAccessible(true);
        return (DragEvent) obtain.invoke(null, args);
    }
}
