package com.lanrilin.realcashgames.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;

import org.robolectric.Robolectric;

/** The dashboard as Splash and Login open it: DashBoardActivity.launchWithData from the screen before. */
final class DashTestSupport {

    private DashTestSupport() {
    }

    /** The intent launchWithData starts, with these extras and data. */
    static Intent dashboardIntent(Bundle extras, Uri data) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DashBoardActivity.launchWithData(from, extras, data);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The dashboard, created and resumed from that intent, once its first tab is shown. */
    static DashBoardActivity launchDashboard(Bundle extras, Uri data) {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, dashboardIntent(extras, data)).setup().get();
        AppTestSupport.waitFor("the first tab", () -> dash.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        return dash;
    }

    /** The next screen the dashboard started, passing over the home tab's pop-up slider, which may open at any time. */
    static Intent nextStarted(Activity dash) {
        Intent started = shadowOf(dash).getNextStartedActivity();
        while (started != null && started.getComponent() != null
                && started.getComponent().getClassName().endsWith(".PopUpSliderActivity")) {
            started = shadowOf(dash).getNextStartedActivity();
        }
        return started;
    }
}
