/*
 * Wraps one SpinnerCollect object read from the JSON key "data" and adds it to the ServerResponse
 * fields.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

public class SpinnerCollectResponse extends ServerResponse {

    /**
     * This is null when the JSON carries no "data" object.
     */
    @SerializedName("data")
    private SpinnerCollect data;

    public SpinnerCollect getData() {
        return data;
    }

    public void setData(SpinnerCollect data) {
        this.data = data;
    }
}
