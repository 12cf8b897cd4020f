/*
 * Stand-in for the Facebook SDK's GraphRequest (facebook-core, not served here), for the "me"
 * request. The Graph API is answered from the account the login stand-in signs in with (Java system
 * properties rcg.signin.facebook.id, .token, .name, .email): a valid token of that account gets its
 * requested fields (those it has), any other token the Graph API's invalid-token error. As in the
 * SDK, the callback runs on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = executeMe();
            if (callback != null) {
                callback.onCompleted(response.jsonObject, response);
            }
        });
    }

    private GraphResponse executeMe() {
        try {
            String userId = setting("id");
            String token = setting("token");
            if (accessToken == null || accessToken.isExpired() || userId == null
                    || !userId.equals(accessToken.getUserId()) || !accessToken.getToken().equals(token)) {
                JSONObject error = new JSONObject()
                        .put("message", "Invalid OAuth access token.")
                        .put("type", "OAuthException")
                        .put("code", 190);
                return new GraphResponse(400, null, error);
            }
            String fields = parameters.getString("fields", "id,name");
            JSONObject me = new JSONObject();
            for (String field : fields.split(",")) {
                String name = field.trim();
                String value = name.equals("id") ? userId : name.equals("name") || name.equals("email") ? setting(name) : null;
                if (value != null) {
                    me.put(name, value);
                }
            }
            return new GraphResponse(200, me, null);
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
    }

    private static String setting(String name) {
        String value = System.getProperty("rcg.signin.facebook." + name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
