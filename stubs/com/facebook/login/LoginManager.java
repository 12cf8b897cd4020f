/*
 * Stand-in for the Facebook SDK's LoginManager (com.facebook:facebook-login, not served here). As
 * with the real one, a login starts the login activity for a result; the caller's activity hands the
 * result to its CallbackManager, which brings it here: the token becomes the current one and the
 * registered callback hears success, cancel or error.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.Date;

public class LoginManager {

    /** Request code the login activity is started with. */
    private static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookLoginActivity.class), LOGIN_REQUEST_CODE);
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return true;
        }
        String token = data != null ? data.getStringExtra(FacebookLoginActivity.EXTRA_TOKEN) : null;
        String userId = data != null ? data.getStringExtra(FacebookLoginActivity.EXTRA_USER_ID) : null;
        if (token == null || userId == null) {
            callback.onError(new FacebookException("Login result holds no access token"));
            return true;
        }
        AccessToken accessToken = new AccessToken(token, userId,
                new Date(data.getLongExtra(FacebookLoginActivity.EXTRA_EXPIRES, 0)));
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
