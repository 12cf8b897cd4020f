/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, not served here): the
 * signed-in account. It is kept in the app's shared preferences, so it is the last signed-in
 * account until signed out; its ID token expires an hour after the sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

/**
 * Holds a signed-in account and copies it to and from a Bundle and SharedPreferences; unlike the
 * public class, which also has getId and getEmail, this stub gives out only the ID token, photo
 * URL, display name and expiry check.
 */
public class GoogleSignInAccount {

    private static final String KEY_ID = "id";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHOTO = "photo";
    private static final String KEY_ID_TOKEN = "id_token";
    private static final String KEY_EXPIRES = "expires";

    /** Lifetime of an ID token. */
    static final long ID_TOKEN_LIFETIME_MS = 60 * 60 * 1000L;

    private final String id;
    private final String email;
    private final String displayName;
    private final String photoUrl;
    private final String idToken;
    private final long expiresAtMs;

    GoogleSignInAccount(String id, String email, String displayName, String photoUrl, String idToken, long expiresAtMs) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
        this.expiresAtMs = expiresAtMs;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMs;
    }

    public String getIdToken() {
        return idToken;
    }

    public Uri getPhotoUrl() {
        return photoUrl != null ? Uri.parse(photoUrl) : null;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + id + ", email=" + email + ", displayName=" + displayName + "}";
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_EMAIL, email);
        bundle.putString(KEY_NAME, displayName);
        bundle.putString(KEY_PHOTO, photoUrl);
        bundle.putString(KEY_ID_TOKEN, idToken);
        bundle.putLong(KEY_EXPIRES, expiresAtMs);
        return bundle;
    }

    static GoogleSignInAccount fromBundle(Bundle bundle) {
        if (bundle == null || bundle.getString(KEY_ID) == null) {
            return null;
        }
        return new GoogleSignInAccount(bundle.getString(KEY_ID), bundle.getString(KEY_EMAIL), bundle.getString(KEY_NAME),
                bundle.getString(KEY_PHOTO), bundle.getString(KEY_ID_TOKEN), bundle.getLong(KEY_EXPIRES));
    }

    void save(SharedPreferences prefs) {
        prefs.edit()
                .putString(KEY_ID, id)
                .putString(KEY_EMAIL, email)
                .putString(KEY_NAME, displayName)
                .putString(KEY_PHOTO, photoUrl)
                .putString(KEY_ID_TOKEN, idToken)
                .putLong(KEY_EXPIRES, expiresAtMs)
                .apply();
    }

    static GoogleSignInAccount load(SharedPreferences prefs) {
        if (prefs.getString(KEY_ID, null) == null) {
            return null;
        }
        return new GoogleSignInAccount(prefs.getString(KEY_ID, null), prefs.getString(KEY_EMAIL, null),
                prefs.getString(KEY_NAME, null), prefs.getString(KEY_PHOTO, null), prefs.getString(KEY_ID_TOKEN, null),
                prefs.getLong(KEY_EXPIRES, 0));
    }
}
