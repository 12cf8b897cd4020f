/*
 * Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, not served here). As with the
 * real one, the sign-in runs in an activity started for a result (see SignInActivity), and the
 * result intent carries the account or the status it failed with.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static final String PREFS_NAME = "com.google.android.gms.signin";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account of the last completed sign-in, or null when none or signed out since. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignInAccount.load(prefs(context));
    }

    /** Reads the result of the sign-in activity; a missing result counts as a cancelled sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        int status = GoogleSignInStatusCodes.SIGN_IN_CANCELLED;
        if (data != null) {
            GoogleSignInAccount account = GoogleSignInAccount.fromBundle(data.getBundleExtra(SignInActivity.EXTRA_ACCOUNT));
            if (account != null) {
                return Tasks.forResult(account);
            }
            status = data.getIntExtra(SignInActivity.EXTRA_STATUS, status);
        }
        return Tasks.forException(new ApiException(status, GoogleSignInStatusCodes.getStatusCodeString(status)));
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
