/*
 * Wraps a Spinner object read from the JSON key "data". Its getter is named getSpinnerData while
 * the setter keeps the name setData.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

public class SpinnerResponse extends ServerResponse {

    @SerializedName("data")
    private Spinner data;

    public Spinner getSpinnerData() {
        return data;
    }

    public void setData(Spinner data) {
        this.data = data;
    }
}
