package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard's Sports tab: the fixture list, its filter, and opening a match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SportsFixturesTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** The list of one category (the MATCH redirect), filtered to a tournament that has no upcoming match. */
    @Test
    public void fixtureListWithFilter() {
        AppTestSupport.signIn("fixturefan");
        Activity dash = Robolectric.buildActivity(DashBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DashBoardActivity.class).setData(Uri.parse("rcgpro://dash?type=MATCH&category_id=1"))).setup().get();
        View root = dash.getWindow().getDecorView();
        waitFor("cricket fixtures", () -> find(root, "Green Tigers vs Gold Eagles") != null);
        assertTrue(find(root, "Red Lions vs Blue Hawks") != null);
        assertFalse(find(root, "City Stars vs River FC") != null);

        // The sheet opens once the selected category's tournaments are in (no sheet before, as the
        // code has it); other sheets of the dashboard (the daily bonus) may open over it.
        waitFor("the filter sheet", () -> {
            if (AppTestSupport.withId(dash, R.id.btnSave) == null) {
                dash.findViewById(R.id.btnFilter).performClick();
            }
            return AppTestSupport.withText(dash, "Test Series") != null;
        });
        AppTestSupport.withText(dash, "Test Series").performClick();
        AppTestSupport.withId(dash, R.id.btnSave).performClick();
        waitFor("the filtered (empty) list", () -> find(root, "Green Tigers vs Gold Eagles") == null
                && dash.findViewById(R.id.txtEmpty).isShown());

        // A row of prediction status opens the match screen with its id.
        dash.findViewById(R.id.btnFilter).performClick();
        waitFor("the filter sheet again", () -> AppTestSupport.withId(dash, R.id.btnReset) != null);
        AppTestSupport.withId(dash, R.id.btnReset).performClick();
        AppTestSupport.withId(dash, R.id.btnSave).performClick();
        waitFor("the whole list back", () -> find(root, "Green Tigers vs Gold Eagles") != null);
        row(find(root, "Green Tigers vs Gold Eagles")).performClick();
        Intent started = shadowOf(dash).getNextStartedActivity();
        assertEquals(PredActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("102", started.getStringExtra("fixture_id"));
    }

    /** The list row (the RecyclerView's child) that holds this view. */
    static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A shown TextView with exactly this text under root, or null. */
    static TextView find(View root, String text) {
        return (TextView) AppTestSupport.find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }
}
