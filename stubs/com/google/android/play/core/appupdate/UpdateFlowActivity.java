/*
 * Stand-in for the update screen that Play Core's in-app updates (not served here) start for a
 * result. The user's answer is taken from a Java system property:
 *   rcg.store.acceptUpdate  "true": the user accepts the update (RESULT_OK)
 * Unset or anything else, the user cancels it (RESULT_CANCELED).
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.os.Bundle;

public class UpdateFlowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Boolean.parseBoolean(System.getProperty("rcg.store.acceptUpdate")) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
