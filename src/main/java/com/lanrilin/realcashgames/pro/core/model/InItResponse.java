package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of "init": "data" is the ad and feature configuration as JSON text, kept as it is by
 * App.saveAdJson.
 */
public class InItResponse extends ServerResponse {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
