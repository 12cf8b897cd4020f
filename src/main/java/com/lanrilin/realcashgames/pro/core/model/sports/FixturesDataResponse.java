/*
 * Reply wrapper that parses its "data" object into a single Fixtures.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.google.gson.annotations.SerializedName;

public class FixturesDataResponse extends ServerResponse {

    @SerializedName("data")
    private Fixtures data;

    public Fixtures getData() {
        return data;
    }

    public void setData(Fixtures data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through Fixtures.toString; fields inherited from ServerResponse are left
        // out.
        return "FixturesDataResponse{" +
                "data=" + data +
                '}';
    }
}
