/*
 * Stand-in for the account chooser that Google Sign-In (play-services-auth, not served here) starts
 * for a result. The account on this device is taken from Java system properties:
 *   rcg.signin.google.id     the account id        (required)
 *   rcg.signin.google.email  its e-mail address    (required)
 *   rcg.signin.google.name   its display name
 *   rcg.signin.google.photo  its photo URL
 *   rcg.signin.google.token  the ID token given to the app when the options ask for one
 * With no account the sign-in ends as cancelled (SIGN_IN_CANCELLED), as when the user picks none;
 * with an account but no ID token where one is asked for, it ends as failed (SIGN_IN_FAILED).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {

    static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.api.signin.SERVER_CLIENT_ID";
    static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.api.signin.REQUEST_EMAIL";
    static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.ACCOUNT";
    static final String EXTRA_STATUS = "com.google.android.gms.auth.api.signin.STATUS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        String id = setting("id");
        String email = setting("email");
        String serverClientId = getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID);
        String idToken = serverClientId != null ? setting("token") : null;
        if (id == null || email == null) {
            result.putExtra(EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
            setResult(RESULT_CANCELED, result);
        } else if (serverClientId != null && idToken == null) {
            result.putExtra(EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_FAILED);
            setResult(RESULT_CANCELED, result);
        } else {
            boolean requestEmail = getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false);
            GoogleSignInAccount account = new GoogleSignInAccount(id, requestEmail ? email : null, setting("name"),
                    setting("photo"), idToken, System.currentTimeMillis() + GoogleSignInAccount.ID_TOKEN_LIFETIME_MS);
            account.save(GoogleSignIn.prefs(this));
            result.putExtra(EXTRA_ACCOUNT, account.toBundle());
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private static String setting(String name) {
        String value = System.getProperty("rcg.signin.google." + name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
