/*
 * Wraps a single number under the JSON "data" key. Because the field is a primitive double, it
 * reads as 0.0 when the key is missing.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCoinUpdateResponse extends ServerResponse implements Serializable {
    @SerializedName("data")
    private double data;

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }
}
