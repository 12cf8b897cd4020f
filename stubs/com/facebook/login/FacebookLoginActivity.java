/*
 * Stand-in for the login dialog that Facebook Login (com.facebook:facebook-login, not served here)
 * starts for a result. The Facebook account is taken from Java system properties:
 *   rcg.signin.facebook.id     the user id          (required)
 *   rcg.signin.facebook.token  the access token     (required)
 *   rcg.signin.facebook.name   name, for the Graph "me" request
 *   rcg.signin.facebook.email  e-mail, for the Graph "me" request
 * With no account the login ends as cancelled, as when the user closes the dialog. A granted token
 * lasts 60 days, as a long-lived Facebook token does.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookLoginActivity extends Activity {

    static final String EXTRA_TOKEN = "com.facebook.login.ACCESS_TOKEN";
    static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    static final String EXTRA_EXPIRES = "com.facebook.login.EXPIRES";

    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = setting("id");
        String token = setting("token");
        if (userId == null || token == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_USER_ID, userId);
            result.putExtra(EXTRA_TOKEN, token);
            result.putExtra(EXTRA_EXPIRES, System.currentTimeMillis() + TOKEN_LIFETIME_MS);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private static String setting(String name) {
        String value = System.getProperty("rcg.signin.facebook." + name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
