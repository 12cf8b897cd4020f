package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of a sign-in: the token sent as "Bearer" on later calls.
 */
public class LoginResponse extends ServerResponse {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
