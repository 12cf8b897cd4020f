/*
 * Wraps a single Tournament under the JSON "data" key, adding it to the fields ServerResponse
 * already carries.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TournamentDetailResponse extends ServerResponse implements Serializable {
    @SerializedName("data")
    private Tournament data;

    public Tournament getData() {
        return data;
    }

    public void setData(Tournament data) {
        this.data = data;
    }
}
