package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * The user under "data". getData is null when the key is absent.
 */
public class UserDataResponse extends ServerResponse {

    @SerializedName("data")
    private User data;

    public User getData() {
        return data;
    }

    @NotNull
    @Override
    public String toString() {
        return "UserDataResponse{" +
                "data=" + data +
                '}';
    }
}
